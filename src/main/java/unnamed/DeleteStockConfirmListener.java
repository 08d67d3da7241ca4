/*
 * Removes the stock of an article row after a confirmation prompt, then refreshes the report and
 * clears stock links. The popup menu is hidden whether or not the user confirmed or the removal
 * succeeded.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.gui.admin.articole.ArticoleReport;
import ro.ixsanix.stocks.StockLogic;

public final class DeleteStockConfirmListener implements ActionListener {
    private Component component;
    private StockLogic stockLogic;
    private ArticoleReport report;
    private ArticleRow item;
    private JPopupMenu menu;

    public DeleteStockConfirmListener(ArticoleReport report, Component component, StockLogic stockLogic, ArticleRow item, JPopupMenu menu) {
        this.report = report;
        this.component = component;
        this.stockLogic = stockLogic;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        boolean confirmed = false;

        if (LoggerFactory$1.confirmDialog(component, AppUtils.formatMessage(InterfaceStrings.stergemStocul, new String[0]), InterfaceStrings.confirmare)) {
            // The boolean from removeStock, not the dialog answer alone, decides whether the
            // follow-up steps run.
            confirmed = stockLogic.removeStock(item.menuId, component);
        }

        menu.setVisible(false);

        // The reload runs before clearStockLinks, which gets the same menuId and a new empty
        // vector.
        if (confirmed) {
            report.loadReport();
            StockLogic logic = StockLogic.getInstance();
            logic.clearStockLinks(item.menuId, new Vector<String>());
        }
    }
}
