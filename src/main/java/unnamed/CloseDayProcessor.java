/*
 * On each event, refreshes the simple stocks context, but only when the config flag
 * fisaStocProcessLaInchidereZi is set.
 */
package unnamed;

public final class CloseDayProcessor implements IntEventListener {
	public final void onEvent() {
		boolean bool;
		if ((bool = AppConfig.getInstance().getBooleanSafe("fisaStocProcessLaInchidereZi")) == true) {
			SimpleStocksContext.getInstance().refresh();
		}
	}
}
