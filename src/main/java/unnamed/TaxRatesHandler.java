/*
 * Handles a tax-rate response. Every entry of its rateIndex is copied into taxRates and every
 * entry of rateValues into periodRates, and then the response is logged. Both maps come from the
 * caller and are filled in place, so matching keys are overwritten and other keys are kept.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Response2018;

final class TaxRatesHandler extends ResponseHandler {

	private Map taxRates ;
	private Map periodRates;
	private FiscalWireThread controller2;
	
	TaxRatesHandler(FiscalWireThread controller, Map taxRates, Map periodRates) {
		super(controller);
		this.controller2 =controller;
		this.taxRates=taxRates;
		this.periodRates=periodRates;
	}

	@Override
	public final void processResponse(Response2018 response, BaseResponse baseResponse,
			Command2018 command) {

		// Any response type other than DateTimeResponse throws ClassCastException here.
		DateTimeResponse dateTimeResponse = (DateTimeResponse) baseResponse;

		Map tax = dateTimeResponse.rateIndex;
		// Keys are cast to Double here and to Integer below without checking.
		for (Double   rt: (Set< Double  >) tax.keySet()) {
			taxRates.put(rt, tax.get(rt));
		}

		Map tx = dateTimeResponse.rateValues;
		for (Integer    rt: (Set<Integer>) tx.keySet()) {
			periodRates.put(rt, tx.get(rt));
		}

		controller2.logger.translateTaxRateDruingPeriod(dateTimeResponse);
	}

}
