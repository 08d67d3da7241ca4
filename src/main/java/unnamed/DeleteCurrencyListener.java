/*
 * After a confirmation dialog, collects the Currency objects behind the selected table rows,
 * deletes them in one deleteAll call, refreshes the panel and fires notification 456 on the
 * product catalog.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import ro.ixsanix.utils.valute.ValutePanel;

public final class DeleteCurrencyListener implements ActionListener
{
	private ValutePanel panel;

	public DeleteCurrencyListener(final ValutePanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(final ActionEvent e)
	{
		if (LoggerFactory$1.confirmDialog(SwingUtils.mainFrame, "Stergeti valutele selectate?",
				InterfaceStrings.atentie))
		{
			final int[] selectedRows = ValutePanel.getTable(panel).getSelectedRows();
			final Vector data = ValutePanel.getTableModel(panel).data;
			final Vector<Currency> list = new Vector<Currency>();
			// With no selected rows the list stays empty, and deleteAll loops zero times but still
			// commits and releases.
			for (final int row : selectedRows)
			{
				final Currency currency = (Currency) data.get(row);
				list.add(currency);
			}
			CurrencyDao.getInstance().deleteAll(list);
			panel.refresh();
			ProductCatalog.getInstance().notifyListeners(456);
		}
	}
}
