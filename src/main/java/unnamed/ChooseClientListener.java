/*
 * Opens the report's payment dialog when the bound button fires. It hands that dialog a new
 * ClientReceiptPrinter as its callback, so a confirmed payment leads to a printed receipt.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import ro.ixsanix.contabilitate.gui.FacturiClientiReport;

public final class ChooseClientListener implements ActionListener {
    private FacturiClientiReport report;
    private JPanel panel;

    /**
     * button listener which opens the payment dialog with receipt printing
     */
    public ChooseClientListener(FacturiClientiReport report, JPanel panel) {
        this.report = report;
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Each click creates a fresh ClientReceiptPrinter, so no receipt data carries over from
        // one payment to the next.
        FacturiClientiReport.showPaymentDialog(report, panel,
            new ClientReceiptPrinter(), true);
    }
}
