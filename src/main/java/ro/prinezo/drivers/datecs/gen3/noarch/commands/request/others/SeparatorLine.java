package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.others;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

public class SeparatorLine extends Command {

	private byte CMD = 0x5C;
	private char type;
	
	/**
	 * Builds the command that prints a separator line.
	 * 
	 * @param type of line
	 */
	public SeparatorLine(char type) {
		this.type = type;
		// The type must be set before this call; it is sent as one byte, so only its low eight
		// bits survive.
		getBytes(0);
	}
	
	@Override
	protected byte[] buildData() {
		
		// command code & type of line.
		return new byte[]{CMD, (byte) this.type};
	}
}
