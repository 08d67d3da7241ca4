/*
 * Builds a stock-level report panel: createCriteria turns the filter combos into a criteria table,
 * queryData turns that table into one StockLogic.getStockRows call, and onDataLoaded sums the
 * loaded rows into purchase, sale and profit totals shown in labels made by createTotalPanel. The
 * combos and the table model must exist before doStuff fills them and attaches the renderer,
 * listeners and report models. onItemChosen and removeRow adjust the running totals by the change
 * one row makes instead of summing again. fillNirFromStock turns rows into NirEntryFull records
 * for a chosen supplier and broadcasts them.
 */
package ro.ixsanix.stocks.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

import jxl.write.WriteException;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.contabilitate.NirEntryFull;
import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.reports.AbstractReportPanel;

import unnamed.Action;
import unnamed.ChartDataSource;
import unnamed.ReportTableModel2;
import unnamed.AppConfig3;
import unnamed.BarcodeSearchAction;
import unnamed.DateFormats;
import unnamed.DateFormats3;
import unnamed.AppLogger;
import unnamed.LabelConstants;
import unnamed.SharedListenerRegistry;
import unnamed.HighlightCellRenderer;
import unnamed.ItemSelectionHandler;
import unnamed.InterfaceStrings;
import unnamed.AppUtils;
import unnamed.ProductCatalog;
import unnamed.AutoCompleteComboBox;
import unnamed.FilterableListModel;
import unnamed.ProductStockInfo;
import unnamed.PrintManager;
import unnamed.ReportPrinter;
import unnamed.StockClearSelectionAction;
import unnamed.ReportModel;
import unnamed.RowSelectionListener;
import unnamed.SortableTable;
import unnamed.AppConfig;
import unnamed.StockViewComboRefresher;
import unnamed.StockViewRefresher;
import unnamed.StockPopupMouseListener;
import unnamed.StockViewReportModel;
import unnamed.StockLevelRow;
import unnamed.StockRowTableModel;
import unnamed.ExcelRowWriter;
import unnamed.StockViewMouseListener;
import unnamed.StockViewTableModel;
import unnamed.UnitComboRefresher;
import unnamed.Warehouse;

public class StockViewPanel extends AbstractReportPanel implements ItemSelectionHandler, Action {
    public StockLogic stockLogic;
    private HighlightCellRenderer cellRenderer;
    private ReportTableModel2 model;
    private JComboBox magazii;
    private JComboBox categorii;
    private JComboBox furnizori;
    private JComboBox tip;
    private JComboBox tipComanda;
    private AutoCompleteComboBox xStocks;
    private FilterableListModel xStocksComboModel;
    public RowSelectionListener action;
    /**
     * Readable filter values keyed by caption, rebuilt on each createCriteria call and passed to
     * writeExcel with every export; keys for filters left on All are removed, so an earlier choice
     * never reaches a later export.
     */
    private Hashtable printCriteria = new Hashtable();
    private JButton stergeSelectia;
    /**
     * Shared with listeners through getSelectedStocks; clearSelection empties it along with the
     * orderRequested flags of the rows.
     */
    private Vector selectedStocks = new Vector();
    /**
     * Set once in the static block; when true, the table gets the tenth, purchase-price column.
     */
    private static boolean showPurchasePriceColumn = false;
    /**
     * Holds the first 9 or 10 entries of columnTitles once createTableModel has run.
     */
    private String[] newColumns;
    public static final String[] columnTitles;
    /**
     * Running totals: onDataLoaded resets and resums them, while onItemChosen and removeRow
     * subtract and add single rows, so any change to the loaded rows must go through those methods
     * to keep the labels right.
     */
    private double totalAchizitie;
    private double totalVanzare;
    private double totalProfit;
    private JLabel totalAczLabel;
    private JLabel totalVzLabel;
    private JLabel totalProfitLabel;
    private ReportModel pdfReportInterface;
    private ReportModel asciiReportInterface;
    private ExcelRowWriter excelProcessor;

