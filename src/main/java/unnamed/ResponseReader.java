/*
 * Base for readers that turn bytes from an InputStream into EcrResponse objects: subclasses feed
 * raw chunks to processBytes, report each frame result through onEvent, and serve queued responses
 * from readResponse. log and logError go to the ResponseListener when one is set, otherwise to
 * AppLogger.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public abstract class ResponseReader
{


    protected byte[] readBuffer;
    protected byte[] tmpBuffer;
    protected int bufferLength;
    protected InputStream input;
    protected SerialPortWrapper listener;

    protected abstract void processBytes(byte[] buffer, int size);

    protected void onEvent(MessageStatus messageStatus)
    {

    }

    protected ServiceRef callback;
    ResponseListener logger;

    public ResponseReader(InputStream input, SerialPortWrapper listener)
    {
        new Crc();
        // readBuffer holds one assembled frame of up to 8192 bytes, while tmpBuffer receives each
        // raw read of up to 4096 bytes.
        readBuffer = new byte[8192];
        tmpBuffer = new byte[4096];
        bufferLength = 0;
        this.input = input;
        this.listener = listener;
    }

    public final void log(String s)
    {
        if (logger == null)
        {
            AppLogger.logFine(this, s);
        }
        else
        {
            logger.logDebug(this, s);
        }
    }

    public final void logError(Exception e)
    {
        if (logger == null)
        {
            AppLogger.logWarning(this, e.toString());
        }
        else
        {
            logger.logError(this, e);
        }
    }


    public final void setCallback(ServiceRef c)
    {
        callback = c;
    }

    public abstract EcrResponse readResponse(int timeout) throws IOException;

    public abstract void clearResponses();

    public abstract int pendingCount();
}
