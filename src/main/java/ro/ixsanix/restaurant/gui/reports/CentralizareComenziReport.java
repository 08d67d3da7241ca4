/*
 * Shows order lines in a Swing report panel, filtered by date range, section, category, product
 * and location. createCustomParamsPanel builds the filter combos and createTotalPanel builds the
 * total label and action buttons; both must exist before doStuff fills the combos and before
 * createCriteria or onDataLoaded read them. createCriteria turns the current selections into a
 * query map for OrderManager.findItems and also refreshes printCriteria, a map of printable labels
 * kept across runs. printCriteria feeds the Excel and XML exports. Static accessors at the end
 * give helper listener and action classes access to the table, data, totals and criteria.
 */
package ro.ixsanix.restaurant.gui.reports;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

import jxl.write.WriteException;

import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.utils.TIP_ORDER;
import ro.ixsanix.utils.reports.AbstractReportPanel;

import unnamed.SalesLine;
import unnamed.AmountComparator;
import unnamed.OtherAmountComparator;
import unnamed.CreateTransferAction;
import unnamed.ClearSelectionAction;
import unnamed.SelectAllAction;
import unnamed.DeleteSelectedAction;
import unnamed.CentralizareTableModel;
import unnamed.CentralizareTotalsModel;
import unnamed.CategoryChangeListener;
import unnamed.SubCategoryChangeListener;
import unnamed.CentralizareComenziTableModel;
import unnamed.ProductNameComparator3;
import unnamed.SalesLineNameComparator;
import unnamed.SalesLineCodeComparator;
import unnamed.SalesLineUnitComparator;
import unnamed.SalesLineQuantityComparator;
import unnamed.OrderManager;
import unnamed.Action;
import unnamed.Locatie;
import unnamed.WrappedTextComponent;
import unnamed.ResourceSource;
import unnamed.ReportTableModel2;
import unnamed.SortableTable;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.AppUtils;
import unnamed.ProductCatalog;
import unnamed.ReportPrinter;
import unnamed.SalesReportSheet;
import unnamed.DateFormats3;
import unnamed.AppLogger;

public class CentralizareComenziReport extends AbstractReportPanel implements Action {
    /**
     * Column order here fixes the index used by getComparator and by COLUMN_TYPES: three text
     * columns followed by three numeric ones.
     */
    private static final String[] COLUMN_NAMES = { InterfaceStrings.sectie, InterfaceStrings.categorie, InterfaceStrings.produs, InterfaceStrings.unitati, InterfaceStrings.pret, InterfaceStrings.valoare };
    private static final Class[] COLUMN_TYPES = { String.class, String.class, String.class, Double.class, Double.class, Double.class };
    /**
     * Static, so a single comparator instance per column is shared by every report panel;
     * getComparator hands them out by column index.
     */
    private static Comparator sectieComparator = new SalesLineNameComparator();
    private static Comparator categorieComparator = new SalesLineCodeComparator();
    private static Comparator produsComparator = new SalesLineUnitComparator();
    private static Comparator unitatiComparator = new SalesLineQuantityComparator();
    private static Comparator valoareComparator = new AmountComparator();
    private static Comparator pretComparator = new OtherAmountComparator();
    protected JLabel _categoryLabel;
    public JComboBox _categoryComboBox;
    protected JLabel _subcategoryLabel;
    public JComboBox _subCategoryComboBox;
    protected JLabel _productsLabel;
    public JComboBox _productsComboBox;
    protected JComboBox locatieCombo;
    protected JLabel locatieLabel;
    protected WrappedTextComponent _salesTotalLabel;
    private OrderManager logic;
    /**
     * Holds label-to-text pairs describing the last criteria. Each createCriteria call adds or
     * removes entries, so only filters chosen in that call survive.
     */
    private Hashtable printCriteria;
    private ResourceSource pdfReportInterface;
    private ResourceSource asciiReportInterface;
    private JButton creareBonTransfer;
    private JButton stergeSelectia;
    private JButton selectAll;
    private JButton stergeProduse;

    public CentralizareComenziReport() {
        super();
        logic = OrderManager.getInstance();
        printCriteria = new Hashtable();
    }

