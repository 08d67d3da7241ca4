/*
 * The panel is built once and then keeps two lists: allItems, every product of the last load, and
 * the table model's data, the rows as shown. reload refills both from OrderManager with the
 * barcode filter, and refreshSummary counts from allItems. The buttons, the key and focus
 * listeners and the popup listener get this panel and reach its parts through the static getters.
 * The short form keeps the same five-column model but hides markup and purchase price, so column
 * indexes from the view must be mapped to the model's.
 */
package ro.ixsanix.restaurant.gui.admin.prices;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import com.j256.ormlite.logger.LoggerFactory$1;

import unnamed.AppConfig3;
import unnamed.AppLogger;
import unnamed.ClearPricesSelectionListener;
import unnamed.ColumnComparatorProvider;
import unnamed.InterfaceStrings;
import unnamed.LabelCopiesPrintAction;
import unnamed.ModulePanel;
import unnamed.OrderManager;
import unnamed.PlainPaperCopiesPrintAction;
import unnamed.PriceDeleteByBarcodeAction;
import unnamed.PriceFieldFocusListener2;
import unnamed.PriceItem2;
import unnamed.PriceItemNameComparator;
import unnamed.ProductPriceComparator;
import unnamed.PriceItemMarkupComparator;
import unnamed.PricesExcelExporter;
import unnamed.PricesKeyListener;
import unnamed.PricesPopupListener;
import unnamed.PricesReloadAction;
import unnamed.PricesTableModel;
import unnamed.ReportTableModel2;
import unnamed.SelectAllPricesListener;
import unnamed.SelectedFirstComparator;
import unnamed.SortableTable;

/**
 * Sale prices of the products: the price and the print flag are edited in the table, the last
 * purchase price and the markup are worked out on request, and the products flagged for print get
 * their labels printed (on the label printer or on plain paper). A barcode typed in the field
 * narrows the list to that product.
 */
public class PricesReport extends ModulePanel implements ColumnComparatorProvider {
    /**
     * Model columns are 0 name, 1 price, 2 markup, 3 last purchase price and 4 print flag; CLASSES
     * matches them by index.
     */
    private static final String[] COLUMNS = { InterfaceStrings.denumire, InterfaceStrings.pret, "Adaos",
            "Ultimul pret acz", InterfaceStrings.print };
    private static final Class[] CLASSES = { String.class, Double.class, Double.class, String.class, Boolean.class };

    private ReportTableModel2 tm;
    private SortableTable table;
    /** Every product of the last load. */
    private Vector allItems = new Vector();
    private JTextField priceField;
    private JLabel summary;
    /**
     * Only the byte constructor sets this; it decides whether the markup and purchase price
     * columns and the markup button are built.
     */
    private boolean acquisitionColumns = true;
    /**
     * Makes doStuff run only once: the no-argument constructor already calls it, and a second call
     * would add every part again.
     */
    private boolean built;

    public PricesReport() {
        // The full form is built immediately.
        doStuff();
    }

    /** The short form (no purchase price columns); doStuff builds it. */
    public PricesReport(byte shortForm) {
        // The byte value is never read; only the choice of constructor matters. This form stays
        // empty until doStuff is called.
        acquisitionColumns = false;
    }

    @Override
    public void doStuff() {
        if (built)
            return;
        built = true;
        setName("Preturi");
        setLayout(new BorderLayout());

        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel(InterfaceStrings.codBare));
        priceField = new JTextField(15);
        priceField.addKeyListener(new PricesKeyListener(this));
        priceField.addFocusListener(new PriceFieldFocusListener2(this));
        top.add(priceField);
        summary = new JLabel();
        top.add(summary);
        add(top, BorderLayout.NORTH);

