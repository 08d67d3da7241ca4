/*
 * Device response handler that the wire thread calls with a parsed reply; it writes its verdict
 * into a buffer owned by the caller, who reads it after the command finishes.
 */
package unnamed;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Response2018;

/**
 * Reads the device status before the VAT rates are changed: "true" goes into the buffer when a daily Z report is due (24 hours passed, or a receipt is still open), else "false".
 */
final class DailyReportCallback extends ResponseHandler {

    /**
     * The caller's buffer; it is rewritten on each response, never replaced.
     */
    private final StringBuffer result;

    DailyReportCallback(FiscalWireThread controller, StringBuffer result) {
        super(controller);
        this.result = result;
    }

    @Override
    void processResponse(Response2018 response, BaseResponse baseResponse, Command2018 command) {
        // Either flag alone is enough, e.g. an open receipt with no 24-hour error still gives
        // "true".
        boolean needed = response.getErrors().contains(ErrorMessage.msg12_24_hours_since_last_report)
                || response.getInfos().contains(ErrorMessage.msg23_FISCAL_RECEIPT_OPEN);
        // Cleared first, so a second response replaces the text instead of appending to it.
        result.setLength(0);
        result.append(needed ? "true" : "false");
        controller.logMessage("Daily report needed : " + result);
    }
}
