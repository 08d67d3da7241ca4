/*
 * Builds command 0x3d to set the device clock. The date is formatted with
 * DateFormats.shortDateTimeFormat through DateFormats3.formatWithDst and sent as one
 * tab-terminated field.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018;

import java.util.Date;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;

import unnamed.DateFormats;
import unnamed.DateFormats3;

public class SetDateTime2018 extends Command2018 {

	private Date date;

	public SetDateTime2018(Date date) {
		CMD = 0x3d;
		this.date = date;
	}

	@Override
	public byte[] buildData() {
		String formattedDate = DateFormats3.formatWithDst(date, DateFormats.shortDateTimeFormat);
		return (formattedDate+"\t").getBytes();
	}

}
