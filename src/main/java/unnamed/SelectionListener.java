/*
 * On action, stores a preset order and restaurant table into the RecentNotesDialog's selected and
 * table fields, then disposes the dialog, so the choice stays readable from those fields after it
 * closes.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectionListener implements ActionListener {
	private Order2 selectedValue;
	private RestaurantTable selectedTable;
	private RecentNotesDialog dialog;

	SelectionListener(RecentNotesDialog dialog2, Order2 order2, RestaurantTable order) {
		this.dialog = dialog2;
		selectedValue = order2;
		this.selectedTable = order;
	}

	@Override  public final void actionPerformed(ActionEvent arg0) {
		dialog.selected = selectedValue;
		dialog.table = selectedTable;
		dialog.dispose();
	}
}
