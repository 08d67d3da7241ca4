/*
 * Reads a total reply, keeping an ErrorCode in response or a rounded amount. Every exception is
 * caught and printed, so construction does not fail on bad input.
 */
package unnamed;

@SuppressWarnings("unused")
public final class TotalResponse extends BaseResponse {

	public double amount;
	public ErrorCode response;

	public TotalResponse(String[] data, boolean ok) {
		super(ok);
		String[] recv = data;
		try {
			if (recv.length > 0)
				if (recv.length == 1) {
					String errorCode = recv[0];
					ErrorCode ec = ErrorCode.find(errorCode);
					response = ec;
					String printTECMessage = "TOTAL RESPONSE : ERR CODE : " + errorCode + " Translation " + ec.roText;
					System.out.println(printTECMessage);
				} else if (recv.length == 3) {
					// A "0" first field is the success case: response is cleared and the amount
					// parsed.
					boolean isError = recv[0].equalsIgnoreCase("0");
					if (isError) {
						response = null;
						String status = recv[1];
						Double value = RoundingUtils.roundPlaces(Double.parseDouble(recv[2]), 2);
						System.out.println("TotalResponse : status = " + status + " amount = " + value);
						// Only status "D", any case, sets amount; e.g. status "S" leaves amount at
						// 0.0.
						if (status.equalsIgnoreCase("D")) {
							amount = value;
						}
					} else {
						// Any other first field is looked up as an error code and kept in
						// response.
						ErrorCode ec = ErrorCode.find(recv[0]);
						String printTECMessage = "TOTAL RESPONSE : ERR CODE : " + ec.name() + " Translation " + ec.roText;
						System.out.println(printTECMessage);
						response = ec;
					}
				} else {
					String receiptCode = recv[0].charAt(0) + "";
					byte[] array = new byte[recv.length - 1];
					System.arraycopy(recv, 1, array, 0, recv.length - 1);
					String hexString = NumberParser.toHex(array);
					if (!hexString.isEmpty()) {
						double value = Double.parseDouble(hexString);
					}
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
