/*
 * Lot report panel: a form of combos (stock, lot, supplier, warehouse, grouping) is turned into a
 * criteria table for StockLogic.getLotReport, and the returned rows fill an eleven-column table.
 * Every column of that table is drawn by one shared ExpiryStatusRenderer. Each createCriteria call
 * also rewrites the long-lived printCriteria table with readable filter labels. The PDF print
 * model, the Excel sheet writer and the listeners read that table and the combos through the
 * static accessors. createCustomParamsPanel creates the combos mostly empty, and doStuff later
 * fills them, registers refresh listeners with StockLogic and builds the PDF model, so printing
 * and PDF export depend on doStuff having run.
 */
package ro.ixsanix.stocks.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.File;
import java.io.IOException;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.TableColumn;

import jxl.write.WriteException;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.reports.AbstractReportPanel;

import unnamed.Action;
import unnamed.ReportTableModel2;
import unnamed.DateFormats;
import unnamed.DateFormats3;
import unnamed.AppLogger;
import unnamed.LabelConstants;
import unnamed.LotComboRefresher;
import unnamed.ChartDataSource;
import unnamed.ExpiryStatusRenderer;
import unnamed.LoturiReportSheetWriter;
import unnamed.LoturiReportTableModel;
import unnamed.LoturiReportPrintModel;
import unnamed.SwingUtils;
import unnamed.InterfaceStrings;
import unnamed.AppUtils;
import unnamed.ReportPrinter;
import unnamed.ProductCatalog;
import unnamed.AutoCompleteComboBox;
import unnamed.FilterableListModel;
import unnamed.SupplierComboRefresher;
import unnamed.ReportModel;
import unnamed.ReportSearchListener;
import unnamed.StockLot;
import unnamed.UnitSpanProvider;
import unnamed.Warehouse;

public class LoturiReport extends AbstractReportPanel implements Action
{
	private JComboBox magazii;
	private JComboBox categorii;
	private JComboBox furnizori;
	private JComboBox grupareCombo;
    private FilterableListModel loturiComboModel;
    private AutoCompleteComboBox loturiCombo;
	private AutoCompleteComboBox xStocks;
    private FilterableListModel xStocksComboModel; 

	/**
	 * Lives as long as the panel and is rewritten by each createCriteria call. Keys are removed
	 * when a filter is cleared, so labels from an earlier selection do not carry over into the
	 * next print or Excel export.
	 */
	private Hashtable printCriteria = new Hashtable();

    /**
     * Eleven headers. createTableModel builds a matching array of eleven String column classes, so
     * adding or removing a header means changing that count too.
     */
    public static final String[] columnNames =
        new String[]{
            AppUtils.identity(InterfaceStrings.produs), 
            AppUtils.formatMessage(InterfaceStrings.magazie, new String[0]),
            AppUtils.identity("In stoc"),
            "NrLotFurnizor", "DataExpirare", "DataReceptie", 
            AppUtils.formatMessage(InterfaceStrings.furnizor, new String[0]),
            InterfaceStrings.codLot, "NrLotIntern", "Receptie", "Cantitate"};

    /**
     * Assigned only in doStuff. onPrint and generate pass it on as it stands, so it is null until
     * doStuff has run.
     */
    private ReportModel pdfReportInterface;

    /**
     * A single instance, created in doStuff and set on every column of the table.
     */
    private ExpiryStatusRenderer cellRenderer;

