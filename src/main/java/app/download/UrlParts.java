/*
 * Holds a URL's scheme, host, port and path as separate fields, with empty strings and port 0
 * until they are set.
 */
package app.download;

public class UrlParts implements Cloneable {
    private String host = "";
    private String path = "";
    private String scheme = "";
    private int port = 0;

    public void setHost(String host) {
        this.host = host;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getHost() {
        return this.host;
    }

    public String getPath() {
        return this.path;
    }

    public String getScheme() {
        return this.scheme;
    }

    public int getPort() {
        return this.port;
    }

    /**
     * Object.clone makes a shallow copy, and with only strings and an int the copy shares nothing
     * mutable; implementing Cloneable keeps super.clone from throwing.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
