/*
 * Reads the reply to closing a fiscal receipt: "0" plus a second field approves it and records its
 * number. Other replies are only printed, and all exceptions are caught.
 */
package unnamed;

public final class FiscalReceiptResponse extends BaseResponse {
	public boolean approved;
	/** number of the closed receipt as the register gives it, -1 when not given */
	public int number = -1;

	public FiscalReceiptResponse(String[] data, boolean ok) {
		super(ok);
		String[] recv = data;
		try {
			if (recv.length > 1) {
				if (recv[0].equalsIgnoreCase("0")) {
					System.out.println("Data[1]=" + recv[1]);
					approved = true;
					// An unparsable number still leaves approved true and number -1; " 42" gives
					// 42.
					number = Integer.parseInt(recv[1].trim());
				} else {
					int errCode = Integer.parseInt(recv[0]);
					int errIndex = Integer.parseInt(recv[1]);
				}
			} else {
				String errString = recv[0];
				ErrorCode ec = ErrorCode.find(errString);
				String printTECMessage= "CLOSING FISCAL RECEIPT : ERR CODE : " + errString + " Translation " + ec.roText;
				System.out.println(printTECMessage);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
