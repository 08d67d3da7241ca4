/*
 * Closes the edited order once two checks pass. An order with a fiscal document must be balanced,
 * and no line may remain that is not applyOnce. Showing a null order afterwards clears the editor.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

final class FinishOrderAction implements ActionListener
{
	private JPanel panel;

	private OrderEditorPanel editor;

	FinishOrderAction(OrderEditorPanel editor, JPanel panel)
	{
		this.editor = editor;
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		OrderManager.getInstance();
		if (OrderManager.hasFiscalDocument(this.editor.order) && !this.editor.logic.isOrderBalanced(this.editor.order))
		{
			LoggerFactory$1.errorDialog(this.panel, InterfaceStrings.tipurileDePlataNuAcopera,
					InterfaceStrings.nuPotContinua);
			return;
		}
		else
		{
			if (this.editor.hasNonApplyOnceLines())
			{
				LoggerFactory$1.errorDialog(this.panel, "Exista produse nefacturate", InterfaceStrings.nuPotContinua);
				return;
			}
			else
			{
				this.editor.closeOrder();
				this.editor.main.showOrder(null, false, false);
				return;
			}
		}
	}
}
