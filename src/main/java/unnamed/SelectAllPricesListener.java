/*
 * After the user confirms, marks every price item active, covering the full item vector rather
 * than only the active subset. It then updates the catalog with true and id -1, and reloads the
 * report so the table shows the new flags.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.admin.prices.PricesReport;

public final class SelectAllPricesListener implements ActionListener {
    private PricesReport report;
    private Component component;

    public SelectAllPricesListener(PricesReport report, Component component) {
        this.report = report;
        this.component = component;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        if (!LoggerFactory$1.confirmDialog(component, "Selectam toate produsele pt print ", InterfaceStrings.confirmare)) {
            return;
        }

        // getAllItemVector is called on each pass, so the loop bound follows its current size.
        for (int i = 0; i < PricesReport.getAllItemVector(report).size(); i++) {
            PriceItem2 priceItem = (PriceItem2) PricesReport.getAllItemVector(report).elementAt(i);
            priceItem.active = true;
        }

        ProductCatalog catalog = ProductCatalog.getInstance();
        catalog.updatePublished(true, -1);
        report.reload();
    }
}
