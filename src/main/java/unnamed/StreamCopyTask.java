/*
 * Copies a buffered input stream into an ObjectOutputStream chunk by chunk when called, and
 * returns null once the input is exhausted.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.concurrent.Callable;

public final class StreamCopyTask implements Callable {
    private BufferedInputStream source;
    /**
     * Owned by the caller; its length sets the largest chunk per read, e.g. 4096 bytes for a
     * 4096-byte array.
     */
    private byte[] buffer;
    private ObjectOutputStream sink;

    public StreamCopyTask(BufferedInputStream source, byte[] buffer, ObjectOutputStream sink) {
        super();
        this.source = source;
        this.buffer = buffer;
        this.sink = sink;
    }

    @Override
    public final Object call() throws IOException {
        int read;
        // The loop stops on -1 at end of stream, and also on 0, which read returns at once for a
        // zero-length buffer; neither stream is closed here.
        while((read = this.source.read(this.buffer, 0, this.buffer.length)) > 0) {
            this.sink.write(this.buffer, 0, read);
            // Flushing after every chunk passes each piece on before the next read blocks.
            this.sink.flush();
        }

        return null;
    }
}
