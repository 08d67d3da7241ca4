/*
 * Builds the corrections report tab: the base report panel calls these hooks to build the filter
 * row (period, operator and supervisor combos), turn the chosen dates and people into query
 * criteria, fetch rows through OrderManager.getCorrections, total their values and print or export
 * them. createCriteria fills two tables at once: the query criteria it returns, and printCriteria,
 * a field kept across searches that the printers and the spreadsheet exporter read as headings.
 * The combos and the total label are created by createCustomParamsPanel and createTotalPanel, so
 * those must run before doStuff fills the combos and before createCriteria or onDataLoaded read
 * them. The static getters hand the private fields to the listener classes that act on this panel.
 */
package ro.ixsanix.restaurant.gui.reports;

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
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jxl.write.WriteException;
import ro.ixsanix.utils.reports.AbstractReportPanel;
import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.ChartDataSource;
import unnamed.CorrectionRow;
import unnamed.CorrectionsCopyModel;
import unnamed.CorrectionsExporter;
import unnamed.CorrectionsSelectionListener;
import unnamed.CorrectionsTableModel;
import unnamed.DateFormats3;
import unnamed.DeleteCorrectionsListener;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.OrderManager;
import unnamed.ReportPrinter;
import unnamed.ReportTableModel2;
import unnamed.RowTableModel;
import unnamed.UserRecord;

/**
 * Report of the corrections (lines taken back after being sent, table corrections) in a period,
 * optionally for one waiter or one supervisor, with their summed value.
 */
public class CorrectionsPanel extends AbstractReportPanel {

	/** Columns of the screen table and of the spreadsheet export. */
	public static final String[] COLUMN_NAMES = { InterfaceStrings.data, InterfaceStrings.produs,
			InterfaceStrings.cantitate, InterfaceStrings.valoare, InterfaceStrings.supervizor, InterfaceStrings.operator };
	/** Columns of the printed report (CorrectionsTableModel). */
	public static String[] columnNames = { InterfaceStrings.produs, InterfaceStrings.cantitate, InterfaceStrings.pret,
			InterfaceStrings.valoare, InterfaceStrings.data, InterfaceStrings.operator };

	public JComboBox periodCombo;
	public JComboBox waiters;
	public JComboBox supervisors;
	private JLabel totalField;
	protected OrderManager logic;
	/**
	 * Heading values for print and export, keyed by interface strings; the table is never
	 * replaced, only overwritten key by key on each search.
	 */
	protected Hashtable printCriteria;
	/**
	 * Both report models are created in doStuff, so that must run before generate or onPrint is
	 * used.
	 */
	protected CorrectionsTableModel pdfReportInterface;
	protected CorrectionsCopyModel asciiReportInterface;

	public CorrectionsPanel() {
		this.printCriteria = new Hashtable();
		this.logic = OrderManager.getInstance();
	}

	@Override
	public final Hashtable createCriteria(Date startDate, Date endDate) {
		Hashtable criteria = new Hashtable();
		criteria.put(LabelConstants.startLabel, startDate);
		criteria.put(LabelConstants.stopLabel, endDate);
		printCriteria.put(InterfaceStrings.start, DateFormats3.isoDateTimeFormat.format(startDate));
		printCriteria.put(InterfaceStrings.stop, DateFormats3.isoDateTimeFormat.format(endDate));
		Object waiter = waiters.getSelectedItem();
		if (waiter instanceof UserRecord) {
			criteria.put("user_fo", waiter);
			printCriteria.put(InterfaceStrings.operator, waiter);
		} else {
			printCriteria.put(InterfaceStrings.operator, InterfaceStrings.toti);
		}
		Object supervisor = supervisors.getSelectedItem();
		if (supervisor instanceof UserRecord) {
			criteria.put("user_bo", supervisor);
			printCriteria.put(InterfaceStrings.supervizor, supervisor);
		} else {
			printCriteria.put(InterfaceStrings.supervizor, InterfaceStrings.toti);
		}
		return criteria;
	}

	@Override
	public JPanel createCustomParamsPanel() {
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(2, 2, 2, 2);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridy = 0;
		gbc.gridx = 0;
		gbc.weightx = 0.0;
		panel.add(new JLabel(InterfaceStrings.tura), gbc);
		gbc.gridx++;
		gbc.weightx = 1.0;
		periodCombo = new JComboBox();
		panel.add(periodCombo, gbc);
		gbc.gridy++;
		gbc.gridx = 0;
		gbc.weightx = 0.0;
		panel.add(new JLabel(InterfaceStrings.operator), gbc);
		gbc.gridx++;
		gbc.weightx = 1.0;
		waiters = new JComboBox();
		panel.add(waiters, gbc);
		gbc.gridy++;
		gbc.gridx = 0;
		gbc.weightx = 0.0;
		panel.add(new JLabel(InterfaceStrings.supervizor), gbc);
		gbc.gridx++;
		gbc.weightx = 1.0;
		supervisors = new JComboBox();
		panel.add(supervisors, gbc);
		return panel;
	}

