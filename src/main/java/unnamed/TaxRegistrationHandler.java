/*
 * Reads the tax registration number from the response, stores only its digits in the controller's
 * cui field and logs the response.
 */
package unnamed;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Response2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.informationToHost.TaxRegistrationNumber;

final class TaxRegistrationHandler extends ResponseHandler {

	private FiscalWireThread controller3;
	
	TaxRegistrationHandler(FiscalWireThread controller) {
		super(controller);
		this.controller3 =controller;
	}

	@Override
	final void processResponse(Response2018 response, BaseResponse baseResponse, Command2018 command) {

		// Any response type other than TaxRegistrationNumber throws ClassCastException here.
		TaxRegistrationNumber tax = (TaxRegistrationNumber) baseResponse;
		// Every non-digit is removed, e.g. "RO 123-45" becomes "12345"; a value with no digits
		// yields an empty string.
		String cui = tax.getRegistrationNumber().replaceAll("[^\\d]", "");
		controller3.cui = cui;
		
		controller3.logger.translateTaxRegistrationNumber(tax);
	}

}
