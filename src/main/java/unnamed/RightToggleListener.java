package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;

/**
 * Flips the right table's isDesfasuratRight flag, relabels the toggle button through
 * SplitProductsDialog.toggleLabel, and reloads the sales of both tables for the dialog's first
 * order.
 */
final class RightToggleListener implements ActionListener {
	private JButton button;
	private SplitProductsDialog aThis2;

	RightToggleListener(SplitProductsDialog aThis, JButton rightToggle) {
		this.aThis2 = aThis;
		this.button = rightToggle;
	}

	@Override  public final void actionPerformed(ActionEvent arg0) {
		aThis2.isDesfasuratRight = !aThis2.isDesfasuratRight;
		// The label follows the new flag: true shows "Adunat", false shows "Desfasurat".
		String toggleLabel = SplitProductsDialog.toggleLabel(aThis2.isDesfasuratRight);
		button.setText(toggleLabel);

		Order2 order = aThis2.logic.getFirstOrderSafe(aThis2.source);
		EmptyCallback callback = new EmptyCallback();

		Vector sales_left = aThis2.logic.querySortedSales(order.id, !aThis2.isDesfasuratLeft, -1, callback, aThis2.clientIndexLeft);
		aThis2.salesHash.put(aThis2.leftTable, sales_left);
		ReportTableModel2 m1 = (ReportTableModel2) aThis2.tmHash.get(aThis2.leftTable);
		m1.setRows(sales_left);

		EmptyCallback callback2 = new EmptyCallback();

		// querySortedSales receives the negated flag. After the first toggle the flag is true, so
		// false is passed. Each vector is stored in salesHash and in the model together, so view
		// rows and the cached vector stay index-aligned.
		Vector sales_right = aThis2.logic.querySortedSales(order.id, !aThis2.isDesfasuratRight, -1, callback2, aThis2.clientIndexRight);
		aThis2.salesHash.put(aThis2.rightTable, sales_right);
		ReportTableModel2 m2 = (ReportTableModel2) aThis2.tmHash.get(aThis2.rightTable);
		m2.setRows(sales_right);
	}
}
