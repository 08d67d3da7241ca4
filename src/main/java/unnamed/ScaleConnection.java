/*
 * Open, stream and close contract: open reports whether the link came up, then both streams are
 * used until close.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The link to the scale, opened from the -scaleparams setting.
 */
public interface ScaleConnection
{
    boolean open(String portSpec, boolean logErrors);

    InputStream getInputStream();

    OutputStream getOutputStream();

    void close();
}
