/*
 * A plain mutable holder, filled by parsing one colon-separated entry.
 */
package ro.ixsanix.ecr.client;

/**
 * A register server the client driver sends receipts to: a location (section) name and the host and
 * port of the server printing for it. An entry of locationsList reads "name:host:port"; "All" takes
 * every product.
 */
public final class Location {
    public String name;
    public String host;
    public int port;

    public Location() {
    }

    public Location(String spec) {
        // Example: "Bar:host1:9100" gives name Bar, host host1 and port 9100. "Bar" alone leaves
        // host null and port 0, and a non-numeric port throws NumberFormatException.
        String[] parts = spec.trim().split(":");
        name = parts[0];
        if (parts.length > 1) {
            host = parts[1];
        }
        if (parts.length > 2) {
            port = Integer.parseInt(parts[2].trim());
        }
    }
}
