/*
 * MessageWriter whose log discards every message; OptimusDriver logs the bytes it sends itself.
 */
package unnamed;

import java.io.OutputStream;

final class SilentOutputStream extends MessageWriter {
    SilentOutputStream(OutputStream os) {
        super(os);
    }

    @Override
    public final void log(String message) {
    }
}
