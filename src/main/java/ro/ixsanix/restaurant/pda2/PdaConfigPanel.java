/*
 * Builds a tabbed pane holding a Pda-Mese tab and a Pda-Ospatari tab, each panel set up by its own
 * doStuff, and lays the pane out to fill this panel. execute reaches only the Pda-Mese panel, and
 * only after doStuff has created it. The users panel is not kept in a field.
 */
package ro.ixsanix.restaurant.pda2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JTabbedPane;

import unnamed.Action;
import unnamed.ModulePanel;

public class PdaConfigPanel extends ModulePanel implements Action
{
	private javax.swing.JTabbedPane _modificationsTabbedPane = null;
	private MesePdaPanel mese;

	@Override
	public void doStuff()
	{
		_modificationsTabbedPane = new javax.swing.JTabbedPane();
    mese = new MesePdaPanel();
		mese.doStuff();
    _modificationsTabbedPane.add("Pda-Mese", mese);
		UsersPdaPanel users = new UsersPdaPanel();
		users.doStuff();
		_modificationsTabbedPane.add("Pda-Ospatari", users);
		this.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.gridheight = 1;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.CENTER;
		c.insets = new Insets(0, 0, 0, 0);
		this.add(_modificationsTabbedPane, c);
	}

	@Override
	public final void execute()
	{
    // Clears the Pda-Mese table's rows; before doStuff, mese is null and this call throws.
    mese.execute();
	}
}
