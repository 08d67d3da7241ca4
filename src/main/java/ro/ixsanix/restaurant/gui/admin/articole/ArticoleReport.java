/*
 * Shows the article catalogue as a filterable, sortable report with row actions.
 * createCustomParamsPanel builds the filter controls, each starting with every option checked.
 * createCriteria turns each narrowed filter into entries of a query table and a parallel print
 * table, and queryData hands the query table to OrderManager.findItems. The print table travels
 * with the data into the Excel export. Popup menus for stock items, recipes and conversions are
 * assembled here, and the static accessors expose the report's table, data and filters to code
 * holding a report reference.
 */
package ro.ixsanix.restaurant.gui.admin.articole;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;

import jxl.write.WriteException;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.restaurant.gui.admin.recipe.AddRecipePanel;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.gui.StockInput;
import ro.ixsanix.utils.reports.AbstractReportPanel;

import unnamed.AppLogger;
import unnamed.ArticleRow;
import unnamed.ArticlePopupListener;
import unnamed.ArticleRowTableModel;
import unnamed.ArticoleExcelExport;
import unnamed.ArticoleFocusListener;
import unnamed.ArticleMenuMouseListener;
import unnamed.ArticoleTableModel;
import unnamed.AutoCompleteComboBox;
import unnamed.ByQuantityComparator;
import unnamed.ByTotalComparator;
import unnamed.CategorieComparator;
import unnamed.CategoryType;
import unnamed.ChartDataSource;
import unnamed.ClearSelectionListener;
import unnamed.ItemCategoryComparator;
import unnamed.ColorListPanel;
import unnamed.FilterableListModel;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.AppUtils;
import unnamed.OrderManager;
import unnamed.Action;
import unnamed.ProductCatalog;
import unnamed.ReportPrinter;
import unnamed.ReportTableModel2;
import unnamed.ResourceSource;
import unnamed.SectieNameComparator;
import unnamed.SectionItemListener;
import unnamed.SortableTable;
import unnamed.StockDialogCloseCallback;
import unnamed.SwingUtils;
import unnamed.TagRegistry;
import unnamed.RemoveItemConfirmListener;
import unnamed.ArticleToMerchandiseListener;
import unnamed.ManualServiceWarningListener;
import unnamed.ArticleToRecipeListener;
import unnamed.TvaManager;
import unnamed.FlaggedFirstComparator;
import unnamed.ArticleRowNameComparator;
import unnamed.ItemTypeComparator;
import unnamed.ItemCodeComparator;
import unnamed.YesNoChoice;
import unnamed.EditStockListener;
import unnamed.ShowUsageListener;
import unnamed.DeleteStockConfirmListener;
import unnamed.EditRecipeListener;
import unnamed.PreviewRecipeSheetListener;
import unnamed.ArchiveItemListener;

public class ArticoleReport extends AbstractReportPanel implements Action {
    /**
     * Filled by createCriteria alongside the query table and passed to the Excel writer. It is
     * cleared at the start of every createCriteria call, so it reflects only the latest filters.
     */
    private Hashtable printCriteria;
    /**
     * pdfReportInterface is built in doStuff and used by both onPrint and generate.
     */
    private ResourceSource pdfReportInterface, asciiReportInterface;

    @Override
    public final Comparator getComparator(int col) {
        // Maps a column index to its comparator in the order of columnNames. For example, column 4
        // (price) uses pretComparator and column 6 uses uzInternComparator. Any index outside 0..6
        // leaves the result null.
        Comparator comparator = null;

        switch (col) {
        case 0:
            comparator = tipComparator;

            break;

        case 1:
            comparator = sectieComparator;

            break;

        case 2:
            comparator = categorieComparator;

            break;

        case 3:
            comparator = produsComparator;

            break;

        case 4:
            comparator = pretComparator;

            break;

        case 5:
            comparator = tvaComparator;

            break;

        case 6:
            comparator = uzInternComparator;

            break;
        }

        return comparator;
    }

