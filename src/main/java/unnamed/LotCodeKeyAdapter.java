/*
 * Handles Enter in the barcode field of the consumption panel. The trimmed text is taken as a lot
 * code when it starts with the configured prefix, and as a product name otherwise. A found lot
 * sets the panel's lot id and details and selects its stock; a found product selects its stock
 * with the product's barcodes attached. Failures show an error dialog, and after each Enter the
 * field is cleared and refocused.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JTextField;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.stocks.PowerSearchStock;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.gui.AddBonConsumPanel;
import ro.prinezo.utils.noarch.Validators;

public final class LotCodeKeyAdapter
        extends KeyAdapter {
    private AddBonConsumPanel panel;

    public LotCodeKeyAdapter(AddBonConsumPanel addBonConsumPanel) {
        panel = addBonConsumPanel;
    }

    @Override
    public final void keyReleased(KeyEvent event) {
        AddBonConsumPanel panel = this.panel;
        int keyCode = event.getKeyCode();
        JTextField codbareField = AddBonConsumPanel.getCodbareField(this.panel);
        int i = keyCode;

        switch (i) {
            case KeyEvent.VK_ENTER:
                AddBonConsumPanel panel1 = panel;
                // The lot details are cleared first, so a failed or non-lot lookup leaves no stale
                // text; idLot, however, changes only when a lot is found.
                panel1.detaliiLot.setText("");
                String padded = codbareField.getText().trim();
                // Input rejected by correctString skips every lookup but is still cleared below.
                if (Validators.correctString(padded)) {
                    if (AppUtils.startsWithConfiguredPrefix(padded)) {
                        StockLogic stockLogicInstance = StockLogic.getInstance();
                        StockLot stockLot = stockLogicInstance.findLot
                                (padded);
                        // An unknown lot code shows an error and leaves the product selection
                        // unchanged.
                        if (stockLot == null) {
                            LoggerFactory$1.errorDialog(panel1,
                                    "Lot negasit",
                                    InterfaceStrings.nuPotContinua);
                        } else {
                            panel1.idLot = stockLot.getLotId();

                            // The detail line joins the lot number and the expiry date, formatted
                            // with the dash date format.
                            panel1.detaliiLot.setText(stockLot.lotNumber + " ; Expira la " +
                                    DateFormats3.dashDateFormat.format
                                            (stockLot.expiryDate));

                            int productId = stockLot.productId;

                            // Both the stock and the product are looked up by the lot's product
                            // id.
                            Stock stock = panel1.stockLogic
                                    .findStock(productId);
                            Product product = panel1.stockLogic.findProduct(productId);

                            // When a product is found, the stock is wrapped with its barcodes for
                            // the search combo; otherwise the bare stock is selected.
                            if (product != null) {
                                ProductCatalog productCatalogInstance = ProductCatalog.getInstance();
                                Vector barcodes = productCatalogInstance
                                        .findBarcodes(product.getId());
                                PowerSearchStock powerSearchStock = new PowerSearchStock(stock,
                                        barcodes);
                                panel1.produse.setSelectedItem(powerSearchStock);
                            } else {
                                panel1.produse.setSelectedItem(stock);
                            }
                        }
                    } else {
                        // Text without the lot prefix is looked up as a product name.
                        ProductCatalog productCatalogInstance = ProductCatalog.getInstance();
                        Product product = productCatalogInstance.findProductByName(padded);
                        if (product == null) {
                            // The message template is formatted with no arguments, and the typed
                            // text is appended after a space.
                            String[] args = new String[0];
                            String errorMessage = AppUtils.formatMessage
                                    (InterfaceStrings.produsNegasit, args) + " " + padded;
                            LoggerFactory$1.errorDialog(panel1,
                                    errorMessage,
                                    InterfaceStrings.atentie);
                            codbareField.setText("");
                            codbareField.requestFocus();
                        } else {
                            if (product != null) {
                                AddBonConsumPanel addBonConsumPanel = panel;
                                StockLogic stockLogicInstance = addBonConsumPanel.stockLogic;
                                int stockId = stockLogicInstance.getStockIdByProduct(product.getId());
                                // A stock id of zero or less ends the lookup with no dialog and no
                                // change of selection.
                                if (stockId > 0) {
                                    stockLogicInstance = addBonConsumPanel.stockLogic;
                                    Stock stock = stockLogicInstance.findStock(stockId);
                                    // A positive id that finds no stock shows the same not-found
                                    // message as an unknown name.
                                    if (stock != null) {
                                        ProductCatalog productCatalogInstance1 = ProductCatalog
                                                .getInstance();
                                        Vector barcodes = productCatalogInstance1
                                                .findBarcodes(product.getId());
                                        PowerSearchStock powerSearchStock = new PowerSearchStock(stock,
                                                barcodes);
                                        addBonConsumPanel.produse.setSelectedItem(powerSearchStock);
                                    } else {
                                        String[] args = new String[0];
                                        String errorMessage = AppUtils.formatMessage
                                                (InterfaceStrings.produsNegasit, args) + " " + padded;
                                        LoggerFactory$1.errorDialog(addBonConsumPanel,
                                                errorMessage,
                                                InterfaceStrings.atentie);
                                    }
                                }
                            }
                        }
                    }
                }

                // Runs after each Enter whatever the outcome, so the next code goes into an empty,
                // focused field.
                codbareField.setText("");
                codbareField.requestFocus();
                break;
            default:
                break;
        }
    }
}
