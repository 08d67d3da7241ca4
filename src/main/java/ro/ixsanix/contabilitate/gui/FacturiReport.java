/*
 * Invoice report filtered by supplier, own company and order type. createCustomParamsPanel builds
 * the filter combos, and createCriteria turns their selections and the date range into a fresh
 * query map. queryData hands that map to NirManager.findInvoiceRefs, and onDataLoaded sums the
 * loaded invoices into the total label. The loaded data Vector is read by printing, the text
 * report, Excel export and XML export. doStuff must run after the filter panel and the inherited
 * table exist, because it fills the company and order-type combos, attaches the table mouse
 * listener and creates the reportInterface that onPrint and generate use. printCriteria keeps
 * readable filter text across calls and is passed to the Excel export.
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
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jxl.write.WriteException;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockLogic.COMANDA_TYPE;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.reports.AbstractReportPanel;

import unnamed.ClientManager;
import unnamed.Action;
import unnamed.LabelConstants;
import unnamed.AppUtils;
import unnamed.ResourceSource;
import unnamed.ReportTableModel2;
import unnamed.RowSelectionListener;
import unnamed.FilterableListModel;
import unnamed.AutoCompleteComboBox;
import unnamed.InterfaceStrings;
import unnamed.DateFormats3;
import unnamed.AppLogger;
import unnamed.Invoice3;
import unnamed.NirManager;
import unnamed.InvoiceTableModel;
import unnamed.InvoiceDateComparator;
import unnamed.SupplierNameComparator;
import unnamed.InvoiceNumberComparator;
import unnamed.NirNumberComparator;
import unnamed.DeleteAllInvoicesListener;
import unnamed.LoadStockSheetListener;
import unnamed.FacturiExportPopupListener;
import unnamed.InvoiceExcelSheet;
import unnamed.InvoiceTableMouseListener;
import unnamed.FacturiReportTableModel;
import unnamed.FacturiReportRefresher;
import unnamed.InvoiceTotalComparator;
import unnamed.InvoiceLogic;
import unnamed.ReportPrinter;
import unnamed.AppConfig3;
import unnamed.SortableTable;

public class FacturiReport extends AbstractReportPanel implements Action {
	
	/**
	 * Shared NirManager singleton; it runs the invoice query in queryData and the XML export in
	 * onPreview.
	 */
	private NirManager logic;
	private JComboBox	societati, tipComanda;
	
	private AutoCompleteComboBox 		furnizoriCombo;
	private FilterableListModel				furnizoriComboModel;
	
	/**
	 * Sum of totalGeneral over the current data, reset to zero and recomputed on every
	 * onDataLoaded.
	 */
	private double 		totalFacturi;
	private JLabel 		totalFactLabel;
	public RowSelectionListener action; 
	
	/**
	 * Column order must match the indices in getComparator: 0 supplier, 1 invoice number, 2 Nr
	 * Nir, 3 date, 4 total.
	 */
	public static final String COLUMN_NAMES[] 				= 
		{ "Furnizor", InterfaceStrings.factura, "Nr Nir", InterfaceStrings.data,
			InterfaceStrings.total };
	
	/**
	 * Set only in doStuff; onPrint and generate pass it to ReportPrinter, so they rely on doStuff
	 * having run first.
	 */
	private ResourceSource reportInterface;
	
	/**
	 * Readable filter values, as formatted dates and the company name, kept between calls;
	 * createCriteria overwrites or removes entries, and exportToFile passes the whole map to the
	 * Excel writer.
	 */
	private Hashtable printCriteria = new Hashtable();
		
	/**
	 * These comparators are static, so every FacturiReport instance shares the same five objects.
	 */
	private static Comparator totalComparator = new InvoiceTotalComparator();
	private static Comparator dateComparator = new InvoiceDateComparator();
	private static Comparator supplierComparator = new SupplierNameComparator();
	private static Comparator invoiceComparator = new InvoiceNumberComparator();
	private static Comparator nirComparator = new NirNumberComparator();
	

	public FacturiReport() {
		logic = NirManager
			.getInstance();
	}


	/**
	 * Builds a new query map on every call and adds a filter key only when
	 * LoggerFactory$1.anythingButAllSelected reports a narrowed choice. The start and stop dates
	 * are always stored twice: as Date objects for the query and as ISO text in printCriteria.
	 */
	@Override
	public final Hashtable createCriteria(Date startDate, Date stopDate) {

		
		Hashtable criteria = new Hashtable();
		
		criteria.put(LabelConstants.startLabel, startDate);
		criteria.put(LabelConstants.stopLabel, stopDate);
		
		printCriteria.put(InterfaceStrings.start, DateFormats3.isoDateTimeFormat
			.format(startDate));
		printCriteria.put(InterfaceStrings.stop, DateFormats3.isoDateTimeFormat
			.format(stopDate));

		// The combo item is cast to Client, and only its id goes into the query under
		// facturi_furnizor_key.
		if(LoggerFactory$1.anythingButAllSelected(furnizoriCombo)) {
			criteria.put("facturi_furnizor_key", 
				((Client)furnizoriCombo.getSelectedItem()).getId());
		}

		// Removed first so that a company chosen in an earlier run does not stay in the printed
		// filters when the combo is now at its all entry or multiple companies are disabled.
		printCriteria.remove("Societate");
		if(InvoiceLogic.getInstance().isMultipleCompaniesEnabled()) {
			if(LoggerFactory$1.anythingButAllSelected(societati)) {
				ClientPersJuridica soc = (ClientPersJuridica)societati.getSelectedItem();
				criteria.put("Societate", soc);
				printCriteria.put("Societate", soc.getCompanyName());
			}
		}
		
		if(LoggerFactory$1.anythingButAllSelected(tipComanda)) {				
			// Stored as the COMANDA_TYPE object itself rather than as an id.
			criteria.put("Comanda Type", (COMANDA_TYPE)tipComanda.getSelectedItem());
		}
		
		return criteria;
	}

	
	/**
	 * Lays out one label/field pair per row, with labels at weightx 0 and fields at weightx 1 so
	 * extra width goes to the fields. With multiple companies and future stocks both on, the rows
	 * are 0 Societatea, 1 Furnizor, 2 Tip Comanda; with multiple companies off, Furnizor moves to
	 * row 0 and Tip Comanda to row 1.
	 */
	@Override
	public final JPanel createCustomParamsPanel() {

		JPanel paramsPanel = new JPanel(new GridBagLayout());
		GridBagConstraints gridBagConstraints = new GridBagConstraints();

		gridBagConstraints.insets = new Insets(2, 2, 2, 2);
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		
		// societate
		societati = new JComboBox();
		
		// societati exists even when it is not added to the panel, so doStuff can fill it whatever
		// the setting.
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridx = 0;
		if(InvoiceLogic.getInstance().isMultipleCompaniesEnabled()) {
			gridBagConstraints.weightx = 0.0;
			paramsPanel.add(new JLabel("Societatea"), gridBagConstraints);
			gridBagConstraints.gridx++;
			gridBagConstraints.weightx = 1;
			paramsPanel.add(societati, gridBagConstraints);

			gridBagConstraints.gridy++;
			gridBagConstraints.gridx = 0;
		}
		
		gridBagConstraints.weightx = 0.0;
		paramsPanel.add(new JLabel("Furnizor"), gridBagConstraints);
		gridBagConstraints.gridx ++;
		gridBagConstraints.weightx = 1;
		
		// The supplier list is read once, from clientsSortedByName(-1), when the panel is built.
		furnizoriComboModel = new FilterableListModel( 
			NirManager.getInstance().clientsSortedByName(-1));
		furnizoriCombo = new AutoCompleteComboBox(furnizoriComboModel, true);
		// The prototype string only sets the combo's preferred width to 33 characters; it is not
		// added as an item.
		furnizoriCombo.setPrototypeDisplayValue("111111111111111111111111111111111");
		paramsPanel.add(furnizoriCombo, gridBagConstraints);
		
		// combo de tip comanda
		tipComanda = new JComboBox();
		// tipComanda is also always created, but it is placed on the panel only when
		// futureStocksEnabled is set.
		if(AppConfig3.getInstance()
			.futureStocksEnabled) {
			gridBagConstraints.gridy++;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.weightx = 0.0;
			paramsPanel.add(new JLabel("Tip Comanda"), gridBagConstraints);
			gridBagConstraints.gridx++;
			gridBagConstraints.weightx = 1;
			paramsPanel.add(tipComanda, gridBagConstraints);
		}
				
		return paramsPanel;
	}


	@Override
	public final ReportTableModel2 createTableModel() {
		// newStringClassArray(5) gives one column class per COLUMN_NAMES entry, so the count must
		// change together with the column list.
		return new ReportTableModel2(COLUMN_NAMES, AppUtils.newStringClassArray(5), 
			new InvoiceTableModel()); 
	}
	
	
	/**
	 * Bottom bar, left to right: the Total facturi caption, then totalFactLabel (empty until
	 * onDataLoaded), then the delete-all, stock-sheet reload and Export buttons, each one cell
	 * further right.
	 */
	@Override
	public final JPanel createTotalPanel() {
		
		JPanel totalsPanel = new JPanel(new GridBagLayout());
	
		GridBagConstraints totalsPanelGridBagConstraints = new GridBagConstraints();
		totalsPanelGridBagConstraints.insets = new Insets(2, 2, 2, 2);
		totalsPanelGridBagConstraints.gridheight = 1;
		totalsPanelGridBagConstraints.gridwidth = 1;
		totalsPanelGridBagConstraints.weightx = 1;
		totalsPanelGridBagConstraints.weighty = 1;
		totalsPanelGridBagConstraints.anchor = GridBagConstraints.CENTER;
		totalsPanelGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

		totalsPanelGridBagConstraints.gridy = 0;
		totalsPanelGridBagConstraints.gridx = 0;

		totalsPanel.add(new JLabel("Total facturi"), totalsPanelGridBagConstraints);
		totalsPanelGridBagConstraints.gridx ++;
		totalFactLabel = new JLabel("");
		totalsPanel.add(totalFactLabel, totalsPanelGridBagConstraints);
		
		totalsPanelGridBagConstraints.gridx ++;
		
		JButton deleteAll = new JButton("Sterge TOATE facturile afisate");
		deleteAll.addActionListener(new DeleteAllInvoicesListener(this, this)); 
		
		totalsPanel.add(deleteAll, totalsPanelGridBagConstraints);
		
		totalsPanelGridBagConstraints.gridx ++;

		JButton reloadStock = new JButton(InterfaceStrings.reproceseazaFisaStoc);
		reloadStock.addActionListener(new LoadStockSheetListener(this, this)); 
		
		totalsPanel.add(reloadStock, totalsPanelGridBagConstraints);
		
		totalsPanelGridBagConstraints.gridx ++;

		JButton exportButton = new JButton("Export");
		exportButton.addMouseListener(new FacturiExportPopupListener(this, this)); 
		
		totalsPanel.add(exportButton, totalsPanelGridBagConstraints);
		
		return totalsPanel;
	}



	@Override
	public String getName() {
		return "Facturi";
	}


	/**
	 * whatToPrint is inherited from AbstractReportPanel and passed through unchanged.
	 */
	@Override
	public final Vector queryData(Hashtable criteria) {
		return logic.findInvoiceRefs(criteria, whatToPrint);
	}
	
	
	


	@Override
	public final void onPrint() {
		ReportPrinter.getInstance().print(this, reportInterface, data);
	}

	
	@Override
	public final void generate() {
		String report = ReportPrinter.getInstance().buildReport(data, 
			reportInterface);
		ReportPrinter.getInstance().display(report);
	}



	
	/**
	 * Casts every element of data to Invoice3, so queryData must return only Invoice3 objects; an
	 * empty result shows 0. Example: totals of 100.5 and 49.5 add up to 150.0, which
	 * AppUtils.formatFixed renders into totalFactLabel.
	 */
	@Override
	public final void onDataLoaded() {
		// se calculeaza total facturi
		totalFacturi = 0;
		
		Iterator invoiceIter = data.iterator();		
		while(invoiceIter.hasNext()) {
			Invoice3 invoice = (Invoice3)invoiceIter.next();
			totalFacturi += invoice.totalGeneral;
		}
		
		totalFactLabel.setText(AppUtils.formatFixed(totalFacturi));
	}


	
	/**
	 * Only WriteException and IOException are caught; each is logged and then reported through
	 * exportFailed, while any other exception reaches the caller.
	 */
	@Override
	public final void exportToFile(final File file) {
		try {
			LoggerFactory$1.writeExcel(file, data, new InvoiceExcelSheet(this), printCriteria);	
		} catch(WriteException we) {
			AppLogger.logException(this, we);
			exportFailed(we);
		} catch(IOException ioe) {
			AppLogger.logException(this, ioe);
			exportFailed(ioe);
		}
	}


	/**
	 * Needs createCustomParamsPanel to have run, since it refills societati and tipComanda, and
	 * needs the inherited table for the mouse listener. It also registers a FacturiReportRefresher
	 * with ClientManager under the value 42.
	 */
	@Override
	public void doStuff() {
		
		LoggerFactory$1.replaceItemsForCombo(tipComanda, 
			StockLogic.getComandaTypes(), true);

		LoggerFactory$1.replaceItemsForCombo(
			societati, ClientManager.getInstance().getSocietatiProprii(), true);

		table.addMouseListener(new InvoiceTableMouseListener(this, this));
		
		reportInterface = new FacturiReportTableModel(this);
		
		ClientManager.getInstance().addListener(
			new FacturiReportRefresher(this), 
			42);
	}
	
	
	/**
	 * Maps a column index to that column's comparator, following COLUMN_NAMES; for example, index
	 * 3, the date column, returns dateComparator. Any index outside 0 to 4 leaves result null.
	 */
	@Override
	public final Comparator getComparator(int index) {
		
		Comparator result = null;
		
		switch(index) {
			case 0:
				result = supplierComparator;
			break;
			
			case 1:
				result = invoiceComparator;
			break;
			
			case 2:
				result = nirComparator;
			break;
			
			case 3:
				result = dateComparator;
			break;
			
			case 4:
				result = totalComparator;
			break;
		}
		
		return result;
	}


	@Override
	public final void execute() {
	}


	/**
	 * Writes data as XML instead of showing a preview; when the save dialog returns null, nothing
	 * is written and no confirmation appears.
	 */
	@Override
	public final void onPreview() {
		String fileName = LoggerFactory$1.getSaveDialogLocation(this, 
			InterfaceStrings.alegetiFisierulDestinatie, "xml");
		
		if(fileName != null) {
			logic.exportInvoicesXml(data, fileName);
			LoggerFactory$1.okDialog(this, "Nirurile au fost exportate la " + 
				fileName, "Niruri exportate");
		}
	}


	@Override
	public final boolean supportsXml() {
		return true;
	}

	/**
	 * Static accessors give code outside the class its fields; the numbered variants return the
	 * same field as the unnumbered one, so getData through getData6 all return data.
	 */
	public static RowSelectionListener getAction(final FacturiReport report) {
		return report.action;
	}

	public static Hashtable getCriteria(final FacturiReport report) {
		return report.criteria;
	}

	public static Hashtable getCriteria2(final FacturiReport report) {
		return report.criteria;
	}

	public static Hashtable getCriteria3(final FacturiReport report) {
		return report.criteria;
	}

	public static Hashtable getCriteria4(final FacturiReport report) {
		return report.criteria;
	}

	public static Vector getData(final FacturiReport report) {
		return report.data;
	}

	public static Vector getData2(final FacturiReport report) {
		return report.data;
	}

	public static Vector getData3(final FacturiReport report) {
		return report.data;
	}

	public static Vector getData4(final FacturiReport report) {
		return report.data;
	}

	public static Vector getData5(final FacturiReport report) {
		return report.data;
	}

	public static Vector getData6(final FacturiReport report) {
		return report.data;
	}

	public static Hashtable getFieldsMap(final FacturiReport report) {
		return report.printCriteria;
	}

	public static FilterableListModel getListModel(final FacturiReport report) {
		return report.furnizoriComboModel;
	}

	public static NirManager getLogic(final FacturiReport report) {
		return report.logic;
	}

	public static JComboBox getSocietatiCombo(final FacturiReport report) {
		return report.societati;
	}

	public static SortableTable getTable2(final FacturiReport report) {
		return report.table;
	}

	public static SortableTable getTable3(final FacturiReport report) {
		return report.table;
	}

	public static SortableTable getTable4(final FacturiReport report) {
		return report.table;
	}

	public static SortableTable getTable5(final FacturiReport report) {
		return report.table;
	}

	public static SortableTable getTable6(final FacturiReport report) {
		return report.table;
	}

	public static SortableTable getTable7(final FacturiReport report) {
		return report.table;
	}

	public static SortableTable getTable8(final FacturiReport report) {
		return report.table;
	}

	public static SortableTable getTable9(final FacturiReport report) {
		return report.table;
	}

	public static ReportTableModel2 getTableModel(final FacturiReport report) {
		return report.tm;
	}

	public static ReportTableModel2 getTableModel2(final FacturiReport report) {
		return report.tm;
	}

	public static JLabel getTotalGeneralLabel(final FacturiReport report) {
		return report.totalFactLabel;
	}

	public static int getWhatToPrint(final FacturiReport report) {
		return report.whatToPrint;
	}

	public static void reload(final FacturiReport report) {
		report.loadReport();
	}
}