    /**
     * The seven headers line up index by index with columnClasses, so price and TVA are typed as
     * Double and internal use as Boolean.
     */
    private static final String[] columnNames = {
        InterfaceStrings.tip, InterfaceStrings.sectie,
        InterfaceStrings.categorie, InterfaceStrings.produs,
        InterfaceStrings.pret, InterfaceStrings.tva, InterfaceStrings.uzIntern
    };
    private static final Class[] columnClasses = {
        String.class, String.class, String.class, String.class, Double.class,
        Double.class, Boolean.class
    };
    private AutoCompleteComboBox produseXCombo;
    private FilterableListModel produseXComboModel;
    private ColorListPanel tip;
    private ColorListPanel sectii;
    private ColorListPanel categorii;
    private ColorListPanel tags;
    private ColorListPanel uzIntern;
    private ColorListPanel productie;
    private ColorListPanel tva;
    /**
     * Static, so every report instance shares the same comparator objects.
     */
    private static Comparator uzInternComparator = new FlaggedFirstComparator();
    private static Comparator produsComparator = new ArticleRowNameComparator();
    private static Comparator tipComparator = new ItemTypeComparator();
    private static Comparator sectieComparator = new ItemCodeComparator();
    private static Comparator categorieComparator = new ItemCategoryComparator();
    private static Comparator pretComparator = new ByTotalComparator();
    private static Comparator tvaComparator = new ByQuantityComparator();

    public ArticoleReport() {
        super();
        // Created once per instance; createCriteria only clears it, so getPrintCriteria keeps
        // returning the same table object across queries.
        this.printCriteria = new Hashtable();
    }

    @Override
    public final Hashtable createCriteria(Date d1, Date d2) {
        // A fresh query table on each call. A filter adds an entry only when at least one of its
        // options is unchecked, so with the default all-checked state both tables stay empty.
        Hashtable tableCriteria = new Hashtable();
        this.printCriteria.clear();

        if (!this.sectii.allChecked()) {
            Vector selectedSectii = this.sectii.getCheckedItems();
            addCriterion(selectedSectii, LabelConstants.sectionLabel,
                this.printCriteria, tableCriteria);
        }

        if (!this.categorii.allChecked()) {
            Vector selectedCategories = this.categorii.getCheckedItems();
            addCriterion(selectedCategories, "Categorie", this.printCriteria,
                tableCriteria);
        }

        // The product combo is tested through anythingButAllSelected. When that holds, the chosen
        // ArticleRow is stored under "Articol" in both tables directly rather than through
        // addCriterion.
        if (LoggerFactory$1.anythingButAllSelected(this.produseXCombo)) {
            ArticleRow selectedArticol = (ArticleRow) this.produseXCombo.getSelectedItem();
            tableCriteria.put("Articol", selectedArticol);
            this.printCriteria.put("Articol", selectedArticol);
        }

        if (!this.tip.allChecked()) {
            Vector selectedTipuri = this.tip.getCheckedItems();
            addCriterion(selectedTipuri, "tip_produs_key", this.printCriteria,
                tableCriteria);
        }

        if (!this.productie.allChecked()) {
            Vector selectedProductie = this.productie.getCheckedItems();
            addCriterion(selectedProductie, "Productie", this.printCriteria,
                tableCriteria);
        }

        if (!this.uzIntern.allChecked()) {
            Vector selectedUzIntern = this.uzIntern.getCheckedItems();
            addCriterion(selectedUzIntern, "Uz intern", this.printCriteria,
                tableCriteria);
        }

        if (!this.tags.allChecked()) {
            Vector selectedTags = this.tags.getCheckedItems();
            addCriterion(selectedTags, "", this.printCriteria, tableCriteria);
        }

        if (!this.tva.allChecked()) {
            Vector selectedTva = this.tva.getCheckedItems();
            addCriterion(selectedTva, "TVA", this.printCriteria, tableCriteria);
        }

        return tableCriteria;
    }

    private static void addCriterion(Vector criterion, String label,
        Hashtable printCriteria, Hashtable tableCriteria) {
        // The same Vector is stored under the same label in both tables, so the two tables share
        // one list object per filter.
        printCriteria.put(label, criterion);
        tableCriteria.put(label, criterion);
    }

    @Override
    public final ChartDataSource createDateSelector() {
        return null;
    }

    @Override
    public final void onPrint() {
        // Printing passes both report interfaces and the currently loaded rows.
        ReportPrinter.getInstance().printReport(this, this.pdfReportInterface,
            this.asciiReportInterface, this.data);
    }

    @Override
    public final void generate() {
        // Renders the loaded rows as text through the PDF interface, then prints that text.
        String txt = ReportPrinter.getInstance().renderText(this.data,
                this.pdfReportInterface);

        ReportPrinter.getInstance().printText(txt);
    }

