/*
 * Table renderer that centres its text. For each cell it converts the view row to a model row,
 * fetches that row's ClientPeriod from ReportTableModel2 and asks PerioadeCellListener for the
 * colour.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws each cell of a period row in the colour its period's state gives.
 */
public final class PerioadeCellRenderer extends DefaultTableCellRenderer {

	private final PerioadeCellListener colors;

	private final ReportTableModel2 model;

	public PerioadeCellRenderer(PerioadeCellListener colors, ReportTableModel2 model) {
		this.colors = colors;
		this.model = model;
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	@Override
	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		// The super call sets the text; the background set after it replaces the selection colour,
		// so selected rows keep their state colour.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Converting the row index keeps the colours matched to their periods when the table view
		// is sorted or filtered.
		Color color = colors.colorFor((ClientPeriod) model.getRow(table.convertRowIndexToModel(row)));
		setBackground(color);
		// Comparing by identity works because colorFor returns the Color constants themselves;
		// blue and red get white text, while yellow and green get black.
		setForeground(color == Color.BLUE || color == Color.RED ? Color.WHITE : Color.BLACK);
		return this;
	}
}