    @Override
    public final Hashtable createCriteria(final Date dateFrom, final Date dateTo) {
        final Hashtable result = new Hashtable();
        result.put(LabelConstants.startLabel, dateFrom);
        result.put(LabelConstants.stopLabel, dateTo);
        printCriteria.put(InterfaceStrings.start, DateFormats3.isoDateTimeFormat.format(dateFrom));
        printCriteria.put(InterfaceStrings.stop, DateFormats3.isoDateTimeFormat.format(dateTo));
        // When anythingButAllSelected reports a specific section, it goes in as the Sectie object.
        // Otherwise the old print entry is removed, so a filter from an earlier run does not
        // linger in the export header.
        if (LoggerFactory$1.anythingButAllSelected(_categoryComboBox)) {
            final Sectie category = (Sectie)_categoryComboBox.getSelectedItem();
            result.put("category", category);
            printCriteria.put(InterfaceStrings.sectie, category.getName());
        }
        else {
            printCriteria.remove(InterfaceStrings.sectie);
        }
        if (LoggerFactory$1.anythingButAllSelected(_subCategoryComboBox)) {
            final Categorie subcategory = (Categorie)_subCategoryComboBox.getSelectedItem();
            result.put("subcategory", subcategory);
            printCriteria.put(InterfaceStrings.categorie, subcategory.getName());
        }
        else {
            printCriteria.remove(InterfaceStrings.categorie);
        }
        if (LoggerFactory$1.anythingButAllSelected(_productsComboBox)) {
            final Product currProduct = (Product)_productsComboBox.getSelectedItem();
            // The product is passed to the query as its id, whereas section and category are
            // passed as whole objects; code reading these keys must expect that difference.
            result.put("product", currProduct.getId());
            printCriteria.put(InterfaceStrings.produs, currProduct.getName());
        }
        else {
            printCriteria.remove(InterfaceStrings.produs);
        }
        if (LoggerFactory$1.anythingButAllSelected(locatieCombo)) {
            final Locatie opt = (Locatie)locatieCombo.getSelectedItem();
            // Location uses the same label key in both maps: its id goes into the query and its
            // name goes into the print criteria.
            result.put(LabelConstants.locationLabel, opt.id);
            printCriteria.put(LabelConstants.locationLabel, opt.name);
        }
        else {
            printCriteria.remove(LabelConstants.locationLabel);
        }
        // The order type is fixed to COMANDA regardless of any selection. The grouping value goes
        // only into the query map, not into the print criteria.
        result.put("Tip_Order", TIP_ORDER.COMANDA);
        printCriteria.put("Tip_Order", TIP_ORDER.COMANDA);
        result.put(LabelConstants.groupingLabel, "Dupa id sale");
        return result;
    }

    @Override
    public final void generate() {
        // Renders the loaded rows as text through pdfReportInterface and prints that text. The
        // interface is only assigned in doStuff, so doStuff has to run first.
        final String text = ReportPrinter.getInstance().renderText(data, pdfReportInterface);
        ReportPrinter.getInstance().printText(text);
    }

    @Override
    public final void onPrint() {
        // Unlike generate, this hands both the pdf and ascii interfaces to the printer together
        // with the loaded rows.
        ReportPrinter.getInstance().printReport(this, pdfReportInterface, asciiReportInterface, data);
    }

    @Override
    public final Vector queryData(final Hashtable criteria) {
        // The criteria map from createCriteria and the base class's whatToPrint setting are
        // forwarded unchanged to OrderManager.
        return logic.findItems(criteria, whatToPrint);
    }

    @Override
    public final void exportToFile(final File file) {
        // Writes the rows to an Excel file with the accumulated printCriteria as header data. Both
        // failure types are logged and reported through exportFailed in the same way.
        try {
            LoggerFactory$1.writeExcel(file, data, new SalesReportSheet(), printCriteria);
        }
        catch (WriteException e) {
            AppLogger.logException(this, e);
            exportFailed(e);
        }
        catch (IOException e2) {
            AppLogger.logException(this, e2);
            exportFailed(e2);
        }
    }

    @Override
    public String getName() {
        return InterfaceStrings.vanzari;
    }

    @Override
    public final ReportTableModel2 createTableModel() {
        return new ReportTableModel2(CentralizareComenziReport.COLUMN_NAMES, CentralizareComenziReport.COLUMN_TYPES, new CentralizareComenziTableModel());
    }

