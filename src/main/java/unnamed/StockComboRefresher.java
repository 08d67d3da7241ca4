/*
 * Reloads the panel's stock combo with StockLogic's current warehouse list each time the event it
 * listens to fires. The false flag is passed unchanged to replaceItemsForCombo.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.gui.RaportGestiuneValoricPanel;

public final class StockComboRefresher implements IntEventListener {
			
		private RaportGestiuneValoricPanel panel;
		public StockComboRefresher(RaportGestiuneValoricPanel schedulePanel) {
			this.panel = schedulePanel;
		}

		@Override
		public final void onEvent() {
			LoggerFactory$1.replaceItemsForCombo(RaportGestiuneValoricPanel.getStockCombo(panel),
					StockLogic.getInstance().getWarehouses(),
					false
			);
		}
}
