package unnamed;

public final class ByteResponse extends BaseResponse {
	public ByteResponse(String[] data, boolean ok) {
		super(ok);
		String[] recv = data;
		// Throws NumberFormatException if the first field is not a byte.
		if (data.length > 0) {
			byte b = Byte.parseByte(recv[0]);
		}
	}
}
