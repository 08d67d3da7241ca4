package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Decorator pt randul din tabela de productie. Afiseaza o culoare in functie de
 * statusul randului.
 */
public final class StatusCellRenderer extends DefaultTableCellRenderer {
	private ReportTableModel2 model = null;

	/**
	 * Constructor.
	 * 
	 * @param model
	 *            model.
	 */
	public StatusCellRenderer(ReportTableModel2 model) {
		super();
		this.model = model;
	}

	@Override
	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Every row is cast to ProductionSummary, so the model must hold only ProductionSummary entries.
		Object obj = this.model.data.elementAt(row);
		// White is kept for any status not listed below.
		Color color = Color.WHITE;
		int status = ((ProductionSummary) obj).level;
		// The checks are independent, so if two levels were equal the last match would win.
		if (status == ProductionLevel.ALL_GATA.level) {
			color = Color.GREEN;
		}
		if (status == ProductionLevel.ALL_PROCESSING.level) {
			color = Color.WHITE;
		}
		if (status == ProductionLevel.PRODUSE_NEINCEPUTE.level) {
			color = Color.YELLOW;
		}
		if (status == ProductionLevel.PRODUSE_NEVAZUTE.level) {
			color = Color.RED;
		}
		setBackground(color);
		return this;
	}
}
