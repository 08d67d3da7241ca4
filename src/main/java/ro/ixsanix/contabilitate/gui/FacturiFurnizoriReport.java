/*
 * Implements a supplier ledger report panel that lists unpaid supplier invoices, totals them,
 * prepares a payment from the loaded rows, and adds or edits single invoices.
 * createCustomParamsPanel builds the supplier filter. createCriteria turns its selection into a
 * "Furnizor" id and keeps the supplier's display name in printCriteria. queryData fetches rows for
 * that id, and onDataLoaded sums them into the totals labels. createTotalPanel builds the three
 * tabs whose widgets doStuff then fills, so doStuff relies on that panel existing. The static
 * accessors expose private widgets and state to the listener classes that act on this panel.
 */
package ro.ixsanix.contabilitate.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import jxl.write.WriteException;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.contabilitate.Factura;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.reports.AbstractReportPanel;
import ro.ixsanix.utils.tva.Tva;
import ro.ixsanix.utils.users.gui.AdministrationPanel;
import ro.prinezo.utils.noarch.Validators;

import unnamed.InvoicePaymentEntry;
import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.AutoCompleteComboBox;
import unnamed.ChartDataSource;
import unnamed.ClearInvalidNumberListener;
import unnamed.ClearReportActionListener;
import unnamed.ClearSupplierFormListener;
import unnamed.ClientManager;
import unnamed.ComboWithAddPanel;
import unnamed.DatePicker;
import unnamed.FilterableListModel;
import unnamed.InterfaceStrings;
import unnamed.InvoiceFocusListener;
import unnamed.FacturiFurnizoriTableModel;
import unnamed.FacturiFurnizoriMouseListener;
import unnamed.InvoiceType;
import unnamed.LabeledCode;
import unnamed.NewExpenseTypeAction;
import unnamed.NirManager;
import unnamed.NumberParser;
import unnamed.PrintManager;
import unnamed.ReportActionListener;
import unnamed.InvoiceBalanceRow;
import unnamed.ReportTableModel2;
import unnamed.ResourceSource;
import unnamed.SaveSupplierInvoiceListener;
import unnamed.SelectInvoiceListener;
import unnamed.SupplierComboFocusListener;
import unnamed.SupplierInvoiceExcelExport;
import unnamed.SupplierInvoiceTableModel;
import unnamed.SupplierReportRefresher;
import unnamed.TvaManager;
import unnamed.VatSplitListener;
import unnamed.ReportPrinter;
import unnamed.SortableTable;

public class FacturiFurnizoriReport extends AbstractReportPanel {
    /**
     * Six headers for the report table; createTableModel pairs them with six String column
     * classes, so the two counts must stay equal.
     */
    public static final String[] columnNames = {
        InterfaceStrings.data, InterfaceStrings.factura, InterfaceStrings.total, "Platit", "De plata", "Platim acum"
    };

    /**
     * Widgets of the "Detalii factura" tab; validateAndSave reads them and fillForm writes them.
     */
    private JTextField serieFactura;
    private JButton salveaza, renunta;
    private JTextField total;
    private JComboBox tva;
    private JTextField totalTVA;
    private JTextField totalGeneral;
    private DatePicker chooser;

    /**
     * Filled only by onDataLoaded, with one formatted sum per label.
     */
    private JLabel totalFacturiLabel;
    private JLabel totalPlatitLabel;
    private JLabel totalDePlataLabel;

    /**
     * Furnizori list for the upper selection combo.
     */
    private FilterableListModel furnizoriComboModel;
    /**
     * Furnizori list for the add invoice combo.
     */
    private FilterableListModel editFacturaFurnizoriComboModel;
    /**
     * Upper filter combo; createCriteria reads its selection to decide which supplier's invoices
     * are queried.
     */
    public AutoCompleteComboBox furnizoriCombo;

    /**
     * Editing factura item combo.
     */ 
    public AutoCompleteComboBox editFacturaFurnizoriCombo;
    /**
     * Expense type selector; when a specific entry is chosen, its LabeledCode id is stored on the
     * invoice, otherwise -1 is used.
     */
    private ComboWithAddPanel contCheltuieli;

