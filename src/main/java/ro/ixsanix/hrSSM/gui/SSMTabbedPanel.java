/*
 * Hosts the three SSM report panels as tabs, runs each one's setup, and hands every tab this
 * module's user log and permission flags.
 */
package ro.ixsanix.hrSSM.gui;

import javax.swing.JTabbedPane;

import net.miginfocom.swing.MigLayout;

import unnamed.Action;
import unnamed.LabelConstants;
import unnamed.ModulePanel;

public class SSMTabbedPanel extends ModulePanel implements Action {

	private JTabbedPane _tabbedPane = null;

	public SSMTabbedPanel() {
		super();
	}

	@Override
	public void doStuff() {
		// Each report's doStuff runs right after the report is created and added, because those
		// panels register listeners and build their PDF source there.
		_tabbedPane = new JTabbedPane();

		// tematica
		SSMInstructiuniReport ssmInstructiuniReport = new SSMInstructiuniReport();
		_tabbedPane.add(ssmInstructiuniReport.getName(), ssmInstructiuniReport);
		ssmInstructiuniReport.doStuff();

		// personalizare riscuri
		SsmPersonalizareRiscuriReport personalizareRiscuri = new SsmPersonalizareRiscuriReport();
		_tabbedPane.add("Personalizare riscuri", personalizareRiscuri);
		personalizareRiscuri.doStuff();

		// masuri preventie
		SsmMasuriPreventieReport masuriPreventie = new SsmMasuriPreventieReport();
		_tabbedPane.add("Masuri preventie", masuriPreventie);
		masuriPreventie.doStuff();

		// Copies userLogInterface and the three permission flags to every tab once all are built;
		// the cast requires each tab to be a ModulePanel.
		for (int i = 0; i < _tabbedPane.getTabCount(); ++i) {
			ModulePanel p = (ModulePanel) _tabbedPane.getComponentAt(i);
			p.userLogInterface = userLogInterface;
			p.canAdd = canAdd;
			p.canModify = canModify;
			p.canManage = canManage;

			_tabbedPane.setBackgroundAt(i, LabelConstants.orangeColor);
		}

		// One fill-and-grow cell, so the tabbed pane takes all of this panel's space.
		setLayout(new MigLayout("", "fill,grow", "fill,grow"));

		add(_tabbedPane, "grow, wrap");
	}

	@Override
	public final void execute() {
	}
}
