/*
 * Builds a form for creating or editing a RiskPersonalization: company and risk-category combos,
 * an applies checkbox, and probability and level fields, prefilled from riskPers when given. The
 * save button validates risk, company, probability and level in that order. It stops at the first
 * failure with an error dialog and focus on that control. On success it builds a new bean, keeps
 * the old id when editing, and calls dialogInterface.clear(), so dialogInterface must be set
 * beforehand.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.prinezo.utils.noarch.Validators;

/** Panel pentru adaugare sau editare personalizare risc */
public final class RiskEditPanel extends JPanel {

	/**
	 * 
	 * @param selectedClient daca e diferit de null, preselecteaza clientul
	 */
	public RiskEditPanel(final RiskPersonalization riskPers, ClientPersJuridica selectedClient) {
		super();
		setLayout(new MigLayout("", "fill", ""));

		// client
		add(new JLabel("Companie:"));
		FilterableListModel companyFilter = new FilterableListModel(ClientManager.getInstance().getJuridiceClients());
		AutoCompleteComboBox companyCombo = new AutoCompleteComboBox(companyFilter, true);
		companyCombo.setPrototypeDisplayValue("111111111111111111111111111111111");
		add(companyCombo, "wrap, span 5");
		// A riskPers prefill further down replaces this preselected client.
		if (selectedClient != null)
			companyCombo.setSelectedItem(selectedClient);

		// category (risk)
		add(new JLabel("Risc:"));
		FilterableListModel riskFilter = new FilterableListModel(SsmService.getInstance().categories);
		AutoCompleteComboBox riskCombo = new AutoCompleteComboBox(riskFilter, true);
		riskCombo.setPrototypeDisplayValue("111111111111111111111111111111111");
		add(riskCombo, "wrap, span 5");

		// active
		JCheckBox activeCheckBox = new JCheckBox();
		add(new JLabel("Se aplica"));
		add(activeCheckBox);

		// probability
		JTextField probField = new JTextField(3);
		add(new JLabel("Probabilitate"));
		add(probField);

		// level
		JTextField levelField = new JTextField(3);
		add(new JLabel("Nivel Risc"));
		add(levelField, "wrap");

		if (riskPers != null)
		{
			companyCombo.setSelectedItem(riskPers.client);
			riskCombo.setSelectedItem(riskPers.risk);
			activeCheckBox.setSelected(riskPers.active);
			probField.setText(NumberParser.formatNumber(riskPers.probability));
			levelField.setText(NumberParser.formatNumber(riskPers.level));
		}

		JButton ok = new JButton(InterfaceStrings.salveaza);
		ok.addActionListener(ev -> {
			if (!LoggerFactory$1.anythingButAllSelected(riskCombo))
			{
				LoggerFactory$1.errorDialog(RiskEditPanel.this, "Alegeti riscul", InterfaceStrings.nuPotContinua);
				riskCombo.requestFocus();
				return;
			}
			if (!LoggerFactory$1.anythingButAllSelected(companyCombo))
			{
				LoggerFactory$1.errorDialog(RiskEditPanel.this, "Alegeti compania", InterfaceStrings.nuPotContinua);
				companyCombo.requestFocus();
				return;
			}
			// Both numbers must pass correctDouble before the parseDouble calls below, so those
			// calls only see text the validator accepted.
			if (!Validators.correctDouble(probField.getText()))
			{
				LoggerFactory$1.errorDialog(RiskEditPanel.this, "Completati probabilitatea (numar)", InterfaceStrings.nuPotContinua);
				probField.requestFocus();
				return;
			}
			if (!Validators.correctDouble(levelField.getText()))
			{
				LoggerFactory$1.errorDialog(RiskEditPanel.this, "Completati nivel risc(numar)", InterfaceStrings.nuPotContinua);
				levelField.requestFocus();
				return;
			}

			bean = new RiskPersonalization();
			RiskCategory category = (RiskCategory) riskCombo.getSelectedItem();
			// The chosen category's id is stored as riskId, alongside the category object itself.
			bean.riskId = category.id;
			bean.risk = category;

			bean.probability = Double.parseDouble(probField.getText());
			bean.level = Double.parseDouble(levelField.getText());
			bean.active = activeCheckBox.isSelected();

			ClientPersJuridica client = (ClientPersJuridica) companyCombo.getSelectedItem();
			bean.clientId = client.getId();
			bean.client = client;
			// Only an edit keeps the record id; a new personalization leaves bean.id at its
			// default.
			if (riskPers != null)
				bean.id = riskPers.id;

			// bean is fully set before clear() signals the dialog, so whoever reads it afterwards
			// sees the saved values.
			dialogInterface.clear();
		});
		add(ok, "span 3");

		JButton cancel = new JButton(InterfaceStrings.renunta);
		cancel.addActionListener(ev -> {
			bean = null;
			dialogInterface.clear();
		});
		// nu adaugam buton de anulare in acest panel
	}

	/** bean-ul editat de acest panel */
	public RiskPersonalization bean;

	/** interfata cu display dialog */
	public Clearable dialogInterface;
}