    @Override
    public final void onPreview() {
        // A null filename means the save dialog was dismissed, so nothing is exported.
        final String filename = LoggerFactory$1.getSaveDialogLocation(this, InterfaceStrings.alegetiFisierulDestinatie, "xml");
        if (filename != null) {
            // Exports the table model's rows rather than the data field, stamped with the current
            // time in milliseconds.
            logic.exportSalesReport(printCriteria, tm.data, filename, System.currentTimeMillis(), "");
            // The success dialog appears as soon as exportSalesReport returns; no result from it
            // is checked.
            LoggerFactory$1.okDialog(this, InterfaceStrings.operatieExecutata, InterfaceStrings.succes);
        }
    }

    @Override
    public final boolean supportsXml() {
        return true;
    }

    @Override
    public final JPanel createTotalPanel() {
        // Lays everything out in a single row: the total text in column 0, then four buttons in
        // columns 1 to 4.
        final JPanel totalPanel = new JPanel(new GridBagLayout());
        final GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.NONE;
        // The total text and buttons stay left-aligned at their natural size.
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.gridx = 0;
        gbc.gridy = 0;
        // onDataLoaded writes into this component, so the total panel must be built before any
        // data is loaded.
        totalPanel.add(_salesTotalLabel = new WrappedTextComponent(), gbc);
        _salesTotalLabel.setText(InterfaceStrings.total);
        ++gbc.gridx;
        creareBonTransfer = new JButton("Creare bon transfer");
        // The panel is passed twice, once as the report and once as an Action.
        creareBonTransfer.addActionListener(new CreateTransferAction(this, this));
        totalPanel.add(creareBonTransfer, gbc);
        ++gbc.gridx;
        stergeSelectia = new JButton(InterfaceStrings.stergeSelectia);
        stergeSelectia.addActionListener(new ClearSelectionAction(this));
        totalPanel.add(stergeSelectia, gbc);
        ++gbc.gridx;
        selectAll = new JButton(InterfaceStrings.selecteazaToate);
        selectAll.addActionListener(new SelectAllAction(this));
        totalPanel.add(selectAll, gbc);
        ++gbc.gridx;
        stergeProduse = new JButton(InterfaceStrings.sterge);
        stergeProduse.addActionListener(new DeleteSelectedAction(this, this));
        totalPanel.add(stergeProduse, gbc);
        return totalPanel;
    }

    @Override
    public final JPanel createCustomParamsPanel() {
        _categoryLabel = new JLabel(InterfaceStrings.sectie);
        _categoryComboBox = new JComboBox();
        _subcategoryLabel = new JLabel(InterfaceStrings.categorie);
        _subCategoryComboBox = new JComboBox();
        _productsLabel = new JLabel(InterfaceStrings.produs);
        _productsComboBox = new JComboBox();
        // The prototype string fixes the combo's preferred width, so long product lists do not
        // widen the panel.
        _productsComboBox.setPrototypeDisplayValue("111111111111111111111111111111111");
        locatieCombo = new JComboBox();
        final JPanel panel = new JPanel(new GridBagLayout());
        final GridBagConstraints constraints = new GridBagConstraints();
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        constraints.gridheight = 1;
        constraints.gridwidth = 1;
        // Each row is a label with weightx 0
        // followed by a combo that takes all the spare width.
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(2, 2, 2, 2);
        // Four rows of label and combo. Each label gets weightx 0 and each combo 1, so all spare
        // width goes to the combos.
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 0.0;
        panel.add(_categoryLabel, constraints);
        ++constraints.gridx;
        constraints.weightx = 1.0;
        panel.add(_categoryComboBox, constraints);
        constraints.gridx = 0;
        ++constraints.gridy;
        constraints.weightx = 0.0;
        panel.add(_subcategoryLabel, constraints);
        ++constraints.gridx;
        constraints.weightx = 1.0;
        panel.add(_subCategoryComboBox, constraints);
        constraints.gridx = 0;
        ++constraints.gridy;
        constraints.weightx = 0.0;
        panel.add(_productsLabel, constraints);
        ++constraints.gridx;
        constraints.weightx = 1.0;
        panel.add(_productsComboBox, constraints);
        constraints.gridx = 0;
        ++constraints.gridy;
        constraints.weightx = 0.0;
        locatieLabel = new JLabel(InterfaceStrings.locatie);
        panel.add(locatieLabel, constraints);
        ++constraints.gridx;
        constraints.weightx = 1.0;
        panel.add(locatieCombo, constraints);
        return panel;
    }

