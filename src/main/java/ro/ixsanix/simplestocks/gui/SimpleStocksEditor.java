/*
 * Edits one counted quantity. edit stores the stock and its warehouse id and fills the field; save
 * writes the typed quantity through SimpleStocksContext.saveActual and then reloads the report
 * that created this editor, so the table shows the new value.
 */
package ro.ixsanix.simplestocks.gui;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ro.ixsanix.stocks.Stock;
import unnamed.SimpleStocksContext;
import unnamed.StockSheetRow;
import ro.prinezo.utils.noarch.Validators;
import unnamed.Warehouse;

/**
 * Edits the counted (faptic) quantity of one stock in one warehouse of the simple stocks report.
 */
public class SimpleStocksEditor extends JPanel {

	private final JLabel title = new JLabel();
	private final JTextField quantity = new JTextField(10);
	private final JButton save = new JButton("Salveaza");
	private Stock stock;
	private int warehouseId = -1;
	private final SimpleStocksReport report;

	public SimpleStocksEditor(SimpleStocksReport report) {
		super(new FlowLayout(FlowLayout.LEFT));
		this.report = report;
		setName("Editare stoc");
		add(title);
		add(quantity);
		add(save);
		save.addActionListener(e -> save());
	}

	/**
	 * Opens a stock: with a report row (its warehouse and counted quantity) or with a warehouse.
	 */
	public final void edit(Object stockItem, Object where, int rowOrMonth) {
		stock = (Stock) stockItem;
		// State is reset first, so a call whose second argument is neither a sheet row nor a
		// Warehouse leaves warehouseId at -1, and save refuses until edit is called again.
		warehouseId = -1;
		quantity.setText("");
		if (where instanceof StockSheetRow) {
			StockSheetRow row = (StockSheetRow) where;
			warehouseId = row.warehouseId;
			quantity.setText(String.valueOf(row.fapticQty));
		} else if (where instanceof Warehouse) {
			warehouseId = ((Warehouse) where).id;
		}
		title.setText(stock == null ? "" : stock.getLabel());
	}

	private void save() {
		String text = quantity.getText().trim();
		// Nothing is saved, and no message is shown, when no stock is open, the warehouse is still
		// -1, or the text is not a number accepted by Validators.correctDouble.
		if (stock == null || warehouseId < 0 || !Validators.correctDouble(text)) {
			return;
		}
		SimpleStocksContext.getInstance().saveActual(stock.getId(), warehouseId, Double.parseDouble(text));
		if (report != null) {
			report.reload();
		}
	}
}
