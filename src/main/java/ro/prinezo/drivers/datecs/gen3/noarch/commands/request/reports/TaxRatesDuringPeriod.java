/*
 * Builds a fixed 14-byte request: command byte 0x32, the formatted start date, a comma and the
 * formatted end date.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.reports;

import java.util.Date;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

import unnamed.CrcCalculator;

public class TaxRatesDuringPeriod extends Command {

	private static byte commandCode = 0x32;
	private Date start, end;
	
	/**
	 * Builds the command that reports tax rates for a period.
	 * 
	 * @param start of period
	 * @param end of period
	 */
	public TaxRatesDuringPeriod(Date start, Date end) {
		this.start = start;
		this.end = end;
		this.getBytes(0);
	}
	
	@Override
	protected byte[] buildData() {
		
		// The offsets are fixed, so each date must convert to six bytes: start fills 1..6, the
		// comma is at 7 and end fills 8..13. A longer date makes arraycopy throw, and a shorter
		// one leaves zero bytes.
		byte[] cmdInByte = new byte[14];
		cmdInByte[0] = commandCode;
		
		byte[] startInBytes = CrcCalculator.toBytes(CrcCalculator.dateFormat.format(this.start));
		System.arraycopy(startInBytes,0,cmdInByte,1,startInBytes.length);
		
		cmdInByte[7] = ',';
		byte endInBytes[] = CrcCalculator.toBytes(CrcCalculator.dateFormat.format(this.end));
		System.arraycopy(endInBytes,0,cmdInByte,8,endInBytes.length);
		
		return cmdInByte;
	}
}
