/*
 * Validates the contract form and, only when every check passes, builds a new Contract into
 * panel.bean and clears the dialog. Checks run in a fixed order and stop at the first failure with
 * an error dialog. For types other than LISTA_PRETURI_ANUAL and CONDITII_GENERALE it first needs
 * at least one item and a first-invoice day that ContractService accepts. Then come renewal days,
 * client, template, the three dates, the line-2 text and the optional work points count.
 * ContractEditPanel hands in the form widgets, the shared items vector and the edited contract, if
 * any.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import mseries.ui.MDateEntryField;

import ro.ixsanix.contracte.Contract;
import ro.ixsanix.contracte.ContractStatus;
import ro.ixsanix.contracte.ContractTipNumar;
import ro.ixsanix.contracte.TipContract;
import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Validators;

final class SaveContractListener implements ActionListener {

    /**
     * Widgets are kept by reference and read only when the button is pressed, so their values are
     * those on screen at save time.
     */
    private JComboBox                  tipContractCombo;
    private Vector                     billableItems;
    /**
     * The component the error dialogs appear over; ContractEditPanel passes itself.
     */
    private Component                  parent;
    private MDateEntryField            invoiceDateField;
    private JTextField                 renewDaysField;
    private AutoCompleteComboBox       clientCombo;
    private JComboBox                  templateCombo;
    private MDateEntryField            startDateField;
    private JTextField                 line2Field;
    private MDateEntryField            stopDateField;
    private JTextField                 puncteLucruField;
    /**
     * The contract being edited, or null for a new one; only its id is reused, so a save always
     * yields a fresh Contract object.
     */
    private Contract                   contract;
    private JTextField                 numarField;
    private JComboBox                  statusCombo;
    private JTextField                 detailsField;
    private ContractEditPanel panel;

    /**
     * Parameters are stored in the order ContractEditPanel passes them; several share a type, so
     * swapping two would still compile and mix up the fields.
     */
    SaveContractListener(
            ContractEditPanel k,
            JComboBox comboBox,
            Vector items,
            Component component,
            MDateEntryField dateEntryField,
            JTextField textField,
            AutoCompleteComboBox autoCompleteComboBox,
            JComboBox comboBox1,
            MDateEntryField dateEntryField1,
            MDateEntryField dateEntryField2,
            JTextField textField1,
            JTextField textField2,
            Contract contract,
            JTextField textField3,
            JComboBox comboBox2,
            JTextField textField4) {
        panel = k;
        tipContractCombo = comboBox;
        billableItems = items;
        parent = component;
        invoiceDateField = dateEntryField;
        renewDaysField = textField;
        clientCombo = autoCompleteComboBox;
        templateCombo = comboBox1;
        startDateField = dateEntryField1;
        stopDateField = dateEntryField2;
        line2Field = textField1;
        puncteLucruField = textField2;
        this.contract = contract;
        numarField = textField3;
        statusCombo = comboBox2;
        detailsField = textField4;
    }

    public void actionPerformed(ActionEvent e) {
        // Cleared before validation so that any early return leaves no stale contract in bean.
        panel.bean = null;
// -- validation
        TipContract tipC = (TipContract) tipContractCombo.getSelectedItem();
        // The two listed types skip the item and invoice-day checks; every other type falls to
        // default and needs both.
        switch (tipC) {
            case LISTA_PRETURI_ANUAL:
                break;
            case CONDITII_GENERALE:
                break;
            default:
                if (billableItems.size() > 0) {
                } else {
                    LoggerFactory$1.errorDialog(parent,
                                                "Alegeti cel putin un produs de facturat !",
                                                InterfaceStrings.nuPotContinua);
                    return;
                }
// check day
                final SimpleDateFormat DAYmth =
                        DateFormats3.dayMonthDotFormat;
                // The first-invoice text must be a whole date as the field shows it (dd.MM.yy); its
                // day.month is read below. The message asks for days 01-28.
                if (!Validators.correctDate(invoiceDateField
                        .getText(), DateFormats3.dotShortDateFormat)) {
                    LoggerFactory$1
                            .errorDialog(parent,
                                         "Completati ziua de facturare ( "
                                                 + DAYmth.toPattern()
                                                 + " ) ( 01-28 pt zile ) !!",
                                         InterfaceStrings.nuPotContinua);
                    invoiceDateField.requestFocus();
                    return;
                }
                try {
                    // SimpleDateFormat.parse(String) need not consume the whole text, so the full
                    // date, such as 15.03.25, can be read with the shorter day-month format.
                    Date fdation = DAYmth.parse(invoiceDateField
                            .getText());
                    // ContractService decides which days are allowed; the message names 28 as the
                    // highest billing day of a month.
                    if (!ContractService.getInstance().isDaySafeForBilling(fdation)) {
                        LoggerFactory$1.errorDialog(parent,
                                                    "Ziua de facturare maxima dintr-o luna este 28 .",
                                                    InterfaceStrings.nuPotContinua);
                        invoiceDateField.requestFocus();
                        return;
                    }
                } catch (ParseException e2) {
                    // A parse failure is only logged and the save continues; the first-invoice
                    // date is read again below through the field's getValue, which does stop the
                    // save on bad text.
                    AppLogger.logException(this, e2);
                }
                break;
        }

        // Renewal text must pass Validators.correctInteger before Integer.parseInt reads it
        // further down; on failure the field is emptied and focused.
        if (Validators.correctInteger(renewDaysField.getText())) {
        } else {
            LoggerFactory$1.errorDialog(parent,
                                        "Completati zilele de reinnoire",
                                        InterfaceStrings.nuPotContinua);
            renewDaysField.setText("");
            renewDaysField.requestFocus();
            return;
        }
        // check client
        if (LoggerFactory$1.anythingButAllSelected(clientCombo)) {
        } else {
            LoggerFactory$1.errorDialog(parent,
                                        "Alegeti compania",
                                        InterfaceStrings.nuPotContinua);
            clientCombo.requestFocus();
            return;
        }
        // The template gets the same LoggerFactory$1.anythingButAllSelected check as the client
        // above; both selections are later cast, to Client and ComboOption, when the bean is
        // built.
        if (LoggerFactory$1.anythingButAllSelected(templateCombo)) {
        } else {
            LoggerFactory$1.errorDialog(parent,
                                        "Alegeti template-ul de contract",
                                        InterfaceStrings.nuPotContinua);
            templateCombo.requestFocus();
            return;
        }
        // Each date comes from its field's getValue, and a ParseException stops the save with a
        // message and focus on that field.
        Date start, stop, fdation;
        try {
            start = startDateField.getValue();
        } catch (ParseException e1) {
            LoggerFactory$1.errorDialog(parent,
                                        "Completati corect data start",
                                        InterfaceStrings.nuPotContinua);
            startDateField.requestFocus();
            return;
        }
        try {
            stop = stopDateField.getValue();
        } catch (ParseException e1) {
            LoggerFactory$1.errorDialog(parent,
                                        "Completati corect data stop",
                                        InterfaceStrings.nuPotContinua);
            stopDateField.requestFocus();
            return;
        }
        try {
            // This full first-invoice date is what the contract stores, distinct from the
            // day-month value checked in the switch.
            fdation = invoiceDateField.getValue();
        } catch (ParseException e1) {
            LoggerFactory$1.errorDialog(parent,
                                        "Completati corect prima facturare",
                                        InterfaceStrings.nuPotContinua);
            invoiceDateField.requestFocus();
            return;
        }

        // The line-2 text only has to pass Validators.correctString; the field is read-only, so it
        // holds the default or the stored format.
        if (Validators.correctString(line2Field.getText())) {
        } else {
            LoggerFactory$1.errorDialog(parent,
                                        "line2Format incorect",
                                        InterfaceStrings.nuPotContinua);
            return;
        }
        // An empty value is let through here; it is parsed below only when present.
        String PLtext = puncteLucruField.getText();
        // Non-empty work points text must also be an integer, so the later Integer.parseInt only
        // sees text that passed Validators.correctInteger.
        if (Validators.correctString(PLtext)) {
            if (Validators.correctInteger(PLtext)) {
            } else {
                LoggerFactory$1.errorDialog(parent,
                                            "Nr puncte lucru incorect",
                                            InterfaceStrings.nuPotContinua);
                return;
            }
        }
        // Every check has passed; from here the bean is filled in full before clear is called.
        panel.bean = new Contract();
        // Only the id comes from the edited contract; every other value is read from the form.
        if (contract != null) // edit
            panel.bean.setId(contract.getId());
        panel.bean.setClient((Client) clientCombo.getSelectedItem());
        ComboOption selectedTemplate =
                (ComboOption) templateCombo.getSelectedItem();
        // The template is stored as the ComboOption's string form.
        panel.bean.setTemplate(selectedTemplate.toString());
        panel.bean.setStart(start);
        panel.bean.setStop(stop);
        panel.bean.setFirstInvoice(fdation);
        panel.bean.setTipContract(tipC);
        // Number type is set to INTERN on every save, whatever the number field shows.
        panel.bean.setTipNumar(ContractTipNumar.INTERN);
        panel.bean.setZileRenew(Integer.parseInt(renewDaysField.getText()));
        panel.bean.setNumarContract(numarField.getText());
        // Hands over the shared vector that the table and the add listener work on.
        panel.bean.setBillableItems(billableItems);
        panel.bean.setStatus((ContractStatus) statusCombo
                .getSelectedItem());
        panel.bean.setLine2Format(line2Field.getText());
        panel.bean.setContractDetails(detailsField.getText());
        // With empty work points text setNrPuncteLucru is not called at all.
        if (Validators.correctString(PLtext))
            panel.bean.setNrPuncteLucru(Integer.parseInt(PLtext));
        // clear runs last, once bean holds the finished contract, so code reacting to clear can
        // read it.
        panel.dialogInterface.clear();
    }
}
