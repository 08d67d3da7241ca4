/*
 * Lazily builds an administration screen of tabs for printers, users and configuration when
 * doStuff runs. It then passes its userLogInterface to every tab and colours each tab's
 * background. execute clears the users panel's tables, so doStuff must have run first or
 * usersPanel is still null.
 */
package ro.ixsanix.restaurant.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JTabbedPane;

import ro.ixsanix.print.gui.PrintersPanel;
import ro.ixsanix.utils.config.gui.ConfigReport;
import ro.ixsanix.utils.users.gui.UsersPanel;

import unnamed.UserService;
import unnamed.Action;
import unnamed.AuthService;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.ModulePanel;

public class AdminPanel extends ModulePanel implements Action {

	/**
	 * All of these stay null until doStuff creates them.
	 */
	private JTabbedPane _tabbedPane = null;
	private PrintersPanel _printersPanel = null;
	private UsersPanel usersPanel;
	private ConfigReport configPanel;
	
	@Override
	public void doStuff() {
		_tabbedPane = new JTabbedPane();

		_printersPanel = new PrintersPanel();
		_tabbedPane.add(InterfaceStrings.imprimante, _printersPanel);

		usersPanel = new UsersPanel(UserService.getInstance());
		_tabbedPane.add(InterfaceStrings.utilizatori, usersPanel);

		configPanel = new ConfigReport();
		_tabbedPane.add(InterfaceStrings.configurare, configPanel);
		// The config panel gets the log interface before its own doStuff, because the loop below
		// only runs afterwards.
		configPanel.userLogInterface = this.userLogInterface;
		configPanel.doStuff();
		
		// Every tab is cast to ModulePanel, so each component added to the tabbed pane must extend
		// it.
		for (int i = 0, len = _tabbedPane.getTabCount(); i < len; i++) { 
			((ModulePanel)_tabbedPane.getComponentAt(i) ).userLogInterface = this.userLogInterface;
			_tabbedPane.setBackgroundAt(i, LabelConstants.orangeColor);
		}
		
		// A single cell that fills both directions makes the tabbed pane take the whole panel.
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
		// Depends on doStuff having created usersPanel.
		usersPanel.clearTables();
	}
	
}//class AdminPanel
