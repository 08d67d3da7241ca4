package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * Marks the selected products as delivered by deleting their sale items, after the user confirms.
 */
final class DeliveryAction implements ActionListener
{
	private Component component;

	private JPanel panel;

	private OrderEditorPanel editor;

	DeliveryAction(OrderEditorPanel editor, Component component, JPanel panel)
	{
		this.editor = editor;
		this.component = component;
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		if (!this.editor.hasSelectedLines())
		{
			LoggerFactory$1.okDialog(this.panel, "Nu sunt produse selectate pentru livrare", InterfaceStrings.eroare);
			return;
		}
		else
		{
			if (LoggerFactory$1.confirmDialog(this.component, "Ati selectat ok produsele pentru livrare",
					InterfaceStrings.confirmare))
			{
				// Deleting happens only after confirmation. The table and the order are then
				// reloaded from the changed data, the order shown again through the orders list.
				this.editor.logic.deleteSaleItems(this.editor.getSelectedLines());
				this.editor.refreshOrderTable();
				this.editor.main.loadOrders(this.editor.logic.loadOrder(this.editor.order.id), false, false);
				return;
			}
		}
	}
}
