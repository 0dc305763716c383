/*
 * Makes one page request, names the file from the slot 0 title match, and downloads from slot 2
 * followed by the first slot 1 match in the page.
 */
package app.video.parsers;

import app.build.SiteLoader;
import app.download.DownloadEntry;
import app.kit.HttpDownloader;
import app.kit.RegexUtil;
import app.net.Connection;

import org.apache.commons.httpclient.methods.GetMethod;

import java.util.ArrayList;

public class SimpleSiteParser extends AbstractSiteParser
{		
    @Override
    public String getId()
    {
        return "b2115b822f5f08057043e4b85efc9736";
    }

	public boolean validate(String path, String file, DownloadEntry entry, Connection connection) throws Exception
	{
        if(entry.isStopped()) return false;

		String html = HttpDownloader.fetchString(client, entry.getUrl());																	
			  
		entry.setFileName(toFlvFileName(file, RegexUtil.firstMatch((String)((ArrayList)config.get(0)).get(0), html)));
		
		String videoUrl = (String)((ArrayList)config.get(0)).get(2) + RegexUtil.firstMatch((String)((ArrayList)config.get(0)).get(1), html);

        // Checked between the page request and the download so a stop in between sends no download
        // request.
        if(entry.isStopped()) return false;

		GetMethod request = new GetMethod(videoUrl);

		return SiteLoader.fetch(client, request, entry, connection, path);
	}
}
