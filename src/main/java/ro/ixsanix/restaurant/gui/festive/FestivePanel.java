/*
 * Hosts the festive module as two tabs, the event edit form and the FestiveReport, both created in
 * doStuff rather than in the constructor. doStuff links the two by setting each one's action to a
 * listener object that holds this panel. The static getters let those objects and
 * FestiveEditPanel.loadRow reach the tabs.
 */
package ro.ixsanix.restaurant.gui.festive;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JTabbedPane;

import unnamed.Action;
import unnamed.FestiveTabSelectListener;
import unnamed.FestiveTabSwitchCallback;
import unnamed.ModulePanel;

public class FestivePanel extends ModulePanel implements
		Action {

	private JTabbedPane _tabbedPane = null;

	private FestiveEditPanel mf;

	private FestiveReport rep;
	
	
	public FestivePanel() {
		// nothing to do
	}

	@Override
	public void doStuff() {
		_tabbedPane = new JTabbedPane();		

		mf = new FestiveEditPanel();
		_tabbedPane.add(mf, "Adauga/Modifica");

		rep = new FestiveReport();
		rep.action = new FestiveTabSelectListener(this);
		mf.action = new FestiveTabSwitchCallback(this);
		
		rep.doStuff();
		_tabbedPane.add(rep, rep.getName());
		int cnt = _tabbedPane.getTabCount();
		// Each tab is cast to ModulePanel and given this panel's userLogInterface; a tab of
		// another type would throw ClassCastException.
		for (int i = 0; i < cnt; i++) {
			ModulePanel mp = (ModulePanel) _tabbedPane.getComponentAt(i);
			mp.userLogInterface = userLogInterface;
		}

		setLayout(new GridBagLayout());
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

		add(_tabbedPane, c);
	}

	@Override
	public final void execute() {
	}

	public static FestiveEditPanel getEditPanel(FestivePanel form) {
		return form.mf;
	}

	public static JTabbedPane getTabbedPane(FestivePanel form) {
		return form._tabbedPane;
	}

	public static FestiveReport getFestiveReport(FestivePanel form) {
		return form.rep;
	}

}
