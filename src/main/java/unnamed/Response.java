/*
 * Wraps one framed reply and classifies it by byte 3: zero means ok, 0xFF means NACK and 48 means
 * illegal command, while any other value maps to a Status.
 */
package unnamed;

/**
 * Command received from BA
 */
public final class Response extends HexMessage {
	/**
	 * 
	 * @param received
	 *            datele primite pe seriala
	 */
	public Response(byte[] received) {
		data = received;
	}

	private boolean isOk() {
		return data[3] == 0;
	}

	private boolean isNack() {
		return data[3] == (byte) 0xFF;
	}

	private boolean isIllegal() {
		return data[3] == 48;
	}

	/**
	 * 
	 * @return code
	 */
	public Status getStatus() {
		// Ok, NACK and illegal replies all yield null, which the polling loop hands to
		// handleCommand instead of switching on it.
		if (isOk())
			return null;
		if (isNack() || isIllegal()) {
			return null;
		}

		// The byte is signed, so 0x80 reads as -128; adding 256 gives 128, which matches
		// ESCROW_POSITION_EVENT.
		int po = data[3];
		if (po < 0) {
			po = po + 256;
		}
		return Status.fromCode(po);
	}

	@Override
	public final String toString() {
		if (isOk()) {
			return "";
		}
		if (isNack()) {
			return "NACK";
		}
		if (isIllegal()) {
			return "ILLEGAL COMMAND";
		}

		return ((getStatus() != null) ? getStatus().toString() : "") + " " + HexMessage.toHex(data);
	}
}
