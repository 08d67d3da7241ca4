/*
 * Action that prompts for a barcode, finds the matching product and selects its row in the
 * StockViewPanel's table. It can fail in three ways: no product matches the entered text, the
 * product has no stock entry, or the stock entry has no table row. Each failure ends in its own
 * error dialog and leaves the selection unchanged.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.stocks.gui.StockViewPanel;

public final class BarcodeSearchAction
implements ActionListener {
    private JComponent component;
    private StockViewPanel panel;

    public BarcodeSearchAction(StockViewPanel inStockViewPanel, JComponent inJComponent) {
        this.panel = inStockViewPanel;
        this.component = inJComponent;
    }

    @Override
    public final void actionPerformed(ActionEvent inActionEvent) {
        String barcode = JOptionPane.showInputDialog(this.component, AppUtils.identity(InterfaceStrings.codBare), "");
        // The entered text is looked up through findProductByName. A cancelled prompt passes null
        // here.
        Product product = ProductCatalog.getInstance().findProductByName(barcode);
        if (product != null) {
            int nTrackedItemIndex = StockViewPanel.getStockLogic(this.panel).getStockIdByProduct(product.getId());
            // A stock id of zero or below is treated as no stock entry for this product.
            if (nTrackedItemIndex <= 0) {
                LoggerFactory$1.errorDialog(this.component, AppUtils.formatMessage(InterfaceStrings.produsNestocabil, new String[0]), InterfaceStrings.nuPotContinua);
                return;
            }
            // A negative row index means the stock entry is not in the table currently shown.
            int nRowIndex = StockViewPanel.findRowByIngredientId(this.panel, nTrackedItemIndex);
            if (nRowIndex >= 0) {
                // The view first scrolls to column 1 of the found row, and then that row is
                // selected in the item table.
                StockViewPanel.getStockTable(this.panel).scrollRectToVisible(StockViewPanel.getTableView(this.panel).getCellRect(nRowIndex, 1, false));
                StockViewPanel.getItemTable(this.panel).getSelectionModel().setSelectionInterval(nRowIndex, nRowIndex);
                return;
            }
            LoggerFactory$1.errorDialog(this.component, AppUtils.formatMessage(InterfaceStrings.produsulNegasitInTabel, new String[0]), InterfaceStrings.nuPotContinua);
            return;
        }
        LoggerFactory$1.errorDialog(this.component, AppUtils.formatMessage(InterfaceStrings.codBareNegasitInBaza, new String[0]), InterfaceStrings.nuPotContinua);
    }
}
