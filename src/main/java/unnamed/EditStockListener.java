/*
 * Popup action that looks up the stock record for the row's menu id through the given StockLogic.
 * It hands that record, with the report and the row, to ArticoleReport.showEditStockDialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.gui.admin.articole.ArticoleReport;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;

/**
 * Opens the stock edit dialog for the article's current stock record, looked up by menu id, and
 * then closes the popup menu.
 */
public final class EditStockListener implements ActionListener {
    private StockLogic stockLogic;
    private ArticoleReport report;
    private ArticleRow item;
    private JPopupMenu menu;

    public EditStockListener(ArticoleReport report, StockLogic stockLogic, ArticleRow item, JPopupMenu menu) {
        this.report = report;
        this.stockLogic = stockLogic;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        Stock stock = stockLogic.findStock(item.menuId);
        // The dialog opens before the menu is hidden.
        ArticoleReport.showEditStockDialog(report, stock, item);
        menu.setVisible(false);
    }
}
