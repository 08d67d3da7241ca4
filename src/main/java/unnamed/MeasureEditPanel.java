/*
 * Builds a form for creating or editing a RiskDetail: a company combo, a risk-category combo and
 * four text fields, prefilled from an existing record when one is passed. The save button checks
 * each input in turn and stops at the first bad one with an error dialog and focus on that
 * control. When all inputs pass, it stores a new RiskDetail in bean and calls
 * dialogInterface.clear(). The caller must set dialogInterface before save can be pressed, and
 * reads bean afterwards.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.prinezo.utils.noarch.Validators;

/** Panel pentru adaugare sau editare masura SSM */
public final class MeasureEditPanel extends JPanel {

	/**
	 * 
	 * @param selectedClient daca e diferit de null, preselecteaza clientul
	 */
	public MeasureEditPanel(final RiskDetail riskDetail, ClientPersJuridica selectedClient) {
		super();
		setLayout(new MigLayout("", "fill", ""));

		// client
		add(new JLabel("Companie:"));
		FilterableListModel companyFilter = new FilterableListModel(ClientManager.getInstance().getJuridiceClients());
		AutoCompleteComboBox companyCombo = new AutoCompleteComboBox(companyFilter, true);
		// The fixed-length prototype sets the combo's preferred width without measuring every
		// client.
		companyCombo.setPrototypeDisplayValue("111111111111111111111111111111111");
		add(companyCombo, "wrap, span 5");
		// This preselection is replaced further down when riskDetail is also given.
		if (selectedClient != null)
			companyCombo.setSelectedItem(selectedClient);

		// category (risk)
		add(new JLabel("Risc:"));
		FilterableListModel riskFilter = new FilterableListModel(SsmService.getInstance().categories);
		AutoCompleteComboBox riskCombo = new AutoCompleteComboBox(riskFilter, true);
		riskCombo.setPrototypeDisplayValue("111111111111111111111111111111111");
		add(riskCombo, "wrap, span 5");

		// chapter
		JTextField measureTypeField = new JTextField(50);
		add(new JLabel("Tip masura"));
		add(measureTypeField, "wrap, span 5");

		// factor name
		JTextField actionsField = new JTextField(50);
		add(new JLabel("Actiuni necesare"));
		add(actionsField, "wrap, span 5");

		// description
		JTextField prevField = new JTextField(50);
		add(new JLabel("Termen realizare"));
		add(prevField, "wrap, span 5");

		// remark
		JTextField respField = new JTextField(50);
		add(new JLabel("Persoana responsabila"));
		add(respField, "wrap, span 5");

		// Editing prefills every control, so the record's own client wins over selectedClient.
		if (riskDetail != null)
		{
			companyCombo.setSelectedItem(riskDetail.client);
			riskCombo.setSelectedItem(riskDetail.category);
			// The text fields map onto differently named bean members: Tip masura to chapter,
			// Actiuni necesare to factorName, Termen realizare to description, Persoana
			// responsabila to remark.
			measureTypeField.setText(riskDetail.chapter);
			actionsField.setText(riskDetail.factorName);
			prevField.setText(riskDetail.description);
			respField.setText(riskDetail.remark);
		}

		JButton ok = new JButton(InterfaceStrings.salveaza);
		ok.addActionListener(ev -> {
			// Risk is checked before company, although company is shown first, and then the four
			// texts follow in order. Only the first failing input is reported.
			if (!LoggerFactory$1.anythingButAllSelected(riskCombo))
			{
				LoggerFactory$1.errorDialog(MeasureEditPanel.this, "Alegeti riscul", InterfaceStrings.nuPotContinua);
				riskCombo.requestFocus();
				return;
			}
			if (!LoggerFactory$1.anythingButAllSelected(companyCombo))
			{
				LoggerFactory$1.errorDialog(MeasureEditPanel.this, "Alegeti compania", InterfaceStrings.nuPotContinua);
				companyCombo.requestFocus();
				return;
			}
			if (!Validators.correctString(measureTypeField.getText()))
			{
				LoggerFactory$1.errorDialog(MeasureEditPanel.this, "Completati tip masura", InterfaceStrings.nuPotContinua);
				measureTypeField.requestFocus();
				return;
			}
			if (!Validators.correctString(actionsField.getText()))
			{
				LoggerFactory$1.errorDialog(MeasureEditPanel.this, "Completati actiuni necesare", InterfaceStrings.nuPotContinua);
				actionsField.requestFocus();
				return;
			}
			if (!Validators.correctString(prevField.getText()))
			{
				LoggerFactory$1.errorDialog(MeasureEditPanel.this, "Completati termen realizare", InterfaceStrings.nuPotContinua);
				prevField.requestFocus();
				return;
			}
			if (!Validators.correctString(respField.getText()))
			{
				LoggerFactory$1.errorDialog(MeasureEditPanel.this, "Completati persoana responsabila", InterfaceStrings.nuPotContinua);
				respField.requestFocus();
				return;
			}
			

			// A fresh bean is built on each save, so the riskDetail passed in is never modified.
			bean = new RiskDetail();
			RiskCategory category = (RiskCategory) riskCombo.getSelectedItem();
			bean.categoryId = category.id;
			bean.category = category;

			bean.chapter = measureTypeField.getText();
			bean.factorName = actionsField.getText();
			bean.description = prevField.getText();
			bean.remark = respField.getText();

			ClientPersJuridica client = (ClientPersJuridica) companyCombo.getSelectedItem();
			bean.clientId = client.getId();
			bean.client = client;
			// The existing row id is copied only when editing, so a null riskDetail gives a new
			// record.
			if (riskDetail != null)
				bean.riskId = riskDetail.riskId;

			// bean is already complete when clear() signals the dialog.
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
	public RiskDetail bean;

	/** interfata cu display dialog */
	public Clearable dialogInterface;
}
