/*
 * Builds a request made of command byte 0x6A followed directly, with no separator, by the pulse
 * length as decimal text. A value of 100 gives 0x6A and then the text "100".
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.others;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

import unnamed.CrcCalculator;

public class DrawerKickout extends Command {

	private byte CMD = 0x6A;
	private int milisec;
	
	/**
	 * Builds the command that opens the cash drawer.
	 * 
	 * @param milisec pulse length
	 */
	public DrawerKickout(int milisec) {
		this.milisec = milisec;
		getBytes(0);
	}
	
	@Override
	protected byte[] buildData() {
	
		byte milisecInBytes[] = CrcCalculator.toBytes(String.valueOf(this.milisec));
		byte cmdInBytes[] = new byte[1 + milisecInBytes.length];
		
		cmdInBytes[0] = CMD;
		System.arraycopy(milisecInBytes,0,cmdInBytes,1,milisecInBytes.length);
		
		return cmdInBytes;
	}
}
