/*
 * Saves a client invoice from the edit form. It validates the form fields in turn, showing an
 * error dialog and focusing the bad field on the first failure. It then inserts a new invoice, or
 * updates the one being edited, through InvoiceLogic. Next it builds a parameter table, adds the
 * client id, and notifies shared listeners with event 0. Finally it resets the form and reloads
 * the report.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.contabilitate.gui.FacturiClientiReport;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockLogic.COMANDA_TYPE;
import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Validators;

public final class SaveClientInvoiceListener implements ActionListener {
    private FacturiClientiReport report;

    private Component parent;

    /**
     * listener for client invoice edit screen
     */
    public SaveClientInvoiceListener(FacturiClientiReport report,
        Component parent) {
        this.report = report;
        this.parent = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Checks run in a fixed order: number present, total, VAT, grand total, then number as an
        // integer. Only the first failing field is reported.
        if (!Validators.correctString(FacturiClientiReport.getNumarFacturaField(report).getText())) {
            LoggerFactory$1.errorDialog(parent, "Completati seria",
                InterfaceStrings.nuPotContinua);
            FacturiClientiReport.getNumarFacturaField(report).requestFocus();

            return;
        }

        if (!Validators.correctDouble(FacturiClientiReport.getTotalField(report)
                    .getText())) {
            LoggerFactory$1.errorDialog(parent, "Completati totalul",
                InterfaceStrings.nuPotContinua);
            FacturiClientiReport.getTotalField(report).requestFocus();

            return;
        }

        // Each amount is parsed right after its check passes, so parse only sees text that passed
        // validation.
        double suma = NumberParser.parse(
                FacturiClientiReport.getTotalField(report).getText());

        if (!Validators.correctDouble(FacturiClientiReport.getTotalTvaField(report)
                    .getText())) {
            LoggerFactory$1.errorDialog(parent, "Completati total TVA",
                InterfaceStrings.nuPotContinua);
            FacturiClientiReport.getTotalTvaField(report).requestFocus();

            return;
        }

        double tva = NumberParser.parse(FacturiClientiReport.getTotalTvaField(
                    report).getText());

        if (!Validators.correctDouble(FacturiClientiReport.getTotalGeneralField(report)
                    .getText())) {
            LoggerFactory$1.errorDialog(parent, "Completati total general",
                InterfaceStrings.nuPotContinua);
            FacturiClientiReport.getTotalGeneralField(report).requestFocus();

            return;
        }

        double totalgeneral = NumberParser.parse(FacturiClientiReport.getTotalGeneralField(
                    report).getText());

        // The integer check comes last. On failure it also clears the number field, so text such
        // as "12a" is wiped rather than left in the field.
        if (!Validators.correctInteger(FacturiClientiReport.getNumarFacturaField(report)
                    .getText())) {
            LoggerFactory$1.errorDialog(parent, "Numar factura incorect",
                InterfaceStrings.nuPotContinua);
            FacturiClientiReport.getNumarFacturaField(report).setText("");
            FacturiClientiReport.getNumarFacturaField(report).requestFocus();

            return;
        }

        // The client comes from the edit combo and the timestamp from the date chooser. That one
        // timestamp is passed as both dates of the invoice.
        Client client = (Client) report.editFacturaClientiCombo.getSelectedItem();
        Date d = report.chooser.getDate();
        Timestamp stamp = new Timestamp(d.getTime());

        // No edited invoice means a new insert, with empty item vectors, a fixed 3 and
        // COMANDA_TYPE.EFECTUAT. Otherwise the existing id is updated.
        if (FacturiClientiReport.getEditedFactura(report) == null) {
            InvoiceLogic.getInstance()
                        .insertInvoiceSafe(client.getId(),
                suma, tva, totalgeneral, "",
                Integer.parseInt(FacturiClientiReport.getNumarFacturaField(report)
                                     .getText()), stamp, new Vector<InvoiceItem2>(),
                -1, stamp, 3, new Vector(), "", "",
                false, FacturiClientiReport.getWhatToPrint(report), -1, StockLogic.COMANDA_TYPE.EFECTUAT, "",
                "");
        } else {
            // A blank IssuedInvoice carries only the id and issue date. Its status field is passed
            // to updateInvoice exactly as a new object holds it.
            IssuedInvoice ch = new IssuedInvoice();
            ch.id = FacturiClientiReport.getEditedFactura(report).getId();
            ch.issueDate = stamp;

            // The update path reads currentWhatToPrint, while the insert path reads
            // getWhatToPrint.
            InvoiceLogic.getInstance().updateInvoice(ch, client.getId(),
                suma, tva, totalgeneral, "",
                Integer.parseInt(FacturiClientiReport.getNumarFacturaField(report)
                                     .getText()), stamp, stamp, new Vector(),
                3, ch.status, "", "", false,
                FacturiClientiReport.currentWhatToPrint(report), -1,
                StockLogic.COMANDA_TYPE.EFECTUAT, "");
        }

        // The parameters are built from the same VAT, grand total, stamp and number text that were
        // just saved.
        Hashtable params = InvoiceLogic.getInstance().buildInvoiceParams(tva,
                totalgeneral, "", stamp,
                FacturiClientiReport.getNumarFacturaField(report).getText(), client);

        params.put("id_client_key", client.getId());

        // Listeners are notified with code 0 only after the save call returns.
        SharedListenerRegistry.getInstance().notifyObjectListeners(0,
            params);

        // The reset happens before the reload, so the refreshed report appears with an empty form.
        FacturiClientiReport.resetForm(report);

        report.loadReport();
    }
}
