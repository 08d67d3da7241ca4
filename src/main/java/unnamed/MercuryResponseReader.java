/*
 * Turns bytes from the serial input into response objects and queues them through pushback for
 * read to return. onBytes is a two-state scanner. Outside a frame it turns lone SYN and NAK bytes
 * into responses and waits for SOH. Inside a frame it collects bytes up to ETX, checks the length
 * and checksum, and parses the result with Response2.parse2. State and partial frame persist
 * between calls, so a frame split across reads is joined.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.IOException;
import java.io.InputStream;

import purejavacomm.SerialPort;

public final class MercuryResponseReader extends BufferedInputReader {
    /**
     * 0 means searching for SOH; 1 means collecting frame bytes until ETX.
     */
    private int frameState = 0;
    private int frameLength = 0;
    private byte[] frameBuffer = new byte[8*1024];
    
    public MercuryResponseReader( InputStream in, SerialPort sp ) {
        super( in, sp );
    }

    @Override
    protected final void onBytes( byte[] buff, int c ) {
        // frame dissasembler
        int pp = 0;
        while( pp < c ) {
            switch( frameState ) {
                case 0:
                    frameLength = 0;
                    while( pp < c ) {
                        byte b = buff[pp];
                        if( b == 0x16 ) {
                            log( ">>>>>>>> adding to queue: \t\tSYN" );
                            this.pushback( Response2.getSynResponse() );
                        } else if( b == 0x15 ) {
                            log( ">>>>>>>> adding to queue: \t\tNACK" );
                            this.pushback( Response2.getNakResponse() );
                        } else if( b == 0x01 ) {
                            frameState = 1;
                            break;
                        }
                        pp++;
                    }
                    
                    // Skips the SOH that ended the scan. If no SOH was found, pp passes c and the
                    // outer loop ends.
                    pp++;
                    break;
                    
                case 1:
                    while( pp < c ) {
                        byte b = buff[pp];
                        if( b != 0x03 ) {
                            // An over-long frame is dropped, and scanning for SOH resumes after
                            // the current byte.
                            if( frameLength >= frameBuffer.length ) {
                                // frame too long, back to searching for start of message
                                frameState = 0;
                                log( "MESSAGE IS TOO LONG!!!" );
                                break;
                            }
                            // append
                            frameBuffer[frameLength] = b;
                            frameLength++;
                        } else {
                            // back to searching for start of message
                            frameState = 0;

                            // The buffer holds length, sequence, command, data, 0x05 and four
                            // check digits, so six bytes is the minimum. The payload drops the
                            // first byte and the last five; for example, 12 bytes give indices 1
                            // to 6.
                            if( frameLength >= 6 && MercuryUtils.verifyCrc( frameBuffer, frameLength ) ) {
                                byte[] payload = new byte[frameLength - 6]; 
                                System.arraycopy( frameBuffer, 1, payload, 0, payload.length );
                                // push and signal
                                MercuryCommand resp = Response2.parse2( payload );
                                
                                // success
                                log( ">>>>>>>> adding to queue: \t" + resp.cmd + " response : " + HexUtils.toHexString( payload ) );
                                this.pushback( resp );
                            } else {
                                // invalid message
                                log( "CRC IN MESSAGE IS INCORRECT!!!" );
                                LoggerFactory$1.errorDialog( SwingUtils.mainFrame, "CRC IN MESSAGE IS INCORRECT!!!", "Error" );
                            }
                            break;
                        }
                        pp++;
                    }
                    pp++;
            }
        }
    }
    
    @Override
    public final void discardInput() {
        super.discardInput();
        // Resetting the state drops any partially collected frame; frameLength is cleared when
        // state 0 next runs.
        frameState = 0;
    }
    
    @Override
    public final Object read( int ms ) throws IOException {
        // A SYN is not returned while more replies follow: extra reads of 1000 ms each skip SYNs.
        // A SYN followed by nothing yields null.
        Response2 obj = ( Response2 ) super.read( ms );
        if( obj != null ) {
            log( ">>>>>>>> reading from queue: \t" + obj );
            if( obj.isSyn() ) {
                // skip consecutive SYN responses
                while( ( obj = ( Response2 ) super.read( 1000 ) ) != null ) {
                    log( ">>>>>>>> reading from queue: \t" + obj );
                    if( !obj.isSyn() ) {
                        break;
                    }
                }
            }
        }
        if( obj == null ) {
            log( ">>>>>>> AM CITIT NULL <<<<<<<<" );
        }
        return obj;
    }
    
    
}
