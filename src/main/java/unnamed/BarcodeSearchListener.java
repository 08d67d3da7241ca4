/*
 * Prompts for a code, looks it up through ProductCatalog.findProductByName, maps the product to a
 * stock id through the panel's stock logic, then scrolls to and selects that stock's row in the
 * panel's table. Each of the three lookups can fail, and each failure shows its own error dialog
 * and stops the handler.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.stocks.gui.StocFapticPanel;

    public final class BarcodeSearchListener implements ActionListener {

    private JComponent parentComponent;
    private StocFapticPanel panel;

    public BarcodeSearchListener(StocFapticPanel panel, JComponent parent) {
        this.panel = panel;
        this.parentComponent = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // showInputDialog returns null when the user cancels, and that null goes on to the catalog
        // lookup unchanged.
        String barcode = JOptionPane.showInputDialog(parentComponent, "Introduceti codul de bare", "");
        Product p;
        if ((p = ProductCatalog.getInstance().findProductByName(barcode)) == null) {
            LoggerFactory$1.errorDialog(parentComponent, "Produs negasit in baza de date. Atentie: Doar produsele vandabile au cod bare !",
                                         InterfaceStrings.nuPotContinua);
            return;
        }
        int stockId;
        // A result of 0 or less means the product has no stock entry, so only ids of 1 or more go
        // on to the row search.
        if ((stockId = StocFapticPanel.getStockLogic(panel).getStockIdByProduct(p.getId())) <= 0) {
            LoggerFactory$1.errorDialog(parentComponent, "Produsul cautat nu este stocabil.", InterfaceStrings.nuPotContinua);
            return;
        }
        int row;
        // A negative index means the stock is not in the table. Otherwise the rectangle of the
        // row's column 1 is scrolled into view before that single row is selected.
        if ((row = StocFapticPanel.findRowIndex(panel, stockId)) >= 0) {
            StocFapticPanel.getScrollPane(panel).scrollRectToVisible(StocFapticPanel.getSelectionTable(panel).getCellRect(row, 1, false));
            StocFapticPanel.getSelectionTable(panel).getSelectionModel().setSelectionInterval(row, row);
        } else {
            LoggerFactory$1.errorDialog(parentComponent, "Produsul cautat nu se regaseste in tabel. Verificati magazia.",
                                         InterfaceStrings.nuPotContinua);
        }
    }
}