	@Override
	public final ReportTableModel2 createTableModel() {
		// The column classes come from AppUtils.newStringClassArray sized to the six screen
		// columns, and CorrectionRows supplies the cell values.
		return new ReportTableModel2(COLUMN_NAMES, AppUtils.newStringClassArray(COLUMN_NAMES.length), new CorrectionRows());
	}

	@Override
	public final JPanel createTotalPanel() {
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(2, 2, 2, 2);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridx = 0;
		gbc.gridy = 0;
		panel.add(new JLabel(InterfaceStrings.total), gbc);
		gbc.gridx++;
		totalField = new JLabel("");
		panel.add(totalField, gbc);
		gbc.gridx++;
		JButton delete = new JButton(InterfaceStrings.sterge);
		// The delete listener receives both this report panel and the total panel it sits in.
		delete.addActionListener(new DeleteCorrectionsListener(this, panel));
		panel.add(delete, gbc);
		return panel;
	}

	@Override
	public String getName() {
		return InterfaceStrings.corectii;
	}

	@Override
	public final Vector queryData(Hashtable criteria) {
		return logic.getCorrections(criteria);
	}

	@Override
	public final void onDataLoaded() {
		double total = 0.0;
		for (Object o : data) {
			total += ((CorrectionRow) o).value;
		}
		totalField.setText(AppUtils.formatFixed(total));
	}

	@Override
	public final void generate() {
		// Renders the rows as text through the printed-report model, then sends that text straight
		// to the printer.
		String text = ReportPrinter.getInstance().renderText(data, pdfReportInterface);
		ReportPrinter.getInstance().printText(text);
	}

	@Override
	public final void onPrint() {
		ReportPrinter.getInstance().printReport(this, pdfReportInterface, asciiReportInterface, data);
	}

	@Override
	public final void exportToFile(File file) {
		// Only WriteException and IOException are caught; each is logged and then reported through
		// exportFailed, while runtime exceptions propagate to the caller.
		try {
			LoggerFactory$1.writeExcel(file, data, new CorrectionsExporter(this), printCriteria);
		} catch (WriteException ex) {
			AppLogger.error(this, ex);
			exportFailed(ex);
		} catch (IOException ex) {
			AppLogger.error(this, ex);
			exportFailed(ex);
		}
	}

	@Override
	public final Comparator getComparator(int column) {
		return null;
	}

	@Override
	public void doStuff() {
		// Both people combos are filled from the same logic.loadAll list, and the period combo
		// from OrderManager.listItems.
		LoggerFactory$1.replaceItemsForCombo(waiters, logic.loadAll(), true);
		LoggerFactory$1.replaceItemsForCombo(supervisors, logic.loadAll(), true);
		LoggerFactory$1.replaceItemsForCombo(periodCombo, OrderManager.listItems(), true);
		pdfReportInterface = new CorrectionsTableModel(this);
		asciiReportInterface = new CorrectionsCopyModel(this);
		// The period listener is attached only after the combo is filled, so events raised while
		// filling it never reach this listener.
		periodCombo.addActionListener(new CorrectionsSelectionListener(this));
	}

	/** The printed criteria: period, operator and supervisor. */
	public static Hashtable buildParams(CorrectionsPanel panel) {
		return panel.printCriteria;
	}

	public static OrderManager getLogic(CorrectionsPanel panel) {
		return panel.logic;
	}

	public static JLabel getTotalField(CorrectionsPanel panel) {
		return panel.totalField;
	}

	public static JComboBox getPeriodCombo(CorrectionsPanel panel) {
		return panel.periodCombo;
	}

	public static ChartDataSource getFromDatePicker(CorrectionsPanel panel) {
		return panel.dateSelector;
	}

	/** The screen rows: date, product, quantity, value, supervisor, operator. */
	static final class CorrectionRows implements RowTableModel {

		/**
		 * Does nothing; together with isCellEditable returning false, this keeps the screen table
		 * read-only.
		 */
		@Override
		public void setValueAt(Object value, int row, int column, Vector data) {
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			return false;
		}

		@Override
		public Object getValueAt(int row, int column, Vector data) {
			// Column indexes follow COLUMN_NAMES, not the printed columnNames order. Quantity and
			// value come back as formatted text, the other columns as stored, and any index
			// outside 0 to 5 gives null.
			CorrectionRow c = (CorrectionRow) data.elementAt(row);
			switch (column) {
			case 0:
				return c.date;
			case 1:
				return c.productName;
			case 2:
				return AppUtils.formatFixed(c.quantity);
			case 3:
				return AppUtils.formatFixed(c.value);
			case 4:
				return c.supervisor;
			case 5:
				return c.user;
			default:
				return null;
			}
		}
	}

}
