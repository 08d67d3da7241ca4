/*
 * Builds a price change report panel. createCriteria turns the date range and an optional product
 * into search terms for PriceManager and readable labels for printing and Excel export. No totals
 * are computed, and the bottom panel only holds an add button whose listener receives this panel.
 * doStuff attaches a mouse listener to the table and creates the ResourceSource that generate and
 * onPrint use, so it must run before either. Static accessors expose the inherited permission
 * flags, table and model, plus the product combo and print criteria.
 */
package ro.ixsanix.stocks.gui;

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

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jxl.write.WriteException;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.nomenclatura.PowerSearchProduct;
import ro.ixsanix.utils.reports.AbstractReportPanel;

import unnamed.Action;
import unnamed.AddPriceModificationListener;
import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.AutoCompleteComboBox;
import unnamed.DateFormats3;
import unnamed.FilterableListModel;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.ModificariPretEditModel;
import unnamed.ModificariPretExcelExporter;
import unnamed.PriceManager;
import unnamed.PriceModificationMouseListener;
import unnamed.PriceModificationTableModel;
import unnamed.ProductCatalog;
import unnamed.ReportPrinter;
import unnamed.ReportTableModel2;
import unnamed.ResourceSource;
import unnamed.SortableTable;

public class RaportModificariPretPanel extends AbstractReportPanel implements Action
{

	/**
	 * Three column headers; the count must match the 3 passed to newStringClassArray.
	 */
	public static final String columnNames[] = new String[]
    {
    	InterfaceStrings.produs,
        AppUtils.formatMessage(InterfaceStrings.pretVz),
        InterfaceStrings.data,

    };
	private AutoCompleteComboBox stocks;
    private FilterableListModel xProductsComboModel;
    /**
     * Lives as long as the panel and only changes in createCriteria, so a cleared product filter
     * needs the explicit remove.
     */
    private Hashtable printCriteria = new Hashtable();
	private JButton adauga;
    private ResourceSource reportInterface;
    
    @Override
    public final Hashtable createCriteria(Date start, Date stop)
    {
        Hashtable searchCriteria = new Hashtable();
        searchCriteria.put(LabelConstants.startLabel, start);
        searchCriteria.put(LabelConstants.stopLabel, stop);
        printCriteria.put(InterfaceStrings.start, DateFormats3.isoDateTimeFormat.format(start));
        printCriteria.put(InterfaceStrings.stop, DateFormats3.isoDateTimeFormat.format(stop));
         
        // When anythingButAllSelected returns false, the product filter is -1 and the printed
        // product label is removed; otherwise the selected product's id and text are used. A null
        // selection in that branch adds no Product key and leaves printCriteria as it was.
        if( !LoggerFactory$1.anythingButAllSelected(stocks) )
        {
            searchCriteria.put("Product", -1);
            printCriteria.remove(AppUtils.identity(InterfaceStrings.produs));
        }
        else
        {
            PowerSearchProduct p = (PowerSearchProduct) stocks.getSelectedItem();
            if( p != null)
           {
                searchCriteria.put("Product", p.getId());
                printCriteria.put(AppUtils.identity(InterfaceStrings.produs), p.toString());
           }
        }

        return searchCriteria;
    }
	
    @Override
    public final ReportTableModel2 createTableModel()
    {
        // Stored in the inherited tm field, which getTableModel returns.
        tm = new ReportTableModel2(columnNames, AppUtils.newStringClassArray(3), new ModificariPretEditModel(this));
        return tm;
    }
    
	@Override
	public final JPanel createTotalPanel()
	{
		JPanel p = new JPanel(new MigLayout(""));
		RaportModificariPretPanel reportPanel = this;
		adauga = new JButton(InterfaceStrings.adauga);
		// Both constructor arguments are this same panel.
		adauga.addActionListener(new AddPriceModificationListener(this, reportPanel));
        p.add(adauga);
		return p;
	}

    @Override
    public String getName() { return AppUtils.identity(InterfaceStrings.raportModificariPreturi); }

	@Override
	public final Vector queryData(Hashtable hash)
    {
		// The criteria table from createCriteria is passed to PriceManager whole.
		Vector v = PriceManager.getInstance().getPriceRecords(hash);
		return v;
	}

	@Override
	public final void generate()
    {
		String text = ReportPrinter.getInstance().renderText(data, reportInterface);
		ReportPrinter.getInstance().printText(text);
    }

