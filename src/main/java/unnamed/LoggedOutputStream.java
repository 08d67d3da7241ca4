/*
 * Writes byte frames to an OutputStream and logs each one as hex. Logging goes through AppLogger,
 * or through a ResponseListener when one is set on the package-private listener field; both
 * constructors leave that field null.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class LoggedOutputStream {
    private OutputStream outputStream;
    ResponseListener listener;

    private LoggedOutputStream(OutputStream outputStream) {
        this.outputStream = outputStream;
        this.listener = null;
    }

    public LoggedOutputStream(OutputStream outputStream, byte unused) {
        this(outputStream);
    }

    /**
     * @return value  = true if bytes was send       false if some error
     */
    public final synchronized boolean write(final byte[] bytes) {
        // synchronized keeps frames written through this object by two threads from interleaving.
        // A null array writes nothing but still flushes. Any IOException from write or flush is
        // logged and returns false.
        try
        {
            if (bytes != null) {
                this.outputStream.write(bytes);
                final String hexFrame = DiskLogic.bytesToHex(bytes);
                String log = "WRITING: [" + hexFrame + "]";
                if(listener==null) AppLogger.logDebug((Object)this, log);
                else listener.logDebug((Object) this, log);
            }
            this.outputStream.flush();
            return true;
        }
        catch (IOException e)
        {   if(listener==null) AppLogger.logWarning((Object)this, ">>>>>>>>>>>>>>>>>>>>> I/O WRITE EXCEPTION <<<<<<<<<<<<<<<<<<<<");
            else listener.logWarning((Object) this, ">>>>>>>>>>>>>>>>>>>>> I/O WRITE EXCEPTION <<<<<<<<<<<<<<<<<<<<");
            return false;
        }
    }

    public final boolean writeCommand(EcrCommand command) {
        // Returns write's result for the command's bytes.
        return write(command.getBytes());
    }
}
