/*
 * Builds a supplier-receipts report by overriding the hooks of AbstractReportPanel.
 * createCustomParamsPanel and createTotalPanel create the filter combos and total labels. doStuff
 * fills the combos and registers reload listeners. createCriteria turns dates and selections into
 * a query table plus a printCriteria table of display text, queryData loads rows through
 * NirManager, and onDataLoaded sums them into the labels. The panel builders must run before
 * doStuff, createCriteria and onDataLoaded, which use the widgets they create. Static getters
 * expose the private widgets and print criteria to other classes.
 */
package ro.ixsanix.contabilitate.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jxl.write.WriteException;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.reports.AbstractReportPanel;

import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.AutoCompleteComboBox;
import unnamed.ClientManager;
import unnamed.DateFormats3;
import unnamed.FilterableListModel;
import unnamed.InterfaceStrings;
import unnamed.IntrareByDocumentComparator;
import unnamed.IntrareByInvoiceComparator;
import unnamed.IntrareBySupplierComparator;
import unnamed.IntrareByTypeComparator;
import unnamed.IntrariFurnizoriExcelExporter;
import unnamed.IntrariFurnizoriRefreshAction;
import unnamed.IntrariFurnizoriReloadAction;
import unnamed.IntrariFurnizoriRowAccessor;
import unnamed.IntrariFurnizoriTableModel;
import unnamed.LabelConstants;
import unnamed.NirManager;
import unnamed.ReportPrinter;
import unnamed.ReportTableModel2;
import unnamed.ResourceSource;
import unnamed.SupplierIntrareRow;
import unnamed.Warehouse;

/**
 * Supplier receipts per supplier, series and date over a period: the supplier value, VAT and gross,
 * and the sale value and sale VAT of the received goods with the resulting discount, filtered by
 * supplier, warehouse and own company, with the column totals.
 */
public class IntrariFurnizoriReport extends AbstractReportPanel {
    /**
     * createTableModel gives each header a String column class, using an array sized to this one,
     * so adding a header here also adds a column to the table model.
     */
    public static final String[] COLUMN_NAMES = { "Furnizor", "CUI", "Serie factura", "Data", "Valoare furnizor", "Achitat",
            "TVA furnizor", "Total furnizor", "Adaos", "Valoare vanzare", "Rest", "TVA vanzare" };
    private FilterableListModel suppliersComboModel;
    private AutoCompleteComboBox suppliers;
    public JComboBox magazii;
    private JComboBox companies;
    private JLabel netTotal;
    private JLabel paidTotal;
    private JLabel vatTotal;
    private JLabel grossTotal;
    private JLabel discountTotal;
    private JLabel deductibleTotal;
    private ResourceSource reportInterface;
    /**
     * Replaced on every createCriteria call, so export uses the labels of the most recent query;
     * before the first query it is an empty table.
     */
    private Hashtable printCriteria = new Hashtable();

    @Override
    public final Hashtable createCriteria(Date startDate, Date endDate) {
        Hashtable criteria = new Hashtable();
        criteria.put(LabelConstants.dateStart, startDate);
        criteria.put(LabelConstants.dateEnd, endDate);
        // Starts at -1, meaning no warehouse filter, and is overwritten below only when a specific
        // warehouse is chosen.
        criteria.put("id_magazie", Integer.valueOf(-1));
        criteria.put("finit_ingredient", Integer.valueOf(-1)); // every stock
        printCriteria = new Hashtable();
        printCriteria.put(InterfaceStrings.start, DateFormats3.dotDateFormat.format(startDate));
        printCriteria.put(InterfaceStrings.stop, DateFormats3.dotDateFormat.format(endDate));
        Object supplier = suppliers.getSelectedItem();
        // Any selection that is not a Client, null included, adds no supplier filter and no
        // supplier label.
        if (supplier instanceof Client) {
            criteria.put("facturi_furnizor_key", Integer.valueOf(((Client) supplier).getId()));
            printCriteria.put("Furnizor", supplier.toString());
        }
        if (LoggerFactory$1.anythingButAllSelected(magazii)) {
            Warehouse w = (Warehouse) magazii.getSelectedItem();
            criteria.put("id_magazie", Integer.valueOf(w.id));
            printCriteria.put("Magazie", w.toString());
        }
        // Unlike supplier and warehouse, the company goes into the criteria as the whole
        // ClientPersJuridica object, not as its id.
        if (LoggerFactory$1.anythingButAllSelected(companies)) {
            ClientPersJuridica c = (ClientPersJuridica) companies.getSelectedItem();
            criteria.put("Societate", c);
            printCriteria.put("Societate", c.toString());
        }
        return criteria;
    }

