/*
 * Sets the panel's date range when the combo panel.ture changes. Picking a specific entry resets
 * the date selector and copies that ComboItem's start and end dates into the range. Picking the
 * all entry instead sets the range to today, from start of day to end of day, and refreshes the
 * selector.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import ro.ixsanix.restaurant.gui.reports.NoteReportPanel;

public final class NoteFilterListener implements ActionListener {

    private NoteReportPanel panel;

    public NoteFilterListener(NoteReportPanel panel_) {
        this.panel = panel_;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        if (LoggerFactory$1.anythingButAllSelected(panel.ture)) {
            ComboItem dr = (ComboItem) panel.ture.getSelectedItem();
            NoteReportPanel.getDateSelector(panel).reset();
            NoteReportPanel.getDateSelectorView(panel).setStartDay(dr.startDate);
            NoteReportPanel.getDateSelectorCopy(panel).setStopDay(dr.endDate);
        } else {
            NoteReportPanel.getDateSelectorAlt(panel).setStartDay(DateUtils.startOfDay(new Date()));
            NoteReportPanel.getDateSelectorPrint(panel).setStopDay(DateUtils.endOfDay(new Date()));
            NoteReportPanel.getDateSelectorExport(panel).refresh();
        }

    }
}
