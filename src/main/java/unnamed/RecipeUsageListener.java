/*
 * Popup-menu action that fetches the recipe usage of the row's stock from the report's stock logic
 * and formats it with StockLogic.formatUsage. It shows the result in an OK dialog titled with the
 * stock label, then hides the menu.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPopupMenu;

import ro.ixsanix.simplestocks.gui.SimpleStocksReport;
import ro.ixsanix.stocks.StockLogic;

final class RecipeUsageListener implements ActionListener {
    private StockSheetRow dataRow;
    private JPopupMenu menu;
    private StockRowMouseListener owner;
    
    RecipeUsageListener(final StockRowMouseListener listener, final StockSheetRow dataRow, final JPopupMenu menu) {
        this.owner = listener;
        this.dataRow = dataRow;
        this.menu = menu;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) {
        SimpleStocksReport.getStockLogic(owner.report);
        
        // getUsage is keyed by stockId; whatever it returns, even an empty vector, is passed to
        // formatUsage and shown.
        final Vector vector = SimpleStocksReport.getStockLogic(owner.report).getUsage(dataRow.stockId);
        final String string = StockLogic.formatUsage(vector);

        LoggerFactory$1.okDialog(owner.panel, string, new StringBuilder().append(dataRow.label).append(" : ").append("folosire in retete").toString());
        menu.setVisible(false);
    }
}