    /**
     * Holds the selected supplier's display name under "Furnizor", or no entry when the filter is
     * not a single supplier; it is passed to the Excel export and copied into the payment details
     * by buildPaymentList.
     */
    private Hashtable printCriteria = new Hashtable();

    /**
     * Tab order is Totaluri (0), Plata (1), Detalii factura (2); buildPaymentList selects index 1
     * and depends on this order.
     */
    private JTabbedPane tabs;

    private JTextField valoarePlata;
    private DatePicker plataChooser;
    private JComboBox cont;
    private JTextField detaliiPlata;
    private JTextField anexaPlati;
    /**
     * Rebuilt from scratch by buildPaymentList with one InvoicePaymentEntry per loaded row; other
     * classes read it through getPlatiDetaliate.
     */
    private Vector plati = new Vector();
    /**
     * Created in doStuff; onPrint and generate both render through it, so it is null until doStuff
     * has run.
     */
    private ResourceSource reportInterface;

    /**
     * Null means the invoice form adds a new invoice; fillForm with a row sets it, and
     * validateAndSave then updates that Factura instead of inserting.
     */
    private Factura toEdit = null;
    private JTextField actCasaPlati;
    private JButton adaugaPlataButton;


    /**
     * Layout the parameters panel. 
     */
    @Override
    public JPanel createCustomParamsPanel() {
        // Column constraints give a fixed column for the label and a growing column for the combo.
        JPanel mainPanel = new JPanel(new net.miginfocom.swing.MigLayout("", "[] [grow]"));
        mainPanel.add(new JLabel("Furnizor"), "");
        // This list model is a separate instance from the one behind editFacturaFurnizoriCombo,
        // although both are loaded with the same call.
        furnizoriComboModel = new FilterableListModel(NirManager.getInstance().clientsSortedByName(1));
        furnizoriCombo = new AutoCompleteComboBox(furnizoriComboModel, true);
        // The combo's preferred width comes from this 33-character string instead of from the
        // longest supplier name.
        furnizoriCombo.setPrototypeDisplayValue("111111111111111111111111111111111");
        furnizoriCombo.addFocusListener(new SupplierComboFocusListener(this));
        mainPanel.add(furnizoriCombo, "grow, push, wrap");
        return mainPanel;
    }

    
    @Override
    public final void onDataLoaded() {
        // Sums amount, paid and balance over every loaded row, so each element of data must be an
        // InvoiceBalanceRow or the cast fails. For example, rows with balances 70 and 50 show 120
        // under De plata. With no rows, all three labels show a formatted zero.
        double totalFacturi = 0;
        double totalPlatit = 0;
        double totalDePlata = 0;
        InvoiceBalanceRow row;
        for(int i=0; i<data.size(); i++) {
            row = (InvoiceBalanceRow) data.elementAt(i);
            totalFacturi += row.amount;
            totalPlatit += row.paid;
            totalDePlata += row.balance;
        }
        totalFacturiLabel.setText(AppUtils.formatFixed(totalFacturi));
        totalPlatitLabel.setText(AppUtils.formatFixed(totalPlatit));
        totalDePlataLabel.setText(AppUtils.formatFixed(totalDePlata));   
    }
    @Override
    public final JPanel createTotalPanel() {
        // Builds the three tabs and returns them wrapped in one panel; the fields created here are
        // the ones doStuff, buildPaymentList and the form methods use later.
        tabs = new JTabbedPane();
        JPanel totalsPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gb;
        (gb = new GridBagConstraints()).insets = new Insets(2, 2, 2, 2);
        gb.gridheight = 1;
        gb.gridwidth = 1;
        gb.weightx = 1;
        gb.weighty = 1;
        gb.anchor = GridBagConstraints.CENTER;
        gb.fill = GridBagConstraints.HORIZONTAL;
        gb.gridy = 0;
        gb.gridx = 0;
        totalsPanel.add(new JLabel("Total facturi"), gb);
        gb.gridx++;
        totalFacturiLabel = new JLabel("");
        totalsPanel.add(totalFacturiLabel, gb); 
        gb.gridx++;
        totalsPanel.add(new JLabel("Platit"), gb);
        gb.gridx++;
        totalPlatitLabel = new JLabel("");
        totalsPanel.add(totalPlatitLabel, gb);
        gb.gridx++;
        totalsPanel.add(new JLabel("De plata"), gb);
        gb.gridx++;
        totalDePlataLabel = new JLabel("");
        totalsPanel.add(totalDePlataLabel, gb);
        tabs.add("Totaluri", totalsPanel);

        JPanel plataPanel = new JPanel(new GridBagLayout());
        (gb = new GridBagConstraints()).insets = new Insets(2, 2, 2, 2);
        gb.gridheight = 1;
        gb.gridwidth = 1;
        gb.weightx = 1;
        // weighty 0 keeps the rows from stretching vertically. Label cells use weightx 0 and
        // fields use 1, so extra width goes to the fields.
        gb.weighty = 0;
        gb.anchor = GridBagConstraints.CENTER;
        gb.fill = GridBagConstraints.HORIZONTAL;
        gb.gridx = 0;
        gb.gridy = 0;
        gb.weightx = 0;
        plataPanel.add(new JLabel("Act casa"), gb);
        gb.gridx++;
        gb.weightx = 1;
        actCasaPlati = new JTextField(25);
        plataPanel.add(actCasaPlati, gb);
        gb.gridx++;
        gb.weightx = 0;
        plataPanel.add(new JLabel("Valoare plata"), gb);
        gb.gridx++;
        gb.weightx = 1;
        valoarePlata = new JTextField(25);
        // Read-only, because buildPaymentList fills it with the sum of the row rates.
        valoarePlata.setEditable(false);
        plataPanel.add(valoarePlata, gb);
        gb.gridx++;
        gb.weightx = 0;
        // Left empty here; doStuff fills it with the cash register entries of the current user.
        plataPanel.add(cont = new JComboBox(), gb);
        gb.gridx++;
        gb.weightx = 1;
        plataPanel.add(plataChooser = new DatePicker("Alege data platii"), gb);
        gb.gridx = 0;
        gb.gridy++;
        gb.weightx = 0;
        plataPanel.add(new JLabel("Numar anexa"), gb);
        gb.gridx++;
        gb.weightx = 1;
        anexaPlati = new JTextField(25);
        plataPanel.add(anexaPlati, gb);
        gb.gridx++;
        gb.weightx = 0;
        plataPanel.add(new JLabel("Explicatii"), gb);
        gb.gridx++;
        gb.weightx = 1;
        detaliiPlata = new JTextField(25);
        plataPanel.add(detaliiPlata, gb);
        gb.gridx++;
        // Declared as a local variable, so this cancel button does not occupy the renunta field,
        // which is assigned to the invoice tab's cancel button further down.
        JButton renunta;
        plataPanel.add(renunta = new JButton(InterfaceStrings.renunta), gb);
        renunta.addActionListener(new ClearSupplierFormListener(this));
        gb.gridx++;
        gb.weightx = 1;
        adaugaPlataButton = new JButton(InterfaceStrings.adauga);
        // The listener receives the payment panel as well as the report.
        adaugaPlataButton.addActionListener(new SaveSupplierInvoiceListener(this, plataPanel));
        plataPanel.add(adaugaPlataButton, gb);
        plataPanel.setBorder(new TitledBorder("Adauga plata"));
        tabs.add("Plata", plataPanel);

        JPanel detaliiPanel = new JPanel(new GridBagLayout());
        (gb = new GridBagConstraints()).insets = new Insets(2, 2, 2, 2);
        gb.gridheight = 1;
        gb.gridwidth = 1;
        gb.weightx = 1;
        gb.weighty = 0;
        gb.anchor = GridBagConstraints.CENTER;
        gb.fill = GridBagConstraints.HORIZONTAL;
        gb.gridx = 0;
        gb.gridy = 0;
        gb.weightx = 0;
        detaliiPanel.add(new JLabel("Furnizor"), gb);

        gb.gridx++;
        gb.weightx = 1;
        // The supplier combo spans five cells; gridx then jumps past that span, and the button
        // that follows takes two cells.
        gb.gridwidth = 5;
        editFacturaFurnizoriComboModel = new FilterableListModel(NirManager.getInstance().clientsSortedByName(1));
        editFacturaFurnizoriCombo = new AutoCompleteComboBox(editFacturaFurnizoriComboModel, true);
        editFacturaFurnizoriCombo.setPrototypeDisplayValue("111111111111111111111111111111111");
        editFacturaFurnizoriCombo.addFocusListener(new InvoiceFocusListener(this));
        detaliiPanel.add(editFacturaFurnizoriCombo, gb);
        gb.gridwidth = 1;
        gb.gridx += 5;
        gb.gridwidth = 2;
        JButton but;
        (but = new JButton("Adauga si achita")).addActionListener(new SelectInvoiceListener(this, this));
        detaliiPanel.add(but, gb);
        // Alt+A triggers the button from the keyboard.
        but.setMnemonic('a');
        gb.gridwidth = 1;
        gb.gridy++;

        gb.gridx = 0;
        gb.weightx = 0;
        detaliiPanel.add(new JLabel("Tip cheltuiala"), gb);
        contCheltuieli = new ComboWithAddPanel(new NewExpenseTypeAction(this, this));
        gb.gridx++;
        gb.weightx = 1;
        detaliiPanel.add(contCheltuieli, gb);
        gb.gridx++;

        gb.weightx = 0;
        detaliiPanel.add(new JLabel("Serie si nr"), gb);
        gb.gridx++;
        serieFactura = new JTextField(10);
        gb.weightx = 1;
        detaliiPanel.add(serieFactura, gb);
        gb.gridx++;

        gb.weightx = 0;
        detaliiPanel.add(new JLabel(InterfaceStrings.data), gb);
        gb.gridx++;
        gb.weightx = 1;
        detaliiPanel.add(chooser = new DatePicker("Alege data", false), gb);

        gb.gridx++;
        gb.weightx = 0;
        // fillForm switches this button's text between the add and save labels, depending on
        // whether an invoice is loaded for editing.
        detaliiPanel.add(salveaza = new JButton(InterfaceStrings.adauga), gb);
        salveaza.addActionListener(new ReportActionListener(this, this));
        gb.gridx++;
        gb.weightx = 0;
        detaliiPanel.add(renunta = new JButton(InterfaceStrings.renunta), gb);
        renunta.addActionListener(new ClearReportActionListener(this));


        // Third row: grand total, VAT rate, net value and VAT value, each in a label and field
        // pair.
        gb.gridx = 0;
        gb.gridy++;
        gb.weightx = 0;
        detaliiPanel.add(new JLabel("Total general"), gb);
        totalGeneral = new JTextField(10);
        // Focus events on the grand total field and on the VAT combo are handled by separate
        // listener classes that receive this report.
        totalGeneral.addFocusListener(new ClearInvalidNumberListener(this));
        gb.gridx++;
        gb.weightx = 1;
        detaliiPanel.add(totalGeneral, gb);
        gb.gridx++;

        gb.weightx = 0;
        detaliiPanel.add(new JLabel(InterfaceStrings.tva), gb);
        tva = new JComboBox();
        tva.addFocusListener(new VatSplitListener(this));
        gb.gridx++;
        detaliiPanel.add(tva, gb);
        gb.gridx++;

        gb.weightx = 0;
        detaliiPanel.add(new JLabel("Val fara Tva"), gb);
        total = new JTextField(10);
        gb.gridx++;
        gb.weightx = 1;
        detaliiPanel.add(total, gb);
        gb.gridx++;

        gb.weightx = 0;
        detaliiPanel.add(new JLabel("Val Tva"), gb);
        totalTVA = new JTextField(10);
        gb.gridx++;
        gb.weightx = 1;
        detaliiPanel.add(totalTVA, gb);

        tabs.add("Detalii factura", detaliiPanel);

        // Wraps the tab pane so that it fills the width of the totals area.
        JPanel contentPanel = new JPanel(new GridBagLayout());
        (gb = new GridBagConstraints()).insets = new Insets(2, 2, 2, 2);
        gb.gridheight = 1;
        gb.gridwidth = 1;
        gb.weightx = 1;
        gb.weighty = 1;
        gb.anchor = GridBagConstraints.CENTER;
        gb.fill = GridBagConstraints.HORIZONTAL;
        gb.gridy = 0;
        gb.gridx = 0;
        contentPanel.add(tabs, gb);

        return contentPanel;
    }


