/*
 * Action listener that only hides the popup menu it was built with whenever its menu item is
 * chosen.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

final class ClosePopupListener implements ActionListener
{
	private JPopupMenu	menu;

	ClosePopupListener(JPopupMenu menu)
	{
		this.menu = menu;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		menu.setVisible(false);
	}
}
