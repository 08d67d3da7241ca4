/*
 * Lays out the instant prize screen when doStuff runs. The top row has the name, value and days
 * fields and a save button; below it the prize list fills the remaining space. The save listener
 * and the list reach the service, the fields and the table model through the static getters.
 * tableModel is only ever set from outside through setTableModel, so it stays null until something
 * calls that.
 */
package ro.ixsanix.promo.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import unnamed.InstantPrizeDeleteListener;
import unnamed.InstantPrizeSaveListener;
import unnamed.InstantPrizesPanel;
import unnamed.InterfaceStrings;
import unnamed.ModulePanel;
import unnamed.PromotionService;
import unnamed.ReportTableModel2;

/**
 * Instant prizes: a client whose sales over the last days reach the value gets the prize. The
 * form adds a prize; clicking one in the list deletes it after confirmation.
 */
public class PremiiInstantPanel extends ModulePanel {
	private final PromotionService service = PromotionService.getInstance();
	private ReportTableModel2 tableModel;
	private final JTextField nameField = new JTextField(20);
	private final JTextField valueField = new JTextField(8);
	private final JTextField daysField = new JTextField(4);

	@Override
	public void doStuff() {
		// Uses a single column of cells. Row 0 only stretches across, while row 1 takes all the
		// extra width and height.
		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(2, 2, 2, 2);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridy = 0;
		JPanel form = new JPanel();
		form.add(new JLabel("Premiu"));
		form.add(nameField);
		form.add(new JLabel(InterfaceStrings.valoare));
		form.add(valueField);
		form.add(new JLabel("Numar zile"));
		form.add(daysField);
		JButton save = new JButton(InterfaceStrings.salveaza);
		save.addActionListener(new InstantPrizeSaveListener(this));
		form.add(save);
		add(form, c);
		InstantPrizesPanel list = new InstantPrizesPanel(this);
		list.doStuff();
		// The list's action is the delete listener, which receives both this panel and the list.
		list.action = new InstantPrizeDeleteListener(this, list);
		c.gridy = 1;
		c.weightx = 1.0D;
		c.weighty = 1.0D;
		c.fill = GridBagConstraints.BOTH;
		add(list, c);
	}

	public static PromotionService getService(PremiiInstantPanel panel) {
		return panel.service;
	}

	public static ReportTableModel2 getTableModel(PremiiInstantPanel panel) {
		return panel.tableModel;
	}

	/**
	 * This is the only place tableModel is assigned.
	 */
	public static void setTableModel(PremiiInstantPanel panel, ReportTableModel2 model) {
		panel.tableModel = model;
	}

	public static JTextField getNameField(PremiiInstantPanel panel) {
		return panel.nameField;
	}

	public static JTextField getValueField(PremiiInstantPanel panel) {
		return panel.valueField;
	}

	public static JTextField getDaysField(PremiiInstantPanel panel) {
		return panel.daysField;
	}
}