    /**
     * Builds the query table and, as a side effect, printCriteria; startDate and endDate are not
     * used. A filter left on All is stored as -1, which queryData hands unchanged to getStockRows.
     * For example, warehouse id 7 with no other filters yields id_magazie 7 and -1 for stock,
     * category, supplier and type.
     */
    @Override
    public final Hashtable createCriteria(Date startDate, Date endDate) {
        Hashtable criteria = new Hashtable();
        // Stamps the moment the criteria were built, so a print or export shows when its data was
        // queried.
        this.printCriteria.put(InterfaceStrings.data, DateFormats3.isoDateTimeFormat.format(new Date()));
        if(LoggerFactory$1.anythingButAllSelected(this.magazii)) {
            Warehouse magazie = (Warehouse)this.magazii.getSelectedItem();
            criteria.put("id_magazie", magazie.id);
            this.printCriteria.put("Magazie", magazie.name);
        } else {
            criteria.put("id_magazie", Integer.valueOf(-1));
            this.printCriteria.remove("Magazie");
        }

        Stock xStock;
        if(LoggerFactory$1.anythingButAllSelected(this.xStocks)) {
            xStock = (Stock)this.xStocks.getSelectedItem();
            criteria.put("id_stock_key", Integer.valueOf(xStock.getId()));
            this.printCriteria.put("Stoc", xStock.getLabel());
        } else {
            criteria.put("id_stock_key", Integer.valueOf(-1));
            this.printCriteria.remove("Stoc");
        }

        if(LoggerFactory$1.anythingButAllSelected(this.categorii)) {
            Categorie categorie = (Categorie)this.categorii.getSelectedItem();
            criteria.put("id_subcategory_key", Integer.valueOf(categorie.getId()));
            this.printCriteria.put(InterfaceStrings.categorie, categorie.getName());
        } else {
            criteria.put("id_subcategory_key", Integer.valueOf(-1));
            this.printCriteria.remove(InterfaceStrings.categorie);
        }

        if(LoggerFactory$1.anythingButAllSelected(this.furnizori)) {
            Client furnizor = (Client)this.furnizori.getSelectedItem();
            criteria.put("Furnizor", furnizor.getId());
            this.printCriteria.put("Furnizor", furnizor.toString());
        } else {
            criteria.put("Furnizor", Integer.valueOf(-1));
            this.printCriteria.remove("Furnizor");
        }

        // Type codes are Finit 2, Ingredient 1, Productie 3; All, or any other text, gives -1. The
        // combo must already be filled by doStuff, since the selected item is used without a null
        // check.
        String selectedTip = (String)this.tip.getSelectedItem();
        if(selectedTip.equalsIgnoreCase("Finit")) {
            this.printCriteria.put("finit_ingredient", "Finit");
            criteria.put("finit_ingredient", Integer.valueOf(2));
        } else if(selectedTip.equalsIgnoreCase("Ingredient")) {
            this.printCriteria.put("finit_ingredient", "Ingredient");
            criteria.put("finit_ingredient", Integer.valueOf(1));
        } else if(selectedTip.equalsIgnoreCase("Productie")) {
            this.printCriteria.put("finit_ingredient", "Productie");
            criteria.put("finit_ingredient", Integer.valueOf(3));
        } else {
            this.printCriteria.remove("finit_ingredient");
            criteria.put("finit_ingredient", Integer.valueOf(-1));
        }

        // tipComanda exists only when futureStocksEnabled was set while the params panel was
        // built; without it no Comanda Type key is stored and queryData reads null for it.
        if(this.tipComanda != null) {
            String selectedComanda = (String)this.tipComanda.getSelectedItem();
            // Each case wraps the matching COMANDA_TYPE ids in parentheses as a comma-separated
            // list, so if EFECTUAT had id 2 and COMANDA_FERMA id 5 the combined case would give
            // "(2,5)"; All or unknown text gives an empty string.
            switch(selectedComanda) {
                case "Efectuate":
                    criteria.put("Comanda Type", "(" + StockLogic.COMANDA_TYPE.EFECTUAT.getIdTip() + ")");
                    break;
                case "Comenzi ferme":
                    criteria.put("Comanda Type", "(" + StockLogic.COMANDA_TYPE.COMANDA_FERMA.getIdTip() + ")");
                    break;
                case "Efectuate si comenzi ferme":
                    criteria.put("Comanda Type", "(" + StockLogic.COMANDA_TYPE.EFECTUAT.getIdTip() + "," + StockLogic.COMANDA_TYPE.COMANDA_FERMA.getIdTip() + ")");
                    break;
                case "Comenzi neconfirmate":
                    criteria.put("Comanda Type", "(" + StockLogic.COMANDA_TYPE.TEMPORARA.getIdTip() + ")");
                    break;
                default:
                    criteria.put("Comanda Type", "");
            }
        }

        return criteria;
    }

