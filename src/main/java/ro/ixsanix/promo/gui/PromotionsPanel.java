/*
 * Lists the promotions returned by PromotionService.getAllPromotions in a four-column table.
 * doStuff builds the table, adds a mouse adapter that works on this panel, and registers a
 * listener for this panel with the service's singleton. Both reach the table, the model and the
 * selection listener through the static getters.
 */
package ro.ixsanix.promo.gui;

import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTable;

import ro.ixsanix.utils.gui.table.AbstractListPanel;

import unnamed.AppUtils;
import unnamed.PromotionService;
import unnamed.PromotionsPanelListener;
import unnamed.PromotionsRowClickAdapter;
import unnamed.PromotionsTableModel;
import unnamed.ReportTableModel2;
import unnamed.RowSelectionListener;

/**
 * The active promotions, one per row; a double click hands the promotion to the selection
 * listener (the editor). The list reloads whenever a promotion is saved.
 */
public class PromotionsPanel extends AbstractListPanel {
	/**
	 * Column headers; createTableModel pairs them with as many String column classes, so adding a
	 * header here adds a column.
	 */
	private static final String[] columns = new String[] { "Promotie", "Tip", "Perioada", "Aplicare" };

	private RowSelectionListener selectionListener;

	public PromotionsPanel(RowSelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	@Override
	public void doStuff() {
		buildTable(false);
		table.addMouseListener(new PromotionsRowClickAdapter(this));
		PromotionService.getInstance().addListener(new PromotionsPanelListener(this));
	}

	@Override
	public ReportTableModel2 createTableModel() {
		return new ReportTableModel2(columns, AppUtils.newStringClassArray(columns.length), new PromotionsTableModel());
	}

	@Override
	public JPanel createBottomPanel() {
		// Returns null because this list has no bottom panel.
		return null;
	}

	@Override
	public Vector createRows() {
		return PromotionService.getInstance().getAllPromotions();
	}

	/**
	 * Public entry point to the inherited refresh, for callers outside the panel.
	 */
	public final void reload() {
		refresh();
	}

	public static JTable getTable(PromotionsPanel panel) {
		return panel.table;
	}

	public static ReportTableModel2 getTableModel(PromotionsPanel panel) {
		return panel.tm;
	}

	public static RowSelectionListener getSelectionListener(PromotionsPanel panel) {
		return panel.selectionListener;
	}
}
