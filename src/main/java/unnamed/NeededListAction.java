/*
 * Prints the Tabel 1 needed list. The table model's data is turned into text through a
 * NeededListModel backed by an empty Hashtable, and that text goes straight to printText.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import ro.ixsanix.restaurant.gui.festive.FestiveTabel1;

public final class NeededListAction implements ActionListener
{
	final FestiveTabel1 tabel;

	public NeededListAction(FestiveTabel1 tabel)
	{
		this.tabel = tabel;
	}

	@Override
	public final void actionPerformed(ActionEvent event)
	{
		Hashtable hashtable = new Hashtable();
		NeededListModel model = new NeededListModel(this, hashtable);
		String report = ReportPrinter.getInstance().buildReport(FestiveTabel1.getTableModel(this.tabel).data, model);
		ReportPrinter.getInstance().printText(report);
	}
}
