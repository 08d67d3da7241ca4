/*
 * Builds the menus screen in doStuff, not in the constructor. It makes a tabbed pane holding the
 * menu list and the edit panel, then wires the two panels to each other, to the shared
 * OrderManager and to the pane before filling the edit panel's combos.
 */
package ro.ixsanix.restaurant.gui.admin.meniuri;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JTabbedPane;

import unnamed.Action;
import unnamed.LabelConstants;
import unnamed.ModulePanel;
import unnamed.OrderManager;

public class MeniuriHolderPanel extends ModulePanel implements Action {
	private JTabbedPane _tabbedPane = null;
	private MeniuriPanel mp;
	private AddMeniuPanel amp;
	private OrderManager logic = OrderManager.getInstance();

	@Override
	public void doStuff() {
		_tabbedPane = new JTabbedPane();

		mp = new MeniuriPanel();
		_tabbedPane.add("Meniuri", mp);
		amp = new AddMeniuPanel();

		_tabbedPane.add("Adauga meniu", amp);
		mp.editPanel = amp;
		amp.listaPanel = mp;
		mp.logic = logic;
		amp.logic = logic;
		mp.parent = _tabbedPane;
		amp.parent = _tabbedPane;
		// Runs only after parent and listaPanel are set, because clearing the edit panel switches
		// tabs through them.
		amp.doStuff();
		for (int i = 0, l = _tabbedPane.getTabCount(); i < l; i++) {
			((ModulePanel) (_tabbedPane.getComponentAt(i))).userLogInterface = userLogInterface;
			_tabbedPane.setBackgroundAt(i, LabelConstants.orangeColor);
		}

		setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.CENTER;
		gridBagConstraints.insets = new Insets(0, 0, 0, 0);
		add(_tabbedPane, gridBagConstraints);
	}

	@Override
	public final void execute() {
	};
}
