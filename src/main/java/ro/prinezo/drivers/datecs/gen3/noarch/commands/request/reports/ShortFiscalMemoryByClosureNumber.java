package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.reports;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

import unnamed.CrcCalculator;

public class ShortFiscalMemoryByClosureNumber extends Command {

	protected byte CMD = 0x5f;
	private int start, end;
	
	/**
	 * Builds the short fiscal memory report command for a closure number range.
	 * 
	 * @param start first closure number
	 * @param end last closure number
	 */
	public ShortFiscalMemoryByClosureNumber(int start, int end) {
		this.start = start;
		this.end = end;
		this.getBytes(0);
	}
	
	@Override
	protected byte[] buildData() {
	
		// Command byte, start, comma, end; the two extra bytes are the command and the comma.
		byte[] startInBytes = CrcCalculator.toBytes(String.valueOf(this.start));
		byte[] endInBytes = CrcCalculator.toBytes(String.valueOf(this.end));
	
		byte[] cmdInByte = new byte[1 + startInBytes.length + endInBytes.length + 1];
	
		cmdInByte[0] = CMD;
		System.arraycopy(startInBytes,0,cmdInByte,1,startInBytes.length);
		cmdInByte[startInBytes.length + 1] = ',';
		// The end is copied from the tail of the array, right after the comma. Closures 1 to 25
		// give "1,25" after the command byte.
		System.arraycopy(endInBytes,0,cmdInByte,cmdInByte.length - endInBytes.length,endInBytes.length);
	
		return cmdInByte;
	}

}
