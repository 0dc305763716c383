/*
 * Loads a per-site config file into static tables, matches download links to a configured site,
 * runs HTTP fetches that follow redirects before streaming the body to disk, and saves and reloads
 * task lists in a delimited text file. loadSites fills siteNames, siteConfigs, siteParsers and
 * siteLinkPrefixes. detectSite, resolveSiteName and getSiteConfig only read those tables, so
 * loadSites must run first. Parsers built from the config call getSiteConfig when constructed and
 * call fetch once they hold a media URL. saveTasks and loadTasks share one record layout, written
 * by formatEntry and read by parseEntry.
 */
package app.build;

import app.download.DownloadEntry;
import app.download.TaskRegistry;
import app.kit.Codec;
import app.kit.FileHelper;
import app.kit.RegexUtil;
import app.kit.SessionCodec;
import app.kit.TextUtil;
import app.net.Connection;
import app.task.validation.TaskValidator;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.GetMethod;

import download.transfer.FileDownloader;
import download.transfer.TaskStore;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SiteLoader extends TaskStore
{	
	/**
	 * Null until loadSites runs, then one slot per matched site block. The last slot is never
	 * written, and a slot also stays null when its block has no separator, which is why detectSite
	 * skips nulls.
	 */
	public static String[] siteNames = null;
	/**
	 * Maps a site name to the TaskValidator built from the class name in its config block; a site
	 * whose class fails to load gets no entry.
	 */
	public static final HashMap siteParsers = new HashMap();
	/**
	 * Maps a site name to its link pattern for resolveSiteName: one prefix, several prefixes
	 * joined by a marker, or a regular expression.
	 */
	public static final HashMap siteLinkPrefixes = new HashMap();
	/**
	 * Maps a site name to a list of string lists, one inner list per sub-block of the site's
	 * block; parsers read values by position from the first inner list.
	 */
	public static final HashMap siteConfigs = new HashMap();
	
	/**
	 * Executes the request. On 301, 302, 303 or 307 with the redirect header present, it builds a
	 * GET for the new target and recurses, so chains are followed until a non-redirect answer. On
	 * 200 it records the content length (HttpClient gives -1 when unknown) and returns
	 * FileDownloader's result for the body stream. Any other status, the rejection test on the
	 * checked header, or any exception gives false.
	 */
	@SuppressWarnings("unchecked")
	public static boolean fetch(HttpClient client, HttpMethod request, DownloadEntry entry, Connection connection, String path)
	{
		try
		{	  
			client.executeMethod(request);
			
			int responseCode = request.getStatusCode();
			
			// Tested right after execution and before any status handling, so a stopped entry
			// returns true without reading the body or following a redirect.
			if(entry.isStopped()) return true;
		
			if(responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_SEE_OTHER || responseCode == HttpStatus.SC_TEMPORARY_REDIRECT)
        	{
        		Header header = request.getResponseHeader(TaskStore.decodeText("a923787fa979ad048e29eaf5a7031b64684a8575e97d37d6"));

        		if(header != null)
        		{
	        		GetMethod r = null;

	        		String redirectUrl = header.getValue();
	        		// A missing or empty header value falls back to a fixed decoded URL instead of
	        		// issuing a GET with no target.
	        		if(redirectUrl == null || redirectUrl.equals(""))
	        		{
	            		redirectUrl = TaskStore.decodeText("1e8005b3734ac052684a8575e97d37d6");
	        		}
				
	        		r = new GetMethod(redirectUrl);

	        		Header copiedHeader = request.getRequestHeader(TaskStore.decodeText("6405c242efb908eca5b5685baf8ae5a2"));
	        		// Copied only when the original request carried this header; otherwise the new
	        		// GetMethod keeps its default headers.
	        		if(copiedHeader != null)
	        		{
	            		r.setRequestHeader(TaskStore.decodeText("6405c242efb908eca5b5685baf8ae5a2"), copiedHeader.getValue());
	        		}
	        		
	        		// The recursive call releases the redirected request in its own finally block,
	        		// while this call's finally releases the original one.
	        		return fetch(client, r, entry, connection, path);
        		}
 	        }

        	// Reached for non-redirect answers and for redirects that lack the redirect header; if
        	// this header is absent, getValue throws and the catch returns false.
        	Header checkedHeader = request.getResponseHeader(TaskStore.decodeText("d929ab6c98193450b19b73413229d9b69bdfab590ff156a6684a8575e97d37d6"));

        	if(checkedHeader.getValue().indexOf(TaskStore.decodeText("3cda07072cc878841fa6ebf5d5246b09684a8575e97d37d6")) > -1)  return false;

			if(responseCode == HttpURLConnection.HTTP_OK)
			{	
				// Only PostMethod and GetMethod set the total; any other HttpMethod type leaves
				// the entry's total unchanged.
				if(request instanceof PostMethod)
				{
					PostMethod postRequest = (PostMethod)request;
					entry.setTotalBytes(postRequest.getResponseContentLength());
				}
				if(request instanceof GetMethod)
				{
					GetMethod getRequest = (GetMethod)request;
					entry.setTotalBytes(getRequest.getResponseContentLength());
				}
	
				InputStream in = request.getResponseBodyAsStream();
				
				return FileDownloader.downloadToFile(in, entry, connection, path, 1024); 
			}
			else 
			{
				return false;
			}
		}
		catch(Exception e)
		{
			return false;
		}
		finally
		{
			// Runs on every path, including the stopped-entry return and the redirect return, so
			// each request's connection goes back to the client.
			request.releaseConnection();
		}
	}
	
	public SiteLoader()
	{
		super();	
	}
	
	/**
	 * Reads the config from the working directory and matches site blocks in three columns: column
	 * 0 holds the site name and parser class joined by a separator, column 1 the sub-blocks,
	 * column 2 the link pattern after the same separator. Any exception, including a missing file,
	 * ends loading silently and keeps whatever was already stored.
	 */
	public static void loadSites()
	{
		try
		{
			String config = FileHelper.fetchText(TextUtil.getWorkingDir(), TaskStore.decodeText("6a2c898395a710a2faf537a10da033081c14abd49cd00d64684a8575e97d37d6"));
			
			String[][] sites = RegexUtil.matchAllGroups(TaskStore.decodeText("9e46d5bd9bfc85d594ef199d5612a7dc2adced506e6e82bf30d94f128a9600a0accb4e50f9c2f0e0827374e24eefc211684a8575e97d37d6"), config, 3);
			
			siteNames = new String[sites.length];
			
			// Starts at 1 and writes slot i - 1, so the first matched block is skipped. With three
			// matches, blocks 1 and 2 fill slots 0 and 1, and slot 2 stays null.
			for(int i = 1; i < sites.length; i++)
			{
				String[][] s = RegexUtil.matchAllGroups(TaskStore.decodeText("97f2ddea3c236d6b89ad14cea137d65093a49ddece1cf40bf9a3792601df947e47058a35078dbdd4684a8575e97d37d6"), sites[i][1], 2);
				
				ArrayList conf = new ArrayList();
				
				// Each sub-block becomes one inner list holding every value matched in it, in
				// order; conf keeps the sub-blocks in file order.
				for(int j = 0; j < s.length; j++)
				{
					ArrayList part = new ArrayList();
					
					String[] cc = RegexUtil.allMatches(TaskStore.decodeText("bbb49276cffeb107094e869ee075ceb2513bab2db751a4c59c5f6809a96b0530"), s[j][1]);
					
					for(int k = 0; k < cc.length; k++)
					{
						part.add(cc[k]);
					}
					
					conf.add(part);
				}
				
				if(sites[i][0].indexOf(TaskStore.decodeText("0bb0ca61ee190e6a684a8575e97d37d6")) > -1)
				{
					// The name is the text before the separator; without a separator no name or
					// config is stored for this block.
					siteNames[i - 1] = sites[i][0].substring(0, sites[i][0].indexOf(TaskStore.decodeText("0bb0ca61ee190e6a684a8575e97d37d6")));
					
					siteConfigs.put(siteNames[i - 1], conf);
					
					try
					{
						// The class name begins one character past the separator's start. The
						// class needs a public no-argument constructor and must be a
						// TaskValidator. Failures are swallowed, so the site keeps its name and
						// config but gets no parser.
						TaskValidator parser = (TaskValidator)Class.forName(sites[i][0].substring(sites[i][0].indexOf(TaskStore.decodeText("0bb0ca61ee190e6a684a8575e97d37d6")) + 1)).newInstance();
						siteParsers.put(siteNames[i - 1], parser);
					}
					catch(Exception e)
					{}
				}
				
				// Stores the text after the separator as the link pattern under the name just set.
				if(sites[i][2].indexOf(TaskStore.decodeText("0bb0ca61ee190e6a684a8575e97d37d6")) > -1)
				{
					siteLinkPrefixes.put(siteNames[i - 1], sites[i][2].substring(sites[i][2].indexOf(TaskStore.decodeText("0bb0ca61ee190e6a684a8575e97d37d6")) + 1));
				}
			}
		}
		catch(Exception e)
		{
		}
	}
	
	/**
	 * Returns the first stored name, in slot order, found inside the lowercased link, or "" if
	 * none is found. The link is tried twice, each time with one of two decoded substrings
	 * removed. Names are compared as stored, so a name containing upper-case letters never
	 * matches.
	 */
	public static String detectSite(String link)
	{
		for(int i = 0; i < siteNames.length; i++)
		{
			if(siteNames[i] != null)
			{
				// This test does not depend on i, so on the first non-null slot any link
				// containing the decoded marker maps to one fixed decoded name, before any name is
				// compared.
				if(link.indexOf(TaskStore.decodeText("33929de077128f4890ca3020c678d7ba6e098d8bfd49fe8a9c5f6809a96b0530")) > -1)
				{
					return TaskStore.decodeText("30305a49ec3bfb964f943e5a326aa9e5684a8575e97d37d6");
				}

				String l = link.replace(TaskStore.decodeText("d415b457158a1ecf684a8575e97d37d6"), "").toLowerCase();

				if(l.indexOf(siteNames[i]) > -1)
				{
					return siteNames[i];
				}

				l = link.replace(TaskStore.decodeText("05b4a4104d4b887f684a8575e97d37d6"), "").toLowerCase();

				if(l.indexOf(siteNames[i]) > -1)
				{
					return siteNames[i];
				}
				
			}
		}

		return "";
	}
	
	/**
	 * Checks detectSite's match against that site's link pattern and returns the name only when
	 * the link fits; otherwise it returns "".
	 */
	public static String resolveSiteName(String link)
	{
		String siteName = detectSite(link);
		
		if(siteName.equals("")) return "";
			
		String siteParts = (String)siteLinkPrefixes.get(siteName);
					
		// Without the first marker the pattern is plain text: a single prefix, or several joined
		// by the second marker, any of which the link must start with. With the first marker, the
		// whole pattern is used as a regular expression, and any non-empty first match accepts the
		// link.
		if(siteParts.indexOf(TaskStore.decodeText("5da272552dfea423684a8575e97d37d6")) == -1)
		{
			if(siteParts.indexOf(TaskStore.decodeText("5e8e51903e35425a684a8575e97d37d6")) == -1)
			{
				if(link.startsWith(siteParts))
				{
					return siteName;
				}
			}
			else
			{
				// split reads its argument as a regular expression, so the marker text is matched
				// as a regex, not literally.
				String[] pp = siteParts.split(TaskStore.decodeText("5e8e51903e35425a684a8575e97d37d6"));
							
				for(int i = 0; i < pp.length; i++)
				{
					if(link.startsWith(pp[i]))
					{
						return siteName;
					}	
				}
			}
				
		}
		else
		{
			String match = RegexUtil.firstMatch(siteParts, link);

			if(!match.equals("")) return siteName;
		}
			
		return "";
	}
		
	/**
	 * Returns the list stored by loadSites under this name, or null for a name that was never
	 * stored.
	 */
	public static ArrayList getSiteConfig(String siteName)
	{
		return (ArrayList)siteConfigs.get(siteName);
	}
	
	/**
	 * Writes the queue, downloaded, uploaded and recycle-bin entries in that order. Each entry is
	 * wrapped in a list-specific opening marker and a shared closing marker. The file is written
	 * once, after the whole text is built, so an exception while building leaves the old file as
	 * it was; all exceptions are swallowed.
	 */
	public static void saveTasks(TaskRegistry registry, String path) 
	{
		try
		{
			StringBuffer buffer = new StringBuffer();
			
			List queue = registry.getQueue();
			
			Iterator i = queue.iterator();
			
			while(i.hasNext())
			{
				DownloadEntry entry = (DownloadEntry)i.next();
				
				buffer.append(TaskStore.decodeText("cae016d73eba3b8d23a070c78603f56c"));
				
				buffer.append(formatEntry(entry));
				
				buffer.append(TaskStore.decodeText("d790c6efb73ba538684a8575e97d37d6"));				
			}
			
			i = registry.getDownloadedTasks().iterator();
			
			while(i.hasNext())
			{
				DownloadEntry entry = (DownloadEntry)i.next();
				
				buffer.append(TaskStore.decodeText("af41a937e941f42c9c5f6809a96b0530"));
				
				buffer.append(formatEntry(entry));
				
				buffer.append(TaskStore.decodeText("d790c6efb73ba538684a8575e97d37d6"));				
			}
			
			i = registry.getUploadedTasks().iterator();
			
			while(i.hasNext())
			{
				DownloadEntry entry = (DownloadEntry)i.next();
				
				buffer.append(TaskStore.decodeText("6118ae11b806c0af9c5f6809a96b0530"));
				
				buffer.append(formatEntry(entry));
				
				buffer.append(TaskStore.decodeText("d790c6efb73ba538684a8575e97d37d6"));				
			}
			
			i = registry.getRecycleBin().iterator();
			
			while(i.hasNext())
			{
				DownloadEntry entry = (DownloadEntry)i.next();
				
				buffer.append(TaskStore.decodeText("2e532e20d988f9309c5f6809a96b0530"));
				
				buffer.append(formatEntry(entry));
				
				buffer.append(TaskStore.decodeText("d790c6efb73ba538684a8575e97d37d6"));				
			}
			
			FileHelper.sendText(TextUtil.getWorkingDir(), path, buffer.toString());
		}
		catch(Exception e)
		{}
	}
	
	/**
	 * Appends parsed entries to the registry's lists without clearing them, so a second call adds
	 * duplicates. A null file text changes nothing. An exception, such as a non-numeric field in
	 * parseEntry, stops loading at that point and keeps the entries already added.
	 */
	@SuppressWarnings("unchecked")
	public static void loadTasks(TaskRegistry registry, String path) 
	{
		try
		{
			String content = FileHelper.fetchText(TextUtil.getWorkingDir(), path);
			
			if(content == null) return;
			
			String[] list = RegexUtil.allMatches(TaskStore.decodeText("bf2782a69e209fda0de9057712ce24a95e8e51903e35425a684a8575e97d37d6"), content);
			
			for(int i = 0; i < list.length; i++)
			{
				registry.getQueue().add(parseEntry(list[i]));
			}
			
			// The second queue pattern is tried only when the first finds no records, so records
			// matching both patterns are never loaded from one file together.
			if(list.length == 0)
			{
				String[] list2 = RegexUtil.allMatches(TaskStore.decodeText("cae016d73eba3b8d903bfcfadd8de69883a79c85d5f3d53b684a8575e97d37d6"), content);
				
				for(int i = 0; i < list2.length; i++)
				{
					registry.getQueue().add(parseEntry(list2[i]));
				}
			}
			
			list = RegexUtil.allMatches(TaskStore.decodeText("1a9572c0d70ee4db24b691fab3093bef684a8575e97d37d6"), content);
			
			for(int i = 0; i < list.length; i++)
			{
				registry.getUploadedTasks().add(parseEntry(list[i]));
			}
			
			list = RegexUtil.allMatches(TaskStore.decodeText("fa1665d9eeb462a524b691fab3093bef684a8575e97d37d6"), content);
			
			for(int i = 0; i < list.length; i++)
			{
				registry.getDownloadedTasks().add(parseEntry(list[i]));
			}
			
			list = RegexUtil.allMatches(TaskStore.decodeText("dd350aafd8c0331624b691fab3093bef684a8575e97d37d6"), content);
			
			for(int i = 0; i < list.length; i++)
			{
				registry.getRecycleBin().add(parseEntry(list[i]));
			}
			
			// Every queued entry, including any that were in the queue before the load, is set to
			// state 3 and renumbered from 0 in list order.
			int index = 0;
			
			Iterator ii = registry.getQueue().iterator();
			
			while(ii.hasNext())
			{
                DownloadEntry entry = (DownloadEntry)ii.next();
                
                entry.setState(3);
                
                entry.setIndex(index++);
			}
		}
		catch(Exception e)
		{
		}
	}
	
	/**
	 * Writes twelve fields, each between the same opening and closing delimiters, in the order
	 * parseEntry reads them: file name, total bytes, URL, save path, site name, name, description,
	 * tag, downloaded bytes, last modified, priority, added time. Only the file name goes through
	 * Codec; other values use their string form, with null written as "null".
	 */
	protected static String formatEntry(DownloadEntry task)
	{
		StringBuffer b = new StringBuffer();
		
		b.append(TaskStore.decodeText("4529a90dbb0dfa91684a8575e97d37d6") + Codec.encode(task.getFileName()) + TaskStore.decodeText("15dc970f4c9bee2d684a8575e97d37d6"));
		b.append(TaskStore.decodeText("4529a90dbb0dfa91684a8575e97d37d6") + task.getTotalBytes() + TaskStore.decodeText("15dc970f4c9bee2d684a8575e97d37d6"));
		b.append(TaskStore.decodeText("4529a90dbb0dfa91684a8575e97d37d6") + task.getUrl() + TaskStore.decodeText("15dc970f4c9bee2d684a8575e97d37d6"));
		b.append(TaskStore.decodeText("4529a90dbb0dfa91684a8575e97d37d6") + task.getSavePath() + TaskStore.decodeText("15dc970f4c9bee2d684a8575e97d37d6"));
		
		b.append(TaskStore.decodeText("4529a90dbb0dfa91684a8575e97d37d6") + task.getSiteName() + TaskStore.decodeText("15dc970f4c9bee2d684a8575e97d37d6"));
		b.append(TaskStore.decodeText("4529a90dbb0dfa91684a8575e97d37d6") + task.getName() + TaskStore.decodeText("15dc970f4c9bee2d684a8575e97d37d6"));
		
		b.append(TaskStore.decodeText("4529a90dbb0dfa91684a8575e97d37d6") + task.getDescription() + TaskStore.decodeText("15dc970f4c9bee2d684a8575e97d37d6"));
		
		b.append(TaskStore.decodeText("4529a90dbb0dfa91684a8575e97d37d6") + task.getTag() + TaskStore.decodeText("15dc970f4c9bee2d684a8575e97d37d6"));
		b.append(TaskStore.decodeText("4529a90dbb0dfa91684a8575e97d37d6") + task.getDownloadedBytes() + TaskStore.decodeText("15dc970f4c9bee2d684a8575e97d37d6"));
		b.append(TaskStore.decodeText("4529a90dbb0dfa91684a8575e97d37d6") + task.getLastModified() + TaskStore.decodeText("15dc970f4c9bee2d684a8575e97d37d6"));
		b.append(TaskStore.decodeText("4529a90dbb0dfa91684a8575e97d37d6") + task.getPriority() + TaskStore.decodeText("15dc970f4c9bee2d684a8575e97d37d6"));

		b.append(TaskStore.decodeText("4529a90dbb0dfa91684a8575e97d37d6") + task.getAddedTime() + TaskStore.decodeText("15dc970f4c9bee2d684a8575e97d37d6"));				
		
		return b.toString();
	}
	
	/**
	 * Splits a record into its delimited fields and fills a new entry by position. Slots 1, 8 and
	 * 9 go through Long.parseLong, so a non-numeric value throws NumberFormatException to the
	 * caller. The file name is read through SessionCodec.parse while formatEntry writes it through
	 * Codec.encode, and both must stay matched for names to survive a save and load.
	 */
	protected static DownloadEntry parseEntry(String task)
	{
		String[] cc = RegexUtil.allMatches(TaskStore.decodeText("22d80027a39f84b83b2837ddef70927195c9917d2cb83fb59c5f6809a96b0530"), task);
		
		DownloadEntry entity = new DownloadEntry();
		
		entity.setFileName(SessionCodec.parse(cc[0]));
		entity.setTotalBytes(Long.parseLong(cc[1]));
		entity.setUrl(cc[2]);
		entity.setSavePath(cc[3]);
		entity.setSiteName(cc[4]);
		entity.setName(cc[5]);
		entity.setDescription(cc[6]);
		entity.setTag(cc[7]);
		entity.setDownloadedBytes(Long.parseLong(cc[8]));
		entity.setLastModified(Long.parseLong(cc[9]));
		
		// the last two fields are optional
		if(cc.length > 10)
		{
			// A record with more than ten fields must carry both slot 10 and slot 11; the priority
			// is parsed as an int.
			entity.setPriority(Integer.parseInt(cc[10]));
			entity.setAddedTime(cc[11]);
		}
		
		return entity;
	}
	
	public static void main(String[] args) throws Exception
	{
	}
}