	@Override
	public final void onPrint()
    {
		// Uses print rather than printReport; reportInterface comes from doStuff.
		ReportPrinter.getInstance().print(this, reportInterface, data);
    }
	
	@Override
	public final void onDataLoaded() {}

	/** Loads the report again, after a price change. */
	public final void refresh() {
		loadReport();
	}

	@Override
	public final void exportToFile(File thisFile)
	{
		try
		{
			// Both checked exceptions are logged and reported through exportFailed; nothing is
			// rethrown.
			LoggerFactory$1.writeExcel(thisFile, data, new ModificariPretExcelExporter(this), printCriteria);
		}

		catch (WriteException e)
		{
			AppLogger.logException(this, e);
			exportFailed(e);
		}

		catch (IOException ex)
		{
			AppLogger.logException(this, ex);
			exportFailed(ex);
		}
	}
	
	@Override
	public final JPanel createCustomParamsPanel()
	{
        JPanel productsPane = new JPanel(new GridBagLayout());
        GridBagConstraints gbc;
        gbc = new GridBagConstraints();
        
        gbc.insets = new Insets(2,2,2,2);
        
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        
        JLabel stockLabel;
        gbc.weightx = 0;
        gbc.gridx = 0;
        gbc.gridy = 0;

        // gridy moves to 1 before the only row is added; GridBagLayout gives empty rows no space,
        // so the layout is unchanged.
        gbc.gridy++;
        
        gbc.weightx = 0;
        gbc.gridx = 0;
        stockLabel = new JLabel(AppUtils.formatMessage(InterfaceStrings.stoc));
        productsPane.add(stockLabel,gbc);
        gbc.gridx++;
        
        gbc.weightx = 1;
        // The combo is backed by a FilterableListModel over ProductCatalog's power search list.
        xProductsComboModel = new FilterableListModel(ProductCatalog.getInstance().getPowerSearchList());
        stocks = new AutoCompleteComboBox(xProductsComboModel);
        stocks.setPrototypeDisplayValue("111111111111111111111111111111111");
        productsPane.add(stocks,gbc);
      
        return productsPane;
	}
	
	/**
	 * Required by Action; does nothing here.
	 */
	@Override
	public final void execute()
	{
	}

	@Override
	public void doStuff()
	{
		// table is inherited and must already exist; the listener gets this panel for both
		// arguments.
		table.addMouseListener(new PriceModificationMouseListener(this, this));
		reportInterface = new PriceModificationTableModel(this);
	}
	
	@Override
	public final Comparator getComparator(int i)
	{
		// No column has a comparator; null is returned for every index.
		return null;
	}

	/**
	 * These helpers return the inherited flags and widgets directly, and getPrintCriteria gives
	 * the live table, not a copy.
	 */
	public static boolean getCanModify(RaportModificariPretPanel panel)
	{
		return panel.canModify;
	}

	public static boolean getCanManage(RaportModificariPretPanel panel)
	{
		return panel.canManage;
	}

	public static boolean getCanAdd(RaportModificariPretPanel panel)
	{
		return panel.canAdd;
	}

	public static boolean hasModifyRight(RaportModificariPretPanel panel)
	{
		return panel.canModify;
	}

	public static boolean hasManageRight(RaportModificariPretPanel panel)
	{
		return panel.canManage;
	}

	public static AutoCompleteComboBox getProductCombo(RaportModificariPretPanel panel)
	{
		return panel.stocks;
	}

	public static ReportTableModel2 getTableModel(RaportModificariPretPanel panel)
	{
		return panel.tm;
	}

	public static SortableTable getTable(RaportModificariPretPanel panel)
	{
		return panel.table;
	}

	public static Hashtable getPrintCriteria(RaportModificariPretPanel panel)
	{
		return panel.printCriteria;
	}

    // Accessors used by the panel's listeners.

	public static boolean canInsert(RaportModificariPretPanel panel) { return getCanAdd(panel); }
	public static boolean canManage(RaportModificariPretPanel panel) { return getCanManage(panel); }
	public static boolean isAdmin(RaportModificariPretPanel panel) { return hasManageRight(panel); }
	public static boolean canEdit(RaportModificariPretPanel panel) { return getCanModify(panel); }
	public static boolean canView(RaportModificariPretPanel panel) { return hasModifyRight(panel); }
	public static Hashtable getRecords(RaportModificariPretPanel panel) { return getPrintCriteria(panel); }
}
