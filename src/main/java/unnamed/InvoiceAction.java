/*
 * Invoices the order lines selected in the editor. It opens the order dialog with the selected
 * quantities and, after the user confirms, books those lines against the order and removes them
 * from the sale. Nothing happens when no order is loaded or when its client id is not above 0.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

final class InvoiceAction implements ActionListener
{
	private JPanel panel;

	private Component component;

	private OrderEditorPanel editor;

	InvoiceAction(OrderEditorPanel editor, JPanel panel, Component component)
	{
		this.editor = editor;
		this.panel = panel;
		this.component = component;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		if (((this.editor.order != null) && (this.editor.order.idClient > 0)))
		{
			if (!this.editor.hasSelectedLines())
			{
				LoggerFactory$1.okDialog(this.panel, "Nu sunt produse selectate pentru facturare",
						InterfaceStrings.eroare);
			}
			else
			{
				// "Active" is always set. "Valuta" is set only when a default currency exists, and
				// collectSelectedQuantities fills the same table.
				Hashtable hashtable = new Hashtable();
				hashtable.put("Active", "true");
				Currency currency;
				if ((currency = CurrencyDao.getInstance().getDefault()) != null)
				{
					hashtable.put("Valuta", currency);
				}
				this.editor.collectSelectedQuantities(hashtable);
				OrderEditorPanel.showOrderDialog(this.panel, this.editor.order, this.editor.waiter, this.editor.config,
						hashtable);
				if (LoggerFactory$1.confirmDialog(this.component, "Ati Facturat ok", InterfaceStrings.confirmare))
				{
					// The selection is read again after the dialog. Allocation runs before the
					// lines are removed, and deductions come last, before the table reloads.
					Vector vector = this.editor.getSelectedLines();
					this.editor.logic.allocateEntries(this.editor.order, vector);
					this.editor.logic.removeSaleLines(vector);
					this.editor.logic.applyDeductions(this.editor.order, vector);
					this.editor.refreshOrderTable();
				}
			}
		}
	}
}