    @Override
    public final Hashtable createCriteria(Date start, Date stop)
    {
        // Query filters go into this fresh table, while display labels go into the shared
        // printCriteria field. The two use partly different keys, for example id_stock_key for the
        // query and "Stoc" for the label.
        Hashtable criteria = new Hashtable();
        // The current time is recorded only as the print timestamp and is never used as a query
        // filter.
        Date day = new Date();

        printCriteria.put(InterfaceStrings.data, DateFormats3.isoDateTimeFormat.format(day));
        criteria.put(LabelConstants.startLabel,start);
        criteria.put(LabelConstants.stopLabel,stop);
		printCriteria.put(InterfaceStrings.start, DateFormats3.isoDateTimeFormat.format(start));
		printCriteria.put(InterfaceStrings.stop, DateFormats3.isoDateTimeFormat.format(stop));
		
        // The warehouse, stock, category and supplier filters always store their key. It holds the
        // selected item's id when LoggerFactory$1.anythingButAllSelected reports a selection, and
        // -1 otherwise; for example, no chosen warehouse gives id_magazie = -1.
        if(LoggerFactory$1.anythingButAllSelected(this.magazii))
 		{                	
		   	Warehouse magazie = ((Warehouse) this.magazii.
		   							getSelectedItem());

		   	criteria.put("id_magazie",magazie.id);	
   			printCriteria.put("Magazie", magazie.name);
		}
		else
		{
		   	criteria.put("id_magazie",-1);
			printCriteria.remove("Magazie");
		}
		
        if(LoggerFactory$1.anythingButAllSelected(this.xStocks))
 		{                	
		   	Stock stoc = (Stock) xStocks.getSelectedItem();

                criteria.put("id_stock_key", stoc.getId());
		   	printCriteria.put("Stoc", stoc.getLabel());
		}
		else
		{
                criteria.put("id_stock_key", - 1);
                printCriteria.remove("Stoc");
		}
		
        // The LOT and grouping filters differ: their key is only added when set and is left out
        // otherwise. A selected lot item that is not a StockLot adds no criterion and removes its
        // print label.
        if(LoggerFactory$1.anythingButAllSelected(this.loturiCombo))
        {                        
            final Object selectedItem = this.loturiCombo.getSelectedItem();
           
            if(selectedItem instanceof StockLot)
            {
                StockLot lot = (StockLot) selectedItem;

                criteria.put("LOT",lot);
                printCriteria.put("LOT",lot);
            }
            else
            {
                printCriteria.remove("LOT");
            }
        }
        else
        {
            printCriteria.remove("LOT");
        }
        
        if(LoggerFactory$1.anythingButAllSelected(this.categorii))
        {
            Categorie cat = (Categorie) this.categorii.
            									  getSelectedItem();

			criteria.put("id_subcategory_key", cat.getId());				
			printCriteria.put(InterfaceStrings.categorie, cat.getName());
        }
        else
        {
            criteria.put("id_subcategory_key", -1);
            printCriteria.remove(InterfaceStrings.categorie);
        }
        
		if(LoggerFactory$1.anythingButAllSelected(this.furnizori))
 		{
		   Client furnizor = ((Client) this.furnizori.
		   								getSelectedItem());

		   criteria.put("Furnizor",furnizor.getId());	
   		   printCriteria.put("Furnizor", furnizor.toString());
		}
		else
		{
		   criteria.put("Furnizor",-1);
		   printCriteria.remove("Furnizor");
		}
		
		if(LoggerFactory$1.anythingButAllSelected(this.grupareCombo))
		{
		    // The cast relies on doStuff having filled this combo with String entries only.
		    String grupare = (String) this.grupareCombo.getSelectedItem();

			criteria.put(LabelConstants.groupingLabel, grupare);
			printCriteria.put(LabelConstants.groupingLabel,grupare);
		}
		else
		{
		    printCriteria.remove(LabelConstants.groupingLabel);
		}			
        
        return criteria;
    }

    @Override
    public final void onPrint()
    {
        // Prints the rows currently loaded in data, using the PDF model built in doStuff.
        unnamed.PrintManager.getInstance().printReportAll(this,this.pdfReportInterface,null,this.data);
    }
    
    @Override
    public final void generate()
    {
        // Exports the loaded rows to a PDF and then opens the file whose name the export returned.
        String filename = 
                ReportPrinter.getInstance().exportPdf(this.data,this.pdfReportInterface);
   
        ReportPrinter.getInstance().openFile(filename);
    }
    
    @Override
    public final Vector queryData(Hashtable criteria)
    {
        // Receives the table built by createCriteria and returns the lot rows as StockLogic gives
        // them, with no further filtering here.
        Vector rows = StockLogic.getInstance().getLotReport(criteria);
        
        return rows;
    }

    @Override
    public final void exportToFile(File xlsFile)
    {
        try
        {
            // Both failure types are logged and reported through exportFailed. Nothing is
            // rethrown, so the caller sees a normal return even when the export fails.
            LoggerFactory$1.writeExcel(xlsFile,
            							this.data,
            							new LoturiReportSheetWriter(this),
            							printCriteria);
        }
        catch(WriteException e)
        {
            AppLogger.logException(this,e);
            exportFailed(e);
        }
        catch(IOException e)
        {
            AppLogger.logException(this,e);
            exportFailed(e);
        }
    }
    
	@Override
	public String getName()
	{
		return "Raport Loturi";
	}

    @Override
    public final ReportTableModel2 createTableModel()
    {
        // Eleven String classes, one for each entry of columnNames.
        final Class[] columnClasses =
            AppUtils.newStringClassArray(11);

        // Also stored in the inherited tm field, because doStuff later builds the
        // ExpiryStatusRenderer from that field.
        this.tm =
            new ReportTableModel2(columnNames,columnClasses,
            					 new LoturiReportTableModel());

        return this.tm;

    }

    @Override
    public final JPanel createTotalPanel()
    {
        // This report has no totals panel.
        return null;
    }

