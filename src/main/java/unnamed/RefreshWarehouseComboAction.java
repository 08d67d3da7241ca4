/*
 * Whenever an event fires, replaces the items of the report's warehouse combo with the current
 * warehouse list from StockLogic.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.contabilitate.gui.IntrariReport;
import ro.ixsanix.stocks.StockLogic;

public final class RefreshWarehouseComboAction implements IntEventListener
{
  private IntrariReport report;

  public RefreshWarehouseComboAction( IntrariReport report )
  {
    this.report = report;
  }

  @Override
  public final void onEvent()
  {
    LoggerFactory$1.replaceItemsForCombo(IntrariReport.getMagaziiCombo(this.report),
        StockLogic.getInstance().getWarehouses(), true);
  }
}
