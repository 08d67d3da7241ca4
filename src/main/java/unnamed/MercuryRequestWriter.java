/*
 * Serial writer for request frames; all of its writing is inherited from MessageWriter.
 */
package unnamed;

import java.io.OutputStream;

public final class MercuryRequestWriter extends MessageWriter {

    public MercuryRequestWriter( OutputStream out ) {
        super( out );
    }
    
}
