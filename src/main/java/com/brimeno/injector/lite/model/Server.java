/*
 * Holds one server's fields as strings; host and config read as empty rather than null, while
 * type, port and alternate port may be null.
 */
package com.brimeno.injector.lite.model;

/** A server as JSON gives it (the overwriteServerData setting). */
public class Server {

    private String type;
    private String host;
    private String port;
    private String alternatePort;
    private String config;
    private String name;

    public String getType() {
        return type;
    }

    public String getHost() {
        return host == null ? "" : host;
    }

    public String getPort() {
        return port;
    }

    public String getAlternatePort() {
        return alternatePort;
    }

    public String getConfig() {
        return config == null ? "" : config;
    }

    /** What may be logged of the server: its name, type and address, no secret. */
    public String getConfigSummary() {
        // A missing name leaves no leading space, e.g. type ss, host h and port 8388 give "ss
        // h:8388".
        return (name == null ? "" : name + " ") + type + " " + getHost() + ":" + port;
    }
}
