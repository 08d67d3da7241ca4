/*
 * Builds a two-tab administration screen with printer and user settings when doStuff runs, and
 * hands its userLogInterface to both tabs. execute clears the users panel's tables, so it relies
 * on doStuff having run first.
 */
package ro.ixsanix.restaurant.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JTabbedPane;

import ro.ixsanix.print.gui.PrintersPanel;
import ro.ixsanix.utils.users.gui.UsersPanel;

import unnamed.UserService;
import unnamed.Action;
import unnamed.AuthService;
import unnamed.ModulePanel;

public class EasySellAdminPanel extends ModulePanel implements Action {

	/**
	 * These fields stay null until doStuff creates them.
	 */
	private JTabbedPane _tabbedPane = null;
	private PrintersPanel _printersPanel = null;
	private UsersPanel usersPanel;
	
	@Override
	public void doStuff() {
		_tabbedPane = new JTabbedPane();

		_printersPanel = new PrintersPanel();
		_tabbedPane.add("Configurare imprimanta", _printersPanel);

		usersPanel = new UsersPanel(UserService.getInstance());
		_tabbedPane.add("Utilizatori", usersPanel);
		
		// The cast requires each tab to extend ModulePanel; the log interface is assigned only
		// after both panels were built.
		for (int i = 0, len = _tabbedPane.getTabCount(); i < len; i++) { 
			((ModulePanel)_tabbedPane.getComponentAt(i) ).userLogInterface = this.userLogInterface;
		}
		
		setLayout(new GridBagLayout());

		GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();

		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.CENTER;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 0);

		this.add(_tabbedPane, gridBagConstraints);
	}
	
	@Override
	public final void execute() {
		// Throws if doStuff has not yet created usersPanel.
		usersPanel.clearTables();
	}
	
}//class EasySellAdminPanel
