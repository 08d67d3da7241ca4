/*
 * Applies a client choice to the left table of SplitProductsDialog. The button label is mapped to
 * clientIndexLeft and recorded for the left table; then the sales of both tables are reloaded for
 * the dialog's first order and pushed into their models.
 */
package unnamed;

import java.util.Vector;

final class LeftClientSelector implements ClientSelectionHandler {
	private SplitProductsDialog aThis2;

	LeftClientSelector(SplitProductsDialog aThis) {
		this.aThis2 = aThis;
	}

	@Override public final void select(String string) {

		// Label mapping: the 'toate' string gives -1, the unassociated-products label gives 0, and
		// any other label is parsed as a number. For example, "3" gives 3, and a non-numeric label
		// throws NumberFormatException.
		if (string.equalsIgnoreCase(InterfaceStrings.toate)) {
			aThis2.clientIndexLeft = -1;
		}
		else if (string.equalsIgnoreCase("<html><center>Produse<br>Neasociate</center></html>")) {
			aThis2.clientIndexLeft = 0;
		} else {
			aThis2.clientIndexLeft = Integer.parseInt(string);
		}

		// SaleRowMouseListener and the move-all listeners read this map to find the client each
		// table shows.
		aThis2.clientIndexHash.put(aThis2.leftTable, aThis2.clientIndexLeft);

		Order2 order = aThis2.logic.getFirstOrderSafe(aThis2.source);
		EmptyCallback callback = new EmptyCallback();

		// The right table is reloaded as well, with its own index and mode. Each vector goes into
		// salesHash as well as the model, because row presses look up sales by row index in
		// salesHash.
		Vector sales_left = aThis2.logic.querySortedSales(order.id, !aThis2.isDesfasuratLeft, -1, callback, aThis2.clientIndexLeft);
		aThis2.salesHash.put(aThis2.leftTable, sales_left);
		ReportTableModel2 m1 = (ReportTableModel2) aThis2.tmHash.get(aThis2.leftTable);
		m1.setRows(sales_left);

		EmptyCallback callback2 = new EmptyCallback();

		Vector sales_right = aThis2.logic.querySortedSales(order.id, !aThis2.isDesfasuratRight, -1, callback2, aThis2.clientIndexRight);
		aThis2.salesHash.put(aThis2.rightTable, sales_right);
		ReportTableModel2 m2 = (ReportTableModel2) aThis2.tmHash.get(aThis2.rightTable);
		m2.setRows(sales_right);
	}	
}