    /**
     * Prints the loaded rows through PrintManager with both report models made at the end of
     * doStuff.
     */
    @Override
    public final void onPrint() {
        PrintManager.getInstance().printReportAll(this, this.pdfReportInterface, this.asciiReportInterface, this.data);
    }

    /**
     * Renders the loaded rows to a PDF with the PDF report model and opens the file that
     * buildPdfReport returns.
     */
    @Override
    public final void generate() {
        String fileName = PrintManager.getInstance().buildPdfReport(this.data, this.pdfReportInterface);
        ReportPrinter.getInstance().openFile(fileName);
    }

    /**
     * Expects the table produced by createCriteria: four integer keys are unboxed, so a missing
     * one fails here. whatToPrint, inherited by the panel, is passed along unchanged.
     */
    @Override
    public final Vector queryData(Hashtable criteria) {
        Integer idMagazie = (Integer)criteria.get("id_magazie");
        Integer idStock = (Integer)criteria.get("id_stock_key");
        Integer idCategorie = (Integer)criteria.get("id_subcategory_key");
        int idFurnizor = ((Integer)criteria.get("Furnizor")).intValue();
        Integer fi = (Integer)criteria.get("finit_ingredient");
        String comandaType = (String)criteria.get("Comanda Type");
        return this.stockLogic.getStockRows(idMagazie.intValue(), idStock.intValue(), idCategorie.intValue(), idFurnizor, fi.intValue(), this.whatToPrint, comandaType);
    }

    /**
     * A write or I/O failure is logged and reported through exportFailed, and the method then
     * returns normally.
     */
    @Override
    public final void exportToFile(File file) {
        try {
            LoggerFactory$1.writeExcel(file, this.data, this.excelProcessor, this.printCriteria);
        } catch (WriteException e) {
            AppLogger.logException(this, e);
            exportFailed(e);
        } catch (IOException e) {
            AppLogger.logException(this, e);
            exportFailed(e);
        }

    }

    /**
     * Returns the localized report title; the constructor also hands it to the Excel writer.
     */
    @Override
    public String getName() {
        return AppUtils.formatMessage(InterfaceStrings.raportStocuri, new String[0]);
    }

    /**
     * Copies the first 9 titles, or all 10 when showPurchasePriceColumn is set, so the
     * purchase-price title at the end is dropped when the flag is off. The model is kept in the
     * model field, which doStuff's renderer and fillNirFromStock read.
     */
    @Override
    public final ReportTableModel2 createTableModel() {
        this.newColumns = new String[showPurchasePriceColumn ? 10 : 9];
        System.arraycopy(columnTitles, 0, this.newColumns, 0, this.newColumns.length);
        this.model = new ReportTableModel2(this.newColumns, AppUtils.newStringClassArray(this.newColumns.length), new StockRowTableModel());
        return this.model;
    }

