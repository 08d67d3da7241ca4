/*
 * On each event, refills the report's tag combo with the current Tag objects from the registry,
 * passing true as the replace flag.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.contabilitate.gui.IntrariReport;

/**
 * Refreshes the report's tag combo.
 */
public final class TaguriComboRefreshAction implements IntEventListener
{
  private IntrariReport report;

  public TaguriComboRefreshAction( IntrariReport report )
  {
    this.report = report;
  }

  @Override
  public final void onEvent()
  {
    LoggerFactory$1.replaceItemsForCombo(IntrariReport.getTaguriCombo(this.report),
        TagRegistry.getInstance().listTags(), true);
  }
}
