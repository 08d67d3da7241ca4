/*
 * Menu action that hides its popup, reads the FisaRecord at the stored row from the owner panel's
 * table model, loads it into the parent panel's edit tab and then switches the tabbed pane to that
 * tab.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.modules.hotelanvelope.HotelAnvelopePanel;
import ro.ixsanix.restaurant.modules.hotelanvelope.ListaFisePanel;

final class EditFisaAction implements ActionListener
{
	private JPopupMenu					menu;
	private FiseTableMouseListener	owner;
	private int								row;

	EditFisaAction(FiseTableMouseListener owner, JPopupMenu menu, int row)
	{
		this.owner = owner;
		this.menu = menu;
		this.row = row;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		menu.setVisible(false);

		// The row was fixed by the mouse listener when the popup was built and is used here
		// directly as the table model index.
		FisaRecord record = (FisaRecord) ListaFisePanel.getTableModel(owner.panel).getRow(row);
		HotelAnvelopePanel parentPanel = ListaFisePanel.getParentPanel(owner.panel);
		parentPanel.editFisaPanel.loadFisa(record);
		parentPanel._tabbedPane
				.setSelectedComponent(parentPanel.editFisaPanel);

	}
}
