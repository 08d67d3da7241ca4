/*
 * Issues an offer for the edited order. The user picks a currency, the order dialog opens with
 * offer settings and the order number, and a confirmation then sets the order's status to 6.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JPanel;

final class OfferInvoiceAction implements ActionListener
{
	private JPanel panel;

	private Component component;

	private OrderEditorPanel editor;

	OfferInvoiceAction(OrderEditorPanel editor, JPanel panel, Component component)
	{
		this.editor = editor;
		this.panel = panel;
		this.component = component;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		if (this.editor.order != null)
		{
			// Without a client id above 0 an error is shown; without an order nothing happens at
			// all.
			if (this.editor.order.idClient > 0)
			{
				Hashtable elem = new Hashtable();
				elem.put("Oferta", "true");
				elem.put(6, "true");
				elem.put("Numar oferta", this.editor.order.id);
				Object itemChooserDialog;
				// Closing the currency chooser without a choice returns null, which ends the
				// action before any dialog opens.
				if ((itemChooserDialog =
						LoggerFactory$1.getItemChooserDialog(CurrencyDao.getInstance().getAll(), 1,
								false)) != null)
				{
					elem.put("Valuta", (Currency) itemChooserDialog);

					OrderEditorPanel.showOrderDialog(this.panel, this.editor.order,
							this.editor.waiter, this.editor.config, elem);
					if (LoggerFactory$1.confirmDialog(this.component, "Ati Facturat ok",
							InterfaceStrings.confirmare))
					{
						this.editor.logic.setOrderStatus(this.editor.order, 6);
						return;
					}
					return;
				}
				return;
			}
			LoggerFactory$1.errorDialog(this.panel, "Alegeti un client", InterfaceStrings.nuPotContinua);
		}
	}
}
