/*
 * Opens Tabel 2 for a festive report row chosen from its popup menu. The popup is hidden and the
 * table is built from the row id alone. Then doStuff runs, and it is shown in a dialog over the
 * main frame.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.gui.festive.FestiveTabel2;

final class ReportTable2Action implements ActionListener
{
	private JPopupMenu popupMenu;

	private FestiveReportRow festiveRow;

	ReportTable2Action(JPopupMenu jPopupMenu, FestiveReportRow row)
	{
		this.popupMenu = jPopupMenu;
		this.festiveRow = row;
	}

	@Override
	public final void actionPerformed(ActionEvent event)
	{
		this.popupMenu.setVisible(false);
		FestiveTabel2 tabel2 = new FestiveTabel2(this.festiveRow.id);
		tabel2.doStuff();
		LoggerFactory$1.getJDialog(tabel2, SwingUtils.mainFrame, "Tabel 2", 1.1d).setVisible(true);
	}
}
