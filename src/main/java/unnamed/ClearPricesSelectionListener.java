/*
 * After the user confirms, clears the price selection: each item in the report's active list gets
 * active set to false, the catalog is updated with false and id -1, and the report reloads.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.admin.prices.PricesReport;

public final class ClearPricesSelectionListener implements ActionListener {
    private PricesReport report;
    private Component component;

    public ClearPricesSelectionListener(PricesReport report, Component component) {
        this.report = report;
        this.component = component;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        if (!LoggerFactory$1.confirmDialog(component, "Selectia curenta se va pierde. Continuam", InterfaceStrings.confirmare)) {
            return;
        }

        for (int i = 0; i < PricesReport.activeItems(report).size(); i++) {
            PriceItem2 priceItem = (PriceItem2) PricesReport.activeItems(report).elementAt(i);
            priceItem.active = false;
        }

        ProductCatalog catalog = ProductCatalog.getInstance();
        // PricesTableModel passes one product id here for a single row, while this call passes -1
        // together with false.
        catalog.updatePublished(false, -1);

        report.reload();
    }
}
