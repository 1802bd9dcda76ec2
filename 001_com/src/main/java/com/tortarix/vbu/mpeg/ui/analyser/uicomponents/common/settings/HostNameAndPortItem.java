package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings;

/**
 * Represents a host name (or an IP address) and an optional port
 */
public class HostNameAndPortItem {
    /** Indicator that the default port should be used. */
    public static final int USE_DEFAULT_PORT = -1;

    /** The host name (or IP address) */
    private String hostName;

    /** Port or <code>USE_DEFAULT_PORT</code> if not set. */
    private int port;

    /** Port to use by default */
    private static final int DEFAULT_PORT = 80;
    
    public HostNameAndPortItem(String hostName, int port) {
        this.port = port;
        this.hostName = hostName;
    }
    
    /**
     * Create a HostNameAndPortItem from a string with the format the
     * same as toString, that is "HOST:PORT" or simply "HOST" for no port.
     * @param hostAndPortString text of form host:port.
     */
    public HostNameAndPortItem(String hostAndPortString) {
        // A non-numeric port, e.g. "host:abc", throws NumberFormatException from this constructor.
        pullOutParameters(parseForHostAndPort(hostAndPortString));
    }

    /**
     * Parses a host:port format string into an array of
     * its two components.
     * @param hostAndPortString text of form host:port
     * @return array of string with the first element being the host and the second being the port
     */
    public static String[] parseForHostAndPort(String hostAndPortString) {
        String[] result = new String[0];
        if (hostAndPortString != null) {
            // "host:8080" gives ["host","8080"]. Only the first two parts are used later, so
            // "a:b:c" keeps "a" and "b". Null gives an empty array.
            result = hostAndPortString.split(":");
        }
        return result;
    }

    /**
     * Set the values into their fields based on the results
     * of calling parseForHostAndPort.
     * @param parts to be pulled out
     */
    private void pullOutParameters(String[] parts) {
        // Reset first so that missing parts leave an empty host and the default-port marker.
        port = USE_DEFAULT_PORT;
        hostName = "";
        if (parts.length > 0) {
            hostName = parts[0];
        }
        if (parts.length > 1) {
            port = Integer.parseInt(parts[1]);
        }
    }

    /**
     * @return true if the other item has the same host
     * and the same port.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof HostNameAndPortItem)) {
            return false;
        }
        return ((HostNameAndPortItem)o).getPort() == port && ((HostNameAndPortItem)o).getHostName().equals(hostName);
    }
    
    @Override
    public int hashCode() {
        // Uses the same fields as equals. Both this method and equals require a non-null hostName.
        return 37*port + hostName.hashCode();
    }

    /**
     * Translates the port if it needs translating
     * @param port
     * @return the real port value for the given port
     */
    public static int translatePort(int port) {
        if (port == USE_DEFAULT_PORT) {
            // Only -1 is mapped, to 80; any other value, including other negatives, is returned
            // unchanged.
            port = DEFAULT_PORT;
        }
        return port;
    }
    
    /**
     * Port to use, USE_DEFAULT_PORT if none
     * @return port
     */
    public int getPort() {
        return port;
    }

    /**
     * Returns a string form of the object, of form host:port
     * @return String
     */
    @Override
    public String toString() {
        // The port is omitted for the marker, so the output round-trips through the string
        // constructor.
        if (port == USE_DEFAULT_PORT) {
            return hostName;
        } else {
            return hostName + ":" + Integer.toString(port);
        }
    }

    /**
     * Gets the hostname part of this hostname and port combination
     * @return hostname part
     */
    public String getHostName() {
        return hostName;
    }
}