    /** The rows as NirManager.loadFacturi gives them: each with its supplier's name and CUI (Furnizor, CUI). */
    @Override
    public final Vector queryData(Hashtable criteria) {
        return NirManager.getInstance().loadFacturi(criteria, -1);
    }

    @Override
    public final void onDataLoaded() {
        // Sums every loaded row; with no rows, each label shows the formatted value of 0.
        double net = 0, paid = 0, vat = 0, gross = 0, discount = 0, deductible = 0;
        for (Object o : data) {
            SupplierIntrareRow row = (SupplierIntrareRow) o;
            net += row.net;
            // paidAmount is an object that may be null and then counts as 0, so a row without a
            // payment still adds to the other totals.
            paid += row.paidAmount == null ? 0 : row.paidAmount.doubleValue();
            vat += row.vat;
            gross += row.gross;
            discount += row.discount;
            deductible += row.deductible;
        }
        // discount is shown under the Adaos label and deductible under Valoare vanzare, matching
        // how createTotalPanel pairs each caption with its field.
        netTotal.setText(AppUtils.formatFixed(net));
        paidTotal.setText(AppUtils.formatFixed(paid));
        vatTotal.setText(AppUtils.formatFixed(vat));
        grossTotal.setText(AppUtils.formatFixed(gross));
        discountTotal.setText(AppUtils.formatFixed(discount));
        deductibleTotal.setText(AppUtils.formatFixed(deductible));
    }

    @Override
    public final void onPrint() {
        ReportPrinter.getInstance().print(this, reportInterface, data);
    }

    @Override
    public final void generate() {
        ReportPrinter.getInstance().printText(ReportPrinter.getInstance().renderText(data, reportInterface));
    }

    @Override
    public final void exportToFile(File output) {
        try {
            // Writes the current rows with the labels from the last createCriteria call. On a
            // write or I/O failure, the exception is logged and exportFailed is called, and
            // nothing is rethrown.
            LoggerFactory$1.writeExcel(output, data, new IntrariFurnizoriExcelExporter(this), printCriteria);
        } catch (WriteException e) {
            AppLogger.logException(this, e);
            exportFailed(e);
        } catch (IOException e) {
            AppLogger.logException(this, e);
            exportFailed(e);
        }
    }