    @Override
    public final Vector queryData(Hashtable criteria) {
        OrderManager client = OrderManager.getInstance();
        // Returns whatever findItems yields for the criteria, with no further filtering or sorting
        // here.
        Vector vector = client.findItems(criteria);

        return vector;
    }

    @Override
    public final void exportToFile(File file) {
        try {
            try {
                // WriteException and IOException are each logged and passed to exportFailed. The
                // print criteria are handed to the writer together with the data.
                LoggerFactory$1.writeExcel(file, this.data,
                    new ArticoleExcelExport(this), this.printCriteria);
            } catch (WriteException e) {
                AppLogger.logException(this, e);
                exportFailed(e);
            }
        } catch (IOException e) {
            AppLogger.logException(this, e);
            exportFailed(e);
        }
    }

    @Override
    public String getName() {
        return "Articole";
    }

    @Override
    public final ReportTableModel2 createTableModel() {
        // The row model is given a reference to this report.
        this.tm = new ReportTableModel2(columnNames, columnClasses,
                new ArticleRowTableModel(this));

        return this.tm;
    }

    @Override
    public final JPanel createTotalPanel() {
        JPanel totalPanel = new JPanel(new MigLayout());
        // Both buttons get listeners constructed with this report twice, once as the report and
        // once as the Action it implements.
        JButton b = new JButton("Reseteaza selectia");
        b.addActionListener(new ClearSelectionListener(this, this));
        totalPanel.add(b);
        
        b = new JButton("Actiuni");
        b.addMouseListener(new ArticlePopupListener(this, this));
        totalPanel.add(b, "wrap");

        return totalPanel;
    }

    @Override
    public final JPanel createCustomParamsPanel() {
        JPanel panel = new JPanel(new MigLayout(""));
        panel.add(new JLabel(AppUtils.identity(InterfaceStrings.produs)));

        OrderManager client = OrderManager.getInstance();
        // The product list is loaded once, when this panel is built, from findItems filtered on
        // the single type CategoryType.TOATE.
        Hashtable filter = new Hashtable();
        Vector tipuri = new Vector();
        tipuri.add(CategoryType.TOATE);
        filter.put("tip_produs_key", tipuri);
        this.produseXComboModel = new FilterableListModel(client.findItems(
                    filter));
        this.produseXCombo = new AutoCompleteComboBox(this.produseXComboModel);
        // The combo's search threshold is set to three characters.
        this.produseXCombo.xcomboSearchMinCharsLocal = 3;
        panel.add(this.produseXCombo, "growx, span 8, wrap");

        panel.add(new JLabel(InterfaceStrings.sectie));

        Vector<Sectie> list = ProductCatalog.getInstance().getSections();
        // Sections are sorted with SectieNameComparator and all checked. This keeps the section
        // filter out of createCriteria until an option is unchecked.
        Collections.sort(list, new SectieNameComparator());
        this.sectii = new ColorListPanel(list);
        this.sectii.setItemsChecked(list, true);
        panel.add(this.sectii, "growx");

        panel.add(new JLabel(InterfaceStrings.categorie));

        Vector categories = ProductCatalog.getInstance().getAllCategories();
        // Section names are assigned to the categories before sorting, and this same sorted list
        // is later handed to the section listeners.
        ProductCatalog.getInstance().assignSectionNames((Collection) categories);
        Collections.sort(categories, new CategorieComparator());
        this.categorii = new ColorListPanel(categories);
        this.categorii.setItemsChecked(categories, true);
        panel.add(this.categorii, "span 3, growx");

        panel.add(new JLabel(InterfaceStrings.tva));
        Vector tvas = TvaManager.getInstance().listTvas();
        this.tva = new ColorListPanel(tvas);
        this.tva.setItemsChecked(tvas, true);
        panel.add(this.tva, "wrap");

        // catBySect groups the categories by section. The focus listener receives the category
        // list and this grouping, while the item listener receives only the list.
        final Map catBySect = ProductCatalog.getInstance().groupBySection(categories);
        this.sectii.addFocusListener(new ArticoleFocusListener(this, categories,
                catBySect));
        this.sectii.listeners.add(new SectionItemListener(this, categories));

        panel.add(new JLabel(InterfaceStrings.tip));

        final Vector lstTip = new Vector();

        // The type filter offers every CategoryType value, all checked.
        CategoryType[] tipValues = CategoryType.values();
        int length = tipValues.length;

        for (int i = 0; i < length; ++i) {
            CategoryType tip = tipValues[i];
            lstTip.add(tip);
        }

        this.tip = new ColorListPanel(lstTip);
        this.tip.setItemsChecked(lstTip, true);
        panel.add(this.tip);

        panel.add(new JLabel(InterfaceStrings.productie));

        final Vector lstProd = new Vector();

        // Production and internal use each list every YesNoChoice value in a vector of their own,
        // so their checked states are kept apart.
        YesNoChoice[] productieValues = YesNoChoice.values();
        length = productieValues.length;

        for (int i = 0; i < length; ++i) {
            YesNoChoice s = productieValues[i];
            lstProd.add(s);
        }

        this.productie = new ColorListPanel(lstProd);
        this.productie.setItemsChecked(lstProd, true);
        panel.add(this.productie);

        panel.add(new JLabel(InterfaceStrings.uzIntern));

        final Vector lstUzIntern = new Vector();

        YesNoChoice[] uzInternValues = YesNoChoice.values();
        length = uzInternValues.length;

        for (int i = 0; i < length; ++i) {
            YesNoChoice r = uzInternValues[i];
            lstUzIntern.add(r);
        }

        this.uzIntern = new ColorListPanel(lstUzIntern);
        this.uzIntern.setItemsChecked(lstUzIntern, true);
        panel.add(this.uzIntern);

        panel.add(new JLabel(InterfaceStrings.tags));

        // Tags come from TagRegistry and start fully checked, like every other list here.
        Vector lst = TagRegistry.getInstance().listTags();
        this.tags = new ColorListPanel(lst);
        this.tags.setItemsChecked(lst, true);
        panel.add(this.tags, "wrap");

        return panel;
    }

