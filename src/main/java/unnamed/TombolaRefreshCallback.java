/*
 * Event callback that refreshes the given TombolaReport through its static refresh method each
 * time onEvent is called.
 */
package unnamed;

import ro.ixsanix.restaurant.modules.fidelitybo.TombolaReport;

public final class TombolaRefreshCallback implements IntEventListener {
	private TombolaReport report;

	public TombolaRefreshCallback( TombolaReport report) {
		this.report = report;
	}

	@Override
	public final void onEvent() {
		TombolaReport.refresh(report);
	}
}
