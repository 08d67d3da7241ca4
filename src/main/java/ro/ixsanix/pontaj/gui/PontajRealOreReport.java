/*
 * Report panel on the AbstractReportPanel frame that lists, for one chosen person and one chosen
 * shift rule, the regular and overtime hours per day and shift. doStuff fills the users and rules
 * combos and subscribes to changes so both reload later, so the combos from
 * createCustomParamsPanel must exist before it runs. createCriteria turns the period, person and
 * rule into the query map for queryData, and at the same time fills printCriteria with readable
 * values for the export. Preview, print and export all read the inherited data through the
 * reportInterface model made in doStuff.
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
import ro.ixsanix.utils.reports.AbstractReportPanel;
import unnamed.AccessSyncService;
import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.AuthService;
import unnamed.DateFormats3;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.RealOreReportExporter;
import unnamed.RealOreUsersReloadListener;
import unnamed.RealOreRulesReloadListener;
import unnamed.RealOreReportTableModel;
import unnamed.RealOreTableModel;
import unnamed.ReportPrinter;
import unnamed.ReportTableSource;
import unnamed.ReportTableModel2;
import unnamed.ResourceSource;
import unnamed.ShiftRule;
import unnamed.UserRecord;

/**
 * Hours really worked by one person in a period, per day and shift of a shift rule: the regular
 * hours and the overtime (AccessSyncService.buildOvertimeReport).
 */
public class PontajRealOreReport extends AbstractReportPanel {

	/**
	 * All three columns are String typed; createTableModel asks for one String class per title.
	 */
	private static final String[] COLUMN_NAMES = { "Zi / tura", "Ore normale", "Ore suplimentare" };

	private JComboBox users;
	private JComboBox rules;
	/**
	 * Holds the readable criteria for the export, keyed by label, with the dates as ISO text and
	 * the chosen person and rule. Entries are only added or overwritten here, never removed.
	 */
	private Hashtable printCriteria = new Hashtable();
	private ResourceSource reportInterface;

	public static String[] getColumnNames() {
		return COLUMN_NAMES;
	}

	/**
	 * Returns the same map object, so a reader sees every later createCriteria update.
	 */
	public static Hashtable getFieldsMap(PontajRealOreReport report) {
		return report.printCriteria;
	}

	/** The users changed: reload the person list. */
	public static void handleFirstEvent(PontajRealOreReport report) {
		// Called once from doStuff and again by the users listener, so the users combo must
		// already exist. The last argument is false here; the presence report passes true for its
		// rule combo.
		LoggerFactory$1.replaceItemsForCombo(report.users, AuthService.getInstance().getActiveUsers(), false);
	}

	/** The shift rules changed: reload the rule list. */
	public static void handleSecondEvent(PontajRealOreReport report) {
		LoggerFactory$1.replaceItemsForCombo(report.rules, AccessSyncService.getInstance().getShiftRules(), false);
	}

	/**
	 * Fills two maps in one pass. The query map gets the raw Dates, the user's id and the rule
	 * object; printCriteria gets the dates as text and the user record itself. If the selected
	 * item is not a UserRecord (for example nothing is selected), no "user" key is set, and
	 * queryData then returns an empty report.
	 */
	@Override
	public final Hashtable createCriteria(Date startDate, Date endDate) {
		Hashtable criteria = new Hashtable();
		criteria.put(LabelConstants.startLabel, startDate);
		criteria.put(LabelConstants.stopLabel, endDate);
		printCriteria.put(InterfaceStrings.start, DateFormats3.isoDateTimeFormat.format(startDate));
		printCriteria.put(InterfaceStrings.stop, DateFormats3.isoDateTimeFormat.format(endDate));
		Object user = users.getSelectedItem();
		if (user instanceof UserRecord) {
			criteria.put("user", ((UserRecord) user).id);
			printCriteria.put(InterfaceStrings.utilizator, user);
		}
		Object rule = rules.getSelectedItem();
		if (rule instanceof ShiftRule) {
			// Unlike the presence report, this puts the whole ShiftRule under "rule", not its id.
			criteria.put("rule", rule);
			printCriteria.put("Regula", rule);
		}
		return criteria;
	}

	@Override
	public final JPanel createCustomParamsPanel() {
		JPanel panel = new JPanel(new MigLayout("", "[][grow]"));
		panel.add(new JLabel(InterfaceStrings.utilizator));
		users = new JComboBox();
		panel.add(users, "growx, wrap");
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
		return new ReportTableModel2(COLUMN_NAMES, AppUtils.newStringClassArray(COLUMN_NAMES.length), new RealOreTableModel());
	}

	@Override
	public String getName() {
		return "Ore lucrate";
	}

	/** Needs a person and a rule; without them the report is empty. */
	@Override
	public final Vector queryData(Hashtable criteria) {
		// Both keys come from createCriteria. If one is missing, an empty Vector is returned
		// without calling the service; for example, a period chosen with no person gives no rows.
		if (criteria.get("user") == null || criteria.get("rule") == null) {
			return new Vector();
		}
		return AccessSyncService.getInstance().buildOvertimeReport(criteria);
	}

	@Override
	public final void generate() {
		// reportInterface is null until doStuff runs.
		ReportTableSource.preview(this, reportInterface);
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
		// Both failures are handled the same way: the exception is logged, then reported through
		// exportFailed, and nothing is rethrown.
		try {
			LoggerFactory$1.writeExcel(file, data, new RealOreReportExporter(this), printCriteria);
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
		// The order is: make the print model, fill both combos once, then subscribe so later
		// changes reload them.
		reportInterface = new RealOreReportTableModel(this);
		handleFirstEvent(this);
		handleSecondEvent(this);
		AuthService.getInstance().addListener(new RealOreUsersReloadListener(this), AuthService.USERS_CHANGED);
		// 601: a shift rule was saved
		AccessSyncService.getInstance().addListener(new RealOreRulesReloadListener(this), 601);
	}

}
