/*
 * Shows risk-personalization rows for a chosen company. createCriteria turns the company combo
 * into a criteria table, queryData passes it to SsmService.loadPersonalizations, and getCellValue
 * maps each RiskPersonalization onto four text columns, one Boolean and two Double. An add button
 * opens RiskEditPanel in a dialog, inserts the result and reloads. doStuff must run after
 * construction: it attaches the click listener, creates the PDF source used by onPrint and
 * generate, and registers for company changes.
 */
package ro.ixsanix.hrSSM.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.File;
import java.io.IOException;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jxl.write.WriteException;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.utils.reports.AbstractReportPanel;

import unnamed.ClientManager;
import unnamed.ChartDataSource;
import unnamed.SwingUtils;
import unnamed.ResourceSource;
import unnamed.ReportTableModel2;
import unnamed.InterfaceStrings;
import unnamed.AppLogger;
import unnamed.RiskEditPanel;
import unnamed.SsmService;
import unnamed.RiskPersonalization;
import unnamed.RiskCustomizationSheetWriter;
import unnamed.RiskCustomizationValueAdapter;
import unnamed.DialogDisposer;
import unnamed.RiskCustomizationClickListener;
import unnamed.RiskCustomizationTableModel;
import unnamed.RiskCustomizationComboUpdater;
import unnamed.ReportPrinter;

/**
 * Personalizare riscuri report panel.
 * 
 */
public class SsmPersonalizareRiscuriReport extends AbstractReportPanel {

	private ResourceSource pdfReportInterface;
	/**
	 * Holds the company from the last createCriteria call when one is picked and drops it
	 * otherwise; exportToFile passes it to the Excel writer with the rows.
	 */
	private Hashtable printCriteria = new Hashtable();
	private JComboBox<ClientPersJuridica> companii;

	private static final String[] columnHeaders = new String[] { "Companie",
			"Capitol", "Categorie", "Factor risc", "Se aplica", "Probabilitate",
			"Nivel risc", };

	/**
	 * Text for the first four columns, Boolean for index 4 and Double for 5 and 6; indexes match
	 * columnHeaders and getCellValue.
	 */
	private static final Class[] columnTypes = new Class[] { String.class,
			String.class, String.class, String.class, Boolean.class,
			Double.class, Double.class, };

	@Override
	public final JPanel createCustomParamsPanel() {
		JPanel rez = new JPanel(new MigLayout("", "fill", "fill"));
		rez.add(new JLabel("Companie"));
		// Items are read from ClientManager once, here; RiskCustomizationComboUpdater, registered
		// in doStuff, is what gets later changes.
		companii = new JComboBox<ClientPersJuridica>(ClientManager.getInstance()
				.getJuridiceClients());
		rez.add(companii, "span 5, wrap");

		return rez;
	}

	@Override
	public final Hashtable createCriteria(Date startDate, Date endDate) {
		Hashtable criteria = new Hashtable();

		// Only a ClientPersJuridica selection enters the criteria, which keeps a null selection
		// out of the Hashtable; otherwise loadPersonalizations gets an empty table.
		if (LoggerFactory$1.anythingButAllSelected(companii)) {
			Object item = companii.getSelectedItem();
			if (item instanceof ClientPersJuridica) {
				criteria.put("Companie", item);
				printCriteria.put("Companie", item);
			} else {
				printCriteria.remove("Companie");
			}
		} else {
			printCriteria.remove("Companie");
		}

		return criteria;
	}

	@Override
	public final ChartDataSource createDateSelector() {
		return null;
	}

	@Override
	public final ReportTableModel2 createTableModel() {
		return new ReportTableModel2(columnHeaders, columnTypes,
				new RiskCustomizationValueAdapter(this));
	}

