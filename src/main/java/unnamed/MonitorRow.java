/*
 * Mutable row shared by the network table model and its renderer. It is Serializable so the whole
 * row, including the check flags, can be written to the configuration file.
 */
package unnamed;

import java.io.Serializable;

/**
 * A host and port the network monitor checks; kept in the network configuration file.
 */
public final class MonitorRow implements Serializable {
    private static final long serialVersionUID = 1L;

    public String host;
    public String port;
    public boolean monitor;
    /** Not checked yet in this round. */
    public boolean isUnknown = true;
    public boolean reachable;
    public boolean verified;

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    /**
     * Recording a result also clears isUnknown and marks the row verified, so the renderer stops
     * showing it as unchecked.
     */
    public void setReachable(boolean reachable) {
        this.reachable = reachable;
        this.isUnknown = false;
        this.verified = true;
    }

    /** The port as a number; 0, which no connection reaches, when it isn't one. */
    public int getPortNumber() {
        // A null port throws NullPointerException at trim, and text such as "80a" throws
        // NumberFormatException; both are RuntimeExceptions, so both give 0.
        try {
            return Integer.parseInt(port.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
