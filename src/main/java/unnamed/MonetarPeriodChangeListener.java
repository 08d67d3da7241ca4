/*
 * Reacts to an action on the panel's ture combo by setting the report's date selectors. When
 * LoggerFactory$1.anythingButAllSelected returns true, it uses the chosen ComboItem's period;
 * otherwise it uses the current day.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import ro.ixsanix.restaurant.gui.reports.MonetarReportPanel;

public final class MonetarPeriodChangeListener implements ActionListener {
   private MonetarReportPanel panel;
   public MonetarPeriodChangeListener(MonetarReportPanel panel) {
      this.panel = panel;
   }
   public final void actionPerformed(ActionEvent e) {
      if (LoggerFactory$1.anythingButAllSelected(panel.ture)) {
         ComboItem period = (ComboItem) panel.ture.getSelectedItem();
         // Here reset runs before the new start and stop days are set; in the else branch it runs
         // after them.
         MonetarReportPanel.getDateSelector(panel).reset();
         MonetarReportPanel.dateSelectorOf(panel).setStartDay(period.startDate);
         MonetarReportPanel.getSelector(panel).setStopDay(period.endDate);
      } else {
         // Start and end of the current day, taken from two separate new Date() calls.
         MonetarReportPanel.selectorOf(panel).setStartDay(DateUtils.startOfDay(new Date()));
         MonetarReportPanel.getPeriodSelector(panel).setStopDay(DateUtils.endOfDay(new Date()));
         MonetarReportPanel.periodSelectorOf(panel).reset();
      }
   }
}