	@Override
	public final JPanel createTotalPanel() {
		JPanel rez = new JPanel(new MigLayout());

		JButton addButton = new JButton("Adauga personalizare risc");
		// The lambda reads the inherited criteria field, not the local table from createCriteria,
		// so the new personalization is prefilled with the company that field holds at click time.
		addButton.addActionListener(e -> {
			RiskEditPanel edit = new RiskEditPanel(null,
					(ClientPersJuridica) criteria.get("Companie"));
			JDialog dialog = LoggerFactory$1.getJDialog(edit, SwingUtils.mainFrame,
					"Adauga personalizare risc", 2.0, true);
			edit.dialogInterface = new DialogDisposer(dialog);
			dialog.setVisible(true);

			// edit.bean is checked once setVisible returns: null skips the insert, success reloads
			// the report, and failure shows an error dialog and leaves the rows as they were.
			if (edit.bean != null) {
				if (SsmService
						.getInstance().insertPersonalization(edit.bean)) {
					loadReport();
				} else {
					LoggerFactory$1.errorDialog(rez, InterfaceStrings.operatieEsuata,
							InterfaceStrings.eroare);
				}
			}
		});

		rez.add(addButton);

		return rez;
	}

	@Override
	public void doStuff() {
		// Uses the inherited table, so this must run after construction, as SSMTabbedPanel does.
		table.addMouseListener(new RiskCustomizationClickListener(this,this));

		// the PDF report interface
		pdfReportInterface = new RiskCustomizationTableModel(this);

		// listen for changes in companies
		ClientManager.getInstance().addListener(
				new RiskCustomizationComboUpdater(this),
				42);
	}

	@Override
	public final Comparator getComparator(int columnNo) {
		return null;
	}

	@Override
	public String getName() {
		return "Personalizare riscuri";
	}

	@Override
	public final Vector queryData(Hashtable criteria) {
		return SsmService.getInstance().loadPersonalizations(criteria);
	}

	@Override
	public final void onPrint() {
		ReportPrinter.getInstance().printReport(this, pdfReportInterface, null, data);
	}

	@Override
	public final void generate() {
		String folder = ReportPrinter.getInstance().exportPdf(data, pdfReportInterface);
		ReportPrinter.getInstance().openFolder(folder);
	}

	@Override
	public final void onDataLoaded() {}

	@Override
	public final void exportToFile(File someFile) {
		// Write and I/O failures are both logged with AppLogger and then reported through
		// exportFailed, so neither escapes this method.
		try {
			LoggerFactory$1.writeExcel(someFile, data, new RiskCustomizationSheetWriter(this),
					printCriteria);
		} catch (WriteException e) {
			AppLogger.logException(this, e);
			exportFailed(e);
		} catch (IOException e) {
			AppLogger.logException(this, e);
			exportFailed(e);
		}
	}

	public static String[] getColumnHeaders() {
		return columnHeaders;
	}

	/**
	 * Returns one field of the bean for a column index in columnHeaders order; a null bean or an
	 * index outside 0–6 gives null. Column 0 is the client's toString, 1–3 come from bean.risk,
	 * and 4–6 are the bean's own active, probability and level.
	 */
	public static Object getCellValue(int col, RiskPersonalization bean) {
		if (bean == null) {
			return null;
		}

		switch (col) {
			case 0:
				return bean.client.toString();
			case 1:
				return bean.risk.chapter;
			case 2:
				return bean.risk.category;
			case 3:
				return bean.risk.riskFactor;
			case 4:
				return bean.active;
			case 5:
				return bean.probability;
			case 6:
				return bean.level;
		}

		return null;
	}

	/**
	 * Static accessors expose the inherited table model and criteria and the private fields to any
	 * code that holds an instance.
	 */
	public static ReportTableModel2 getTableModel(SsmPersonalizareRiscuriReport obj) {
		return obj.tm;
	}

	public static Hashtable getCriteria(SsmPersonalizareRiscuriReport obj) {
		return obj.criteria;
	}

	public static Hashtable getPrintCriteria(SsmPersonalizareRiscuriReport obj) {
		return obj.printCriteria;
	}

	public static JComboBox getCompanii(SsmPersonalizareRiscuriReport obj) {
		return obj.companii;
	}

}
