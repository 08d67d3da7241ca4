/*
 * Handler that turns a parameter answer into the text "true" or "false" in a shared buffer and
 * logs it.
 */
package unnamed;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Response2018;

/**
 * Reads the answer to ReadIsVATRegistered: "true" or "false" goes into the buffer.
 */
final class VatRegisteredCallback extends ResponseHandler {

    private final StringBuffer result;

    VatRegisteredCallback(FiscalWireThread controller, StringBuffer result) {
        super(controller);
        this.result = result;
    }

    @Override
    void processResponse(Response2018 response, BaseResponse baseResponse, Command2018 command) {
        // Throws ClassCastException unless the answer was parsed as a TypeResponse.
        TypeResponse answer = (TypeResponse) baseResponse;
        // Clearing first leaves only this answer in the buffer.
        result.setLength(0);
        // Example: a successful " 1 " gives "true"; "0", or any failed answer, gives "false".
        result.append(answer.success && "1".equals(answer.value.trim()) ? "true" : "false");
        controller.logMessage("VAT registered : " + result);
    }
}
