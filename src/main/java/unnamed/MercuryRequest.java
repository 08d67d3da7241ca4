/*
 * Request commands sent by the printer. toFrame is final, so every request uses the framing
 * defined in MercuryCommand.
 */
package unnamed;

public abstract class MercuryRequest extends MercuryCommand {

    public MercuryRequest( MercuryCommandCode cmd ) {
        super( cmd );
    }

    @Override
    public final byte[] toFrame() {
        return super.toFrame();
    }
    
}
