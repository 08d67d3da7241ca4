/*
 * Builds a request with no parameters whose data is only the command byte 0x27. That byte is held
 * in an instance field set before getBytes(0) runs.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.others;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

public class CloseNonFiscalReceipt extends Command {

	private byte CMD = 0x27;
	
	/**
	 * Default constructor.
	 */
	public CloseNonFiscalReceipt() {
		super();
		getBytes(0);
	}
	
	@Override
	protected byte[] buildData() {
		return new byte[]{CMD};
	}
}
