/*
 * Copies the sales report's lines into the product preparation panel's item table. If the report
 * logic gives no preparation panel, it stops with an error. Otherwise each report line whose
 * product hasRows is either added onto the existing row with the same id or appended as a new row,
 * and the panel's grand total grows by the line's total. A success dialog ends the run.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JComponent;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.gui.reports.SalesReport;

/**
 * Listener pt exportarea de produse in ecranul de achizitii
 *
 * @see ProductPreparationPanel
 */
public final class SalesExportListener implements ActionListener {
    private SalesReport report;
    private JComponent component;

    public SalesExportListener(SalesReport report_, JComponent component_) {
        this.report = report_;
        this.component = component_;
    }

    /**
     * Adauga produsele din raport in ecranul de achizitii, cumuland
     * cantitatile pe randurile deja existente.
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        ProductPreparationPanel prepPanel = null;

        prepPanel = SalesReport.getLogic(this.report).fiscalPrinter;

        // are acces de ala?
        if (prepPanel == null) {
            LoggerFactory$1.errorDialog(component, InterfaceStrings.nuAvetiAccesLaAchizitii,
                    InterfaceStrings.nuPotContinua);
            return;
        }

        SalesLine line;
        double qty;
        int roof;
        int doof;
        int productId;

        for (int j = 0; j < report.data.size(); j++) {
            line = (SalesLine) report.data.elementAt(j);
            productId = line.productId;

            if (SalesReport.getLogic(report).hasRows(productId)) {
                qty = line.quantity;
                roof = productId;

                ProductPreparationPanel preparationPanel = prepPanel;
                Product temp = null;
                temp = ProductCatalog.getInstance().findCachedProduct(roof);
                // roof first holds the product id for the cache lookup and then the getRowCount
                // result. That result is copied into doof and used as the productId both matched
                // against and stored in rows. roof is then reset to 0 and reused as a found flag.
                roof = preparationPanel.logic.getRowCount(temp.getId());
                ProductionLine item = new ProductionLine();
                doof = roof;
                roof = 0;

                double total = 0d;
                // The line total is quantity times OrderManager.getDefaultTaxRate for the report's
                // product id, so 3 units at a rate of 2.5 give 7.5.
                total = qty * OrderManager.getDefaultTaxRate(productId);

                Vector dataVector = preparationPanel.itemsTm.data;

                // adunam la randul care deja exista
                for (int i = 0; i < dataVector.size(); i++) {
                    // Once a row matches and is incremented, roof becomes 1 and the scan stops, so
                    // only the first matching row changes.
                    if (roof == 1) {
                        break;
                    } else {
                        ProductionLine it = null;
                        it = (ProductionLine) dataVector.elementAt(i);
                        if (it.productId == doof) {
                            it.quantity += qty;
                            it.total += total;
                            roof = 1;
                        }
                    }
                }

                // daca nu am dat de el
                if (roof == 0) {
                    item.quantity = qty;
                    item.name = temp.getName();
                    item.total = total;
                    item.productId = doof;
                    dataVector.add(item);
                }

                // The grand total grows whether the line merged or was appended. After every
                // exported line the rows are sorted, which needs mutually Comparable
                // ProductionLine elements, and the table and totals are refreshed.
                preparationPanel.totalGeneral += total;

                //sortare
                Collections.sort(preparationPanel.itemsTm.data);
                preparationPanel.itemsTm.fireTableDataChanged();

                preparationPanel.clearQuantity();
                preparationPanel.updateTotal();
            }
        }

        LoggerFactory$1.okDialog(component, InterfaceStrings.exportInEcranAchizitii,
                InterfaceStrings.succes);
    }
}
