/*
 * Adds the department chosen in a combo box to the users panel's department list and reloads the
 * department table model from that list. A department the list already contains is skipped, so
 * this path adds no duplicates.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import ro.ixsanix.utils.users.gui.UsersPanel;

public final class ComboAddListener implements ActionListener
{
	private UsersPanel panel;
	private JComboBox comboBox;

	public ComboAddListener(final UsersPanel panel, final JComboBox comboBox)
	{
		this.panel = panel;
		this.comboBox = comboBox;
	}

	@Override
	public final void actionPerformed(final ActionEvent e)
	{
		final Department selectedDepartment = (Department) comboBox.getSelectedItem();
		if (!UsersPanel.getDepartments(panel).contains(selectedDepartment))
		{
			UsersPanel.getDepartments(panel).add(selectedDepartment);
			UsersPanel.getDepartmentsModel(panel).setRows(UsersPanel.getDepartments(panel));
		}
	}
}
