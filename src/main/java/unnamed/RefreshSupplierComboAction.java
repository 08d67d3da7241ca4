/*
 * When an event fires, reloads the report's supplier combo with clients sorted by name and
 * replaces the company combo's items with the own-companies list.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.contabilitate.gui.IntrariReport;

public final class RefreshSupplierComboAction implements IntEventListener
{
  private IntrariReport report;

  public RefreshSupplierComboAction( IntrariReport report )
  {
    this.report = report;
  }

  @Override
  public final void onEvent()
  {
    IntrariReport.getFurnizoriComboModel(this.report)
      .setItems( NirManager.clientsSortedByName(-1) );

    LoggerFactory$1.replaceItemsForCombo(IntrariReport.getSocietatiCombo(this.report),
        ClientManager.getInstance().getSocietatiProprii(), true);
  }
}
