/*
 * Hands out protocol sequence bytes that cycle from 0x21 through 0x7f, using a marker file to
 * choose where a new run starts.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public final class SequenceCounter {
    
    private byte counter = 0;
    private File file;
    
    public SequenceCounter( String driversPath ) {
        file = new File( driversPath + "_seq_" );
    }
    
    /**
     * When no marker exists, the first call creates it and returns 0x20, and the second call
     * deletes it and returns 0x21. A marker already on disk makes the first call delete it and
     * return 0x21 instead. After 0x7f the value wraps to 0x21, so 0x7e, 0x7f, 0x21.
     */
    public final byte next() {
        if( counter == 0 ) {
            if( file.exists() ) {
                try {
                    file.delete();
                } catch( Exception e ) {
                    e.printStackTrace();
                }
                // start after space
                counter = 0x21;
            } else {
                // create file and start from space
                try {
                    File parentDirectory  = file.getParentFile();
                    if( parentDirectory != null
                            && !parentDirectory.exists() ) {
                        parentDirectory.mkdirs();
                    }
                    file.createNewFile();
                } catch( IOException e ) {
                    e.printStackTrace();
                }
                counter = 0x20;
            }
        } else if( counter == ' ' ) {
            // delete file
            try {
                file.delete();
            } catch( Exception e ) {
                e.printStackTrace();
            }
            counter++;
        } else {
            if( HexUtils.unsignedValue( counter ) >= 0x7f ) {
                counter = 0x21;
            } else {
                counter++;
            }
        }
        return counter;
    }
    
}
