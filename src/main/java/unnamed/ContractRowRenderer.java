/*
 * Renders cells of the HrContracteMuncaReport table. Every cell gets an HTML tooltip listing the
 * employee's contact details. The first column turns yellow for contracts whose isSelected is
 * true, and every other cell is drawn black on white.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import ro.ixsanix.hrSSM.HrContractMunca;
import ro.ixsanix.hrSSM.gui.HrContracteMuncaReport;

// renderer care coloreaza prima coloana a contractelor selectate
public final class ContractRowRenderer extends DefaultTableCellRenderer {

	public ContractRowRenderer(HrContracteMuncaReport report) {
		super();
		this.report = report;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// The view row index is used directly on the report model's data. If the table is sorted
		// or filtered so that view rows differ from model rows, the wrong contract is shown.
		HrContractMunca contract = (HrContractMunca) HrContracteMuncaReport.getTableModelForReset(report).data.elementAt(row);

		// tool tip cu datele de contact ale angajatului
		String employeeDetails = contract.getAngajat().getDateContact("<br><li>");

		setToolTipText("<html> Detalii:" + employeeDetails + "</html>");

		switch (column) {
			// first column -> galben daca e selectat
			case 0:
				if (contract.isSelected()) {
					setBackground(Color.YELLOW);
					setForeground(Color.BLACK);
				} else {
					setBackground(Color.WHITE);
					setForeground(Color.BLACK);
				}
				break;
			default:
				setBackground(Color.WHITE);
				setForeground(Color.BLACK);
				break;
		}

		return this;
	}

	private final HrContracteMuncaReport report;
}
