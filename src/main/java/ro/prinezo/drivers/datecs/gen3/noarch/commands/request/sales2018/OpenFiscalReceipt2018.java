/*
 * Builds the data for command 0x30, which opens a receipt. The fields are operator code, password,
 * point-of-sale number, an 'I' flag when an invoice is wanted, and the client tax number, each
 * ending in a tab.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;

import unnamed.StringUtils;

public class OpenFiscalReceipt2018 extends Command2018 {

	private int operatorCode;
	private String operatorPassword;
	private String clientTaxNumber;
	private String airportId;
	private Integer nrPointOfSale;
	private boolean printInvoice;
	
	public OpenFiscalReceipt2018(int operatorCode, String operatorPassword, Integer nrPointOfSale, boolean printInvoice, String clientTaxNumber, String airportId) {
		CMD = 0x30;
		this.operatorCode = operatorCode;
		this.operatorPassword = operatorPassword;
		this.nrPointOfSale = nrPointOfSale;
		this.printInvoice = printInvoice;
		this.clientTaxNumber = clientTaxNumber;
		this.airportId=airportId;
	}

	@Override
	public byte[] buildData() {
		String data="";
		data+=operatorCode+"\t";
		data+=operatorPassword+"\t";data+=nrPointOfSale+"\t";
		// When printInvoice is false the invoice field is left empty, so the payload still has
		// five tab-terminated fields.
		if(printInvoice)data+='I';
		data+="\t";
		// The tax number is written only when it is non-empty; otherwise its field stays empty.
		if(StringUtils.isNotEmpty(clientTaxNumber))data+=clientTaxNumber;
		data+="\t";
		return data.getBytes();
	}

}
