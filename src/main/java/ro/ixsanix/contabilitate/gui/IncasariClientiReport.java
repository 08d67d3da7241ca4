/*
 * Report of client income rows. createCustomParamsPanel builds a client combo from NirManager's
 * active debtors, and createCriteria turns the client choice and date range into a query map for
 * loadIncomeRows. onDataLoaded then sums each returned row's price into the total label.
 * printCriteria holds the readable filters for the Excel export. doStuff must follow
 * createCustomParamsPanel because it refills the combo model that method creates, and it creates
 * the reportInterface that printing and generate need.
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

import javax.swing.JLabel;
import javax.swing.JPanel;

import jxl.write.WriteException;

import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.reports.AbstractReportPanel;

import unnamed.ClientManager;
import unnamed.LabelConstants;
import unnamed.AppUtils;
import unnamed.ResourceSource;
import unnamed.ReportTableModel2;
import unnamed.FilterableListModel;
import unnamed.AutoCompleteComboBox;
import unnamed.InterfaceStrings;
import unnamed.DateFormats3;
import unnamed.AppLogger;
import unnamed.ProductEntry;
import unnamed.NirManager;
import unnamed.IncasariClientiExcelExporter;
import unnamed.IncasariClientiRowAccessor;
import unnamed.IncasariClientiTableModel;
import unnamed.IncasariClientiReloadAction;
import unnamed.ReportPrinter;

public class IncasariClientiReport extends AbstractReportPanel {

	private ResourceSource reportInterface;
	/**
	 * Readable filter text kept between calls; createCriteria rewrites the dates and the report
	 * timestamp each time and removes the client entry when no single client is chosen.
	 */
	private Hashtable printCriteria = new Hashtable();
	private JLabel 			totalCollectedLabel;
	
	/**
	 * Four columns; createTableModel sizes its String column classes from COLUMN_NAMES.length, so
	 * adding a name here also adds a column class.
	 */
	public static final String COLUMN_NAMES[] 				= 
		{ InterfaceStrings.client, InterfaceStrings.factura, "Data incasarii", InterfaceStrings.suma };
	private FilterableListModel clientsComboModel;
	private AutoCompleteComboBox clientiCombo;
	
	

	public IncasariClientiReport() {
		super();
	}


	/**
	 * With one client chosen, the query gets its id and printCriteria gets its toString text.
	 * Otherwise the client key is set to -1 and the printed client is removed, so an earlier
	 * choice does not linger. The report timestamp comes from the current clock at minute
	 * precision, unlike the supplied start and stop dates.
	 */
	@Override
	public final Hashtable createCriteria(Date startDate, Date stopDate) {
		Hashtable criteria = new Hashtable();

		if(LoggerFactory$1.anythingButAllSelected(clientiCombo)) {
			Client clientSelected = (Client)clientiCombo.getSelectedItem();
			criteria.put(LabelConstants.clientLabel, clientSelected.getId());
			printCriteria.put(LabelConstants.clientLabel, clientSelected.toString());
		} else {
			criteria.put(LabelConstants.clientLabel, -1);
			printCriteria.remove(LabelConstants.clientLabel);
		}
				
		criteria.put(LabelConstants.startLabel, 
			startDate);
		criteria.put(LabelConstants.stopLabel, 
			stopDate);

		printCriteria.put(InterfaceStrings.start, DateFormats3.isoDateTimeFormat
			.format(startDate));
		printCriteria.put(InterfaceStrings.stop, DateFormats3.isoDateTimeFormat
			.format(stopDate));
		printCriteria.put(InterfaceStrings.dataRaportarii, DateFormats3.isoDateMinuteFormat
			.format(new Date()));
		
		return criteria;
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
	 * whatToPrint is inherited and passed unchanged to NirManager.loadIncomeRows.
	 */
	@Override
	public final Vector queryData(Hashtable criteria) {
		return NirManager.getInstance().loadIncomeRows(criteria, whatToPrint);
	}


	/**
	 * Returns null for every column index, so no column has a comparator of its own.
	 */
	@Override
	public final Comparator getComparator(int column) {
		return null;
	}

	/**
	 * Only WriteException and IOException are caught, logged and passed to exportFailed; other
	 * exceptions reach the caller.
	 */
	@Override
	public final void exportToFile(File file) {
		try {
			LoggerFactory$1.writeExcel(file, data, new IncasariClientiExcelExporter(this), printCriteria);	
		} catch(WriteException we) {
			AppLogger.logException(this, we);
			exportFailed(we);
		} catch(IOException ioe) {
			AppLogger.logException(this, ioe);
			exportFailed(ioe);
		}
	}


	@Override
	public String getName() {
		return "Detalii incasari";
	}



	/**
	 * Stores the new model in the inherited tm field as well as returning it.
	 */
	@Override
	public final ReportTableModel2 createTableModel() {
		tm = new ReportTableModel2(COLUMN_NAMES, 
			AppUtils.newStringClassArray(COLUMN_NAMES.length), new IncasariClientiRowAccessor());
		return tm;
	}


	/**
	 * A single row: the Total Incasat caption and totalCollectedLabel, which stays empty until
	 * onDataLoaded sets it.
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
		totalsPanelGridBagConstraints.gridx = 0;
		totalsPanelGridBagConstraints.gridy = 0;		
		
		totalsPanel.add(new JLabel("Total Incasat"),
			totalsPanelGridBagConstraints);
		totalsPanelGridBagConstraints.gridx++;
		totalCollectedLabel = new JLabel("");

		totalsPanel.add(totalCollectedLabel, totalsPanelGridBagConstraints);
		
		return totalsPanel;
	}

	
	/**
	 * One label/combo row: the label has weightx 0 and the combo weightx 1, and the prototype
	 * string sets the combo's preferred width to 33 characters. The model starts with the active
	 * debtors read when the panel is built.
	 */
	@Override
	public final JPanel createCustomParamsPanel() {
		JPanel paramsPanel = new JPanel(new GridBagLayout());

		// constrangeri pentru componentele continute de fereastra
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(2, 2, 2, 2);
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridx = 0;

		gridBagConstraints.weightx = 0.0;
		// se construieste label-ul pentru clientul dorit
		paramsPanel.add(new JLabel(InterfaceStrings.client),
			gridBagConstraints);
		gridBagConstraints.gridx++;
		
		gridBagConstraints.weightx = 1;
		
		clientsComboModel = new FilterableListModel(
			NirManager.getInstance().getActiveDebtors());
		clientiCombo = new AutoCompleteComboBox(clientsComboModel, true);
		clientiCombo.setPrototypeDisplayValue("111111111111111111111111111111111");
		paramsPanel.add(clientiCombo, gridBagConstraints);
		
		return paramsPanel;
	}

	
	/**
	 * Casts every element of data to ProductEntry and adds up its price; an empty result shows 0.
	 * Example: prices of 200 and 75.25 give 275.25, which AppUtils.formatFixed renders into the
	 * label.
	 */
	@Override
	public final void onDataLoaded() {
		double totalCollected = 0;
		
		for(int i = 0; i < data.size(); i ++) {
			ProductEntry currentEntry  = (ProductEntry)data.elementAt(i);
			totalCollected += currentEntry.price;
		}
		
		totalCollectedLabel.setText(AppUtils.formatFixed(totalCollected));
	}


	/**
	 * Reloads the active debtors into the existing combo model, so the list reflects debtors as of
	 * this call. It also registers an IncasariClientiReloadAction with ClientManager under the
	 * value 42.
	 */
	@Override
	public void doStuff() {
		reportInterface = new IncasariClientiTableModel(this);
		clientsComboModel.setItems(NirManager.getInstance().getActiveDebtors());
		ClientManager.getInstance().addListener(new IncasariClientiReloadAction(this), 42);
	}

    /**
     * Static accessors give code outside the class the combo model, the print filters and the
     * total label.
     */
    public static FilterableListModel getClientsComboModel(IncasariClientiReport report) {
        return report.clientsComboModel;
    }

    public static Hashtable getPrintCriteria(IncasariClientiReport report) {
        return report.printCriteria;
    }

    public static JLabel getTotalCollectedLabel(IncasariClientiReport report) {
        return report.totalCollectedLabel;
    }

}
