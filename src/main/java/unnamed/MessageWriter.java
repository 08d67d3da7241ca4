/*
 * Base class for port writers. write sends a frame, flushes it and logs it in hex; on an
 * IOException it logs the error and returns false. log sends messages to errorHandler when one is
 * set, otherwise to AppLogger.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes frames to an opened device port; write errors go to the attached logger (or the application
 * log) and are reported as false so the driver can reconnect.
 */
public abstract class MessageWriter {

    protected OutputStream out;
    public StdoutLogger errorHandler;

    public MessageWriter(OutputStream out) {
        // Rejecting null here means write never has to check out.
        if (out == null) {
            throw new NullPointerException();
        }
        this.out = out;
    }

    public void log(String message) {
        if (errorHandler == null) {
            AppLogger.logConfig(this, message);
        } else {
            errorHandler.print(message);
        }
    }

    public boolean write(byte[] bytes) {
        try {
            // Flushing right away pushes each frame to the device instead of leaving it buffered.
            out.write(bytes);
            out.flush();
            // Only frames that were written and flushed are logged.
            log(">> " + HexUtils.toHexString(bytes));
            return true;
        } catch (IOException e) {
            log("write error: " + e.getMessage());
            return false;
        }
    }
}
