/*
 * Sets the forward focus cycle of the product entry row: combo editor, quantity, price, add
 * button, then back to the combo. The combo is also the default and first component.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

final class ProductFocusPolicy extends FocusTraversalPolicy
{
	private OrderEditorPanel editor;

	ProductFocusPolicy(OrderEditorPanel editor)
	{
		this.editor = editor;
	}

	@Override
	public final Component getComponentAfter(Container aContainer, Component aComponent)
	{
		// Leaving the combo's editor first updates the price from the selection and refreshes the
		// product details, so quantity and price start from the chosen product.
		if (SwingUtils.isComboEditor(aComponent))
		{
			this.editor.updatePriceFromSelection();
			this.editor.refreshProduct((ro.ixsanix.nomenclatura.Product) this.editor.produseCombo.getSelectedItem());
			return this.editor.productsQuantity;
		}
		else if (aComponent.equals(this.editor.productsQuantity))
		{
			return this.editor.productsPrice;
		}
		else if (aComponent.equals(this.editor.productsPrice))
		{
			return this.editor.productsAddButton;
		}
		if (aComponent.equals(this.editor.productsAddButton))
		{
			this.editor.getOrderState();
			return this.editor.produseCombo;
		}
		else
		{
			// Any other component leads to the default, which is the combo.
			return getDefaultComponent(aContainer);
		}
	}

	@Override
	public final Component getComponentBefore(Container aContainer, Component aComponent)
	{
		// Backward traversal gives no component.
		return null;
	}

	@Override
	public final Component getDefaultComponent(Container container)
	{
		return this.editor.produseCombo;
	}

	@Override
	public final Component getFirstComponent(Container container)
	{
		return this.editor.produseCombo;
	}

	@Override
	public final Component getLastComponent(Container container)
	{
		return this.editor.productsAddButton;
	}
}
