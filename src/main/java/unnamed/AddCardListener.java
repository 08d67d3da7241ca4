/*
 * Registers a new card from the promotions client list. It reads the selected promotion and client
 * from PromotiiClientiList and checks the card start text. It then calls registerCard on the
 * list's promotion service and refreshes the cards. Each failed check shows an error dialog and
 * returns before anything is registered.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

import ro.ixsanix.promo.gui.PromotiiClientiList;
import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Validators;

public final class AddCardListener implements ActionListener
{
	private PromotiiClientiList list;
	private JTextField cardStartField;

	public AddCardListener(PromotiiClientiList list, JTextField cardStartField)
	{
		this.list = list;
		this.cardStartField = cardStartField;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		final Promotion variant = (Promotion) PromotiiClientiList.getPromotionCombo(this.list).getSelectedItem();

		// Stays -1 when the client combo fails anythingButAllSelected; AppConfig3's
		// clientRequirementOnAsociereCard then decides whether to stop or go on with -1.
		int clientId = -1;
		if ( LoggerFactory$1.anythingButAllSelected(PromotiiClientiList.getClientCombo(this.list)) )
			clientId = ((Client) PromotiiClientiList.getClientCombo(this.list).getSelectedItem()).getId();
		else
		{
			if ( AppConfig3.getInstance().clientRequirementOnAsociereCard )
			{
				LoggerFactory$1.errorDialog(PromotiiClientiList.getDialogParent(this.list), "Selectati un client", InterfaceStrings.nuPotContinua);
				return;
			}
		}

		final String start = this.cardStartField.getText();
		// An invalid start text moves focus back to the field so it can be filled in.
		if ( !Validators.correctString(start) )
		{
			LoggerFactory$1.errorDialog(PromotiiClientiList.getDialogParent(this.list), "Completati card start", InterfaceStrings.nuPotContinua);
			this.cardStartField.requestFocus();
			return;
		}

		// With no promotion selected nothing is registered, and the typed start stays in the
		// field.
		if ( variant != null )
		{
			PromotiiClientiList.getPromotionService(this.list).registerCard(clientId, variant.id, start);

			PromotiiClientiList.refreshCards(this.list);

			this.cardStartField.setText("");
		}
	}
}
