/*
 * Moves every sale currently listed in the right table to the client shown in the left table, by
 * calling saveSaleLines on each sale, then reloads both tables.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

final class MoveAllLeftListener implements ActionListener {
	private SplitProductsDialog aThis2;

	MoveAllLeftListener(SplitProductsDialog aThis) {
		this.aThis2 = aThis;
	}

	@Override  public final void actionPerformed(ActionEvent arg0) {
		Vector sales = (Vector) aThis2.salesHash.get(aThis2.rightTable);
		// An entry exists for the left table only after one of its client buttons has been
		// selected; SplitProductsDialog clicks one during construction. Unboxing a missing entry
		// throws NullPointerException.
		int destClientIndex = aThis2.clientIndexHash.get(aThis2.leftTable);
		// The cached right-hand vector is iterated, so the sales moved are those the right table
		// last loaded, not the result of a fresh query.
		for (int i = 0; i < sales.size(); i++) {
			PromoItem promoItem = (PromoItem) sales.elementAt(i);
			aThis2.logic.saveSaleLines(promoItem, destClientIndex);
		}


		// The reload after saving makes both tables and salesHash reflect the new client
		// assignment.
		Order2 order = aThis2.logic.getFirstOrderSafe(aThis2.source);
		EmptyCallback callback = new EmptyCallback();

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
