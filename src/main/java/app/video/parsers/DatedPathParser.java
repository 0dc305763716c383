/*
 * Finds a media URL in two requests. The page, read in the slot 0 charset, gives the title for the
 * file name (slot 1) and an id (slot 2). Only an id of exactly eight characters leads to the
 * second request, slot 3 followed by the id. The first slot 7 match in that response is then
 * downloaded through SiteLoader.fetch; any other id length returns false with no further request.
 */
package app.video.parsers;

import app.build.SiteLoader;
import app.download.DownloadEntry;
import app.kit.HttpDownloader;
import app.kit.RegexUtil;
import app.net.Connection;

import org.apache.commons.httpclient.methods.GetMethod;

import java.util.ArrayList;

public class DatedPathParser extends AbstractSiteParser
{
    @Override
    public String getId()
    {
        return "ee89cb6346268f6f7043e4b85efc9736";
    }

    public boolean validate(String path, String file, DownloadEntry entry, Connection connection) throws Exception
    {
		// Each stop check comes before a network step, so a stopped entry issues no further
		// request and returns false.
		if(entry.isStopped()) return false;

		client.getParams().setContentCharset((String)((ArrayList)config.get(0)).get(0));
        
		String html = HttpDownloader.fetchString(client, entry.getUrl());																	
			  
		entry.setFileName(toFlvFileName(file, RegexUtil.firstMatch((String)((ArrayList)config.get(0)).get(1), html)));
		
		String id = RegexUtil.firstMatch((String)((ArrayList)config.get(0)).get(2), html);
		
		String fileUrl = "";
		
		if(id.length() == 8)
		{
            if(entry.isStopped()) return false;

			String response = HttpDownloader.fetchString(client, (String)((ArrayList)config.get(0)).get(3) + id);
				
			String videoUrl = (String)((ArrayList)config.get(0)).get(4) + id.substring(0, 2) + (String)((ArrayList)config.get(0)).get(5) + id.substring(2, 5) + (String)((ArrayList)config.get(0)).get(5) + id.substring(5) + (String)((ArrayList)config.get(0)).get(5) + id + (String)((ArrayList)config.get(0)).get(6);
				
			String meta = RegexUtil.firstMatch((String)((ArrayList)config.get(0)).get(7), response);
				
			if(entry.isStopped()) return false;

			GetMethod request = new GetMethod(meta);
				
		    return SiteLoader.fetch(client, request, entry, connection, path);	
		}
		
		return false;
    }
}
