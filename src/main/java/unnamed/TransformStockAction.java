/*
 * Popup-menu action that turns a stock into a product. Past the isCanManage check and a
 * confirmation, it looks for an existing product with the row's name and refuses on a match unless
 * allowProduseDuplicate is set. Otherwise StockLogic converts the stock, the stock is read again
 * by id, and the panel's onChanged receives it with the row and its index.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.gui.StockViewPanel;

// Acțiune pentru transformarea stocului in marfa (adica nomenclatura)
final class TransformStockAction
    implements ActionListener {

    TransformStockAction(StockViewMouseListener context, StockLevelRow row, int idx, JPopupMenu parent) {
        ctx = context;
        this.row = row;
        rowIdx = idx;
        popupMenu = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent actionevent) {
        if (!StockViewPanel.isCanManage(ctx.stockPanel)) {
            LoggerFactory$1.errorDialog(ctx.parentPanel, AppUtils.formatMessage(InterfaceStrings.drepturiInsuficienteManage, new String[0]), InterfaceStrings.nuPotContinua);
            return;
        }

        if (LoggerFactory$1.confirmDialog(ctx.parentPanel, AppUtils.identity(InterfaceStrings.transformaInMarfa), InterfaceStrings.confirmare)) {
            Product user = ProductCatalog.getInstance().findFirstProduct(row.name);

            // The flag permits duplicates: a same-name product with the flag false shows the
            // error, while with the flag true conversion proceeds despite the match.
            boolean duplicatesExist = AppConfig.getInstance().getBooleanSafe("allowProduseDuplicate");

            if (user != null && !duplicatesExist) {
                LoggerFactory$1.errorDialog(ctx.parentPanel, AppUtils.identity(InterfaceStrings.existaUnProdusCuAcestNume), InterfaceStrings.nuPotContinua);
            } else {
                // A null lookup result also reaches this branch, so a name with no existing
                // product converts regardless of the flag.
                StockViewPanel.getStockLogic(ctx.stockPanel).convertToProduct(row.itemId, row.name, new DoubleValues(0.0D));
                // The stock is fetched after convertToProduct, so onChanged receives the record as
                // it stands after conversion.
                Stock stock = StockViewPanel.getStockLogic(ctx.stockPanel).findStock(row.itemId);

                StockViewPanel.getAction(ctx.stockPanel).onChanged(stock, row, rowIdx);
            }

            // This sits inside the confirmed branch, so the menu is hidden here only after the
            // user confirms.
            popupMenu.setVisible(false);
        }
    }

    private StockLevelRow row;
    private int rowIdx;
    private JPopupMenu popupMenu;
    private StockViewMouseListener ctx;
}
