/*
 * Response handler given a shared StringBuffer. On an approved closing answer it appends the
 * second response field, or "closed" when there is none. It then has the controller's logger
 * record the closing.
 */
package unnamed;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Response2018;

/**
 * Reads the answer to closing a receipt during recovery: when the device closed a receipt that really was open, its number goes into the buffer.
 */
final class CloseReceiptCallback extends ResponseHandler {

    private final StringBuffer closed;

    CloseReceiptCallback(FiscalWireThread controller, StringBuffer closed) {
        super(controller);
        this.closed = closed;
    }

    @Override
    void processResponse(Response2018 response, BaseResponse baseResponse, Command2018 command) {
        // The base response must be a FiscalReceiptResponse, or the cast throws.
        FiscalReceiptResponse answer = (FiscalReceiptResponse) baseResponse;
        if (answer.approved) {
            String[] fields = response.getResponseStringArray();
            // Example: a one-field response appends "closed". Repeated approvals append to the
            // same buffer one after another, with no separator.
            closed.append(fields.length > 1 ? fields[1] : "closed");
            controller.logger.translateClosingFiscalReceipt(answer);
        }
    }
}
