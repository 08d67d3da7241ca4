/*
 * Prepares a full payment for the invoice chosen in the report form. When validateForm returns a
 * count above 0, it finds the row with that count and sets its rate to its balance. It copies the
 * row's code and start date into the payment fields and takes the details text from the item
 * selected in getContCheltuieliPanel's combo. It then clicks the add-payment button and switches
 * to tab index 2.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import ro.ixsanix.contabilitate.gui.FacturiFurnizoriReport;

public final class SelectInvoiceListener implements ActionListener {

    private Component component;
    private FacturiFurnizoriReport report;

    public SelectInvoiceListener(FacturiFurnizoriReport report, Component component) {
        this.report = report;
        this.component = component;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        int invoiceCount;
        if ((invoiceCount = FacturiFurnizoriReport.validateForm(report, component)) > 0) {
            // Counts positions in the model's data so the matching row's index can be passed to
            // fireTableRowsUpdated.
            int selRow = 0;
            for (InvoiceBalanceRow row : (Vector<InvoiceBalanceRow>) FacturiFurnizoriReport.getTableModel(report).data) {
                if (row.count == invoiceCount) {
                    row.rate = row.balance;
                    FacturiFurnizoriReport.getTableModelView(report).fireTableRowsUpdated(selRow, selRow);
                    FacturiFurnizoriReport.getActCasaField(report).setText(row.code);
                    FacturiFurnizoriReport.getPlataChooser(report).setDate(row.startDate);
                    FacturiFurnizoriReport.buildPaymentList(report);
                    LabeledCode item = (LabeledCode) FacturiFurnizoriReport.getContCheltuieliPanel(report).combo
                            .getSelectedItem();
                    FacturiFurnizoriReport.getDetaliiPlataField(report).setText(item.label);
                    // doClick runs the button's action listeners right away, so every field set
                    // above must already hold its value.
                    FacturiFurnizoriReport.getAdaugaPlataButton(report).doClick();
                    FacturiFurnizoriReport.getTabs(report).setSelectedIndex(2);
                    // Stops at the first row with that count.
                    break;
                }
                selRow++;
            }
        }

    }
}
