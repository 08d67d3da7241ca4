/*
 * Closes the transfer dialog from its OK button; each transfer is already applied when it is made,
 * so nothing is committed here.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogCloseListener implements ActionListener 
{
	private TransferDialog dialog;
	DialogCloseListener(TransferDialog dialog) 
	{		
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) 
	{						
		dialog.dispose();				
	}
}
