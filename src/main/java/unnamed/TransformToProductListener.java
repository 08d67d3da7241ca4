/*
 * Popup-menu action that turns a stock into a finished product after confirmation. Unless
 * allowProduseDuplicate is set, an existing product with the same label blocks the change with an
 * error. Otherwise the stock is converted with a DoubleValues of 0.0 and reopened in the report's
 * editor.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.simplestocks.gui.SimpleStocksReport;
import ro.ixsanix.stocks.Stock;

final class TransformToProductListener implements ActionListener {
    private StockSheetRow dataRow; private int row;
    private JPopupMenu menu;
    private StockRowMouseListener owner;
    
    TransformToProductListener(final StockRowMouseListener listener, final StockSheetRow dataRow, final int row, final JPopupMenu menu) {
        this.owner = listener;
        this.dataRow = dataRow; this.row = row;
        this.menu = menu;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) {
        if(LoggerFactory$1.confirmDialog(owner.panel, "Transformam in produs finit", InterfaceStrings.confirmare)) {
            // is there already a product with this name ?
            final ProductCatalog product = ProductCatalog.getInstance();
            // findFirstProduct matches by the row's label, so a second stock labelled Zahar is
            // refused when duplicates are off and a Zahar product already exists.
            Product auxProduct = product.findFirstProduct(dataRow.label);
            
            final AppConfig settings = AppConfig.getInstance();
            
            final boolean allowDup = settings.getBooleanSafe("allowProduseDuplicate");
            
            if((auxProduct != null) && !allowDup) {
                LoggerFactory$1.errorDialog(owner.panel, "Exista deja un produs cu acest nume", InterfaceStrings.nuPotContinua);
            } else {
                SimpleStocksReport.getStockLogic(owner.report).convertToProduct(dataRow.stockId, dataRow.label, new DoubleValues(0.0));
                final Stock stock = SimpleStocksReport.getStockLogic(owner.report).findStock(dataRow.stockId);
            
                SimpleStocksReport.getEditor(owner.report).edit(stock, dataRow, row);
            }
            
            // Declining the first dialog returns without hiding the menu here.
            menu.setVisible(false);
        }
    }
}