    @Override
    public final Hashtable createCriteria(Date startDate, Date endDate) {
        Hashtable criteria = new Hashtable();
        Object obj = furnizoriCombo.getSelectedItem();
        if (LoggerFactory$1.anythingButAllSelected(furnizoriCombo)) {
            Client c = (Client) obj;
            criteria.put("Furnizor", c.getId());
            printCriteria.put("Furnizor", c.toString());
        } else {
            criteria.put("Furnizor", -1);
            printCriteria.remove("Furnizor");
        }
        return criteria;
    }


    @Override
    public final void onPrint() {
        // Prints the loaded rows through reportInterface, so it needs doStuff to have run first.
        ReportPrinter.getInstance().print(this, reportInterface, data);
    }


    @Override
    public final void generate() {
        // Renders the loaded rows to text with the same reportInterface, then shows that text.
        String txt = ReportPrinter.getInstance().renderText(data, reportInterface);
        ReportPrinter.getInstance().display(txt);
    }


    @Override
    public final Vector queryData(Hashtable criteria) {
        // Unboxes the id stored by createCriteria, so the value under "Furnizor" must be an
        // Integer; -1 is passed through unchanged, together with the superclass's whatToPrint.
        int supplier = ((Integer) criteria.get("Furnizor")).intValue();
        return NirManager.getInstance().findUnpaidInvoices(supplier, whatToPrint);
    }


