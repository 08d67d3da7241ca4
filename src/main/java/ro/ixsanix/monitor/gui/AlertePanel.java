/*
 * Builds the monitor module screen by placing six panels in a GridBagLayout. The disk panel and
 * the actions panel sit in columns 0 and 1, each spanning rows 0 and 1. The tools panel and the
 * settings panel are stacked in column 2. The network panel and the console panel share the bottom
 * row, gridy 2. The settings panel is then given the disk, network and actions panels as
 * listeners. The disk and network panels start their own background checks when constructed.
 */
package ro.ixsanix.monitor.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.border.TitledBorder;

import unnamed.Action;
import unnamed.ConsolePanel;
import unnamed.MaintenancePanel;
import unnamed.InterfaceStrings;
import unnamed.ModulePanel;
import unnamed.SettingsPanel;
import unnamed.ToolsPanel;

/**
 * The monitor module has next panels:
 * <ul>
 * 	<li>DiskPanel - disk space.</li>
 * 	<li>ReteaPanel - network.</li>
 * 	<li>MaintenancePanel - actions.</li>
 * 	<li>ToolsPanel - tests.</li>
 * 	<li>SettingsPanel - saves or modifies the current settings.</li>
 * 	<li>ConsolePanel - support.</li>
 * </ul>
 */
public class AlertePanel extends ModulePanel implements Action{
	public AlertePanel() {
	}
	
	public void doStuff() {
	
		setLayout(new GridBagLayout());
		
		GridBagConstraints c = new GridBagConstraints();
		
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth=1;
		// A height of two rows lets this panel run alongside both the tools panel and the settings
		// panel in column 2.
		c.gridheight=2;
		c.weightx = 0.15;
		c.weighty = 0;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.CENTER;
		DiskPanel disks = new DiskPanel();
		disks.setBorder(new TitledBorder("Spatiu hard"));
		add(disks,c);

		c.gridx++;
		c.gridy = 0;
		c.gridwidth=1;
		c.gridheight=2;
		c.weightx = 0.05;
		c.weighty = 0;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.CENTER;
		MaintenancePanel actiuni = new MaintenancePanel();
		actiuni.setBorder(new TitledBorder(InterfaceStrings.actiuni));
		add(actiuni,c);
	
		c.gridx++;
		c.gridy = 0;
		c.gridwidth=1;
		c.gridheight=1;
		c.weightx = 0;
		c.weighty = 0;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.CENTER;		
		ToolsPanel tools = new ToolsPanel();
		tools.setBorder(new TitledBorder("Teste"));
		add(tools,c);
		
		// Keeps gridx at 2 from the tools panel, so settings lands directly below tools.
		c.gridy = 1;
		c.gridwidth=1;
		c.gridheight=1;
		c.weightx = 0;
		c.weighty = 0;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.CENTER;
		SettingsPanel settings = new SettingsPanel();
		settings.setBorder(new TitledBorder("Save/Modify"));
		add(settings,c);
		
		c.gridx = 0;
		// Increments gridy from 1 to 2, so this is the third row, below the two-row panels.
		c.gridy++;
		c.gridwidth=1;
		c.gridheight=1;
		c.weightx = 0.1;
		// Only this bottom row has weighty 1, so it takes all extra vertical space while the upper
		// rows keep their preferred height.
		c.weighty = 1;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.CENTER;
		ReteaPanel retea = new ReteaPanel();
		retea.setBorder(new TitledBorder("Retea"));
		add(retea,c);		
		
		c.gridx++;
		// Spans columns 1 and 2, so the console sits under the actions, tools and settings panels.
		c.gridwidth=2;
		c.gridheight=1;
		c.weightx = 1;
		c.weighty = 1;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.CENTER;
		// The console receives this panel as its Action, whose execute does nothing.
		ConsolePanel cons = new ConsolePanel(this);
		cons.setBorder(new TitledBorder("Support"));
		add(cons,c);
		
		// panels notified by the settings panel
		settings.addListener(disks);
		settings.addListener(retea);
		settings.addListener(actiuni);
	}
	
	/**
	 * not used here.
	 */
	public final void execute() {
		
	}

}
