/*
 * Saves a cash receipt from the four fields passed in. It checks the account and the receipt date,
 * and stores the entry through the panel's manager. It then notifies the shared listeners with a
 * cash map, refreshes the panel and clears the fields.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Map;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTextField;

import ro.ixsanix.contabilitate.gui.RegCasaPanel;
import ro.prinezo.utils.noarch.Validators;

public final class RegCasaIncomeSaveListener implements ActionListener {
    private RegCasaPanel regCasaPanel;
    private JTextField documentField;
    private JTextField amountField;
    private JTextField detailsField;
    private JTextField explanationField;
    private JPanel parentPanel;

    public RegCasaIncomeSaveListener(RegCasaPanel regCasaPanel, JTextField documentField,
                                     JTextField amountField, JTextField detailsField, JTextField explanationField,
                                     JPanel parentPanel) {
        super();
        this.regCasaPanel = regCasaPanel;
        this.documentField = documentField;
        this.amountField = amountField;
        this.detailsField = detailsField;
        this.explanationField = explanationField;
        this.parentPanel = parentPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        try {
            String document = documentField.getText();
            double amount = NumberParser.parse(amountField.getText());
            String details = detailsField.getText();
            // The explanation falls back to the shared incasari caption unless
            // Validators.correctString accepts the typed text.
            String explanation = InterfaceStrings.incasari;
            if (Validators.correctString(explanationField.getText())) {
                explanation = explanationField.getText();
            }

            // If no specific account is chosen, an error dialog is shown, focus moves to the
            // account combo, and nothing is saved.
            if (!LoggerFactory$1.anythingButAllSelected(RegCasaPanel.getAccountCombo(regCasaPanel))) {
                LoggerFactory$1.errorDialog(parentPanel,
                        "Alegeti contul destinatie",
                        InterfaceStrings.nuPotContinua);
                RegCasaPanel.getAccountCombo(regCasaPanel).requestFocus();
            } else {
                int accountKey = ((KeyedLabel) RegCasaPanel.getAccountCombo(regCasaPanel).getSelectedItem()).key;
                Date date = RegCasaPanel.getReceiptDatePicker(regCasaPanel).getDate();
                // A missing receipt date ends the handler without saving or clearing anything.
                if (date == null) {
                    return;
                }

                // Regular mode is false only for account type 3; any other type gives true.
                boolean regularMode = RegCasaPanel.getAccountType(regCasaPanel) == 3 ? false : true;
                RegCasaPanel.getManager(regCasaPanel).addCashEntry(amount, document, details, explanation,
                        accountKey, date, new Vector(), regularMode);
                // The map gets the date formatted by DateFormats3.dashDateFormat and the amount
                // through String.valueOf, so 12.5 becomes "12.5". The details are read from the
                // field again here, which works only because the fields are cleared afterwards.
                Map eventData = NirManager.getInstance().buildCashNodeMap(document, explanation,
                        DateFormats3.dashDateFormat.format(date),
                        String.valueOf(amount), detailsField.getText());
                SharedListenerRegistry.getInstance().notifyObjectListeners(
                        88, eventData);
                regCasaPanel.refresh();
                documentField.setText("");
                amountField.setText("");
                detailsField.setText("");
                explanationField.setText("");
            }
        } catch (NumberFormatException se) {
            // An unparseable amount is only logged, with no dialog shown. Nothing is saved, and no
            // field is cleared.
            AppLogger.logException(this, se);
        }

    }
}
