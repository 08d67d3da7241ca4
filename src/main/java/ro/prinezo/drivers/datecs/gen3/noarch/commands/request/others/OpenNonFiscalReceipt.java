/*
 * Builds a request with no parameters whose data is only the command byte 0x26. The field
 * initializer sets that byte before getBytes(0) runs.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.others;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

public class OpenNonFiscalReceipt extends Command {

	private byte CMD = 0x26;
	
	/**
	 * Default constructor.
	 */
	public OpenNonFiscalReceipt() {
		super();
		getBytes(0);
	}
	
	@Override
	protected byte[] buildData() {
		return new byte[]{CMD};
	}
}