    @Override
    public final Comparator getComparator(int column) {
        // Always null: no per-column comparator is supplied.
        return null;
    }


    @Override
    public final void exportToFile(File exportFile) {
        try {
            LoggerFactory$1.writeExcel(
                    exportFile, data, new SupplierInvoiceExcelExport(this), printCriteria);
        } catch (WriteException e) {
            AppLogger.logException(this, e);
            exportFailed(e);
        } catch (IOException e) {
            AppLogger.logException(this, e);
            exportFailed(e);
        }
    }


    @Override
    public String getName() {
        // Display name of this report.
        return "Evidenta furnizori";
    }


    /**
     * Fills the payment tab from the loaded rows and switches to it.
     */
    public static void buildPaymentList(final FacturiFurnizoriReport report) {
        // For each loaded row (every row, not only a selection), adds its rate to the payment sum,
        // appends "code-rate, " to the annex text (so the text ends with ", "), and records an
        // entry with the row's count and rate. For example, rates 10 and 5.5 give a payment value
        // of 15.5 formatted by AppUtils.formatFixed. The method is static and takes the report, so
        // it reaches the private fields directly.
        String altPrint = "";
        double sum = 0;
        report.plati.clear();
        InvoiceBalanceRow ac;
        for(int i=0; i<report.data.size(); i++) {
            ac = (InvoiceBalanceRow) report.data.elementAt(i);
            sum += ac.rate;
            altPrint += ac.code + "-" + AppUtils.formatFixed(ac.rate) + ", ";
            InvoicePaymentEntry item = new InvoicePaymentEntry();
            item.count = ac.count;
            item.amount = ac.rate;
            report.plati.add(item);
        }
        report.valoarePlata.setText(AppUtils.formatFixed(sum));
        report.anexaPlati.setText(altPrint);
        // The payment details get the supplier name kept by createCriteria, or null when no single
        // supplier is filtered.
        String supplierName = (String) report.printCriteria.get("Furnizor");
        report.detaliiPlata.setText(supplierName);
        // Index 1 is the Plata tab.
        report.tabs.setSelectedIndex(1);
    }


