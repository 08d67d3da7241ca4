/*
 * Keeps the first field as message, or null when that field is "0" or absent.
 */
package unnamed;

public final class CodeResponse extends BaseResponse {
	public String message;
	public CodeResponse(String[] data, boolean ok) {
		super(ok);
		String[] recv = data;
		if (recv.length > 0) {
			if (!recv[0].equals("0")) {
				message = recv[0];
			} else {
				message = null;
			}
		}
	}
}
