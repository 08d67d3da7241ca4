/*
 * Records a supplier cash payment from the form. It reads the value, NIR, invoice number and
 * description, requires a destination account and a date, and adds the entry through NirManager
 * along with the detailed-payment split. It then notifies shared listeners with event 97, reloads
 * the report and clears four form fields.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Map;

import javax.swing.JPanel;

import ro.ixsanix.contabilitate.gui.FacturiFurnizoriReport;
import ro.ixsanix.utils.Client;

public final class SaveSupplierInvoiceListener implements ActionListener {
    private FacturiFurnizoriReport report;
    private javax.swing.JPanel panel;

    /**
     * listener for supplier payment save button
     */
    public SaveSupplierInvoiceListener(FacturiFurnizoriReport report,
        JPanel panel) {
        this.report = report;
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The value is parsed first. Unparsable text throws NumberFormatException, which is
        // handled by the catch at the end, and nothing is saved.
        try {
            double value = NumberParser.parse(FacturiFurnizoriReport.getValueField(report)
                                            .getText());
            String furnizorNir = FacturiFurnizoriReport.getNirField(report)
                                     .getText();
            String nrFactura = FacturiFurnizoriReport.getNrFacturaField(report)
                                   .getText();
            String descriere = FacturiFurnizoriReport.getDescriereField(report).getText();

            // The combo must hold an item other than its "all" entry, or an error dialog is shown
            // and focus moves to the combo.
            if (!LoggerFactory$1.anythingButAllSelected(FacturiFurnizoriReport.getContCombo(report))) {
                LoggerFactory$1.errorDialog(panel,
                    "Alegeti contul destinatie", InterfaceStrings.nuPotContinua);
                FacturiFurnizoriReport.getContCombo(report).requestFocus();

                return;
            }

            KeyedLabel account = (KeyedLabel) FacturiFurnizoriReport.getContCombo(report)
                                                  .getSelectedItem();
            int account_id = account.key;

            Date datafactura = FacturiFurnizoriReport.getDateChooser(report).getDate();

            // A missing date ends the action silently, with nothing saved and no message.
            if (datafactura == null) {
                return;
            }

            boolean efectuat = true;

            // With report type 3 the entry is recorded with efectuat set to false. Every other
            // type records true.
            if (FacturiFurnizoriReport.getReportType(report) == 3) {
                efectuat = false;
            }

            // Takes the id of the first VAT rate that TvaManager lists, so that list must not be
            // empty.
            int tvaId = TvaManager.getInstance().listTvas().get(0).getId();
            NirManager.getInstance().addCashEntryWithVector(furnizorNir,
                descriere, nrFactura, value, account_id, datafactura,
                FacturiFurnizoriReport.getPlatiDetaliate(report),
                efectuat, tvaId);

            Client supplier = (Client) report.furnizoriCombo.getSelectedItem();
            Map params = NirManager.getInstance().buildPaymentMap(furnizorNir,
                    supplier.toString(), datafactura, value, descriere,
                    account.toString());

            // Listeners get event 97 with a map built from the NIR, the supplier's and account's
            // toString texts, the date, the value and the description.
            SharedListenerRegistry.getInstance().notifyObjectListeners(97,
                params);

            // After the reload, four fields are cleared. The detailed-payments collection is left
            // as it was.
            report.loadReport();
            FacturiFurnizoriReport.getNirField(report).setText("");
            FacturiFurnizoriReport.getValueField(report).setText("");
            FacturiFurnizoriReport.getNrFacturaField(report).setText("");
            FacturiFurnizoriReport.getDescriereField(report).setText("");
        } catch (NumberFormatException nfe) {
            LoggerFactory$1.errorDialog(panel, "Valoare incorecta",
                InterfaceStrings.nuPotContinua);
        }
    }
}