    @Override
    public final ReportTableModel2 createTableModel() {
        // Stores the model in the inherited tm field as well as returning it, so the tm accessors
        // return null before this runs.
        return tm = new ReportTableModel2(columnNames, AppUtils.newStringClassArray(6), new FacturiFurnizoriTableModel(this));
    }
    /**
     * Validates the invoice form and then inserts a new invoice, or updates toEdit. It returns the
     * invoice id on success and -1 on any failure. Checks run in the order series, net total, VAT
     * total, grand total. The first failing check shows an error dialog, moves focus to that field
     * and stops. clientName is reused to hold each numeric field's text before it is parsed.
     */
    private int validateAndSave(Component parent) {
        String ser, clientName;
        if (!Validators.correctString(ser = serieFactura.getText())) {
            LoggerFactory$1.errorDialog(parent, "Completati seria", InterfaceStrings.nuPotContinua);
            serieFactura.requestFocus();
            return -1;
        }
        if (!Validators.correctDouble(clientName = total.getText())) {
            LoggerFactory$1.errorDialog(parent, "Completati totalul", InterfaceStrings.nuPotContinua);
            total.requestFocus();
            return -1;
        }
        double totalAmount = NumberParser.parseDouble(clientName);
        if (!Validators.correctDouble(clientName = totalTVA.getText())) {
            LoggerFactory$1.errorDialog(parent, "Completati total TVA", InterfaceStrings.nuPotContinua);
            totalTVA.requestFocus();
            return -1;
        }
        double totalTvaAmount = NumberParser.parseDouble(clientName);
        if (!Validators.correctDouble(clientName = totalGeneral.getText())) {
            LoggerFactory$1.errorDialog(parent, "Completati total general", InterfaceStrings.nuPotContinua);
            totalGeneral.requestFocus();
            return -1;
        }
        double totalGeneralAmount = NumberParser.parseDouble(clientName);
        String seria = ser.toString();
        // The supplier, VAT rate and date come straight from their widgets; they are not checked
        // like the text fields above.
        Client selected = (Client) editFacturaFurnizoriCombo.getSelectedItem();
        Tva tvaEntry = (Tva) tva.getSelectedItem();
        java.util.Date d = chooser.getDate();
        Timestamp added = new Timestamp(d.getTime());
        // Stays -1 unless a specific expense type passes the anythingButAllSelected check.
        int idTipCheltuiala = -1;
        LabeledCode analytic = null;
        if (LoggerFactory$1.anythingButAllSelected(contCheltuieli.combo)) {
            analytic = (LabeledCode) contCheltuieli.combo.getSelectedItem();
            idTipCheltuiala = analytic.id;
        }
        int id;
        if (toEdit == null) {
            // withTax is false only when whatToPrint equals 3; any other value, for example 1,
            // gives true.
            boolean withTax = whatToPrint != 3;
            tvaEntry.getId();
            // The same timestamp is passed twice, as the invoice date and as the last argument.
            id = NirManager.getInstance().addInvoiceWithTotals(
                selected.getId(),
                seria,
                added,
                totalAmount,
                totalTvaAmount,
                totalGeneralAmount,
                idTipCheltuiala,
                withTax,
                InvoiceType.Factura.tip,
                StockLogic.COMANDA_TYPE.EFECTUAT,
                added);
        } else {
            // Edit path: copies the validated values into the loaded Factura before saving it
            // through the DAO.
            toEdit.setIdFurnizor(selected.getId());
            toEdit.setSerieFactura(seria);
            toEdit.setDateadd(added);
            toEdit.setTotal(totalAmount);
            toEdit.setTotalTva(totalTvaAmount);
            toEdit.setTotalGeneral(totalGeneralAmount);
            toEdit.setIdTipCheltuiala(idTipCheltuiala);
            NirManager manager = NirManager.getInstance();
            // Update the invoice inside a transaction, rolling back on failure.
            try {
                manager.getFacturiDao().updateInvoice(toEdit);
                manager.session.commit();
            } catch (SQLException e) {
                AppLogger.logException(manager, e);
                try {
                    manager.session.rollback();
                } catch (SQLException e1) {
                    AppLogger.logException(manager, e1);
                }
                LoggerFactory$1.errorDialog(parent, InterfaceStrings.operatieEsuata, InterfaceStrings.nuPotContinua);
                return -1;
            } finally {
                // Runs after both commit and rollback, including on the -1 return from the catch
                // block.
                manager.session.end();
            }
            id = toEdit.getId();
        }
        // Resets the form to add mode, clearing toEdit, before the report is reloaded, so the next
        // save inserts a new invoice.
        fillForm(null);
        loadReport();
        // Runs after both insert and edit, using the supplier's display name and the grand total;
        // it is skipped when the update failed, because the method has already returned -1.
        NirManager.getInstance().notifyOtherInvoice(
                selected.toString(), totalGeneralAmount, added, seria, analytic);
        return id;
    }


