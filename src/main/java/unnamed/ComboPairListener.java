/*
 * Reads the current items of two combo boxes, casting the first to ScreenEntry and the second to
 * Option, and hands both with the panel to UsersPanel.applySelection each time the action fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import ro.ixsanix.utils.users.gui.UsersPanel;

public final class ComboPairListener implements ActionListener
{
	private UsersPanel panel;
	private JComboBox secondBox;
	private JComboBox firstBox;

	public ComboPairListener(final UsersPanel panel, final JComboBox firstBox,
			final JComboBox secondBox)
	{
		this.panel = panel;
		this.firstBox = firstBox;
		this.secondBox = secondBox;
	}

	@Override
	public final void actionPerformed(final ActionEvent e)
	{
		final ScreenEntry product = (ScreenEntry) firstBox.getSelectedItem();
		final Option option = (Option) secondBox.getSelectedItem();
		UsersPanel.applySelection(panel, product, option);
	}
}
