/*
 * Loads into the lot combo the lots of the stock chosen in the LoturiReport stock combo, for the
 * chosen date range. The start date comes from the range of one date selector and the end date
 * from the range of another.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Vector;

import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.gui.LoturiReport;

    public final class ReportSearchListener implements ActionListener {

    private LoturiReport report;

    public ReportSearchListener(LoturiReport report) {
        this.report = report;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        System.out.println("Action listener xStocks");
        Date startDate = LoturiReport.getDateSelector(report).getRange()[0], endDate = LoturiReport.getDateSelectorAlt(
                report).getRange()[1];
        Stock s;
        // A missing bound stops the search. So does a combo for which anythingButAllSelected is
        // false, or a selection that is not a Stock.
        if (startDate == null || endDate == null) {
            return;
        }
        if (LoggerFactory$1.anythingButAllSelected(LoturiReport.getXStocks(report))) {
            Object selection = LoturiReport.getXStocks(report).getSelectedItem();
            if (selection instanceof Stock) {
                s = (Stock) selection;
                Vector lots = StockLogic.getInstance().getLoturi(s, startDate, endDate);
                LoturiReport.getLoturiComboModel(report).setItems(lots);
            }
        }
    }
}