    /**
     * With a row, loads the invoice by row.count, copies its fields, supplier and expense type
     * into the form, and enters edit mode by setting toEdit. With null, it clears only the four
     * text fields and returns to add mode. The date, supplier and expense type widgets keep their
     * values.
     */
    private void fillForm(InvoiceBalanceRow row) {
        if (row != null) {
            NirManager manager = NirManager.getInstance();
            Factura invoiceObject = manager.loadFacturaSafely(row.count);
            serieFactura.setText(invoiceObject.getSerieFactura());
            chooser.setDate(invoiceObject.getDateadd());
            ClientManager clientMan = ClientManager.getInstance();
            Client client = clientMan.getClientQuietly(invoiceObject.getIdFurnizor());
            editFacturaFurnizoriCombo.setSelectedItem(client);
            salveaza.setText(InterfaceStrings.salveaza);
            total.setText(AppUtils.formatFixed(invoiceObject.getTotal()));
            totalTVA.setText(AppUtils.formatFixed(invoiceObject.getTotalTva()));
            totalGeneral.setText(AppUtils.formatFixed(invoiceObject.getTotalGeneral()));
            LabeledCode analyticRecord = manager.loadAnalyticRecord(invoiceObject.getIdTipCheltuiala());
            // When no expense record is found, the combo keeps whatever it showed before.
            if (analyticRecord != null) {
                contCheltuieli.combo.setSelectedItem(analyticRecord);
            }
            toEdit = invoiceObject;
        } else {
            serieFactura.setText("");
            total.setText("");
            totalTVA.setText("");
            totalGeneral.setText("");
            salveaza.setText(InterfaceStrings.adauga);
            toEdit = null;
        }
    }


