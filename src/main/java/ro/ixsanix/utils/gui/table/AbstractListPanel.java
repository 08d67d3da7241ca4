/*
 * Base for panels showing a single-selection table over a ReportTableModel2, with an optional
 * panel underneath. buildTable asks the subclass for the model, the rows and the bottom panel,
 * lays them out, and reports clicked rows to action. refresh reloads the rows from createRows.
 */
package ro.ixsanix.utils.gui.table;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import unnamed.ColumnSpanSource;
import unnamed.ModulePanel;
import unnamed.ReportTableModel2;
import unnamed.RowSelectionListener;
import unnamed.SwingUtils;

public abstract class AbstractListPanel extends ModulePanel {

	/**
	 * Receives the model row of each click on a row; while it is null, clicks do nothing.
	 */
	public RowSelectionListener	action				= null;

	public ReportTableModel2	tm;

	public JTable				table;

	public JScrollPane			scrollPane;

	public JPanel				bottomPanel;

	// methods in subclass
	public abstract ReportTableModel2 createTableModel();

	public abstract JPanel createBottomPanel();

	// -- common

	public final void buildTable(boolean autoresize) {
		tm = createTableModel();

		table = new JTable(tm);

		if (autoresize)
			table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Commits a cell edit when the table loses focus instead of leaving the edit open.
		table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// rowAtPoint returns -1 for a click below the last row, which the check skips. The
				// index goes to tm.getRow unchanged, because no sorter is installed here.
				int row = table.rowAtPoint(e.getPoint());
				if (row >= 0 && action != null) {
					action.onSelected(tm.getRow(row));
				}
			}
		});

		tm.setRows(createRows());

		setLayout(new GridBagLayout());

		GridBagConstraints g = new GridBagConstraints();
		g.anchor = GridBagConstraints.CENTER;
		g.fill = GridBagConstraints.BOTH;

		g.weightx = 1;
		g.gridheight = 1;
		g.gridwidth = 1;
		g.insets = new Insets(2, 0, 2, 0);

		g.gridx = 0;
		g.gridy = 0;
		// The scroll pane takes all the extra height, while the bottom panel below it, with
		// weighty 0, keeps its preferred height.
		g.weighty = 1;

		scrollPane = new JScrollPane(table);

		add(scrollPane, g);

		g.weighty = 0;

		// A null bottom panel is allowed and simply leaves the table alone in the panel.
		JPanel p = bottomPanel = createBottomPanel();
		if (p != null) {
			g.gridy++;
			add(p, g);
		}

		// The rows are loaded again after createBottomPanel, so anything it sets up is in place
		// for this load.
		tm.setRows(createRows());

		ColumnSpanSource style = createTableStyle();
		if (style != null) {
			SwingUtils.fitColumnWidths(this.table, style);
		}

	}

	/**
	 * The default null skips column fitting; subclasses override this to supply column widths.
	 */
	public ColumnSpanSource createTableStyle() {
		return null;
	}

	public void refresh() {
		Vector<Object[]> rows = createRows();

		tm.setRows(rows);
	}

	public abstract Vector<Object[]> createRows();

}