    @Override
    public final JPanel createCustomParamsPanel()
    {
        // Four layout columns, with labels in the fixed columns and inputs in the growing ones.
        // "span, wrap" lets an input take the rest of its row and end it, while the warehouse and
        // grouping pairs share the last row through "span 1".
        JPanel customParamsPanel = new JPanel(
        		new MigLayout("fill","[][grow][][grow]"));
        		
        customParamsPanel.add(
        	new JLabel(AppUtils.formatMessage(InterfaceStrings.stoc,new String[0])));
        	
        // The stock combo is the only one filled while the form is built, straight from
        // StockLogic.getStocks.
        this.xStocksComboModel = 
            new FilterableListModel(StockLogic.getInstance().getStocks());
            	
        this.xStocks = new AutoCompleteComboBox(this.xStocksComboModel);
        
        customParamsPanel.add(this.xStocks,"growx, span, wrap");
        
        customParamsPanel.add(new JLabel("LOT"));
 
        // Starts with an empty list. getLoturiComboModel exposes this model so other code can fill
        // it later.
        this.loturiComboModel = new FilterableListModel(new Vector());
                
        this.loturiCombo = new AutoCompleteComboBox(this.loturiComboModel,true);
        
        customParamsPanel.add(this.loturiCombo,"growx, span, wrap");
        
        // Filled in doStuff and read by createCriteria as the category filter.
        this.categorii = new JComboBox();

        customParamsPanel.add(
        	new JLabel(AppUtils.formatMessage(InterfaceStrings.furnizor,new String[0])));
                	
        this.furnizori = new JComboBox();

        customParamsPanel.add(this.furnizori,"growx, span, wrap");
       
        customParamsPanel.add(
        	new JLabel(AppUtils.formatMessage(InterfaceStrings.magazie,new String[0])));

        this.magazii = new JComboBox();

		customParamsPanel.add(this.magazii,"growx, span 1");
        
        customParamsPanel.add(new JLabel(InterfaceStrings.grupare));

        this.grupareCombo = new JComboBox();

		customParamsPanel.add(this.grupareCombo,"growx, span 1, wrap");                                      
        
        return customParamsPanel;

    }

    @Override
    public final void onDataLoaded()
    {
    }

    @Override
    public final void execute()
    {
    }

    @Override
    public void doStuff()
    {
        // Must come after createTableModel, because the renderer is built from the tm field that
        // method sets.
        this.cellRenderer = new ExpiryStatusRenderer(this.tm); 
                    	
    	SwingUtils.fitColumnWidths(this.table, new UnitSpanProvider());
                
        // The loop gives every column the same renderer instance, so expiry styling applies across
        // the whole row.
        final Enumeration columnEnum = 
            this.table.getColumnModel().getColumns();
                        
        while(columnEnum.hasMoreElements())
        {
            TableColumn column = (TableColumn) columnEnum.nextElement();
                            
            column.setCellRenderer(this.cellRenderer);
        }	
        
		// The three grouping options. createCriteria passes the selected string through unchanged
		// as the grouping criterion.
		this.grupareCombo.addItem("Dupa lot furnizor");
		this.grupareCombo.addItem("Dupa lot intern");
		this.grupareCombo.addItem("Dupa lot furnizor si magazie");
        
		// Each lookup combo is repopulated from its source, with the same true flag passed every
		// time.
		LoggerFactory$1.replaceItemsForCombo(
                                this.magazii,
								StockLogic.getInstance().getWarehouses(),
								true);

		LoggerFactory$1.replaceItemsForCombo(
                                this.categorii,
								ProductCatalog.getInstance().
                                getCategoriesSortedByOrder(),
								true);

		LoggerFactory$1.replaceItemsForCombo(
                                this.furnizori,
								unnamed.ClientManager.getInstance().getJuridiceClients(),
                                true);

		// Registers two refresh listeners on StockLogic, each bound to this panel and given its
		// own numeric code.
		StockLogic.getInstance().addListener(new LotComboRefresher(this),
                                            27);

        StockLogic.getInstance().addListener(new SupplierComboRefresher(this),
                                            11);
                
        // Built once here; onPrint and generate read it from then on.
        this.pdfReportInterface = new LoturiReportPrintModel(this);

		// Picking a stock fires a ReportSearchListener bound to this panel.
		xStocks.addActionListener(new ReportSearchListener(this));                    				
    }

    @Override
    public final Comparator getComparator(int columnIndex)
    {
        return null;
    }

    /**
     * Static accessors take the panel as an argument and hand back its private fields directly,
     * not copies.
     */
    public static JComboBox getMagazii(LoturiReport report)
    {
        return report.magazii;
    }

    public static JComboBox getFurnizori(LoturiReport report)
    {
        return report.furnizori;
    }

    public static Hashtable getPrintCriteria(LoturiReport report)
    {
        return report.printCriteria;
    }

    public static ChartDataSource getDateSelector(LoturiReport report)
    {
        return report.dateSelector;
    }

    public static ChartDataSource getIntervalSelector(LoturiReport report)
    {
        return report.dateSelector;
    }

    public static AutoCompleteComboBox getXStocks(LoturiReport report)
    {
        return report.xStocks;
    }

    public static FilterableListModel getLoturiComboModel(LoturiReport report)
    {
        return report.loturiComboModel;
    }

    // Accessors used by the panel's listeners.

    public static JComboBox getMagaziiCombo(LoturiReport report) { return report.magazii; }
    public static JComboBox getFurnizoriCombo(LoturiReport report) { return report.furnizori; }
    public static ChartDataSource getDateSelectorAlt(LoturiReport report) { return getIntervalSelector(report); }
}