    @Override
    public final void onDataLoaded() {
    }

    @Override
    public void doStuff() {
        // Builds the interface used by onPrint and generate, then attaches a mouse listener that
        // receives this report.
        this.pdfReportInterface = new ArticoleTableModel(this);
        // Several rows can be picked at once.
        this.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        this.table.addMouseListener(new ArticleMenuMouseListener(this, this));
    }

    private JPopupMenu buildStockMenu(ArticleRow selected, Component owner) {
        // Base menu reused by buildTransformMenu and buildMarfaMenu, with items for modify, usage
        // in recipes and delete. Each listener is also given the menu and the StockLogic instance.
        final StockLogic sm = StockLogic.getInstance();
        JPopupMenu pm = new JPopupMenu();
        JMenuItem m = new JMenuItem(InterfaceStrings.modifica);
        pm.add(m);
        m.addActionListener(new EditStockListener(this, sm, selected, pm));

        JMenuItem used = new JMenuItem(AppUtils.formatMessage(
                    InterfaceStrings.folosireInRetete, new String[] {  }));
        pm.add(used);
        used.addActionListener(new ShowUsageListener(sm, selected, owner, pm));

        JMenuItem del = new JMenuItem(AppUtils.formatMessage(
                    InterfaceStrings.stergeStoc, new String[] {  }));
        pm.add(del);
        del.addActionListener(new DeleteStockConfirmListener(this, owner, sm,
                selected, pm));

        return pm;
    }

    @Override
    public final void execute() {
    }

    /**
     * The static accessors below hand out this report's column names, table, table model, loaded
     * rows, filter panels and print criteria. Several of them return the same table or the same
     * data vector.
     */
    public static String[] getColumnNames() {
        return columnNames;
    }

    public static ReportTableModel2 getTableModel(ArticoleReport instance) {
        return instance.tm;
    }

    public static SortableTable getTable(ArticoleReport instance) {
        return instance.table;
    }

    public static SortableTable getTableView(ArticoleReport rep) {
        return rep.table;
    }

    public static Vector getData(ArticoleReport rep) {
        return rep.data;
    }

    public static SortableTable getTableGrid(ArticoleReport instance) {
        return instance.table;
    }

    public static ColorListPanel getSectii(ArticoleReport rep) {
        return rep.sectii;
    }

    public static ColorListPanel getCategorii(ArticoleReport rep) {
        return rep.categorii;
    }

    public static Vector getRows(ArticoleReport rep) {
        return rep.data;
    }

    public static Hashtable getPrintCriteria(ArticoleReport instance) {
        return instance.printCriteria;
    }

    public static SortableTable getTableBody(ArticoleReport rep) {
        return rep.table;
    }

