package app.download;

import app.lib.net.http.HttpClient;
import app.lib.net.http.HttpConfig;

public class NetworkBase {
    private HttpConfig options = new HttpConfig();
    private HttpClient client;

    public NetworkBase() {
        this.options.setPoolSize(20);
        this.options.setMaxRetries(10);
    }

    public void setOption(String name, int value) {
        this.client.getParams().setIntParameter(name, value);
    }

    public HttpClient createClient() {
        this.client = new HttpClient(this.options);
        this.client.setConnectTimeout(50000);
        this.client.setReadTimeout(50000);
        return this.client;
    }
}
