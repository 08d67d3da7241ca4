/*
 * A ResponseHandler for the keep-alive command sent to the fiscal device over the FiscalWireThread
 * connection. Its only visible effect is a log line through the controller's logger.
 */
package unnamed;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Response2018;

/**
 * Answer to the idle date read that checks the link is still up; the date is only logged.
 */
final class KeepAliveCallback extends ResponseHandler {

    KeepAliveCallback(FiscalWireThread controller) {
        super(controller);
    }

    @Override
    void processResponse(Response2018 response, BaseResponse baseResponse, Command2018 command) {
        // Any other response type is ignored without a log entry.
        if (baseResponse instanceof ro.prinezo.drivers.datecs.gen3.noarch.commands.response.informationToHost.ReadingDateResponse) {
            ro.prinezo.drivers.datecs.gen3.noarch.commands.response.informationToHost.ReadingDateResponse date =
                    (ro.prinezo.drivers.datecs.gen3.noarch.commands.response.informationToHost.ReadingDateResponse) baseResponse;
            controller.logger.addLog("KeepAlive OK " + date.getDate() + " " + date.getHour());
        }
    }
}
