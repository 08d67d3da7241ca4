package unnamed;

import java.io.OutputStream;

/**
 * Writes raw bytes to an output stream. write flushes after every call, while writeNoFlush leaves
 * bytes buffered until a later flush.
 */
public final class SerialWriter {

	public SerialWriter( OutputStream out ) {
		this.out = out;
	}

	OutputStream out;

	/**
	 * Synchronized so that bytes from concurrent callers don't interleave. A null array is
	 * ignored, and any Throwable is only printed, so callers never see a failure.
	 */
	public final synchronized void write( byte[] bytes ) {
		try {
			if ( bytes != null ) {
				out.write( bytes );
				out.flush();
			}
		} catch ( Throwable t ) { t.printStackTrace(); }
	}

	/**
	 * Sends a single control byte: ACK (6), NACK (21) or ENQ (5); other codes send nothing.
	 */
	public final void send( ControlCode code ) {
		switch ( code ) {
			case ACK: write( new byte[]{ 6 } ); break;
			case NACK: write( new byte[]{ 21 } ); break;
			case ENQUIRE: write( new byte[]{ 5 } ); break;
			default: break;
		}
	}

	public final synchronized void writeNoFlush( byte[] bytes ) {
		try {
			if ( bytes != null ) out.write( bytes );
		} catch ( Throwable t ) { t.printStackTrace(); }
	}

}
