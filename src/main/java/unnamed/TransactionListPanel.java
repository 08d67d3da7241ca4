/*
 * Lists the current client's report rows in a four-column table with no bottom panel. createRows
 * asks CashValidator for a report using the client's minCount and the frame's report type. doStuff
 * builds the table, then attaches a row click listener and sets the row height and column widths.
 */
package unnamed;

import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.utils.gui.table.AbstractListPanel;
import ro.prinezo.cashkiosk.gui.MainFrame;

final public class TransactionListPanel extends AbstractListPanel {
	
	final MainFrame frame;
	
	@Override
	public final JPanel createBottomPanel() {
		return null;
	}
	
	@Override
	public final Vector createRows() {
		// With no current client, the table gets an empty Vector rather than null.
		if (CashValidator.getInstance().currentClient != null) {
			return new Vector(CashValidator.getInstance().getReport(CashValidator.getInstance().currentClient.minCount.intValue(),
					MainFrame.getReportType(this.frame)));
		}
		return new Vector();
	}
	
	private static String[] getColumnNames() {
		return new String[] { "", "Data", "Valoare", "Cont dupa tranzactie" };
	}
	
	@Override
	public final ReportTableModel2 createTableModel() {
		String[] as = getColumnNames();
		getColumnNames();
		// Keeps the model in tm as well as returning it.
		this.tm = new ReportTableModel2(as, AppUtils.newStringClassArray(4), new ReportCellProvider(this));
		return this.tm;
	}
	
	public TransactionListPanel(MainFrame f1) {
		this.frame = f1;
	}
	
	@Override
	public final void doStuff() {
		// Runs before the listener and sizing calls, which act on this.table.
		this.buildTable(false);
		this.table.addMouseListener(new RowClickListener(this));
		SwingUtils.setTableRowHeight(this.table, 30);
		SwingUtils.fitColumnWidths(this.table, new UnitSpanProvider());
	}
}
