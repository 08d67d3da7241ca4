/*
 * Closes the dialog that hosts a ValuePickerPanel when that panel's OK button fires, by disposing
 * its parent.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseDialogListener implements ActionListener
{		
	private ValuePickerPanel panel;
	CloseDialogListener(ValuePickerPanel panel) 
	{
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) 
	{
		panel.parent.dispose();
	}
}
