/*
 * Popup-menu action that converts a product stock into a recipe through applyStockChange. It first
 * asks whether to add the stock to the recipe and, only if not, whether to delete it. The report
 * reloads when applyStockChange returns true.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.simplestocks.gui.SimpleStocksReport;

final class TransformToRecipeListener implements ActionListener {
    private StockSheetRow dataRow;
    private JPopupMenu menu;
    private StockRowMouseListener owner;
    
    TransformToRecipeListener(final StockRowMouseListener listener, final StockSheetRow dataRow, final JPopupMenu menu) {
        this.owner = listener;
        this.dataRow = dataRow;
        this.menu = menu;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) {
        if(LoggerFactory$1.confirmDialog(owner.panel, "Transformam in reteta", InterfaceStrings.confirmare)) {
            boolean mod = LoggerFactory$1.confirmDialog(owner.panel, "Adaugam stocul in reteta", InterfaceStrings.confirmare); // add ?
            boolean del = false;

            // The delete question is skipped after a yes, so mod and del are never both true. Yes
            // gives mod true and del false; no then yes gives mod false and del true; no twice
            // leaves both false.
            if(!mod)
                del = LoggerFactory$1.confirmDialog(owner.panel, "Stergem stocul", InterfaceStrings.confirmare); // delete stock ?
            
            final int id = dataRow.stockId; // get stock id
            // findProduct is keyed by the stock id, and the product's own id is what
            // applyStockChange receives.
            Product product = SimpleStocksReport.getStockLogic(owner.report).findProduct(id);

            boolean status = SimpleStocksReport.getStockLogic(owner.report).applyStockChange(dataRow.stockId, product.getId(), del, mod, owner.panel);
            
            if(status)
                owner.report.reload();
        }
        
        menu.setVisible(false);
    }
}
