/*
 * A popup-menu action that turns a stock article into a recipe through
 * StockLogic.applyStockChange. It asks three questions: whether to convert, whether to add the
 * stock into the recipe and, only when the stock is not added, whether to delete it. The answers
 * become the isRetail and combineWithExisting arguments, and the report reloads only on success.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.gui.admin.articole.ArticoleReport;
import ro.ixsanix.stocks.StockLogic;

/**
 * Turns a stock article into a recipe after up to three confirmations.
 */
public final class ArticleToRecipeListener implements ActionListener {
    private ArticoleReport report;
    private Component component;
    private ArticleRow item;
    private JPopupMenu menu;

    public ArticleToRecipeListener(ArticoleReport report, Component component, ArticleRow item, JPopupMenu menu) {
        this.report = report;
        this.component = component;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // If the first question is declined, nothing else is asked, and the menu is still closed
        // below.
        if (LoggerFactory$1.confirmDialog(component, AppUtils.formatMessage(InterfaceStrings.transformamInReteta, new String[0]), InterfaceStrings.confirmare)) {
            // A yes here skips the deletion question and leaves combineWithExisting false.
            boolean isRetail = LoggerFactory$1.confirmDialog(component, AppUtils.formatMessage(InterfaceStrings.adaugamStoculInReteta, new String[0]), InterfaceStrings.confirmare);
            boolean combineWithExisting = false;
            // The question about deleting the stock is asked only when the stock was not added to
            // the recipe.
            if (!isRetail) {
                combineWithExisting = LoggerFactory$1.confirmDialog(component, AppUtils.formatMessage(InterfaceStrings.stergemStocul, new String[0]), InterfaceStrings.confirmare);
            }

            int menuId = item.menuId;

            StockLogic stockLogic = StockLogic.getInstance();
            // Found by the row's stock id; a null result would throw at getId below.
            Product product = stockLogic.findProduct(menuId);

            // The table is reloaded only when the stock change reports success.
            if (stockLogic.applyStockChange(item.menuId, product.getId(), combineWithExisting, isRetail, component)) {
                report.loadReport();
            }
        }

        menu.setVisible(false);
    }
}
