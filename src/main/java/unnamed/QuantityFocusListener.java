/*
 * Selects all text in the quantity field whenever it gains focus, so a new quantity replaces the
 * shown one; losing focus does nothing.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class QuantityFocusListener implements FocusListener
{
	private OrderEditorPanel editor;

	QuantityFocusListener(OrderEditorPanel editor)
	{
		this.editor = editor;
	}

	@Override
	public final void focusGained(FocusEvent e)
	{
		AppUtils.selectAllText(this.editor.productsQuantity);
	}

	@Override
	public final void focusLost(FocusEvent e)
	{
		// empty
	}
}