    @Override
    public void doStuff() {
        // Fills the VAT combo, creates the print renderer, registers a refresher with
        // ClientManager, loads the current user's cash register entries into the payment account
        // combo, and wires the table's mouse listener. Every widget it touches must already exist
        // from createTotalPanel.
        LoggerFactory$1.replaceItemsForCombo(tva, TvaManager.getInstance().listTvas(), false);
        reportInterface = new SupplierInvoiceTableModel(this);
        ClientManager.getInstance().addListener(
                new SupplierReportRefresher(this), 42);
        Vector registryEntries = NirManager.getInstance().loadCashRegisterEntries(
                AdministrationPanel.currentUser.cashRegisterId);
        LoggerFactory$1.replaceItemsForCombo(cont, registryEntries, false);
        table.addMouseListener(new FacturiFurnizoriMouseListener(this, this));
        reloadCostTypes();
    }
    /**
     * Replaces the expense type combo's items with a fresh load; other classes reach it through
     * reloadCostTypesFor.
     */
    private void reloadCostTypes() {
        LoggerFactory$1.replaceItemsForCombo(
                contCheltuieli.combo,
                NirManager.getInstance().loadExpenseTypes(), false);
    }
    @Override
    public final ChartDataSource createDateSelector() {
        // Always null: this report supplies no date selector.
        return null;
    }

    /**
     * Returns the same field as getActCasaField: the "Act casa" field of the payment tab.
     */
    public static JTextField getNirField(final FacturiFurnizoriReport report) {
        return report.actCasaPlati;
    }

    public static JTextField getActCasaField(final FacturiFurnizoriReport report) {
        return report.actCasaPlati;
    }

    public static JTextField getValueField(final FacturiFurnizoriReport report) {
        return report.valoarePlata;
    }

    /**
     * Returns the payment tab's "Numar anexa" field, which buildPaymentList fills with the row
     * codes and rates.
     */
    public static JTextField getNrFacturaField(final FacturiFurnizoriReport report) {
        return report.anexaPlati;
    }