    @Override
    public final void onDataLoaded() {
        // Example: rows with totals 12.5 and 7.5 give 20.0, formatted by formatFixed after the
        // "Valoare totala"-style prefix string. An empty result shows a total of 0.
        final String totalText = InterfaceStrings.valoareTotala + ": " + AppUtils.formatFixed(computeTotal());
        _salesTotalLabel.setText(totalText);
    }

    @Override
    public void doStuff() {
        // Both print interfaces are created here and are used later by generate and onPrint.
        pdfReportInterface = new CentralizareTableModel(this);
        asciiReportInterface = new CentralizareTotalsModel(this);
        // Each combo is refilled with true as the last argument; locations and categories are
        // requested with -1 as the argument.
        LoggerFactory$1.replaceItemsForCombo(locatieCombo, OrderManager.getInstance().findLocations(-1), true);
        LoggerFactory$1.replaceItemsForCombo(_categoryComboBox, OrderManager.getInstance().catalog.getSections(), true);
        LoggerFactory$1.replaceItemsForCombo(_subCategoryComboBox, ProductCatalog.getInstance().getCategoriesForSection(-1), true);
        refreshProducts();
        // The listeners are attached after the initial fills, so filling the combos never reaches
        // them.
        _categoryComboBox.addActionListener(new CategoryChangeListener(this));
        _subCategoryComboBox.addActionListener(new SubCategoryChangeListener(this));
        // The select-all, transfer and delete actions work on several rows at once.
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    private void refreshProducts() {
        // Loads products for category 1 and sorts them with ProductNameComparator3 before putting
        // them in the product combo. reloadProducts lets helper classes repeat this.
        Vector allProds = ProductCatalog.getInstance().listProductsInCategory(1);
        Collections.sort(allProds, new ProductNameComparator3());
        LoggerFactory$1.replaceItemsForCombo(_productsComboBox, allProds, true);
    }

    @Override
    public final Comparator getComparator(final int row) {
        // The parameter is a column index: 0 to 5 follow COLUMN_NAMES order, and any other value
        // returns null.
        switch (row) {
            case 0: {
                return CentralizareComenziReport.sectieComparator;
            }
            case 1: {
                return CentralizareComenziReport.categorieComparator;
            }
            case 2: {
                return CentralizareComenziReport.produsComparator;
            }
            case 3: {
                return CentralizareComenziReport.unitatiComparator;
            }
            case 4: {
                return CentralizareComenziReport.pretComparator;
            }
            case 5: {
                return CentralizareComenziReport.valoareComparator;
            }
            default: {
                return null;
            }
        }
    }

    private double computeTotal() {
        double total = 0.0;
        // Every element of data is cast to SalesLine, and the total fields are added up. Empty
        // data gives 0.0; a null data vector throws NullPointerException.
        for (final SalesLine line : (Vector<SalesLine>) data) {
            total += line.total;
        }
        return total;
    }

    @Override
    public final void execute() {
    }

    // Accessors used by the report's helper classes
    public static SortableTable tableOf(final CentralizareComenziReport report) {
        return report.table;
    }

    /**
     * Returns the live data vector itself, so removals through it change what computeTotal and the
     * exports see.
     */
    public static Vector dataOf(final CentralizareComenziReport report) {
        return report.data;
    }

    public static OrderManager logicOf(final CentralizareComenziReport report) {
        return report.logic;
    }

    /**
     * tableOf, tableForClearing, tableForSelectAll and tableForDeletion all return the same table,
     * so a selection made through one is seen through the others.
     */
    public static SortableTable tableForClearing(final CentralizareComenziReport report) {
        return report.table;
    }

    public static SortableTable tableForSelectAll(final CentralizareComenziReport report) {
        return report.table;
    }

    public static SortableTable tableForDeletion(final CentralizareComenziReport report) {
        return report.table;
    }

    public static Vector dataForDeletion(final CentralizareComenziReport report) {
        return report.data;
    }

    /**
     * Returns the shared static array itself; writing into it would change the headers of models
     * created afterwards.
     */
    public static String[] columnNames() {
        return COLUMN_NAMES;
    }

    public static double totalOf(final CentralizareComenziReport report) {
        return report.computeTotal();
    }

    public static Hashtable printCriteriaOf(final CentralizareComenziReport report) {
        return report.printCriteria;
    }

    public static void reloadProducts(final CentralizareComenziReport report) {
        report.refreshProducts();
    }
}
