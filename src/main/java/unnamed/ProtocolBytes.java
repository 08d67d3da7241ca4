package unnamed;

public final class ProtocolBytes {

	  /**
	   * A single ACK control byte.
	   */
	  public static final byte ACK[] = new byte[]{6};

	// written to the register before each read of its reply
	public static final byte MESSAGE_PREFIX[] = new byte[]{(byte) 17, (byte) 17, (byte) 48, (byte) 49};
}
