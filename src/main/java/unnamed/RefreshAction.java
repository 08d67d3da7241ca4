/*
 * Fires a data-changed event so the order table re-reads every row from its model; the model's
 * data itself is not reloaded.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshAction implements ActionListener
{
	private OrderEditorPanel editor;

	RefreshAction(OrderEditorPanel editor)
	{
		this.editor = editor;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		this.editor.orderTm.fireTableDataChanged();
	}
}
