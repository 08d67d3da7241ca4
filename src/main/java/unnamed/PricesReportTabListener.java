/*
 * Edit-done callback that, on refresh, brings the stored PricesReport to the front by selecting it
 * in the tabs of its ShopLiteModificationsPanel.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.admin.prices.PricesReport;
import ro.ixsanix.restaurant.gui.shop.ShopLiteModificationsPanel;

public final class PricesReportTabListener implements EditDoneCallback
{
	private PricesReport report;
	private ShopLiteModificationsPanel panel;

	public PricesReportTabListener(ShopLiteModificationsPanel panel2,
			PricesReport curentReport)
	{
		panel = panel2;
		report = curentReport;
	}

	@Override
	public final void refresh()
	{
		ShopLiteModificationsPanel.getTabs(panel).setSelectedComponent(report);
	}
}
