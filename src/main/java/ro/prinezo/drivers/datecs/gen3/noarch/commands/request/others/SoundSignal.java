/*
 * Builds a request of command byte 0x50 followed by the frequency, a comma and the duration, each
 * as decimal text.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.others;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

import unnamed.CrcCalculator;

public class SoundSignal extends Command {

	private byte CMD = 0x50;
	private int milisec;
	private int hetz;
	
	/**
	 * Builds the sound signal command.
	 * 
	 * @param milisec duration
	 * @param hetz frequency
	 */
	public SoundSignal(int milisec, int hetz) {
		
		this.milisec = milisec;
		this.hetz = hetz;
		this.getBytes(0);
	}
	
	@Override
	protected byte[] buildData() {
		
		byte[] milisecInBytes = CrcCalculator.toBytes(String.valueOf(this.milisec));
		byte[] hetzInBytes = CrcCalculator.toBytes(String.valueOf(this.hetz));
		byte[] cmdInByte = new byte[milisecInBytes.length + hetzInBytes.length + 2];
		
		cmdInByte[0] = CMD;
		// The frequency is written first even though the constructor takes the duration first.
		// With 2000 and 500 as 4 and 3 bytes, the array is 9 long, the comma sits at 5 and the
		// duration fills 6..8.
		System.arraycopy(hetzInBytes,0,cmdInByte,1,hetzInBytes.length);
		cmdInByte[hetzInBytes.length + 1] = ',';
		System.arraycopy(milisecInBytes,0,cmdInByte,cmdInByte.length - milisecInBytes.length,milisecInBytes.length);
		return cmdInByte;
	}
}
