/*
 * On each event, reloads the report's stock combo model with the stock names currently returned by
 * StockLogic.
 */
package unnamed;

import ro.ixsanix.contabilitate.gui.IntrariReport;
import ro.ixsanix.stocks.StockLogic;

public final class SetStockNameAction implements IntEventListener
{
  private IntrariReport report;

  public SetStockNameAction( IntrariReport report )
  {
    this.report = report;
  }

  @Override
  public final void onEvent()
  {
    IntrariReport.getStocksComboModel(this.report)
      .setItems( StockLogic.getInstance().getStockNames() );
  }
}
