/*
 * Handles the fiscal device's reply to a cancel-receipt command, reports success through a buffer
 * the caller owns and logs either outcome through the inherited controller.
 */
package unnamed;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Response2018;

/**
 * Reads the answer to cancelling the open receipt: when the device cancelled it, "cancelled" goes into the buffer.
 */
final class CancelReceiptCallback extends ResponseHandler {

    private final StringBuffer cancelled;

    CancelReceiptCallback(FiscalWireThread controller, StringBuffer cancelled) {
        super(controller);
        this.cancelled = cancelled;
    }

    @Override
    void processResponse(Response2018 response, BaseResponse baseResponse, Command2018 command) {
        // The cast assumes the reply was parsed as a CodeResponse and throws ClassCastException
        // otherwise; a null message is the success case, and any other message leaves the buffer
        // empty.
        CodeResponse answer = (CodeResponse) baseResponse;
        if (answer.message == null) {
            cancelled.append("cancelled");
            controller.logMessage("Open receipt cancelled");
        } else {
            controller.logMessage("Cancel receipt answered " + answer.message);
        }
    }
}
