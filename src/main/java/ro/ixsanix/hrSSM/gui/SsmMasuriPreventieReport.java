/*
 * Shows prevention-measure rows for a chosen company. createCriteria turns the company combo into
 * a criteria table, queryData hands it to SsmService.loadDetails, and getCellValue maps each
 * RiskDetail onto the eight text columns. An add button opens MeasureEditPanel in a dialog,
 * inserts the resulting bean and reloads. doStuff must run after construction: it attaches the
 * table click listener, creates the PDF source used by onPrint and generate, and registers for
 * company changes.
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
import unnamed.MeasureEditPanel;
import unnamed.SsmService;
import unnamed.RiskDetail;
import unnamed.SsmMasuriExcelExporter;
import unnamed.SsmMasuriTableModel;
import unnamed.DisposeDialogCallback;
import unnamed.PreventionMeasureClickListener;
import unnamed.PreventionMeasureTableModel;
import unnamed.PreventionMeasureComboUpdater;
import unnamed.ReportPrinter;

/**
 * Masuri preventie report panel.
 * 
 */
public class SsmMasuriPreventieReport extends AbstractReportPanel {

	private ResourceSource pdfReportInterface;
	/**
	 * Holds the company from the last createCriteria call when one is picked and drops it
	 * otherwise; exportToFile passes it to the Excel writer along with the rows.
	 */
	private Hashtable printCriteria = new Hashtable();
	private JComboBox<ClientPersJuridica> companii;

	private static final String[] columnHeaders = new String[] { "Companie",
			"Capitol", "Categorie", "Factor risc", "Tip masura", "Actiuni",
			"Termen", "Responsabil", };

	/**
	 * One String class per header; the eight entries line up by index with columnHeaders.
	 */
	private static final Class[] columnTypes = new Class[] { String.class,
			String.class, String.class, String.class, String.class,
			String.class, String.class, String.class, };

	@Override
	public final JPanel createCustomParamsPanel() {
		JPanel rez = new JPanel(new MigLayout("", "fill", "fill"));
		rez.add(new JLabel("Companie"));
		// Items are read from ClientManager once, here; PreventionMeasureComboUpdater, registered
		// in doStuff, is what gets later changes.
		companii = new JComboBox<ClientPersJuridica>(ClientManager.getInstance()
				.getJuridiceClients());
		rez.add(companii, "span 5, wrap");

		return rez;
	}

	@Override
	public final Hashtable createCriteria(Date startDate, Date endDate) {
		Hashtable criteria = new Hashtable();

		// Only a ClientPersJuridica selection is put in the criteria, so a null selection never
		// reaches Hashtable.put, which throws on null values; otherwise loadDetails receives an
		// empty table.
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
				new SsmMasuriTableModel(this));
	}

	@Override
	public final JPanel createTotalPanel() {
		JPanel rez = new JPanel(new MigLayout());

		JButton addButton = new JButton("Adauga masura preventie");
		// The lambda reads the inherited criteria field, not the local table from createCriteria,
		// so the new measure is prefilled with whatever company that field holds at click time.
		addButton.addActionListener(e -> {
			MeasureEditPanel edit = new MeasureEditPanel(null,
					(ClientPersJuridica) criteria.get("Companie"));
			JDialog dialog = LoggerFactory$1.getJDialog(edit, SwingUtils.mainFrame,
					"Adauga masura preventie", 2.0, true);
			edit.dialogInterface = new DisposeDialogCallback(dialog);
			dialog.setVisible(true);

			// edit.bean is checked once setVisible returns: null means nothing to insert, a
			// successful insert reloads the report, and a failed insert shows an error dialog
			// without reloading.
			if (edit.bean != null) {
				if (SsmService
						.getInstance().insertRiskDetail(edit.bean)) {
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
		// Uses the inherited table, so this must run after the panel is constructed, as
		// SSMTabbedPanel does.
		table.addMouseListener(new PreventionMeasureClickListener(this, this));

		// the PDF report interface
		pdfReportInterface = new PreventionMeasureTableModel(this);

		// listen for changes in companies
		ClientManager.getInstance().addListener(
				new PreventionMeasureComboUpdater(this),
				42);
	}

	@Override
	public final Comparator getComparator(int columnNo) {
		return null;
	}

	@Override
	public String getName() {
		return "Masuri preventie";
	}

	@Override
	public final Vector queryData(Hashtable criteria) {
		return SsmService.getInstance().loadDetails(criteria);
	}

	@Override
	public final void onPrint() {
		ReportPrinter.getInstance().printReport(this, pdfReportInterface, null, data);
	}

	@Override
	public final void generate() {
		String folder =  ReportPrinter.getInstance().exportPdf(data, pdfReportInterface);
		ReportPrinter.getInstance().openFolder(folder);
	}

	@Override
	public final void onDataLoaded() {}

	@Override
	public final void exportToFile(File someFile) {
		// Write and I/O failures are handled alike: logged with AppLogger, then reported through
		// exportFailed, so neither escapes this method.
		try {
			LoggerFactory$1.writeExcel(someFile, data, new SsmMasuriExcelExporter(this),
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
	 * index outside 0–7 gives null. Column 0 is the client's toString, and columns 1–3 read the
	 * linked category, for example col 2 returns bean.category.category.
	 */
	public static Object getCellValue(int col, RiskDetail bean) {
		if (bean == null) {
			return null;
		}

		switch (col) {
			case 0:
				return bean.client.toString();
			case 1:
				return bean.category.chapter;
			case 2:
				return bean.category.category;
			case 3:
				return bean.category.riskFactor;	
			case 4:
				return bean.chapter;
			case 5:
				return bean.factorName;
			case 6:
				return bean.description;
			case 7:
				return bean.remark;
		}

		return null;
	}

	/**
	 * Static accessors expose the inherited table model and criteria and the private fields to any
	 * code that holds an instance.
	 */
	public static ReportTableModel2 getTableModel(SsmMasuriPreventieReport obj) {
		return obj.tm;
	}

	public static Hashtable getCriteria(SsmMasuriPreventieReport obj) {
		return obj.criteria;
	}

	public static Hashtable getPrintCriteria(SsmMasuriPreventieReport obj) {
		return obj.printCriteria;
	}

	public static JComboBox getCompanii(SsmMasuriPreventieReport obj) {
		return obj.companii;
	}

}
