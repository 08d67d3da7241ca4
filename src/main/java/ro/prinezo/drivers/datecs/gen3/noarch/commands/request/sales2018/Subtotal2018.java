/*
 * Builds command 0x33 as four tab-terminated fields: a print flag, a display flag, a discount type
 * code and the discount amount.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;

import unnamed.NumberParser;

public class Subtotal2018 extends Command2018 {

	private boolean print;
	private boolean display;
	private Double reducere;
	private int discountType;

	public Subtotal2018(boolean print,boolean display, Double reducere, int discountType) {
		CMD = 0x33;
		this.print = print;
		this.display = display;
		this.reducere = reducere;
		this.discountType=discountType;
	}

	@Override
	public byte[] buildData() {
		String data = "";						
		if(print)data+="1";
		else data+="0";
		data+="\t";
		if(display)data+="1";
		else data+="0";		
		data+="\t";
		String procent = NumberParser.formatAmount(reducere);
		// Types 1 to 5 send codes 0, 1, 2, 3 and 7. Any other type leaves the code field empty.
		switch (this.discountType) {
			case 1: data+="0";	break;
			case 2: data+="1";	break;
			case 3: data+="2";	break;
			case 4: data+="3";	break;
			case 5: data+="7";	break;	
			default:
		}
		data+="\t";
		// Type 1 leaves the amount field empty. Every other type, unmapped ones included, sends
		// the formatted reducere.
		switch (this.discountType) {			
			case 1: break;
			default:data+=procent;
		}
		data+="\t";		
		return data.getBytes();
	}

}
