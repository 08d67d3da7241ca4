/*
 * Adds the product chosen in the combo to the edited order, using the quantity and price typed in
 * the editor's fields. Each invalid input resets its field, takes focus there and stops the add. A
 * price that differs from the editor's current product price must pass authentication first. After
 * an add, the fields reset to an empty price and a quantity of 1, and focus returns to the combo.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.nomenclatura.Product;
import ro.prinezo.utils.noarch.Validators;

final class AddProductAction implements ActionListener
{
	private OrderEditorPanel editor;

	AddProductAction(OrderEditorPanel editor)
	{
		this.editor = editor;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		Product product;
		if ((product = (Product) this.editor.produseCombo.getSelectedItem()) == null)
		{
			this.editor.produseCombo.requestFocus();
			return;
		}
		else
		{
			String productsQuantity;
			if (!Validators.correctDouble((productsQuantity = this.editor.productsQuantity.getText())))
			{
				// Invalid input is reset and the add stops.
				this.editor.productsQuantity.setText("1");
				this.editor.productsQuantity.requestFocus();
				return;
			}
			String productsPrice;
			if (!Validators.correctDouble((productsPrice = this.editor.productsPrice.getText())))
			{
				this.editor.productsPrice.setText("");
				this.editor.productsPrice.requestFocus();
				return;
			}
			double price = NumberParser.parseDouble(productsPrice);
			double quantity = NumberParser.parseDouble(productsQuantity);
			boolean priceChanged = false;
			// This is an exact double comparison. With a current price of 10.0, typing 12 sets the
			// flag and asks for a login, while typing 10 does not.
			if (this.editor.currentProductPrice != price)
			{
				priceChanged = true;
			}
			if ((priceChanged) &&
					(AuthService.getInstance().authenticate(SwingUtils.mainFrame, true) == null))
			{
				LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "User incorect", InterfaceStrings.nuPotContinua);
				this.editor.produseCombo.requestFocus();
				return;
			}
			else
			{
				// The last argument is true when either check holds. A price equal to the current
				// one but different from the product's default is still flagged, without
				// authentication.
				boolean priceOverridden = OrderEditorPanel.priceDiffersFromDefault(product, price);
				this.editor.addProduct(product, quantity, price, SwingUtils.mainFrame, "",
						(priceOverridden) ? true : priceChanged);
				this.editor.productsPrice.setText("");
				this.editor.productsQuantity.setText("1");
				this.editor.produseCombo.clearEditor();
				this.editor.produseCombo.setSelectedItem(null);
				this.editor.updatePreorderTotal();
				this.editor.produseCombo.requestFocus();
				return;
			}
		}
	}
}
