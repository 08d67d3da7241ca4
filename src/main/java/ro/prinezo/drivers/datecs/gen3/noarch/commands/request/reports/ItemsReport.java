package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.reports;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

import unnamed.CrcCalculator;

public class ItemsReport extends Command {

	/**
	 * Static, so shared by every instance.
	 */
	private static byte commandCode = 0x6F;
	
	private char option;
	private int start, end;
	private Byte group;
	
	/**
	 * Builds the items report command.
	 * 
	 * @param option report option
	 * @param start first item
	 * @param end last item
	 * @param group item group, or null to leave it out
	 */
	public ItemsReport(char option, int start, int end, Byte group) {
		this.option = option;
		this.start = start;
		this.end = end;
		this.group = group;
		this.getBytes(0);
	}
	
	@Override
	protected byte[] buildData() {
		
		byte[] cmdInBytes = null; 
		byte[] fromInBytes = CrcCalculator.toBytes(String.valueOf(this.start));
		byte[] toInBytes = CrcCalculator.toBytes(String.valueOf(this.end));
		// Covers the command byte, option byte and the comma between start and end.
		int cmdLength = 3;
		
		// Always true, because a decimal int yields at least one character.
		if (fromInBytes.length > 0){
			cmdLength = cmdLength + fromInBytes.length;
			cmdLength = cmdLength + toInBytes.length;
		}
			
		byte[] groupInBytes = null;
		
		// With a group the length grows by the second comma and the group's length, so
		// the group is written from the end of the array to follow the second comma.
		if (this.group != null) {
			groupInBytes = CrcCalculator.toBytes(String.valueOf(this.group));
			if (toInBytes.length > 0){
				cmdLength = cmdLength + groupInBytes.length + 1;
			}
		}
		
		cmdInBytes = new byte[cmdLength];
		
		cmdInBytes[0] = commandCode;
		cmdInBytes[1] = (byte) this.option;
		System.arraycopy(fromInBytes,0,cmdInBytes,2,fromInBytes.length);
		cmdInBytes[fromInBytes.length + 2] = ',';
		System.arraycopy(toInBytes,0,cmdInBytes,fromInBytes.length + 3,toInBytes.length);
		
		if (this.group != null) {
			cmdInBytes[fromInBytes.length + toInBytes.length + 3] = ',';
			System.arraycopy(groupInBytes,0,cmdInBytes,cmdInBytes.length-groupInBytes.length,groupInBytes.length);
		}
		
		return cmdInBytes;
	}
}
