/*
 * Builds the contract edit form: header fields, a product entry row, the billable items table, and
 * save and cancel buttons. One items vector, taken from the contract or created empty, is shared
 * by the table, the add listener and the save listener. Fields are first filled with defaults,
 * then overwritten with the contract's values when one is passed. The entry-row widgets are
 * package fields because the focus policy and the item listeners read and write them. The result
 * leaves through bean and dialogInterface: save sets bean then calls clear, and cancel nulls bean
 * then calls clear.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.KeyEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import mseries.Calendar.MDefaultPullDownConstraints;
import mseries.ui.MDateEntryField;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.contracte.Contract;
import ro.ixsanix.contracte.ContractStatus;
import ro.ixsanix.contracte.TipContract;
import ro.ixsanix.utils.gui.table.AbstractListPanel;

public final class ContractEditPanel extends JPanel {
    /**
     * Result of the dialog: a new Contract after a save passes validation, or null after cancel or
     * a rejected save.
     */
    public Contract                 bean;
    /**
     * Both save and cancel call clear on this, yet it is never assigned in this class, so the code
     * showing the panel has to set it before either button is pressed.
     */
    public Clearable                dialogInterface;
    /**
     * These entry-row widgets are package-visible so the add and edit listeners, the focus policy
     * and the focus listeners can reach them through the panel.
     */
    JTextField                      productsQuantity;
    JTextField                      productsPrice;
    JTextField                      noteText;
    JComboBox                       valute;
    AutoCompleteComboBox            produseCombo;
    /**
     * AddBillableItemListener calls refresh on this after appending an item.
     */
    AbstractListPanel               billableItemsTable;

    public ContractEditPanel(
            Contract contract,
            String templateType) {
        // Components flow left to right; the "wrap" constraints on later adds end each row and
        // "span n" lets a field take several cells.
        setLayout(new MigLayout("", "fill", ""));

        // CLIENT
        add(new JLabel("Client:"));
        FilterableListModel listModel =
                new FilterableListModel(ClientManager.getInstance().getAllClients());
        final AutoCompleteComboBox clientCombo =
                new AutoCompleteComboBox(listModel, true);
        // a long prototype value sets the combo's preferred width
        clientCombo.setPrototypeDisplayValue("111111111111111111111111111111111");
        add(clientCombo, "span 3");
        // template contract
        add(new JLabel("Template contract:"));
        // The template choices depend on templateType; for an existing contract the selection is
        // restored further down.
        Vector templates = DocumentGenerator.getTemplates(templateType);
        final JComboBox templateCombo = new JComboBox(templates);
        add(templateCombo, "wrap");

        // tip contract
        add(new JLabel("Tip Contract:"));
        JComboBox tipCtrCombo = new JComboBox();
        for (TipContract tctr : TipContract.values())
            tipCtrCombo.addItem(tctr);
        add(tipCtrCombo, "");
        add(new JLabel("Numar contract:"));
        final JTextField numarField = new JTextField(30);
        // The number is shown as AUTOMATIC and cannot be edited; an existing contract's number
        // replaces it, and the save copies whatever text is here into the contract.
        numarField.setText("AUTOMATIC");
        add(numarField, "");
        numarField.setEditable(false);
        // prima facturare
        final MDateEntryField primaFactField =
                createDatePicker("Alege prima facturare", new Date());
        // First invoice and start default to today, and stop defaults to one year from today via
        // DateUtils.addYears.
        add(new JLabel("Prima facturare:"));
        add(primaFactField, "wrap");
        // start
        final MDateEntryField startEntryField =
                createDatePicker("Alege data start", new Date());
        add(new JLabel("Start Contract:"));
        add(startEntryField);
        // stop
        final MDateEntryField stopEntryField =
                createDatePicker("Alege data stop", DateUtils.addYears(new Date(), 1));
        add(new JLabel("Stop Contract:"));
        add(stopEntryField, "");
        // renew zile
        add(new JLabel("Reinnoire (zile):"));
        final JTextField renewField = new JTextField(10);
        // Renewal defaults to 60 days; the save rejects text that Validators.correctInteger
        // refuses.
        renewField.setText("60");
        add(renewField, "wrap");
        // puncte lucru
        add(new JLabel("Nr puncte lucru:"));
        final JTextField PLField = new JTextField(3);
        // One work point by default; the save accepts this field empty or as an integer.
        PLField.setText("1");
        add(PLField, "");
        // detalii contract
        add(new JLabel("Detalii contract:"));
        final JTextField detailsField = new JTextField(30);
        detailsField.setText("");
        add(detailsField, "span 3, wrap");
        // status contract
        add(new JLabel("Status contract:"));
        // New contracts start as WARM and the combo is disabled, so status cannot be changed on
        // this form; an existing contract's status is shown instead.
        final JComboBox statusCombo = new JComboBox(ContractStatus.values());
        statusCombo.setSelectedItem(ContractStatus.WARM);
        statusCombo.setEnabled(false);

        add(statusCombo, "");
        add(new JLabel("Format linia 2:"));
        final JTextField line2Field = new JTextField(30);
        // A fixed pattern with #{...} markers that the user cannot edit; an existing contract's
        // own format replaces it.
        line2Field.setText(
                "Cf. ctr. #{contract} (#{details} #{note}) ; #{period}");
        line2Field.setEditable(false);
        add(line2Field, "span 3, wrap");
        // tabel produse facturate

        Vector billableItems = contract != null ? contract.getBillableItems() : new Vector();
        // The table, the add listener and the save listener all receive this same vector, so the
        // items added or deleted in the table are the ones saved.
        billableItemsTable = new BillableItemsPanel(this, billableItems);
        // doStuff builds the table and attaches the row menu listener before the table is placed
        // in the layout further down.
        billableItemsTable.doStuff();


// ----- Add products panel
        JPanel productsPanel;
        // Nine column slots with the last two growing; the product combo spans eight and wraps, so
        // quantity, price, currency, note and the button share the second row.
        productsPanel = new JPanel(new MigLayout("fill", "[][][][][][][][grow][grow]"));
        final JButton addButton = new JButton(InterfaceStrings.adauga);
        addButton.addActionListener(new AddBillableItemListener(this, billableItems));
        // Gives the add button the A mnemonic so it can be pressed from the keyboard.
        addButton.setMnemonic(KeyEvent.VK_A);
        FilterableListModel produsePullDown = new FilterableListModel(ProductCatalog.getInstance()
                .getPowerSearchList());
        produseCombo = new AutoCompleteComboBox(produsePullDown, true);
        produseCombo.setPrototypeDisplayValue("111111111111111111111111111111111");
        productsQuantity = new JTextField(5);
        productsPrice = new JTextField(10);
        valute =
                new JComboBox();
        noteText = new JTextField(10);
        // Installed on productsPanel below; Tab then goes product, quantity, price, add button and
        // back to product, while the currency combo and note field fall back to the product combo.
        ContractFocusTraversalPolicy ftp =
                new ContractFocusTraversalPolicy(this,
                                                 addButton);
        productsPanel.add(new JLabel(InterfaceStrings.produs));
        produseCombo.addFocusListener(new ProductComboSelectAllListener(this));
        productsPanel.add(produseCombo, "growx,wrap, span 8");
        productsPanel.add(new JLabel(InterfaceStrings.cantitate));
        // Quantity and price select their whole text on focus, so typing replaces the old value.
        productsQuantity.addFocusListener(new QuantityFieldFocusListener(this));
        productsPanel.add(productsQuantity);
        productsPanel.add(new JLabel(InterfaceStrings.pret));
        productsPrice.addFocusListener(new PriceFieldFocusListener(this));
        productsPanel.add(productsPrice);
        productsPanel.add(new JLabel("Valuta:"));
        // Fills the currency combo from CurrencyDao.getAll(); AddBillableItemListener casts the
        // selection to Currency and reads its id.
        LoggerFactory$1.replaceItemsForCombo(valute,
                                             CurrencyDao.getInstance().getAll(),
                                             false);
        productsPanel.add(valute);
        productsPanel.add(new JLabel("Note:"));
        productsPanel.add(noteText, "growx");
        productsPanel.add(addButton, "growx");
        // Making the panel a focus cycle root keeps Tab inside the entry row, where ftp decides
        // the order.
        productsPanel.setFocusCycleRoot(true);
        productsPanel.setFocusTraversalPolicy(ftp);
        productsPanel.setBorder(new EtchedBorder());
        add(productsPanel, "span 6, wrap");
        // Only an existing contract overwrites the defaults; with null the form keeps them and the
        // save builds a contract with no id copied.
        if (contract != null) {
            clientCombo.setSelectedItem(contract.getClient());
            tipCtrCombo.setSelectedItem(contract.getTipContract());
            // JComboBox selects only an item equal to one already in its list, so this takes
            // effect only if this new ComboOption equals the listed template.
            templateCombo.setSelectedItem(
                    new ComboOption(contract.getTemplate()));
            numarField.setText(contract.getNumarContract());
            startEntryField.setValue(contract.getStart());
            stopEntryField.setValue(contract.getStop());
            primaFactField.setValue(contract.getFirstInvoice());
            renewField.setText(contract.getZileRenew() + "");
            statusCombo.setSelectedItem(contract.getStatus());
            line2Field.setText(contract.getLine2Format());
            PLField.setText(contract.getNrPuncteLucru() + "");
            detailsField.setText(contract.getContractDetails());
        }

        // cpanel is this same panel; the save listener uses it as the parent of its error dialogs.
        final ContractEditPanel cpanel = ContractEditPanel.this;
        // Added after the entry panel, so the table sits below it and takes spare space through
        // growx and growy.
        add(billableItemsTable, "span 6, growx, growy, wrap");
// Buttons
        JButton saveButton = new JButton(InterfaceStrings.salveaza);
        // Every form widget goes to the save listener by reference, along with the shared vector
        // and the original contract, in the order its constructor expects.
        saveButton.addActionListener(new SaveContractListener(this, tipCtrCombo,
                                                              billableItems,
                                                              cpanel,
                                                              primaFactField,
                                                              renewField,
                                                              clientCombo,
                                                              templateCombo,
                                                              startEntryField,
                                                              stopEntryField,
                                                              line2Field,
                                                              PLField,
                                                              contract,
                                                              numarField,
                                                              statusCombo,
                                                              detailsField));
        add(saveButton, "span 3");
        JButton cancelButton = new JButton(InterfaceStrings.renunta);
        cancelButton.addActionListener(new CancelContractListener(this));
        add(cancelButton, "span 3");
    }

    /**
     * Creates a date field in DateFormats3.dotShortDateFormat, editable and set to defaultValue.
     * Its pull-down weeks start on Monday, it has a today button and a minimum of
     * DateUtils.earliestDate(), and the tooltip gives the prompt.
     */
    private static MDateEntryField createDatePicker(
            String tooltip,
            Date defaultValue) {
        // SaveContractListener checks the first-invoice text against this same format, so the two
        // must stay in step.
        MDateEntryField dp = new MDateEntryField(DateFormats3.dotShortDateFormat);
        dp.setValue(defaultValue);
        dp.setEditable(true);
        MDefaultPullDownConstraints constraints =
                new MDefaultPullDownConstraints();
        constraints.firstDay = Calendar.MONDAY;
        constraints.changerStyle = 2;
        dp.setConstraints(constraints);
        dp.setToolTipText(tooltip);
        dp.setMinimum(DateUtils.earliestDate());
        dp.setShowTodayButton(true);
        return dp;
    }

}
