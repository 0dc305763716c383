/*
 * Owns one pooled connection manager and makes HTTP clients that share it, set up with retries and
 * long timeouts.
 */
package app.download;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.params.HttpMethodParams;

public class NetworkBase {
    private MultiThreadedHttpConnectionManager connectionManager = new MultiThreadedHttpConnectionManager();
    private HttpClient client;

    /**
     * The pool allows 20 connections in total and 20 per host, so one host can take the whole
     * pool; the connect timeout is 50000 ms.
     */
    public NetworkBase() {
        this.connectionManager.getParams().setMaxTotalConnections(20);
        this.connectionManager.getParams().setDefaultMaxConnectionsPerHost(20);
        this.connectionManager.getParams().setConnectionTimeout(50000);
    }

    /**
     * Applies to the client from the latest createClient call; before any such call the client is
     * null and this throws NullPointerException.
     */
    public void setOption(String name, int value) {
        this.client.getParams().setIntParameter(name, value);
    }

    public HttpClient createClient() {
        this.client = new HttpClient(this.connectionManager);
        // Retries a failed method up to 10 times, but not after the request has been sent.
        this.client.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler(10, false));
        this.client.getParams().setSoTimeout(50000);
        return this.client;
    }
}
