/*
 * Names the file from the text before a decoded marker in the page's slot 0 match. It then queries
 * slot 2 followed by the Codec-encoded page link for the media links and downloads the second
 * match of slot 3.
 */
package app.video.parsers;

import app.build.SiteLoader;
import app.download.DownloadEntry;
import app.kit.Codec;
import app.kit.HttpDownloader;
import app.kit.RegexUtil;
import app.kit.SessionCodec;
import app.net.Connection;

import org.apache.commons.httpclient.methods.GetMethod;

import java.util.ArrayList;

public class SubstringSiteParser extends AbstractSiteParser
{		
    @Override
    public String getId()
    {
        return "9bcacf16c8b9f3b2193ae9084ce88b92";
    }

	public boolean validate(String path, String file, DownloadEntry entry, Connection connection) throws Exception
	{
        if(entry.isStopped()) return false;

		String html = HttpDownloader.fetchString(client, entry.getUrl());																	
			  
		String s = RegexUtil.firstMatch((String)((ArrayList)config.get(0)).get(0), html);
		
		// If the decoded slot 1 marker is missing, indexOf gives -1 and substring throws.
		String title = s.substring(0, s.indexOf(SessionCodec.parse((String)((ArrayList)config.get(0)).get(1))));
		
		entry.setFileName(toFlvFileName(file, title));
		
		if(entry.isStopped()) return false;

		String html2 = HttpDownloader.fetchString(client, (String)((ArrayList)config.get(0)).get(2) + Codec.encode(entry.getUrl()));

		String[] videoUrls = RegexUtil.allMatches((String)((ArrayList)config.get(0)).get(3), html2);
				
		if(entry.isStopped()) return false;
				
		// Index 1 is the second match, so the lookup must yield at least two matches or the array
		// access throws.
		GetMethod request = new GetMethod(videoUrls[1]);
				
		return SiteLoader.fetch(client, request, entry, connection, path);
	}
}
