/*
 * Saves a cash payment entered on the register panel when its action fires. It reads the amount,
 * document, details and description, checks that an account and a date are chosen, and stores the
 * entry through the panel's manager. It then notifies the shared listeners with a payment map,
 * refreshes the panel and clears the inputs. Only the details field is held here; the other inputs
 * are reached through RegCasaPanel accessors.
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

public final class RegCasaExpenseSaveListener implements ActionListener {
    private RegCasaPanel regCasaPanel;
    private JTextField detailsField;
    private JPanel parentPanel;

    public RegCasaExpenseSaveListener(RegCasaPanel regCasaPanel, JTextField detailsField,
                                      JPanel parentPanel) {
        super();
        this.regCasaPanel = regCasaPanel;
        this.detailsField = detailsField;
        this.parentPanel = parentPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // The amount is parsed first. A NumberFormatException here jumps to the error dialog below
        // before any other field is read or anything is saved.
        try {
            double amount = NumberParser.parse(
                    RegCasaPanel.getPaymentAmountField(regCasaPanel).getText());
            String document = RegCasaPanel.getPaymentDocumentField(regCasaPanel).getText();
            String details = detailsField.getText();
            String description = RegCasaPanel.getPaymentDescriptionField(regCasaPanel).getText();
            // If no specific account is chosen, an error dialog is shown and focus moves to the
            // account combo. Nothing is saved, and the typed values are kept.
            if (!LoggerFactory$1.anythingButAllSelected(RegCasaPanel.getAccountCombo(regCasaPanel))) {
                LoggerFactory$1.errorDialog(parentPanel,
                        "Alegeti contul destinatie",
                        InterfaceStrings.nuPotContinua);
                RegCasaPanel.getAccountCombo(regCasaPanel).requestFocus();
            } else {
                KeyedLabel account = (KeyedLabel) RegCasaPanel.getAccountCombo(regCasaPanel).getSelectedItem();
                int accountKey = account.key;
                Date date = RegCasaPanel.getPaymentDatePicker(regCasaPanel).getDate();
                // If no date is picked, the handler returns without a message, leaving the fields
                // filled and nothing recorded.
                if (date == null) {
                    return;
                }

                // Regular mode is false only when the panel's account type is 3; any other type
                // gives true.
                boolean regularMode = RegCasaPanel.getAccountType(regCasaPanel) == 3 ? false : true;
                RegCasaPanel.getManager(regCasaPanel).addCashEntryWithVector(document, description, details, amount,
                        accountKey, date, new Vector(), regularMode, -1);
                Map eventData = NirManager.getInstance().buildPaymentMap(document, details, date, amount,
                        description, account.toString());
                SharedListenerRegistry.getInstance().notifyObjectListeners(1,
                        eventData);
                regCasaPanel.refresh();
                RegCasaPanel.getPaymentDocumentField(regCasaPanel).setText("");
                RegCasaPanel.getPaymentAmountField(regCasaPanel).setText("");
                detailsField.setText("");
                RegCasaPanel.getPaymentDescriptionField(regCasaPanel).setText("");
            }
        } catch (NumberFormatException e) {
            LoggerFactory$1.errorDialog(parentPanel, "Valoare incorecta",
                    InterfaceStrings.nuPotContinua);
        }

    }
}