    /**
     * Lays out three caption and value label pairs on the first row, then two note rows carrying
     * the clear-selection, barcode and Avansate buttons. The value labels are created only here,
     * so updateTotalLabels needs this panel built first. In MigLayout, wrap ends a row and span
     * lets a note label take several cells.
     */
    @Override
    public final JPanel createTotalPanel() {
        JPanel totalPanel = new JPanel(new MigLayout());
        StockViewPanel espThis = this;
        totalPanel.add(new JLabel(AppUtils.formatMessage(InterfaceStrings.valAcz, new String[0])));
        this.totalAczLabel = new JLabel("");
        totalPanel.add(this.totalAczLabel);
        totalPanel.add(new JLabel(AppUtils.formatMessage(InterfaceStrings.valVz, new String[0])));
        this.totalVzLabel = new JLabel("");
        totalPanel.add(this.totalVzLabel);
        totalPanel.add(new JLabel(AppUtils.formatMessage(InterfaceStrings.valoareAdaos, new String[0])));
        this.totalProfitLabel = new JLabel("");
        totalPanel.add(this.totalProfitLabel, "wrap");
        totalPanel.add(new JLabel(AppUtils.formatMessage(InterfaceStrings.sumaDinLoturiMultiple, new String[0])), "span 4");
        this.stergeSelectia = new JButton(AppUtils.identity(InterfaceStrings.stergeSelectia));
        this.stergeSelectia.addActionListener(new StockClearSelectionAction(this));
        totalPanel.add(this.stergeSelectia);
        JButton codBareButton = new JButton(AppUtils.identity(InterfaceStrings.codBare));
        codBareButton.addActionListener(new BarcodeSearchAction(this, espThis));
        totalPanel.add(codBareButton, "wrap");
        totalPanel.add(new JLabel(AppUtils.formatMessage(InterfaceStrings.calculDinLoturiMultiple, new String[0])), "span 5");
        JButton avansate = new JButton("Avansate");
        avansate.addMouseListener(new StockPopupMouseListener(this, espThis));
        totalPanel.add(avansate, "wrap");
        return totalPanel;
    }

    /**
     * With futureStocksEnabled, category and supplier share one row and type shares another with
     * the command-type combo; otherwise each combo spans its own row and tipComanda stays null.
     * The stock combo is loaded here from StockLogic, while the other combos are filled later in
     * doStuff.
     */
    @Override
    public final JPanel createCustomParamsPanel() {
        JPanel customParamsPanel = new JPanel(new MigLayout("fill", "[][grow][][grow]"));
        customParamsPanel.add(new JLabel(AppUtils.formatMessage(InterfaceStrings.magazie, new String[0])));
        this.magazii = new JComboBox();
        customParamsPanel.add(this.magazii, "growx, span, wrap");
        customParamsPanel.add(new JLabel(AppUtils.formatMessage(InterfaceStrings.stoc, new String[0])));
        this.xStocksComboModel = new FilterableListModel(StockLogic.getInstance().getStocks());
        this.xStocks = new AutoCompleteComboBox(this.xStocksComboModel);
        customParamsPanel.add(this.xStocks, "growx, span, wrap");
        customParamsPanel.add(new JLabel(InterfaceStrings.categorie));
        this.categorii = new JComboBox();
        if(AppConfig3.getInstance().futureStocksEnabled) {
            customParamsPanel.add(this.categorii, "growx");
        } else {
            customParamsPanel.add(this.categorii, "growx, span, wrap");
        }

        customParamsPanel.add(new JLabel(AppUtils.formatMessage(InterfaceStrings.furnizor, new String[0])));
        this.furnizori = new JComboBox();
        if(AppConfig3.getInstance().futureStocksEnabled) {
            customParamsPanel.add(this.furnizori, "growx, wrap");
        } else {
            customParamsPanel.add(this.furnizori, "growx, span, wrap");
        }

        customParamsPanel.add(new JLabel(AppUtils.formatMessage(InterfaceStrings.tipStoc, new String[0])));
        this.tip = new JComboBox();
        if(AppConfig3.getInstance().futureStocksEnabled) {
            customParamsPanel.add(this.tip, "growx");
        } else {
            customParamsPanel.add(this.tip, "growx, span, wrap");
        }

        if(AppConfig3.getInstance().futureStocksEnabled) {
            customParamsPanel.add(new JLabel(InterfaceStrings.tipComanda));
            this.tipComanda = new JComboBox();
            customParamsPanel.add(this.tipComanda, "growx");
        }

        return customParamsPanel;
    }

