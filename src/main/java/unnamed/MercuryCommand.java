/*
 * Base class for serializable device commands: each subclass supplies a payload, and toFrame wraps
 * it in the protocol's framing, sequence and checksum bytes.
 */
package unnamed;

import java.io.Serializable;

public abstract class MercuryCommand implements Serializable {
    MercuryCommandCode cmd;
    transient byte sequence = ' ';
    
    public MercuryCommand( MercuryCommandCode cmd ) {
        if( cmd == null ) {
            throw new NullPointerException();
        }
        this.cmd = cmd;
    }
    
    protected abstract byte[] getPayload();
    
    public byte[] toFrame() {
        byte[] payload = getPayload();
        // A frame is the payload plus ten bytes: SOH, length, sequence, command, payload, 0x05,
        // four check digits and 0x03. For example, a 3-byte payload gives 13 bytes and a length
        // byte of 13-6+0x20 = 39.
        byte[] o = new byte[10 + ( payload == null ? 0 : payload.length )];
        
        // header
        o[0] = 0x01;
        o[1] = ( byte ) ( o.length - 6 + ' ' );
        o[2] = sequence;
        o[3] = cmd.id;
        
        if( payload != null
                && payload.length > 0 ) {
            System.arraycopy( payload, 0, o, 4, payload.length );
        }
        
        // trailer
        o[o.length - 1] = 0x03;
        o[o.length - 6] = 0x05;
        // crc
        MercuryUtils.appendCrc( o, o.length - 5 );
        // return
        return o;
    }
    
}
