/*
 * Uses three requests. The page, read in the slot 0 charset, gives the title (slot 1) and a
 * session value (slot 2). Slot 3 followed by that value returns a document whose first slot 4
 * match is the media URL, which is then downloaded.
 */
package app.video.parsers;

import app.build.SiteLoader;
import app.download.DownloadEntry;
import app.kit.HttpDownloader;
import app.kit.RegexUtil;
import app.net.Connection;

import org.apache.commons.httpclient.methods.GetMethod;

import java.util.ArrayList;

public class TokenSiteParser extends AbstractSiteParser
{
    @Override
    public String getId()
    {
        return "8c3d9f0e6614d82d684a8575e97d37d6";
    }
	
    public boolean validate(String path, String file, DownloadEntry entry, Connection connection) throws Exception
    {
		if(entry.isStopped()) return false;

		// The charset is set on this instance's client, so it also applies to the later requests
		// this parser makes.
		client.getParams().setContentCharset((String)((ArrayList)config.get(0)).get(0));
		String html = HttpDownloader.fetchString(client, entry.getUrl());	
																	
		entry.setFileName(toFlvFileName(file, RegexUtil.firstMatch((String)((ArrayList)config.get(0)).get(1), html)));
		
		String sessionId = RegexUtil.firstMatch((String)((ArrayList)config.get(0)).get(2), html);
			  
		if(entry.isStopped()) return false;

		String xml = HttpDownloader.fetchString(client, (String)((ArrayList)config.get(0)).get(3) + sessionId);
						
		String videoUrl = RegexUtil.firstMatch((String)((ArrayList)config.get(0)).get(4), xml);
				    
        if(entry.isStopped()) return false;
			
		GetMethod request = new GetMethod(videoUrl);
				    
	    return SiteLoader.fetch(client, request, entry, connection, path);
	}
}