    @Override
    public final JPanel createCustomParamsPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(2, 2, 2, 2);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridy = 0;
        gbc.gridx = 0;
        panel.add(new JLabel("Furnizor"), gbc);
        gbc.gridx++;
        // The supplier list is loaded once, when the panel is built; later changes reach it only
        // through code that updates this model, which getSuppliersComboModel exposes.
        suppliersComboModel = new FilterableListModel(NirManager.clientsSortedByName(-1));
        suppliers = new AutoCompleteComboBox(suppliersComboModel, true);
        // The prototype value sets the combo's width to that of a 33-character string, instead of
        // measuring every supplier name.
        suppliers.setPrototypeDisplayValue("111111111111111111111111111111111");
        panel.add(suppliers, gbc);
        gbc.gridy++;
        gbc.gridx = 0;
        panel.add(new JLabel("Magazie"), gbc);
        gbc.gridx++;
        // Created empty; doStuff fills this combo and the company combo, so both stay empty until
        // it runs.
        magazii = new JComboBox();
        panel.add(magazii, gbc);
        gbc.gridy++;
        gbc.gridx = 0;
        panel.add(new JLabel("Societate"), gbc);
        gbc.gridx++;
        companies = new JComboBox();
        panel.add(companies, gbc);
        return panel;
    }

    @Override
    public final JPanel createTotalPanel() {
        JPanel panel = new JPanel();
        panel.add(new JLabel(InterfaceStrings.total));
        // Assigned inline while being added, so onDataLoaded needs this method to have run first
        // or it meets null labels.
        panel.add(netTotal = new JLabel(""));
        panel.add(new JLabel("Achitat"));
        panel.add(paidTotal = new JLabel(""));
        panel.add(new JLabel("TVA"));
        panel.add(vatTotal = new JLabel(""));
        panel.add(new JLabel("Total furnizor"));
        panel.add(grossTotal = new JLabel(""));
        panel.add(new JLabel("Adaos"));
        panel.add(discountTotal = new JLabel(""));
        panel.add(new JLabel("Valoare vanzare"));
        panel.add(deductibleTotal = new JLabel(""));
        return panel;
    }

    @Override
    public String getName() {
        return "Intrari furnizori";
    }

    @Override
    public final ReportTableModel2 createTableModel() {
        // Stored in the inherited tm field as well as returned.
        tm = new ReportTableModel2(COLUMN_NAMES, AppUtils.newStringClassArray(COLUMN_NAMES.length), new IntrariFurnizoriRowAccessor());
        return tm;
    }

    @Override
    public final Comparator getComparator(int column) {
        // Only columns 0 to 3 get a comparator; any other column returns null.
        switch (column) {
            case 0:return new IntrareByDocumentComparator();
            case 1:return new IntrareByTypeComparator();
            case 2:return new IntrareBySupplierComparator();
            case 3:return new IntrareByInvoiceComparator();
        }
        return null;
    }

    @Override
    public void doStuff() {
        // Created here rather than at construction, so onPrint and generate depend on doStuff
        // having run.
        reportInterface = new IntrariFurnizoriTableModel(this);
        LoggerFactory$1.replaceItemsForCombo(magazii, StockLogic.getInstance().getWarehouses(), true);
        LoggerFactory$1.replaceItemsForCombo(companies, ClientManager.getInstance().getSocietatiProprii(), true);
        // Each call registers a new pair of listeners, one on each of the two managers.
        ClientManager.getInstance().addListener(new IntrariFurnizoriReloadAction(this), 42);
        StockLogic.getInstance().addListener(new IntrariFurnizoriRefreshAction(this), StockLogic.WAREHOUSES_CHANGED);
    }

    /**
     * Like the getters below, lets code outside the class reach a private field of the given
     * report; a null report throws NullPointerException.
     */
    public static JLabel getNetTotalLabel(IntrariFurnizoriReport report) {
        return report.netTotal;
    }

    public static JLabel getPaidTotalLabel(IntrariFurnizoriReport report) {
        return report.paidTotal;
    }

    public static JLabel getVatTotalLabel(IntrariFurnizoriReport report) {
        return report.vatTotal;
    }

    public static JLabel getGrossTotalLabel(IntrariFurnizoriReport report) {
        return report.grossTotal;
    }

    public static JLabel getDiscountTotalLabel(IntrariFurnizoriReport report) {
        return report.discountTotal;
    }

    public static JLabel getDeductibleTotalLabel(IntrariFurnizoriReport report) {
        return report.deductibleTotal;
    }

    public static Hashtable getPrintCriteria(IntrariFurnizoriReport report) {
        return report.printCriteria;
    }

    public static FilterableListModel getSuppliersComboModel(IntrariFurnizoriReport report) {
        return report.suppliersComboModel;
    }

    public static JComboBox getCompanyCombo(IntrariFurnizoriReport report) {
        return report.companies;
    }

    public static JComboBox getWarehouseCombo(IntrariFurnizoriReport report) {
        return report.magazii;
    }
}
