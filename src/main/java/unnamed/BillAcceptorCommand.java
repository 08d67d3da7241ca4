/*
 * Names the requests the bill acceptor link can send. Each constant keeps its payload bytes in the
 * public code array, which callers read directly and which every user of the constant shares.
 */
package unnamed;

/**
 * This class represents a command to be sent to the BA.
 */
public enum BillAcceptorCommand {
	ACK(new byte[] { }),
	RESET(new byte[] { }),
	GET_STATUS(new byte[] { }),
	SET_SECURITY(new byte[] { }),
	POLL(new byte[] { }),
	ENABLE_BILL_TYPES(new byte[] { }),
	STACK(new byte[] { }),
	RETURN(new byte[] { }),
	IDENTIFICATION(new byte[] { }),
	HOLD(new byte[] { }),
	SET_BARCODE_PARAMETERS(new byte[] {}),
	EXTRACT_BARCODE_DATA(new byte[] {}),
	GET_BILL_TABLE(new byte[] { }),
	REQUEST_STATISTICS(new byte[] { });
	
	public byte[] code;
	
	/**
	 * 
	 * @param code
	 *            data adresate la receiving end
	 */
	private BillAcceptorCommand(byte[] code) {
		this.code = code;
	}
}