    /**
     * Recomputes the totals from scratch after each load. A row adds to the sale and profit totals
     * only when its saleValue exceeds 0.0001, but its totalCost always counts: a row with cost 10
     * and sale 0 raises the purchase total by 10 and leaves the other two unchanged.
     */
    @Override
    public final void onDataLoaded() {
        Vector stockEntries = this.data;
        StockViewPanel espThis = this;
        this.totalAchizitie = 0.0D;
        this.totalVanzare = 0.0D;
        this.totalProfit = 0.0D;

        for(int i = 0; i < stockEntries.size(); ++i) {
            StockLevelRow row = (StockLevelRow)stockEntries.elementAt(i);
            if(row.saleValue > 1.0E-4D) {
                espThis.totalVanzare += row.saleValue;
                espThis.totalProfit += row.margin;
            }

            espThis.totalAchizitie += row.totalCost;
        }

        this.updateTotalLabels();
    }

    /**
     * Only formats the three fields, so callers must update the totals before calling it.
     */
    private void updateTotalLabels() {
        this.totalAczLabel.setText(AppUtils.formatFixed(this.totalAchizitie));
        this.totalVzLabel.setText(AppUtils.formatFixed(this.totalVanzare));
        this.totalProfitLabel.setText(AppUtils.formatFixed(this.totalProfit));
    }

    /**
     * No date selector is given, which matches createCriteria ignoring its date arguments.
     */
    @Override
    public final ChartDataSource createDateSelector() {
        return null;
    }

    /**
     * Refreshes one changed row: its old cost and sale come out of the totals, the row is reloaded
     * for its ingredient, and the new values go back in. With a purchase total of 100, an old cost
     * of 20 and a reloaded cost of 25, the total goes 100, then 80, then 105.
     */
    @Override
    public final void onItemChosen(Object item, int selectedRow) {
        StockLevelRow modifiedRow = (StockLevelRow)item;
        // productId is used as the warehouse id for the reload; zero or negative becomes -1, the
        // same value createCriteria stores when no warehouse is chosen.
        int idMagazie = modifiedRow.productId;
        if(idMagazie <= 0) {
            idMagazie = -1;
        }

        this.totalAchizitie -= modifiedRow.totalCost;
        this.totalVanzare -= modifiedRow.saleValue;
        int idIngredient = modifiedRow.itemId;
        // The reload reuses whatToPrint, so the row is read with the same print setting as the
        // full load; only the first returned row is used.
        Vector newRows = this.stockLogic.getStockRowsForIngredient(idMagazie, idIngredient, -1, this.whatToPrint);
        // When the reload returns no rows, the ingredient has no movements left in the warehouse,
        // and its row leaves the table as a new load would leave it out.
        StockLevelRow newStockRow = newRows.size() > 0?(StockLevelRow)newRows.get(0):null;
        if(newStockRow == null) {
            // The totals already exclude the old row, so the labels are refreshed before the row
            // is dropped.
            this.updateTotalLabels();
            this.tm.data.removeElementAt(selectedRow);
            this.tm.fireTableRowsDeleted(selectedRow, selectedRow);
            return;
        }
        this.tm.setRow(selectedRow, newStockRow);
        this.totalAchizitie += newStockRow.totalCost;
        this.totalVanzare += newStockRow.saleValue;
        this.updateTotalLabels();
        this.tm.fireTableRowsUpdated(selectedRow, selectedRow);
    }

