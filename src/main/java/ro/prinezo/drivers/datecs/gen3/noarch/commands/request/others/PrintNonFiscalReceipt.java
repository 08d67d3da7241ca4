package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.others;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

import unnamed.CrcCalculator;

public class PrintNonFiscalReceipt extends Command {

	private byte CMD = 0x2A;
	private String text;
	
	/**
	 * Builds the command that prints a line of a non-fiscal receipt.
	 * 
	 * @param text text to print
	 */
	public PrintNonFiscalReceipt(String text) {
		this.text = text;
		// The text must be set before this call, which builds the packet from it.
		this.getBytes(0);
	}
	
	@Override
	protected byte[] buildData() {

		// The text follows the command byte with no separator or terminator.
		byte[] textInBytes = CrcCalculator.toBytes(this.text);
		byte[] cmdInByte = new byte[1 + textInBytes.length];
		
		cmdInByte[0] = CMD;
		System.arraycopy(textInBytes,0,cmdInByte,1,textInBytes.length);
		return cmdInByte;
	}
}
