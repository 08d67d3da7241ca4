/*
 * Reads a receipt-total reply by field count; parse errors are not caught.
 */
package unnamed;

@SuppressWarnings("unused")
public final class ReceiptTotalResponse extends BaseResponse {

	public int number;
	public int lineCount;
	public int sum;
	public String errorCode;

	public ReceiptTotalResponse(String[] data, boolean ok) {
		super(ok);
		String[] recv = data;
		if (recv.length > 0)
			if (recv.length == 1) {
				// One field is an error code, looked up and printed.
				errorCode = recv[0];
				ErrorCode ec = ErrorCode.find(errorCode);
				String printTECMessage = "TOTAL RESPONSE : ERR CODE : " + errorCode + " Translation " + ec.roText;
				System.out.println(printTECMessage);

			} else if (recv.length == 4) {
				// E.g. {"0","1250","3","17"} gives sum 1250, lineCount 3, number 17.
				errorCode = recv[0];
				sum = Integer.parseInt(recv[1]);
				lineCount = Integer.parseInt(recv[2]);
				number = Integer.parseInt(recv[3]);

			} else {
				// With two, three or over four fields, the first must be an integer and the second
				// gives number.
				int errCode = Integer.parseInt(recv[0]);

				number = Integer.parseInt(recv[1]);

			}
	}
}
