/*
 * Moves sales between the two tables of SplitProductsDialog when a row is pressed. One instance is
 * attached to each table. A press looks up the sale by row index in that table's cached vector and
 * takes the opposite table as destination. A second- or third-button press asks for a quantity to
 * split off; any other press moves the whole sale. After a change, both tables are reloaded.
 */
package unnamed;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import ro.prinezo.utils.noarch.Validators;

final class SaleRowMouseListener implements MouseListener {
	private JTable table;
	private SplitProductsDialog aThis2;

	SaleRowMouseListener(SplitProductsDialog aThis, JTable leftTable) {
		this.aThis2 = aThis;
		this.table = leftTable;
	}

	@Override  public final void mouseClicked(MouseEvent event) {
	}

	@Override  public final void mouseEntered(MouseEvent event) {
	}

	@Override  public final void mouseExited(MouseEvent event) {
	}

	@Override  public final void mousePressed(MouseEvent event) {
		JTable source = (JTable) event.getSource();
		// rowAtPoint returns -1 when the press falls outside any row, and then nothing happens.
		int row = source.rowAtPoint(event.getPoint());

		// The row index is applied to the salesHash vector, which every reload keeps in step with
		// the table model.
		Vector sales = (Vector) aThis2.salesHash.get(table);

		if (row != -1) {
			PromoItem sale = (PromoItem) sales.elementAt(row);
			System.out.println("sale ids : " +sale.ids);
			JTable otherT = null;

			if (table == aThis2.leftTable) {
				otherT = aThis2.rightTable;
			}
			if (table == aThis2.rightTable) {
				otherT = aThis2.leftTable;
			}

			int destClientIndex = aThis2.clientIndexHash.get(otherT);
			int currentClientIndex = aThis2.clientIndexHash.get(table);

			boolean updated = false;


			// A move needs distinct, specific clients on both sides: equal indexes, or -1 (the
			// 'toate' view) on either side, end the press. For example, left 0 and right 2 is
			// allowed; left -1 is ignored.
			if (currentClientIndex == destClientIndex) {
				return;
			}

			if (destClientIndex == -1) {
				return;
			}

			if (currentClientIndex == -1) {
				return;
			}

			// right or middle button: ask for the quantity to move
			if (((event.getModifiers() & InputEvent.BUTTON3_MASK) > 0) || ((event.getModifiers()  & InputEvent.BUTTON2_MASK) > 0)) {
				// The input dialog is pre-filled with the sale's discount field, formatted through
				// AppUtils.formatCurrency.
				String txt = JOptionPane.showInputDialog(SwingUtils.mainFrame, "Cantitatea", AppUtils.formatCurrency(sale.discount));
				// Input rejected by Validators.correctDouble leaves updated false, so the tables
				// are not reloaded.
				if (Validators.correctDouble(txt)) {
					double parseInt = NumberParser.parse(txt);
					// The tables are reloaded only if separateProducts reports success.
					boolean ok = aThis2.logic.separateProducts(sale, parseInt, destClientIndex);
					if (ok) {
						updated = true;
					}
				}
			}
			else {
				// A press without the second- or third-button masks moves the whole sale to the
				// destination client, with no prompt.
				aThis2.logic.saveSaleLines(sale, destClientIndex);
				updated = true;
			}

			if (updated) {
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
	}

	@Override  public final void mouseReleased(MouseEvent event) {
	}
}
