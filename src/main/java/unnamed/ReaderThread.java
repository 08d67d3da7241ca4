/*
 * Polls the register while the reader's running flag is set: each pass writes MESSAGE_PREFIX and
 * then calls readData on the frame reader for the reply.
 */
package unnamed;

import java.io.IOException;

final class ReaderThread extends Thread {
    private SerialWriter writer;
    private FrameReader parser;
    private EcrSerialReader reader;

    @Override
    public final void run() {
        yield();
        
        while (reader.running) {
            writer.write(ProtocolBytes.MESSAGE_PREFIX);
            try {
                // readData may throw IOException without declaring it
                if (false) {
                    throw (IOException) null;
                }
                parser.readData();
            } catch (IOException ex) {
                // Only IOException is caught; it is logged and the loop polls again, while any
                // other exception ends the thread.
                AppLogger.logException(this, ex);
            }
        }
    }

    ReaderThread(EcrSerialReader reader, SerialWriter writer, FrameReader parser) {
        super();
        this.reader = reader;
        this.writer = writer;
        this.parser = parser;
    }
}
