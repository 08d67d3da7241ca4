/*
 * Base for handlers that turn one printer response and the command that produced it into updates
 * on the shared FiscalWireThread.
 */
package unnamed;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Response2018;

abstract class ResponseHandler {

	FiscalWireThread controller;

	ResponseHandler(FiscalWireThread controller) {
		this.controller = controller;
	}

	/**
	 * Implementations signal a required printer state change by throwing FiscalPrinterException.
	 */
	abstract void processResponse(Response2018 response,
			BaseResponse baseResponse, Command2018 command)
			throws FiscalPrinterException, java.io.IOException;
}