    /**
     * Both this accessor and getDetaliiPlataField return the payment explanation field.
     */
    public static JTextField getDescriereField(final FacturiFurnizoriReport report) {
        return report.detaliiPlata;
    }

    public static JTextField getDetaliiPlataField(final FacturiFurnizoriReport report) {
        return report.detaliiPlata;
    }

    public static JComboBox getContCombo(final FacturiFurnizoriReport report) {
        return report.cont;
    }

    /**
     * Both this accessor and getPlataChooser return the payment date picker, not the invoice date
     * chooser.
     */
    public static DatePicker getDateChooser(final FacturiFurnizoriReport report) {
        return report.plataChooser;
    }

    public static DatePicker getPlataChooser(final FacturiFurnizoriReport report) {
        return report.plataChooser;
    }

    public static int getReportType(final FacturiFurnizoriReport report) {
        return report.whatToPrint;
    }

    public static Vector getPlatiDetaliate(final FacturiFurnizoriReport report) {
        return report.plati;
    }

    public static JButton getAdaugaPlataButton(final FacturiFurnizoriReport report) {
        return report.adaugaPlataButton;
    }

    public static ComboWithAddPanel getContCheltuieliPanel(final FacturiFurnizoriReport report) {
        return report.contCheltuieli;
    }

    public static JTabbedPane getTabs(final FacturiFurnizoriReport report) {
        return report.tabs;
    }

    public static SortableTable getTable(final FacturiFurnizoriReport report) {
        return report.table;
    }

    /**
     * All four table model accessors return the same tm instance.
     */
    public static ReportTableModel2 getTableModel(final FacturiFurnizoriReport report) {
        return report.tm;
    }

    public static ReportTableModel2 getTableModelAlt(final FacturiFurnizoriReport report) {
        return report.tm;
    }

    public static ReportTableModel2 getTableModelAlt2(final FacturiFurnizoriReport report) {
        return report.tm;
    }

    public static ReportTableModel2 getTableModelView(final FacturiFurnizoriReport report) {
        return report.tm;
    }

    public static JLabel getAmountTotalLabel(final FacturiFurnizoriReport report) {
        return report.totalFacturiLabel;
    }

    public static JLabel getPaidTotalLabel(final FacturiFurnizoriReport report) {
        return report.totalPlatitLabel;
    }

    public static JLabel getBalanceTotalLabel(final FacturiFurnizoriReport report) {
        return report.totalDePlataLabel;
    }

    /**
     * Returns the live printCriteria table, not a copy.
     */
    public static Hashtable getFieldsMap(final FacturiFurnizoriReport report) {
        return report.printCriteria;
    }

    public static FilterableListModel getFurnizoriListModel(final FacturiFurnizoriReport report) {
        return report.furnizoriComboModel;
    }

    /**
     * Returns the list model behind the invoice form's supplier combo.
     */
    public static FilterableListModel getNirListModel(final FacturiFurnizoriReport report) {
        return report.editFacturaFurnizoriComboModel;
    }

    /**
     * Returns the net value field labelled "Val fara Tva".
     */
    public static JTextField getTotalField(final FacturiFurnizoriReport report) {
        return report.total;
    }

    public static JTextField getTotalGeneralField(final FacturiFurnizoriReport report) {
        return report.totalGeneral;
    }

    public static JTextField getTotalTvaField(final FacturiFurnizoriReport report) {
        return report.totalTVA;
    }

    public static JComboBox getTvaCombo(final FacturiFurnizoriReport report) {
        return report.tva;
    }

    public static void fillFormFor(final FacturiFurnizoriReport report, final InvoiceBalanceRow row) {
        report.fillForm(row);
    }

    public static void reloadCostTypesFor(final FacturiFurnizoriReport report) {
        report.reloadCostTypes();
    }

    /**
     * Returns validateAndSave's result: the invoice id, or -1 when validation or the update fails.
     */
    public static int validateForm(final FacturiFurnizoriReport report, final Component parent) {
        return report.validateAndSave(parent);
    }
}
