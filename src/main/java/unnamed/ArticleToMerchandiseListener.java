/*
 * A popup-menu action on an articles row. After a yes/no confirmation it creates a product for the
 * row's stock id through StockLogic.convertToProduct and opens the stock edit dialog for it. It
 * first looks for a product with the row's name and stops with an error dialog unless the
 * allowProduseDuplicate setting is on. A new listener is built for each row and menu and holds
 * them until it fires.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.gui.admin.articole.ArticoleReport;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;

/**
 * Turns a recipe or service into merchandise by creating a stock entry for it.
 */
public final class ArticleToMerchandiseListener implements ActionListener {
    private ArticoleReport report;
    private Component component;
    private ArticleRow item;
    private JPopupMenu menu;

    public ArticleToMerchandiseListener(ArticoleReport report, Component component, ArticleRow item, JPopupMenu menu) {
        this.report = report;
        this.component = component;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // The message has no placeholders, hence the empty argument array.
        boolean confirmed = LoggerFactory$1.confirmDialog(component, AppUtils.formatMessage(InterfaceStrings.transformamInMarfa, new String[0]), InterfaceStrings.confirmare);
        if (confirmed) {
            ProductCatalog catalog = ProductCatalog.getInstance();
            // Returns null when no product has this name, which lets the conversion go ahead.
            Product existingProduct = catalog.findFirstProduct(item.name);

            AppConfig config = AppConfig.getInstance();
            // The "allowProduseDuplicate" setting decides whether a product with the same name may
            // exist.
            boolean allowDuplicates = config.getBooleanSafe("allowProduseDuplicate");

            // Stops when a product with this name already exists and duplicates are not allowed.
            if ((existingProduct != null) && (!allowDuplicates)) {
                LoggerFactory$1.errorDialog(component, AppUtils.identity(InterfaceStrings.existaUnProdusCuAcestNume), InterfaceStrings.nuPotContinua);
            } else {
                StockLogic stockLogic = StockLogic.getInstance();
                // The new product starts at a zero price. The edit dialog that follows lets the
                // user set real values.
                stockLogic.convertToProduct(item.menuId, item.name, new DoubleValues(0.0));

                // Read again by the same stock id after the conversion, so the dialog gets the
                // record as stored.
                Stock stock = stockLogic.findStock(item.menuId);
                ArticoleReport.showEditStockDialog(report, stock, item);
            }

            // The menu closes only after a confirmed choice. If the user declines, it stays open.
            menu.setVisible(false);
        }
    }
}
