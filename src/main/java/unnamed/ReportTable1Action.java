/*
 * Opens Tabel 1 for a festive report row chosen from a popup menu. The popup is hidden and the
 * table is built from the report filter's selected id and the row id. Then doStuff runs on it, and
 * it is shown in a dialog over the main frame.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.gui.festive.FestiveReport;
import ro.ixsanix.restaurant.gui.festive.FestiveTabel1;

final class ReportTable1Action implements ActionListener
{
	private JPopupMenu popupMenu;

	private FestiveReportRow festiveRow;

	private FestiveReportMouseListener festiveReportSource;

	ReportTable1Action(FestiveReportMouseListener source, JPopupMenu jPopupMenu, FestiveReportRow row)
	{
		this.festiveReportSource = source;
		this.popupMenu = jPopupMenu;
		this.festiveRow = row;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent)
	{
		this.popupMenu.setVisible(false);
		FestiveTabel1 tabel1 = new FestiveTabel1(FestiveReport.getFilter(this.festiveReportSource.report).getSelectedId(),
				this.festiveRow.id);
		tabel1.doStuff();
		LoggerFactory$1.getJDialog(tabel1, SwingUtils.mainFrame, "Tabel 1", 1.1d).setVisible(true);
	}
}
