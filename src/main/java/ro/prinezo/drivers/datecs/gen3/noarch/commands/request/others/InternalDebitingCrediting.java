/*
 * Builds a request of command byte 0x46 followed by the amount as Java's decimal text for a
 * double. So 10 is sent as "10.0", 12.5 as "12.5" and 1e7 as "1.0E7".
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.others;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

import unnamed.CrcCalculator;

public class InternalDebitingCrediting extends Command {

	private byte CMD = 0x46;
	private double amount;
	
	/**
	 * Builds the internal debiting/crediting command.
	 * 
	 * @param amount amount to debit or credit
	 */
	public InternalDebitingCrediting(double amount) {
		
		this.amount = amount;
		this.getBytes(0);
	}
	
	@Override
	protected byte[] buildData() {
		
		// A negative amount keeps its minus sign in this text.
		byte[] amountInBytes = CrcCalculator.toBytes(String.valueOf(this.amount));
		byte[] cmdInBytes = new byte[1 + amountInBytes.length];
		
		cmdInBytes[0] = CMD;
		System.arraycopy(amountInBytes,0,cmdInBytes,1,amountInBytes.length);
		
		return cmdInBytes;
	}
}
