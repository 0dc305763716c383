package app.download.progress;

import c.c.b.a.ac;
import c.c.b.a.au;
import c.c.b.a.d.i;
import c.c.b.a.d.j;

public class ConnectorFactory implements i {

    public ac a(c.c.b.a.d.e tsi, String userAgentString,
                int cookiesEnabled, boolean specialSettings)
            throws j {

        return new au("", "");

    }

}
