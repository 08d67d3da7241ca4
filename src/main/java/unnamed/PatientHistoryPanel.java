/*
 * Builds a read-only table of a patient's analyses. The patient's text is shown in a label at the
 * top. ClinicaManager.getAnalysesByDate is queried with a filter keyed by "Pacient", and the
 * AnalysisResult rows it returns feed a ReportTableModel2. The column values come from an
 * anonymous RowTableModel. With a null patient the label is empty and the table has no rows.
 */
package unnamed;

import java.awt.BorderLayout;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import ro.ixsanix.clienti.ClientPersFizica;

/**
 * A patient's history: every analysis ordered for the patient, with its date, range, result and
 * status.
 */
public final class PatientHistoryPanel extends JPanel {

	/**
	 * Seven headers; getValueAt below must cover indices 0 to 6 in the same order.
	 */
	private static final String[] columnNames = {InterfaceStrings.data, "Analiza", "Categorie", "Minim", "Maxim", "Rezultat", "Status"};

	public PatientHistoryPanel(ClientPersFizica patient) {
		super(new BorderLayout());
		add(new JLabel(patient == null ? "" : patient.toString()), BorderLayout.NORTH);
		Hashtable filter = new Hashtable();
		Vector rows = new Vector();
		if (patient != null) {
			filter.put("Pacient", patient);
			rows = ClinicaManager.getInstance().getAnalysesByDate(filter);
		}
		// The column classes come from AppUtils.newStringClassArray, sized to the header count.
		ReportTableModel2 model = new ReportTableModel2(columnNames, AppUtils.newStringClassArray(columnNames.length), new RowTableModel() {
			@Override
			public void setValueAt(Object value, int row, int column, Vector data) {
			}

			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}

			@Override
			public Object getValueAt(int row, int column, Vector data) {
				AnalysisResult r = (AnalysisResult) data.elementAt(row);
				switch (column) {
					case 0:
						return r.getServiceDate();
					case 1:
						return r.analysisName;
					case 2:
						return r.categoryName;
					case 3:
						return AppUtils.formatFixed(r.minValue);
					case 4:
						return AppUtils.formatFixed(r.maxValue);
					case 5:
						// An analysis without a result shows an empty cell rather than a formatted
						// number.
						return r.hasResult ? AppUtils.formatFixed(r.resultValue) : "";
					case 6:
						return "" + r.status;
					default:
						return null;
				}
			}
		});
		model.setRows(rows);
		add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
	}
}
