/*
 * Report panel for presences in a period, optionally narrowed to one shift rule. createCriteria
 * turns the period and the selected rule into the query map, which queryData hands straight to the
 * service, and keeps printCriteria in step for the export. doStuff builds the print model, fills
 * the rule combo and subscribes to rule changes, so it needs the combo made by
 * createCustomParamsPanel. Generating renders the loaded data as HTML and prints that text, rather
 * than opening a preview.
 */
package ro.ixsanix.pontaj.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.File;
import java.io.IOException;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jxl.write.WriteException;
import net.miginfocom.swing.MigLayout;
import ro.ixsanix.pontaj.PontajDao;
import ro.ixsanix.utils.reports.AbstractReportPanel;
import unnamed.AccessSyncService;
import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.DateFormats3;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.PontajReportExporter;
import unnamed.PontajReportFirstListener;
import unnamed.PresenceReportTableModel;
import unnamed.PontajReportPrintModel;
import unnamed.ReportPrinter;
import unnamed.ReportTableModel2;
import unnamed.ResourceSource;
import unnamed.ShiftRule;

/**
 * Presences (entries and exits) in a period, optionally only of the people following one shift
 * rule: name, start, stop, duration and note (AccessSyncService.getPresences).
 */
public class PontajReport extends AbstractReportPanel {

	/**
	 * The start and stop titles come from InterfaceStrings, the same keys createCriteria uses in
	 * printCriteria.
	 */
	private static final String[] COLUMN_NAMES = { "Nume", InterfaceStrings.start, InterfaceStrings.stop, "Durata", "Comentariu" };

	private JComboBox rules;
	/**
	 * This is the same object getFieldsMap returns. Its "Regula" entry is removed whenever no rule
	 * is chosen, so an earlier rule does not stay in a later export.
	 */
	private Hashtable printCriteria = new Hashtable();
	private ResourceSource reportInterface;

	public static String[] getColumnNames() {
		return COLUMN_NAMES;
	}

	public static Hashtable getFieldsMap(PontajReport report) {
		return report.printCriteria;
	}

	/** The shift rules changed: reload the rule list. */
	public static void handleFirstEvent(PontajReport report) {
		// The last argument is true here, while the hours report passes false.
		LoggerFactory$1.replaceItemsForCombo(report.rules, AccessSyncService.getInstance().getShiftRules(), true);
	}

	/**
	 * If the selection is a ShiftRule, its id goes under PontajDao.ruleKey. Otherwise, for example
	 * when nothing is selected, the query map has no rule key at all.
	 */
	@Override
	public final Hashtable createCriteria(Date startDate, Date endDate) {
		Hashtable criteria = new Hashtable();
		criteria.put(LabelConstants.startLabel, startDate);
		criteria.put(LabelConstants.stopLabel, endDate);
		printCriteria.put(InterfaceStrings.start, DateFormats3.isoDateTimeFormat.format(startDate));
		printCriteria.put(InterfaceStrings.stop, DateFormats3.isoDateTimeFormat.format(endDate));
		Object rule = rules.getSelectedItem();
		if (rule instanceof ShiftRule) {
			criteria.put(PontajDao.ruleKey, ((ShiftRule) rule).id);
			printCriteria.put("Regula", rule);
		} else {
			printCriteria.remove("Regula");
		}
		return criteria;
	}

	@Override
	public final JPanel createCustomParamsPanel() {
		JPanel panel = new JPanel(new MigLayout("", "[][grow]"));
		panel.add(new JLabel("Regula"));
		rules = new JComboBox();
		panel.add(rules, "growx, wrap");
		return panel;
	}

	@Override
	public final JPanel createTotalPanel() {
		return new JPanel();
	}

	@Override
	public final ReportTableModel2 createTableModel() {
		return new ReportTableModel2(COLUMN_NAMES, AppUtils.newStringClassArray(COLUMN_NAMES.length), new PresenceReportTableModel());
	}

	@Override
	public String getName() {
		return "Prezente";
	}

	@Override
	public final Vector queryData(Hashtable criteria) {
		// There is no guard: every criteria map, with or without a rule key, goes to the service.
		return AccessSyncService.getInstance().getPresences(criteria);
	}

	@Override
	public final void generate() {
		// The HTML is built from whatever data was last loaded, using the model made in doStuff,
		// and is then sent to printText.
		String html = ReportPrinter.getInstance().buildReport(data, reportInterface);
		ReportPrinter.getInstance().printText(html);
	}

	@Override
	public final void onPrint() {
		ReportPrinter.getInstance().print(this, reportInterface, data);
	}

	@Override
	public final void onDataLoaded() {
	}

	@Override
	public final void exportToFile(File file) {
		// Both failures are logged, then reported through exportFailed; nothing is rethrown.
		try {
			LoggerFactory$1.writeExcel(file, data, new PontajReportExporter(this), printCriteria);
		} catch (WriteException e) {
			AppLogger.logException(this, e);
			exportFailed(e);
		} catch (IOException e) {
			AppLogger.logException(this, e);
			exportFailed(e);
		}
	}

	@Override
	public final Comparator getComparator(int column) {
		return null;
	}

	@Override
	public void doStuff() {
		reportInterface = new PontajReportPrintModel(this);
		handleFirstEvent(this);
		// 601: a shift rule was saved
		AccessSyncService.getInstance().addListener(new PontajReportFirstListener(this), 601);
	}

}
