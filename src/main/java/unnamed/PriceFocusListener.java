/*
 * Selects all text in the price field whenever it gains focus, so typing replaces the old price;
 * losing focus does nothing.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class PriceFocusListener implements FocusListener
{
	private OrderEditorPanel editor;

	PriceFocusListener(OrderEditorPanel editor)
	{
		this.editor = editor;
	}

	@Override
	public final void focusGained(FocusEvent e)
	{
		AppUtils.selectAllText(this.editor.productsPrice);
	}

	@Override
	public final void focusLost(FocusEvent e)
	{
		// empty
	}
}
