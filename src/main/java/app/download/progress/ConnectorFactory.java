/*
 * Supplies credentials for commons-httpclient authentication: every call, whatever the scheme,
 * host, port or proxy flag, gets a fresh username-password pair built from the same fixed values,
 * and it never throws.
 */
package app.download.progress;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.CredentialsProvider;
import org.apache.commons.httpclient.auth.CredentialsNotAvailableException;

public class ConnectorFactory implements CredentialsProvider {

    public Credentials getCredentials(org.apache.commons.httpclient.auth.AuthScheme scheme, String host,
                int port, boolean proxy)
            throws CredentialsNotAvailableException {

        return new UsernamePasswordCredentials("", "");

    }

}
