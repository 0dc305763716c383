/*
 * Runs a script from disk to turn a value scraped from the page into URL parts. The page, read in
 * the slot 19 charset, gives the title and the script's input (slot 1). The script is evaluated
 * with that input bound to a variable, and five regular expressions (slots 7 to 11) applied to the
 * script's result give the pieces. Those pieces are joined with fixed text from slots 12 to 17
 * into the media URL. Slots 0 to 19 must all be present.
 */
package app.video.parsers;

import app.build.SiteLoader;
import app.download.DownloadEntry;
import app.kit.FileHelper;
import app.kit.HttpDownloader;
import app.kit.RegexUtil;
import app.kit.SessionCodec;
import app.kit.TextUtil;
import app.net.Connection;

import org.apache.commons.httpclient.methods.GetMethod;

import java.util.ArrayList;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

public class ScriptSiteParser extends AbstractSiteParser
{		
    @Override
    public String getId()
    {
        return "e8611819ffb721f0684a8575e97d37d6";
    }

	public boolean validate(String path, String file, DownloadEntry entry, Connection connection) throws Exception
	{
        if(entry.isStopped()) return false;

		client.getParams().setContentCharset((String)((ArrayList)config.get(0)).get(19));

		String html =  HttpDownloader.fetchString(client, entry.getUrl());																	
			  
		String q = RegexUtil.firstMatch((String)((ArrayList)config.get(0)).get(0), html);
		
		// The title is the text before the decoded slot 18 marker; if the marker is missing,
		// indexOf gives -1 and substring throws.
		String title = q.substring(0, q.indexOf(SessionCodec.parse((String)((ArrayList)config.get(0)).get(18))));
		
		entry.setFileName(toFlvFileName(file, title));
		
		String sc = RegexUtil.firstMatch((String)((ArrayList)config.get(0)).get(1), html);

		// getEngineByName returns null when no installed engine has the slot 2 name.
		ScriptEngine engine = new ScriptEngineManager().getEngineByName((String)((ArrayList)config.get(0)).get(2));

		StringBuffer buffer = new StringBuffer();
	
		// The directory is the working directory joined to slot 3 as plain string concatenation;
		// slot 4 names the file.
		buffer.append(FileHelper.fetchText(TextUtil.getWorkingDir() + (String)((ArrayList)config.get(0)).get(3), (String)((ArrayList)config.get(0)).get(4)));
		
		// The input is bound before eval so the script can read it under the slot 5 name.
		// Afterwards the result is read from the slot 6 variable, and toString throws if the
		// script left it unset.
		engine.put((String)((ArrayList)config.get(0)).get(5), sc);
		
		engine.eval(buffer.toString());
					
		String js = engine.get((String)((ArrayList)config.get(0)).get(6)).toString();
				
		String domain = RegexUtil.firstMatch((String)((ArrayList)config.get(0)).get(7), js);
		
		String dir = RegexUtil.firstMatch((String)((ArrayList)config.get(0)).get(8), js);
		
		String filename = RegexUtil.firstMatch((String)((ArrayList)config.get(0)).get(9), js);
		
		String ext = RegexUtil.firstMatch((String)((ArrayList)config.get(0)).get(10), js);
		
		String k = RegexUtil.firstMatch((String)((ArrayList)config.get(0)).get(11), js);
		
		// Order: slot 12, domain, slot 13, dir, slot 14, filename, slot 15, key, decoded slot 16,
		// extension, slot 17.
		String videoUrl = (String)((ArrayList)config.get(0)).get(12) + domain + (String)((ArrayList)config.get(0)).get(13) + dir
		         + (String)((ArrayList)config.get(0)).get(14) + filename + (String)((ArrayList)config.get(0)).get(15) + k
		         + SessionCodec.parse((String)((ArrayList)config.get(0)).get(16)) + ext + (String)((ArrayList)config.get(0)).get(17);
		
		if(entry.isStopped()) return false;

		GetMethod request = new GetMethod(videoUrl);
				    	    
	    return SiteLoader.fetch(client, request, entry, connection, path);
	}
}
