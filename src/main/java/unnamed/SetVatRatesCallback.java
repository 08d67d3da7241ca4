/*
 * Handles the printer's answer to a VAT rate change by writing one line to the controller's file
 * and screen log.
 */
package unnamed;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Response2018;

/**
 * Logs the answer to the new VAT rates.
 */
final class SetVatRatesCallback extends ResponseHandler {

    SetVatRatesCallback(FiscalWireThread controller) {
        super(controller);
    }

    @Override
    void processResponse(Response2018 response, BaseResponse baseResponse, Command2018 command) {
        // The cast expects a CodeResponse here; a null message marks success.
        CodeResponse answer = (CodeResponse) baseResponse;
        if (answer.message == null) {
            controller.logger.addLogFileAndScreen("Cotele TVA au fost modificate");
        } else {
            // When the code is found, its roText is added to the line; an unknown code leaves only
            // the raw message.
            ErrorCode ec = ErrorCode.find(answer.message);
            controller.logger.addLogFileAndScreen("Cotele TVA nu au fost modificate : " + answer.message
                    + (ec != null ? " " + ec.roText : ""));
        }
    }
}