    /**
     * Wires the panel once its components exist: fills the warehouse, category and supplier
     * combos, fills the type combos, puts one HighlightCellRenderer on every column, restricts the
     * table to single-row selection and registers refresh listeners on StockLogic and
     * ProductCatalog.
     */
    @Override
    public void doStuff() {
        LoggerFactory$1.replaceItemsForCombo(this.magazii, this.stockLogic.getWarehouses(), true);
        LoggerFactory$1.replaceItemsForCombo(this.categorii, ProductCatalog.getInstance().getAllCategories(), true);
        LoggerFactory$1.replaceItemsForCombo(this.furnizori, unnamed.ClientManager.getInstance().getJuridiceClients(), true);
        // Guarded by the same flag that created tipComanda; its first item, All, falls to the
        // default case in createCriteria and yields an empty Comanda Type.
        if(AppConfig3.getInstance().futureStocksEnabled) {
            StockViewPanel espThis = this;
            espThis.tipComanda.removeAllItems();
            espThis.tipComanda.addItem("All");
            espThis.tipComanda.addItem("Efectuate");
            espThis.tipComanda.addItem("Comenzi ferme");
            espThis.tipComanda.addItem("Efectuate si comenzi ferme");
            espThis.tipComanda.addItem("Comenzi neconfirmate");
        }

        this.tip.addItem("All");
        this.tip.addItem("Finit");
        this.tip.addItem("Ingredient");
        this.tip.addItem("Productie");
        // The renderer is built on the model field, so createTableModel must have run; it is set
        // only on the columns present now.
        this.cellRenderer = new HighlightCellRenderer(this.model);
        StockViewPanel espThis = this;
        Enumeration columnEnum = this.table.getColumnModel().getColumns();

        while(columnEnum.hasMoreElements()) {
            TableColumn column = (TableColumn)columnEnum.nextElement();
            column.setCellRenderer(espThis.cellRenderer);
        }

        // Single selection matches onItemChosen and removeRow, which each work on one row index.
        this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        final StockViewPanel parentView = this;
        // 1 is the event id passed to the catalog's listener registration.
        this.stockLogic.addListener(new StockViewRefresher(this), StockLogic.STOCKS_CHANGED);
        this.table.addMouseListener(new StockViewMouseListener(this, parentView));
        this.stockLogic.addListener(new StockViewComboRefresher(this), StockLogic.WAREHOUSES_CHANGED);
        ProductCatalog.getInstance().addListener(new UnitComboRefresher(this), 1);
        // onPrint and generate use these report models, so printing needs doStuff to have run.
        this.pdfReportInterface = new StockViewReportModel(this);
        this.asciiReportInterface = new StockViewTableModel(this);
    }

    @Override
    public final Comparator getComparator(int columnIndex) {
        return null;
    }

    /**
     * Empties the warehouse and category combos; doStuff is what fills them again.
     */
    @Override
    public final void execute() {
        this.magazii.removeAllItems();
        this.categorii.removeAllItems();
    }

    /**
     * Empties the selected-stock list, clears orderRequested on every loaded row, then fires a
     * full data-changed event so every row repaints.
     */
    public static void clearSelection(StockViewPanel panel) {
        panel.selectedStocks.clear();
        for(int i = 0; i < panel.data.size(); ++i) {
            ((StockLevelRow)panel.data.elementAt(i)).orderRequested = false;
        }
        panel.tm.fireTableDataChanged();
    }

