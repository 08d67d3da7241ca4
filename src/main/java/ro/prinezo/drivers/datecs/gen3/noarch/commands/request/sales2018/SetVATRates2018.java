/*
 * Builds command 0x53 from a map of tax codes to rates. Only the rates are sent, each formatted by
 * NumberParser.formatAmount and ending in a tab.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018;

import java.util.Map;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;

import unnamed.NumberParser;

public class SetVATRates2018 extends Command2018 {

	
	private Map<Integer, Double> sortedByKey;
	private String setting = "";

	public SetVATRates2018(Map<Integer, Double> sortedByKey) {
		CMD = 0x53;
		this.sortedByKey = sortedByKey;
	}

	@Override
	public byte[] buildData() {
		// setting is reset on every build, so getSetting returns the last payload built.
		setting ="";
		// The field order follows the map's key iteration order.
		for(Integer taxCD : sortedByKey.keySet()) {
			setting += NumberParser.formatAmount(sortedByKey.get(taxCD))+"\t";
		}
		return setting.getBytes();
	}

	public String getSetting() {
		return setting;
	}

}
