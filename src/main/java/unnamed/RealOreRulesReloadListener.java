/*
 * Keeps a report reference and passes it to the static handleSecondEvent each time the event
 * fires; the event carries no arguments.
 */
package unnamed;

import ro.ixsanix.pontaj.gui.PontajRealOreReport;

/**
 * Forwards the event to the report's second handler.
 */
public final class RealOreRulesReloadListener implements IntEventListener {
private PontajRealOreReport report;

public  RealOreRulesReloadListener(PontajRealOreReport report) {
this.report = report;
}
@Override
public final void onEvent() {
      PontajRealOreReport.handleSecondEvent(report);
}
}
