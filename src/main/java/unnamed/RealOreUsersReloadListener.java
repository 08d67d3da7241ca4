/*
 * Keeps a report reference and passes it to the static handleFirstEvent each time the event fires;
 * the event carries no arguments.
 */
package unnamed;

import ro.ixsanix.pontaj.gui.PontajRealOreReport;

/**
 * Forwards the event to the report's first handler.
 */
public final class RealOreUsersReloadListener implements IntEventListener {
private PontajRealOreReport report;

public  RealOreUsersReloadListener(PontajRealOreReport report) {
this.report = report;
}
@Override
public final void onEvent() {
      PontajRealOreReport.handleFirstEvent(report);
}
}
