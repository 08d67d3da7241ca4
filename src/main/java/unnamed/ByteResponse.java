/*
 * Passes the ok flag up; a first field that is not a byte-range integer throws
 * NumberFormatException.
 */
package unnamed;

public final class ByteResponse extends BaseResponse {
	public ByteResponse(String[] data, boolean ok) {
		super(ok);
		if (data.length > 0) {
			byte b = Byte.parseByte(data[0]);
		}
	}
}
