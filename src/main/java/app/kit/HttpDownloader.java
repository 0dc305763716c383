/*
 * Fetches a page body as a string with a Commons HttpClient GET request.
 */
package app.kit;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;

/**
 * 本类提供取得网页内容的功能性函数
 */
public class HttpDownloader {

	/**
	 * GET请求，返回网页内容
	 */
	public static String fetchString(HttpClient client, String url) throws Exception {
		GetMethod get = new GetMethod(url);
		try {
			client.executeMethod(get);
			return get.getResponseBodyAsString();
		} finally {
			// The connection is returned to the client even when execution or reading throws.
			get.releaseConnection();
		}
	}
}