    public static SortableTable getTableCells(ArticoleReport rep) {
        return rep.table;
    }

    public static Vector getItems(ArticoleReport rep) {
        return rep.data;
    }

    public static JPopupMenu buildRecipeMenu(ArticoleReport rep,
        ArticleRow selected, Component owner) {
        // Builds the recipe row menu in the order modify, preview, print, convert. Each listener
        // is given the selected row and the menu.
        JPopupMenu pm = new JPopupMenu();
        JMenuItem m = new JMenuItem(InterfaceStrings.modifica);

        JMenuItem transfIn_and_print = new JMenuItem(InterfaceStrings.transformaInMarfa);
        JMenuItem preview = new JMenuItem(InterfaceStrings.previewReteta);
        JMenuItem print = new JMenuItem(InterfaceStrings.printReteta);
        pm.add(m);
        pm.add(preview);
        pm.add(print);
        pm.add(transfIn_and_print);
        m.addActionListener(new EditRecipeListener(rep, selected, pm));
        transfIn_and_print.addActionListener(new ArticleToMerchandiseListener(
                rep, owner, selected, pm));
        preview.addActionListener(new PreviewRecipeSheetListener(selected, pm));
        print.addActionListener(new ArchiveItemListener(selected, pm));

        return pm;
    }

    public static JPopupMenu buildTransformMenu(ArticoleReport rep,
        ArticleRow selected, Component owner) {
        // Starts from the stock menu and appends two conversion items, one handled by
        // ManualServiceWarningListener and one by ArticleToRecipeListener.
        JPopupMenu pm = rep.buildStockMenu(selected, owner);

        JMenuItem m = new JMenuItem(AppUtils.formatMessage(
                    InterfaceStrings.transformaInMateriePrima, new String[] {  }));
        pm.add(m);
        m.addActionListener(new ManualServiceWarningListener(rep, owner, pm, selected));

        JMenuItem recipe = new JMenuItem(AppUtils.formatMessage(
                    InterfaceStrings.transformaInReteta, new String[] {  }));
        pm.add(recipe);
        recipe.addActionListener(new ArticleToRecipeListener(rep, owner,
                selected, pm));

        return pm;
    }

    public static JPopupMenu buildMarfaMenu(ArticoleReport rep, ArticleRow selected,
        Component owner) {
        // Starts from the stock menu and appends one conversion item, handled by
        // RemoveItemConfirmListener.
        JPopupMenu pm = rep.buildStockMenu(selected, owner);

        JMenuItem transfIn = new JMenuItem(InterfaceStrings.transformaInMarfa);
        pm.add(transfIn);
        transfIn.addActionListener(new RemoveItemConfirmListener(rep, owner,
                selected, pm));

        return pm;
    }

    public static SortableTable getTableWidget(ArticoleReport instance) {
        return instance.table;
    }

    public static boolean canManage(ArticoleReport rep) {
        // Reads the canManage flag inherited from the base report panel.
        return rep.canManage;
    }

    public static void showEditStockDialog(ArticoleReport rep, final Stock st,
        final ArticleRow selected) {
        // The input panel is loaded with the stock and the selected row before the dialog is
        // shown. Its action is then set to a callback holding both the report and the dialog.
        final StockInput sl = new StockInput();
        final JDialog d = LoggerFactory$1.getJDialog(sl, SwingUtils.mainFrame,
                "MODIFICA MARFA SAU MATERIE PRIMA \"" + st.getLabel() + "\"",
                1.2D, true);
        sl.edit(st, selected, -1);
        sl.action = new StockDialogCloseCallback(rep, d);
        d.setVisible(true);
    }

    public static void showEditRecipeDialog(ArticleRow selected) {
        // The Sectie is looked up by the row's categoryId and the product by its productId in the
        // cached catalogue. The panel gets its parentDialog before doStuff runs and before the
        // dialog is shown.
        Sectie sectie = ProductCatalog.getInstance().findSectionById(Integer.valueOf(selected.categoryId));
        final AddRecipePanel lrp = new AddRecipePanel(sectie);
        lrp.setProduct(ProductCatalog.getInstance().findCachedProduct(Integer.valueOf(selected.productId)));

        JDialog dialog = LoggerFactory$1.getJDialog(lrp, SwingUtils.mainFrame,
                "MODIFICA " + selected.name, 1.2D, true);
        lrp.parentDialog = dialog;
        lrp.doStuff();
        dialog.setVisible(true);
    }
}