    /**
     * Linear scan giving the index in data of the first row whose itemId matches, or -1 when none
     * does or data is empty.
     */
    public static int findRowByIngredientId(StockViewPanel panel, int ingredientId) {
        for(int i = 0; i < panel.data.size(); ++i) {
            if(((StockLevelRow)panel.data.elementAt(i)).itemId == ingredientId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds NirEntryFull records from the rows in the model field for the supplier chosen in
     * furnizori and publishes them under LabelConstants.addEntries with keys Furnizor and
     * NoteView; with no supplier chosen it only shows an error dialog.
     */
    public static void fillNirFromStock(StockViewPanel panel) {
        Vector rows = panel.model.data;
        if(LoggerFactory$1.anythingButAllSelected(panel.furnizori)) {
            Client furnizor = (Client)panel.furnizori.getSelectedItem();
            StockLogic logic = panel.stockLogic;
            Hashtable nirData = new Hashtable();
            nirData.put("Furnizor", furnizor);
            try {
                Vector nirEntries = new Vector();
                for(StockLevelRow row : (Vector<StockLevelRow>)rows) {
                    Double cantitate = 0.0;
                    int ingredientId = row.itemId;
                    ProductStockInfo stockInfo = logic.getStockInfo(ingredientId);
                    // quantity available once pending movements are applied
                    Double available = stockInfo.stock + (stockInfo.incoming - stockInfo.outgoing);
                    // With a as available: a above 0 orders quantity minus a only when minStock
                    // exceeds a, so a 4, minStock 10, quantity 12 gives 8; a below 0 orders the
                    // larger of the deficit and quantity, so a -5 with quantity 3 gives 5; a
                    // exactly 0 orders quantity.
                    if(available > 0.0) {
                        if(row.minStock > available) {
                            cantitate = row.quantity - available;
                        }
                    } else if(available < 0.0) {
                        double deficit = Math.abs(available.doubleValue());
                        if(!(row.quantity > deficit)) {
                            cantitate = deficit;
                        } else {
                            cantitate = row.quantity;
                        }
                    } else {
                        cantitate = row.quantity;
                    }
                    // Zero or negative results add no entry, such as quantity 3 with 4 available
                    // and minStock 10, which gives -1.
                    if(cantitate > 0.0) {
                        NirEntryFull entry = new NirEntryFull();
                        entry.setIngredientId(row.itemId);
                        entry.setDenumireProdus(row.productName);
                        entry.setUm(row.unit);
                        entry.setIdUnit(row.unitId);
                        // productId is stored as the warehouse id, the same field onItemChosen
                        // reads as one.
                        entry.setIdMagazie(row.productId);
                        entry.setMagazie(row.magazie);
                        entry.setCant(cantitate);
                        // The unit price is the ingredient's last purchase price from StockLogic.
                        entry.setPpuc(logic.getLastPurchasePrice(row.itemId));
                        nirEntries.add(entry);
                    }
                }
                nirData.put("NoteView", nirEntries);
            } catch(SQLException e) {
                AppLogger.logException(logic, e);
                LoggerFactory$1.errorDialog(panel.getParent(), e.getMessage(), InterfaceStrings.eroare);
                return;
            } finally {
                try {
                    logic.db.commit();
                } catch(SQLException e) {
                    AppLogger.logException(logic, e);
                }
                logic.db.release();
            }
            // Listeners get nirData only after every row was processed without an SQLException.
            SharedListenerRegistry.getInstance().notifyObjectListeners(LabelConstants.addEntries, nirData);
            LoggerFactory$1.okDialog(panel.getParent(), "Am completat ecranul cu niruri", InterfaceStrings.operatieExecutata);
            return;
        }
        // Reached only when anythingButAllSelected reports no specific supplier.
        LoggerFactory$1.errorDialog(panel.getParent(), "Alegeti furnizor!", InterfaceStrings.nuPotContinua);
    }

    /**
     * Takes the row's cost and sale out of the totals and removes it; remove drops the first equal
     * element, so rowIndex must be that element's index for the delete event to match.
     */
    public static void removeRow(StockViewPanel panel, StockLevelRow row, int rowIndex) {
        panel.totalAchizitie -= row.totalCost;
        panel.totalVanzare -= row.saleValue;
        panel.updateTotalLabels();
        panel.tm.data.remove(row);
        panel.tm.fireTableRowsDeleted(rowIndex, rowIndex);
    }

    public StockViewPanel() {
        this.stockLogic = StockLogic.getInstance();
        // Builds the Excel writer with the report title and whatever newColumns holds at
        // construction time.
        this.excelProcessor = new ExcelRowWriter(this.getName(), this.newColumns);
    }

    static {
        // Read once when the class loads; every panel made afterwards uses the same value.
        showPurchasePriceColumn = AppConfig.getInstance().getBooleanSafe("stockPanelShowPretAchzColumn");

        // Ten titles in table order, with the purchase-price title last so createTableModel can
        // drop it by copying only nine.
        columnTitles = new String[]{AppUtils.formatMessage(InterfaceStrings.name, new String[0]), AppUtils.formatMessage(InterfaceStrings.magazie, new String[0]), InterfaceStrings.codBare, AppUtils.formatMessage(InterfaceStrings.stoc, new String[0]) + " *", AppUtils.formatMessage(InterfaceStrings.pretVz, new String[0]), AppUtils.formatMessage(InterfaceStrings.valIntr, new String[0]) + " *", AppUtils.formatMessage(InterfaceStrings.valVz, new String[0]) + " *", AppUtils.formatMessage(InterfaceStrings.adaos, new String[0]) + " *", AppUtils.formatMessage(InterfaceStrings.adaos, new String[0]) + " % **", AppUtils.formatMessage(InterfaceStrings.pretAcz, new String[0]) + " **"};
    }

    // Accessors used by the panel's listeners.

    public static StockLogic getStockLogic(StockViewPanel panel) { return panel.stockLogic; }
    public static SortableTable getStockTable(StockViewPanel panel) { return panel.table; }
    public static SortableTable getTableView(StockViewPanel panel) { return panel.table; }
    public static SortableTable getItemTable(StockViewPanel panel) { return panel.table; }
    public static SortableTable getTable(StockViewPanel panel) { return panel.table; }
    public static SortableTable getGridTable(StockViewPanel panel) { return panel.table; }
    /**
     * Several accessors return the same field under different names; getModel and getTableModel
     * return tm, not the model field set by createTableModel.
     */
    public static Vector getData(StockViewPanel panel) { return panel.data; }
    public static ReportTableModel2 getModel(StockViewPanel panel) { return panel.tm; }
    public static ReportTableModel2 getTableModelView(StockViewPanel panel) { return panel.tm; }
    public static ReportTableModel2 getTableModel(StockViewPanel panel) { return panel.tm; }
    public static boolean isCanAdd(StockViewPanel panel) { return panel.canAdd; }
    public static boolean isCanModify(StockViewPanel panel) { return panel.canModify; }
    public static boolean isModifyAllowed(StockViewPanel panel) { return panel.canModify; }
    public static boolean isModifyEnabled(StockViewPanel panel) { return panel.canModify; }
    public static boolean isCanManage(StockViewPanel panel) { return panel.canManage; }
    public static boolean isManageGranted(StockViewPanel panel) { return panel.canManage; }
    public static boolean isManageRights(StockViewPanel panel) { return panel.canManage; }
    public static boolean isManageEnabled(StockViewPanel panel) { return panel.canManage; }
    public static boolean isManagePermitted(StockViewPanel panel) { return panel.canManage; }
    public static boolean isManageAccess(StockViewPanel panel) { return panel.canManage; }
    /**
     * Returns the vector itself, so entries listeners add are the ones clearSelection later
     * empties.
     */
    public static Vector getSelectedStocks(StockViewPanel panel) { return panel.selectedStocks; }
    public static RowSelectionListener getAction(StockViewPanel panel) { return panel.action; }
    public static int getWhatToPrint(StockViewPanel panel) { return panel.whatToPrint; }
    public static int getPrintMode(StockViewPanel panel) { return panel.whatToPrint; }
    public static String[] getNewColumns(StockViewPanel panel) { return panel.newColumns; }
    public static JLabel getTotalAczLabel(StockViewPanel panel) { return panel.totalAczLabel; }
    public static JLabel getTotalVzLabel(StockViewPanel panel) { return panel.totalVzLabel; }
    public static JLabel getTotalProfitLabel(StockViewPanel panel) { return panel.totalProfitLabel; }
    public static Hashtable getPrintCriteria(StockViewPanel panel) { return panel.printCriteria; }
    public static FilterableListModel getStockComboModel(StockViewPanel panel) { return panel.xStocksComboModel; }
    public static JComboBox getCategoriiCombo(StockViewPanel panel) { return panel.categorii; }
    public static JComboBox getMagaziiCombo(StockViewPanel panel) { return panel.magazii; }
    public static boolean isManageUnlocked(StockViewPanel panel) { return panel.canManage; }
    /**
     * Alias that runs fillNirFromStock.
     */
    public static void createNotesForSupplier(StockViewPanel panel) { fillNirFromStock(panel); }
}
