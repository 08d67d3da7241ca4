/*
 * Opens Tabel 3 for a festive report row chosen from its popup menu. The popup is hidden and the
 * table is built from the row id alone. Then doStuff runs, and it is shown in a dialog over the
 * main frame.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.gui.festive.FestiveTabel3;

final class ReportTable3Action implements ActionListener
{
	private JPopupMenu popupMenu;

	private FestiveReportRow festiveRow;

	ReportTable3Action(JPopupMenu jPopupMenu, FestiveReportRow row)
	{
		this.popupMenu = jPopupMenu;
		this.festiveRow = row;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		this.popupMenu.setVisible(false);
		FestiveTabel3 tabel3 = new FestiveTabel3(this.festiveRow.id);
		tabel3.doStuff();
		LoggerFactory$1.getJDialog(tabel3, SwingUtils.mainFrame, "Tabel 3", 1.1d).setVisible(true);
	}
}
