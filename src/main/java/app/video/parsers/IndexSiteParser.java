/*
 * Fetches the page once for the title (slot 0) and a session value (slot 2). It takes the video id
 * from the link itself and downloads from slot 3, the id, slot 4 and the session value joined in
 * that order.
 */
package app.video.parsers;

import app.build.SiteLoader;
import app.download.DownloadEntry;
import app.kit.HttpDownloader;
import app.kit.RegexUtil;
import app.net.Connection;

import org.apache.commons.httpclient.methods.GetMethod;

import java.util.ArrayList;

public class IndexSiteParser extends AbstractSiteParser
{		
    @Override
    public String getId()
    {
        return "c84b4f7a2f3ce8367c55c50092ab5803684a8575e97d37d6";
    }

	public boolean validate(String path, String file, DownloadEntry entry, Connection connection) throws Exception
	{
        if(entry.isStopped()) return false;

		String html = HttpDownloader.fetchString(client, entry.getUrl());																	
			  
		entry.setFileName(toFlvFileName(file, RegexUtil.firstMatch((String)((ArrayList)config.get(0)).get(0), html)));

		// The id is the rest of the link from one character past where the slot 1 marker starts.
		// If the marker is absent, indexOf gives -1, so the whole link becomes the id.
		String videoId = entry.getUrl().substring(entry.getUrl().indexOf((String)((ArrayList)config.get(0)).get(1)) + 1);
					
		String sessionId = RegexUtil.firstMatch((String)((ArrayList)config.get(0)).get(2), html);
					
		if(entry.isStopped()) return false;

		GetMethod r = new GetMethod((String)((ArrayList)config.get(0)).get(3) + videoId + (String)((ArrayList)config.get(0)).get(4) + sessionId);
				    
	    return SiteLoader.fetch(client, r, entry, connection, path);
	}
	
	public static void main(String[] args) throws Exception
	{	
	}
}
