/*
 * Builds a request with no parameters whose data is only the command byte 0x47. The field
 * initializer sets that byte before getBytes(0) runs.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.others;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

public class PrintingDiagnosticInformation extends Command {

	private byte CMD = 0x47;
	
	/**
	 * Default constructor.
	 */
	public PrintingDiagnosticInformation() {
		super();
		this.getBytes(0);
	}
	
	@Override
	protected byte[] buildData() {
		return new byte[]{CMD};
	}
}
