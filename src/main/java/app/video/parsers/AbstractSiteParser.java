/*
 * Base class for the site parsers. Each instance gets an HTTP client and, at construction, the
 * config lists that SiteLoader stored under the key decoded from the subclass's getId. It also
 * offers a helper that turns a page title or a given file name into an .flv file name.
 */
package app.video.parsers;

import app.build.SiteLoader;
import app.task.validation.TaskValidator;
import org.apache.commons.httpclient.HttpClient;

import download.transfer.TaskStore;

import java.util.ArrayList;

public abstract class AbstractSiteParser implements TaskValidator
{		
	protected HttpClient client = helper.createClient();
	protected ArrayList config = new ArrayList();
	
	public AbstractSiteParser()
	{
		super();
		
		try
		{
			// getSiteKey calls the overriding getId from this constructor, before subclass fields
			// are set; this works only because the subclasses return literals. An unknown key
			// makes config null.
			config = SiteLoader.getSiteConfig(getSiteKey());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static String toFlvFileName(String fileName, String title)
	{
		// With no file name, the characters \ / : * ? " < > | and all periods and commas,
		// including full-width ones, are removed from the title: "A: B?" becomes "A B.flv" and
		// "v1.2" becomes "v12.flv". A given name is checked for the extension without regard to
		// case: "clip.FLV" stays as it is, and "clip" becomes "clip.flv".
		if(fileName == null || fileName.equals(""))
		{
			title = title.replaceAll("\\\\", "").replaceAll("/", "").replaceAll(":", "").replaceAll("\\*", "").replaceAll("\\?", "").replaceAll("\\?", "").replaceAll("\"", "").replaceAll("<", "").replaceAll(">", "").replaceAll("\\|", "");
		
            title = title.replaceAll("。", "").replaceAll("，", "").replaceAll("\\.", "").replaceAll(",", "");
		
			return title.trim() + ".flv";
		}
		else
		{
			if(fileName.toLowerCase().endsWith(".flv"))
			{
				return fileName;	
			}
			else
			{
				return fileName + ".flv";
			}
		}
	}
	
	public String getSiteKey()
	{
		try
		{
			return TaskStore.decodeText(getId());
		}	
		catch(Exception ex)
		{
			return null;
		}
	}
	
	public String getId()
	{
		return "";
	}
}
