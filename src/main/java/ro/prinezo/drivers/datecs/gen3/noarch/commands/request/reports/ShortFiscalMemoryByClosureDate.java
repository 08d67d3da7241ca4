package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.reports;

import java.util.Date;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

import unnamed.CrcCalculator;

public class ShortFiscalMemoryByClosureDate extends Command {

	protected byte CMD = 0x4f;
	private Date start,end;
	
	/**
	 * Builds the short fiscal memory report command for a date range.
	 * 
	 * @param start of the period
	 * @param end of the period
	 */
	public ShortFiscalMemoryByClosureDate(Date start, Date end) {
		
		this.start = start;
		this.end = end;
		this.getBytes(0);
	}
	
	@Override
	protected byte[] buildData() {

		// Fixed at 14 bytes: command byte, two six-character dates and one comma. This holds only
		// if the date format yields exactly six characters each.
		byte[] cmdInByte = new byte[14];
		cmdInByte[0] = CMD;
		
		byte[] startInBytes = CrcCalculator.toBytes(CrcCalculator.dateFormat.format(this.start));
		System.arraycopy(startInBytes,0,cmdInByte,1,startInBytes.length);
		// The comma sits at a fixed index, just after the first six-character date.
		cmdInByte[7] = ',';
		byte[] endInBytes = CrcCalculator.toBytes(CrcCalculator.dateFormat.format(this.end));
		System.arraycopy(endInBytes,0,cmdInByte,8,endInBytes.length);
		
		return cmdInByte;
	}
}