        tm = new ReportTableModel2(COLUMNS, CLASSES, new PricesTableModel(this));
        table = new SortableTable(tm, this);
        // Column 3 is removed first so that index 2 still names the markup; removing 2 first would
        // shift the print flag into index 3. Only the view loses these columns, and the model
        // keeps all five.
        if (!acquisitionColumns) {
            // markup and last purchase price are not shown
            table.removeColumn(table.getColumnModel().getColumn(3));
            table.removeColumn(table.getColumnModel().getColumn(2));
        }
        add(new JScrollPane(table), BorderLayout.CENTER);

        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.LEFT));
        if (acquisitionColumns) {
            JButton recalc = new JButton("Calcul adaos");
            recalc.addActionListener(new PricesReloadAction(this));
            bottom.add(recalc);
        }
        JButton all = new JButton("Selectam toate");
        all.addActionListener(new SelectAllPricesListener(this, this));
        bottom.add(all);
        JButton none = new JButton("Deselectam toate");
        none.addActionListener(new ClearPricesSelectionListener(this, this));
        bottom.add(none);
        JButton labels = new JButton("Print etichete");
        labels.addActionListener(new LabelCopiesPrintAction(this, this));
        bottom.add(labels);
        JButton paper = new JButton("Print A4");
        paper.addActionListener(new PlainPaperCopiesPrintAction(this, this));
        bottom.add(paper);
        JButton remove = new JButton("Scoatem din print");
        remove.addActionListener(new PriceDeleteByBarcodeAction(this, this));
        bottom.add(remove);
        JButton excel = new JButton("Export Excel");
        excel.addActionListener(e -> exportExcel());
        bottom.add(excel);
        add(bottom, BorderLayout.SOUTH);
        // The popup listener is also given the bottom button panel.
        table.addMouseListener(new PricesPopupListener(this, bottom));

        reload();
    }

    /** Reads the products again, narrowed to the barcode in the field when one is typed. */
    public void reload() {
        Hashtable filters = new Hashtable();
        // The product and category filters are sent as -1 on every load.
        filters.put("Product", Integer.valueOf(-1));
        filters.put("Categorie", Integer.valueOf(-1));
        // A missing field counts as an empty barcode.
        String barcode = priceField == null ? "" : priceField.getText().trim();
        // the DAO takes "NULL" for no barcode filter
        filters.put("Cod bare", barcode.length() > 0 ? barcode : "NULL");
        // allItems is replaced on every load, and the table gets its own Vector copy, so
        // reordering the table's rows leaves allItems in load order.
        allItems = OrderManager.getInstance().findProducts(filters);
        table.setData(new Vector(allItems));
        refreshSummary();
    }

    /** Enter in the barcode field: show that product (all products for an empty field). */
    public void handleEnter() {
        reload();
        // Selecting the text lets the next barcode that is typed or scanned replace it.
        priceField.selectAll();
    }

    /** Counts the products and those flagged for print. */
    public void refreshSummary() {
        // The counts come from allItems, not from the rows shown; for example, 40 products with 3
        // flagged give "Produse: 40, de printat: 3".
        summary.setText("Produse: " + allItems.size() + ", de printat: " + activeItems(this).size());
    }

    private void exportExcel() {
        String location = LoggerFactory$1.getSaveDialogLocation(this, "Export preturi", "xls");
        // A null location means the dialog gave no file, so nothing is written.
        if (location == null)
            return;
        try {
            // Exports tm.data, the rows as shown, with an empty criteria map; a failure is only
            // logged, and the user sees no message.
            LoggerFactory$1.writeExcel(new File(location), tm.data, new PricesExcelExporter(this), new Hashtable());
        } catch (Exception e) {
            AppLogger.logException(this, e);
        }
    }

    /** The comparator of PriceItem2 for the column; the short form's view column is mapped to the model's. */
    @Override
    public final Comparator getComparator(int column) {
        // In the short form, view columns 0, 1 and 2 are model columns 0, 1 and 4, so a click on
        // the third column sorts with SelectedFirstComparator. Model column 3, the purchase price,
        // has no comparator and gets null.
        switch (table.convertColumnIndexToModel(column)) {
            case 0:return new PriceItemNameComparator();
            case 1:return new ProductPriceComparator();
            case 2:return new PriceItemMarkupComparator();
            case 4:return new SelectedFirstComparator();
        }
        return null;
    }

    public static Vector activeItems(PricesReport report) {
        // Walks allItems in load order, so the table's sort order does not change the result.
        Vector active = new Vector();
        for (Object o : report.allItems)
            if (((PriceItem2) o).active)
                active.add(o);
        return active;
    }

    public static Vector getAllItemVector(PricesReport report) {
        return report.allItems;
    }

    /** The rows as the table shows them. */
    public static Vector getItems(PricesReport report) {
        return report.tm.data;
    }

    public static JTextField getPriceField(PricesReport report) {
        return report.priceField;
    }

    public static JTable getTable(PricesReport report) {
        return report.table;
    }

    public static ReportTableModel2 getTableModel(PricesReport report) {
        return report.tm;
    }

    public static boolean showsAcquisitionColumns(PricesReport report) {
        return report.acquisitionColumns;
    }
}
