/*
 * Builds a stock valuation report panel. createCriteria turns the chosen warehouse, product kind,
 * price type, document types and two include flags into a search table for queryData. It also
 * builds a matching table of readable labels for printing and Excel export. After rows arrive,
 * onDataLoaded sums them into opening, incoming, outgoing and closing amounts and shows either the
 * purchase or the sale figure of each pair, as the price type selects. createCustomParamsPanel and
 * createTotalPanel create the widgets that doStuff, createCriteria and onDataLoaded later fill or
 * read, so those two must run first.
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

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jxl.write.WriteException;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.reports.AbstractReportPanel;

import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.CodeLabel;
import unnamed.ColorListPanel;
import unnamed.DateFormats3;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.ReportPrinter;
import unnamed.ReportTableModel2;
import unnamed.ResourceSource;
import unnamed.StockComboRefresher;
import unnamed.ValuationReportTableModel;
import unnamed.Projection;
import unnamed.ValueReportExporter;
import unnamed.ValueReportTableModel;
import unnamed.Warehouse;

public class RaportGestiuneValoricPanel extends AbstractReportPanel
{
	private JComboBox tip;
    private JComboBox magazii;
    private JComboBox tipPret;
    private JCheckBox produseSterse;
    private JCheckBox produseFaraTranzactii;
    /**
     * Kept for the panel's lifetime and only updated by createCriteria, so keys for unchecked
     * options must be removed explicitly; it is the header data for the Excel export and is
     * returned by getPrintCriteria.
     */
    private Hashtable printCriteria = new Hashtable();
    /**
     * Replaced with a new table on each createCriteria call, so no key survives from an earlier
     * search.
     */
    private Hashtable searchCriteria;
    // 2 = purchase price, 1 = sale price
    private int tipP = 2;
    /**
     * Headers of the five report columns; the length must stay equal to the 5 passed to
     * newStringClassArray in createTableModel.
     */
    public static final String columnNames[] = new String[] {
    	InterfaceStrings.data,
    	InterfaceStrings.tip,
    	"Intrari",
    	"Iesiri",
    	"Sold",
    };
    /**
     * Multi-select list of document types, filled in createCustomParamsPanel; its checked items
     * become the tip_document criterion.
     */
    private ColorListPanel multiBoxTipDauna;

    /**
     * Value labels of the totals row, created in createTotalPanel and written by onDataLoaded.
     */
    private JLabel valInitiala;
    private JLabel valIntrata;
    private JLabel valIesita;
    private JLabel valFinala;

    /**
     * Totals rebuilt by onDataLoaded; each Acz/Vz pair holds the two alternatives between which
     * formatValue and valueForPriceType choose by tipP.
     */
    private double initialaAcz, initialaVz, intrataAcz, intrataVz, iesitaAcz, iesitaVz, finalaAcz, finalaVz;
    /**
     * Assigned only in doStuff; generate and onPrint pass it to ReportPrinter, so they need
     * doStuff to have run.
     */
    private ResourceSource pdfReportInterface;

    @Override
    public final Hashtable createCriteria(Date start, Date stop)
    {
        searchCriteria = new Hashtable();
        searchCriteria.put(LabelConstants.startLabel, start);
        searchCriteria.put(LabelConstants.stopLabel, stop);
        // Dates go into the search table as Date objects and into the print table as ISO date-time
        // text.
        printCriteria.put(InterfaceStrings.start, DateFormats3.isoDateTimeFormat.format(start));
        printCriteria.put(InterfaceStrings.stop, DateFormats3.isoDateTimeFormat.format(stop));

        // The selected Warehouse gives its id for the query and its name for the printed header.
        Warehouse w = (Warehouse) magazii.getSelectedItem();
        searchCriteria.put("id_magazie", w.id);
        printCriteria.put("Magazie", w.name);

        String type = (String) tip.getSelectedItem();

        // Product kind filter: "Finit" maps to 2, "Ingredient" to 1, and any other choice, such as
        // "All", to -1; matching ignores case.
        if( type.equalsIgnoreCase("Finit") )
            searchCriteria.put("finit_ingredient", 2);

        else if( type.equalsIgnoreCase("Ingredient"))
            searchCriteria.put("finit_ingredient", 1);
        else
            searchCriteria.put("finit_ingredient", -1);

        String t = (String) tipPret.getSelectedItem();
        // "Achizitie" maps to 2 and any other choice to 1; tipP is set here too, so onDataLoaded
        // formats by the price type of the latest search.
        if( t.equalsIgnoreCase("Achizitie"))
        {
            searchCriteria.put("vanzare_achizitie", 2);
            tipP = 2;
        }
        else
         {
            searchCriteria.put("vanzare_achizitie", 1);
            tipP = 1;
        }

        Vector v = multiBoxTipDauna.getCheckedItems();
        String idStockTypes = "", idStockTypesSearch = "";
        // Joins the checked items into two comma lists, labels for printing and codes for
        // searching; items A (code 3) and B (code 7) give "A,B" and "3,7". The separator is added
        // before every item but the last, so there is no trailing comma; with nothing checked both
        // stay empty strings.
        for( int i = 0 ; i < v.size(); i++ )
        {
            CodeLabel cl = (CodeLabel) v.elementAt(i);

            // String concatenation uses the CodeLabel's toString for the printed text.
            idStockTypes += cl;
            idStockTypesSearch += cl.code;

			if( i < (v.size()-1) )
			{
				idStockTypes += ",";
				idStockTypesSearch += ",";
			}
        }

        printCriteria.put("tip_document", idStockTypes);
        searchCriteria.put("tip_document", idStockTypesSearch);

        // searchCriteria is new on every call, so an unchecked flag is simply absent there, but
        // printCriteria persists and needs the remove in the else branch.
        if( produseFaraTranzactii.isSelected() )
        {
            searchCriteria.put("Include produse fara tranzactii", new Integer(1));

            printCriteria.put("Include produse fara tranzactii", "");
        }

        else
            printCriteria.remove("Include produse fara tranzactii");

        if( produseSterse.isSelected() )
        {
            searchCriteria.put("Include produse sterse", new Integer(1));
            printCriteria.put("Include produse sterse", "");
        }

        else
            printCriteria.remove("Include produse sterse");

        return searchCriteria;
    }

	@Override
	public final ReportTableModel2 createTableModel()
    {
        // Five String-typed columns, with rows rendered through a ValueReportTableModel bound to
        // this panel.
        return new ReportTableModel2(columnNames, AppUtils.newStringClassArray(5), new ValueReportTableModel(this));
    }
    private String formatValue(double q, double v)
    {
        // tipP 2 picks the first (Acz) argument, any other value the second; before any search
        // tipP is 2.
        double d = (tipP == 2) ? q : v;
        return AppUtils.formatFixed(d);
    }

	@Override
	public final Comparator getComparator(int i)
	{
    	// No column has a comparator; null is returned for every index.
    	return null;
    }

    @Override
    public String getName() { return "Raport gestiune"; }

	@Override
	public final Vector queryData(Hashtable hash)
    {
		// whatToPrint is inherited state passed along with the criteria.
		Vector v = StockLogic.getInstance().queryValuation(hash, whatToPrint);
        return v;
    }

    @Override
    public final void generate()
	{
		// Renders the loaded rows as text with the same ResourceSource used for printing, then
		// sends that text to the printer.
		String text = ReportPrinter.getInstance().renderText(data, pdfReportInterface);
		ReportPrinter.getInstance().printText(text);
	}

	@Override
	public final void onPrint()
	{
		ReportPrinter.getInstance().printReport(this, pdfReportInterface, null, data);
	}

	@Override
	public final void onDataLoaded()
	{
    	// All totals restart at zero, so with no rows every label shows the formatted zero.
    	initialaAcz = initialaVz = intrataAcz = intrataVz = iesitaAcz = iesitaVz = finalaAcz = finalaVz = 0;
    	// The first row carries the opening balance, the last one the closing balance.
		for( int i = 0; i < data.size(); i++ )
        {
            Projection v = (Projection) data.elementAt(i);

            // Outgoing amounts sum delta and outgoing over every row, the first included.
            iesitaAcz += v.delta;
            iesitaVz += v.outgoing;

            // Row 0 gives the opening pair and is left out of incoming; base values 10, 5 and 3
            // give opening 10 and incoming 8. With a single row, that row is both opening and
            // closing and incoming stays zero.
            if( i == 0 )
            {
                initialaAcz = v.base;
                initialaVz = v.incoming;
            }
            else
            {
                intrataAcz += v.base;
                intrataVz += v.incoming;
            }

            // The closing pair is the last row's projected and balance as they stand, not a sum.
            if( i == (data.size() -1) )
            {
                finalaAcz = v.projected;
                finalaVz = v.balance;
            }
        }

        // Each label shows one member of its pair, chosen by tipP through formatValue.
        valInitiala.setText(formatValue(initialaAcz, initialaVz));
        valIntrata.setText(formatValue(intrataAcz, intrataVz));
        valIesita.setText(formatValue(iesitaAcz, iesitaVz));
        valFinala.setText(formatValue(finalaAcz, finalaVz));

	}

	@Override
	public final JPanel createTotalPanel()
    {
        // Lays out four caption and value label pairs in one row, columns 0 to 7; the value labels
        // are created here, so this must run before onDataLoaded writes them.
        JPanel totalPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(2,2,2,2);
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
		gbc.weightx = 1;
		gbc.weighty = 1;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridy = 0;
        gbc.gridx = 0;
        JLabel initialValueString =  new JLabel("Valoare Initiala");
        totalPanel.add(initialValueString, gbc);

        gbc.gridx++;
        valInitiala = new JLabel("");

        totalPanel.add(valInitiala, gbc);

        gbc.gridx++;
        JLabel inValueString =  new JLabel("Valoare intrata");
        totalPanel.add(inValueString, gbc);
        gbc.gridx++;
        valIntrata = new JLabel("");
        totalPanel.add(valIntrata, gbc);

        gbc.gridx++;
        JLabel outValueString =  new JLabel("Valoare iesita");
        totalPanel.add(outValueString, gbc);
        gbc.gridx++;
        valIesita = new JLabel("");
        totalPanel.add(valIesita, gbc);

        gbc.gridx++;
        JLabel finalValueString =  new JLabel("Valoare finala");
        totalPanel.add(finalValueString, gbc);
        gbc.gridx++;
        valFinala = new JLabel("");
        totalPanel.add(valFinala, gbc);
		return totalPanel;
    }

    @Override
    public final void exportToFile(File file)
	{
		try
		{
			// writeExcel gets the rows, a ValueReportExporter bound to this panel and the print
			// criteria as header data.
			LoggerFactory$1.writeExcel(file, data, new ValueReportExporter(this), printCriteria);
		}

		catch (WriteException ex)
		{
			// Both checked exceptions are logged and reported through exportFailed; nothing is
			// rethrown.
			AppLogger.logException(this, ex);
			exportFailed(ex);
		}

		catch (IOException ex)
		{
			AppLogger.logException(this, ex);
			exportFailed(ex);
		}
	}

	@Override
	public void doStuff()
    {
        // This local data holds the warehouse list and shadows the report rows field.
        Vector data = StockLogic.getInstance().getWarehouses();
        LoggerFactory$1.replaceItemsForCombo(magazii, data, false);

        // tip and tipPret are created in createCustomParamsPanel, which must run first, and each
        // doStuff call appends these items again. The first item added to an empty JComboBox
        // becomes selected, so "All" and "Achizitie" are the defaults.
        tip.addItem("All");
        tip.addItem("Finit");
        tip.addItem("Ingredient");

        tipPret.addItem("Achizitie");
        tipPret.addItem("Vanzare");
        // Registers a StockComboRefresher for this panel on StockLogic's WAREHOUSES_CHANGED
        // events.
        StockLogic.getInstance().addListener(new StockComboRefresher(this), StockLogic.WAREHOUSES_CHANGED);

		pdfReportInterface = new ValuationReportTableModel(this);
    }

    @Override
    public final JPanel createCustomParamsPanel()
    {
        // Six label and control rows: document types, warehouse, product kind, price type and the
        // two include checkboxes. Labels get weightx 0 and most controls weightx 1, so the
        // controls take the extra width.
        JPanel customParamsPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(2,2,2,2);
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
		gbc.weightx = 1;
		gbc.weighty = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridy = 0;
        gbc.gridx = 0;
        JLabel documentTypeLabel = new JLabel("Tip document");
        gbc.weightx = 0;
        customParamsPanel.add(documentTypeLabel, gbc);

        gbc.gridx++;
        gbc.weightx = 1;
        // Every operation type is listed and handed to setItems with true.
        Vector stockTypes = unnamed.OrderManager.getInstance().getAllOperationTypes();
        multiBoxTipDauna  = new ColorListPanel(stockTypes);
        multiBoxTipDauna.setItems(stockTypes, true);
        customParamsPanel.add(multiBoxTipDauna, gbc);

        gbc.gridy++;

		gbc.gridx = 0;
        gbc.weightx = 0;
        JLabel warehouseLabel = new JLabel("Magazie");
        customParamsPanel.add(warehouseLabel, gbc);

        gbc.gridx++;
        // The warehouse combo, unlike the other controls, keeps weightx 0.
        gbc.weightx = 0;
        magazii = new JComboBox();
        customParamsPanel.add(magazii, gbc);

        gbc.gridy++;
        gbc.gridx = 0;
        gbc.weightx = 0;
        JLabel productTypeLabel = new JLabel("Finit/ingredient");
		customParamsPanel.add(productTypeLabel, gbc);

        gbc.gridx++;
        gbc.weightx = 1;
        tip = new JComboBox();
        customParamsPanel.add(tip, gbc);


        gbc.gridy++;
        gbc.gridx = 0;
        gbc.weightx =0;
        JLabel priceTypeLabel = new JLabel("Pret vanzare/achizitie");
        customParamsPanel.add(priceTypeLabel, gbc);
        gbc.gridx++;
        gbc.weightx =1;
        tipPret = new JComboBox();
        customParamsPanel.add(tipPret, gbc);


		gbc.gridy++;
        gbc.gridx = 0;
        gbc.weightx = 0;
        JLabel includeDeletedLabel = new JLabel("Produse sterse");
		customParamsPanel.add(includeDeletedLabel, gbc);

        gbc.gridx++;
        gbc.weightx = 1;
        produseSterse = new JCheckBox();
        customParamsPanel.add(produseSterse, gbc);

        gbc.gridy++;
        gbc.gridx = 0;
        gbc.weightx = 0;
        JLabel includeNoTransactionsLabel = new JLabel("Produse fara tranzactii");
		customParamsPanel.add(includeNoTransactionsLabel, gbc);

        gbc.gridx++;
        gbc.weightx = 1;
        produseFaraTranzactii = new JCheckBox();
        customParamsPanel.add(produseFaraTranzactii, gbc);



        return customParamsPanel;
    }

	/**
	 * The static helpers return the values left by the latest onDataLoaded and createCriteria
	 * calls.
	 */
	public static String formatValueOf(RaportGestiuneValoricPanel panel, double q, double v) {
		return panel.formatValue(q, v);
	}

	// Picks the purchase or the sale amount, depending on the selected price type.
	public static double valueForPriceType(RaportGestiuneValoricPanel panel, double q, double v) {
		return (panel.tipP == 2) ? q : v;
	}

	public static JComboBox getWarehouseCombo(RaportGestiuneValoricPanel panel) {
		return panel.magazii;
	}

	public static double getInitialQty(RaportGestiuneValoricPanel panel) {
		return panel.initialaAcz;
	}

	public static double getInitialValue(RaportGestiuneValoricPanel panel) {
		return panel.initialaVz;
	}

	public static double getInQty(RaportGestiuneValoricPanel panel) {
		return panel.intrataAcz;
	}

	public static double getInValue(RaportGestiuneValoricPanel panel) {
		return panel.intrataVz;
	}

	public static double getOutQty(RaportGestiuneValoricPanel panel) {
		return panel.iesitaAcz;
	}

	public static double getOutValue(RaportGestiuneValoricPanel panel) {
		return panel.iesitaVz;
	}

	public static double getFinalQty(RaportGestiuneValoricPanel panel) {
		return panel.finalaAcz;
	}

	public static double getFinalValue(RaportGestiuneValoricPanel panel) {
		return panel.finalaVz;
	}

	/**
	 * Returns the live print table, not a copy, so callers see later createCriteria updates, and
	 * changes they make reach the export.
	 */
	public static Hashtable getPrintCriteria(RaportGestiuneValoricPanel panel) {
		return panel.printCriteria;
	}

    // Accessors used by the panel's listeners.

    public static JComboBox getStockCombo(RaportGestiuneValoricPanel panel) { return getWarehouseCombo(panel); }
    /**
     * Aliases of the accessors above: Base reads the opening, Incoming the in, Outgoing the out
     * and Balance the final totals.
     */
    public static double getBaseQuantity(RaportGestiuneValoricPanel panel) { return getInitialQty(panel); }
    public static double getBaseValue(RaportGestiuneValoricPanel panel) { return getInitialValue(panel); }
    public static double getIncomingQuantity(RaportGestiuneValoricPanel panel) { return getInQty(panel); }
    public static double getIncomingValue(RaportGestiuneValoricPanel panel) { return getInValue(panel); }
    public static double getOutgoingQuantity(RaportGestiuneValoricPanel panel) { return getOutQty(panel); }
    public static double getOutgoingValue(RaportGestiuneValoricPanel panel) { return getOutValue(panel); }
    public static double getBalanceQuantity(RaportGestiuneValoricPanel panel) { return getFinalQty(panel); }
    public static double getBalanceValue(RaportGestiuneValoricPanel panel) { return getFinalValue(panel); }
    public static Hashtable getRecords(RaportGestiuneValoricPanel panel) { return getPrintCriteria(panel); }
    public static String formatPair(RaportGestiuneValoricPanel panel, double acz, double vz) { return formatValueOf(panel, acz, vz); }
    /**
     * computeNumber and computeValue give the same result, the pair member chosen by tipP.
     */
    public static double computeNumber(RaportGestiuneValoricPanel panel, double acz, double vz) { return valueForPriceType(panel, acz, vz); }
    public static double computeValue(RaportGestiuneValoricPanel panel, double acz, double vz) { return valueForPriceType(panel, acz, vz); }
}
