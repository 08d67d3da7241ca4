/*
 * Builds a request with no parameters holding only command byte 0x69. The byte comes from a static
 * field that every instance shares.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.reports;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

public class OperatorReport extends Command {

	private static byte commandCode = 0x69;
	
	/**
	 * Default constructor.
	 */
	public OperatorReport() {
		super();
		this.getBytes(0);
	}
	
	@Override
	protected byte[] buildData() {
		return new byte[]{commandCode};
	}
}
