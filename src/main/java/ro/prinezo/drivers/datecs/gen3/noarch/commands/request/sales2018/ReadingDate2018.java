/*
 * Command 0x3e takes no data fields, so buildData returns an empty payload.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;

public class ReadingDate2018 extends Command2018 {
	public ReadingDate2018() {	CMD= (byte)0x3e;	}

	@Override
	public byte[] buildData() {
		return new byte[0];
	}
}
