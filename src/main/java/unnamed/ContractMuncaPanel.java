/*
 * Builds the Swing form for entering or editing an employment contract under one HrTipOperatie.
 * The constructor lays out combo boxes, text fields and date fields with MigLayout and fills them
 * from model when one is given. It then disables every input and re-enables only those the
 * operation allows. The save button's ContractSaveListener validates all inputs and stores the
 * built contract in bean, while the cancel button's ContractCancelListener sets bean to null. Both
 * listeners then call clear() on dialogInterface, so the hosting code must set that field before
 * either button is used and read bean afterwards.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import mseries.Calendar.MDefaultPullDownConstraints;
import mseries.ui.MDateEntryField;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.hrSSM.HrContractMunca;
import ro.ixsanix.hrSSM.HrStatusContract;
import ro.ixsanix.hrSSM.HrTipContract;
import ro.ixsanix.hrSSM.HrTipOperatie;
import ro.ixsanix.hrSSM.HrTipProgram;
import ro.ixsanix.hrSSM.HrWorkShiftRule;

@SuppressWarnings("unchecked")
public final class ContractMuncaPanel extends JPanel {
	/**
	 * Result of the form: null after cancel or after a save that failed validation, otherwise the
	 * contract built by ContractSaveListener.
	 */
	HrContractMunca bean;
	/**
	 * Not assigned in this class, yet both listeners call clear() on it, so it has to be set
	 * before the save or cancel button is pressed.
	 */
	Clearable dialogInterface;

	public ContractMuncaPanel(final HrContractMunca model,
			final HrTipOperatie operation) {
		super();
		// Folder from which DocumentGenerator.getTemplates lists the template choices for the
		// fisier combo further down.
		final String path = HrContractManager.getFluxPath(operation);
		// The "fill" column constraint makes columns stretch; the "wrap, span N" constraints below
		// end each row and let a control cover several columns.
		this.setLayout(new MigLayout("", "fill", ""));
		// Companie
		this.add(new JLabel("Companie:"));
		FilterableListModel fModel = new FilterableListModel(ClientManager
				.getInstance().getJuridiceClients());
		final AutoCompleteComboBox companie = new AutoCompleteComboBox(fModel,
				true);
		// The prototype string sets the combo width, so the combo is not sized by measuring every
		// client in the list.
		companie.setPrototypeDisplayValue("111111111111111111111111111111111");
		this.add(companie, "wrap, span 5");
		// AngajatID
		this.add(new JLabel("Angajat:"));
		// Each client combo gets its own FilterableListModel instance rather than sharing one with
		// the other combos.
		fModel = new FilterableListModel(ClientManager.getInstance()
				.getFizeClientsRefreshed());
		final AutoCompleteComboBox angajat = new AutoCompleteComboBox(fModel,
				true);
		angajat.setPrototypeDisplayValue("111111111111111111111111111111111");
		this.add(angajat, "wrap, span 5");
		// TitularContractID
		this.add(new JLabel("Inlocuieste pe:"));
		fModel = new FilterableListModel(ClientManager.getInstance()
				.getFizeClientsRefreshed());
		final AutoCompleteComboBox inlocuitor = new AutoCompleteComboBox(
				fModel, true);
		inlocuitor.setPrototypeDisplayValue("111111111111111111111111111111111");
		this.add(inlocuitor, "wrap, span 5");
		// FunctieID
		this.add(new JLabel("Functie:"));
		fModel = new FilterableListModel(HrContractManager.getInstance().listFunctii());
		final AutoCompleteComboBox functie = new AutoCompleteComboBox(fModel,
				true);
		functie.setPrototypeDisplayValue("111111111111111111111111111111111");
		this.add(functie, "wrap, span 5");
		// TipContract
		this.add(new JLabel("Tip Contract:"));
		final JComboBox tipCont = new JComboBox();
		for (final HrTipContract tip : HrTipContract.values()) {
			tipCont.addItem(tip);
		}
		this.add(tipCont);
		// TipProgram
		this.add(new JLabel("Tip Program:"));
		final JComboBox tipProg = new JComboBox();
		for (final HrTipProgram tip : HrTipProgram.values()) {
			tipProg.addItem(tip);
		}
		this.add(tipProg, "wrap, span 3");
		// Ore
		this.add(new JLabel("Numar Ore:"));
		final JTextField ore = new JTextField(2);
		this.add(ore);
		// Repartizare
		this.add(new JLabel("Repartizare pe ore (Vechi):"));
		final JTextField program = new JTextField(30);
		this.add(program, "wrap, span 3");
		// Read-only display of the old shift rule; ContractSaveListener still rebuilds the rule
		// with HrWorkShiftRule.buildFromString from this text.
		program.setEditable(false);
		// Salariu
		this.add(new JLabel("Salariu brut:"));
		final JTextField salariu = new JTextField(6);
		this.add(salariu, "");
		// LoculMuncii
		this.add(new JLabel("Locul muncii:"));
		final JTextField loculMuncii = new JTextField(30);
		this.add(loculMuncii, "wrap, span 3");
		// DATE
		// DataStart
		final MDateEntryField dataStart = createDateField("Alege data start");
		this.add(new JLabel("Start Contract:"));
		this.add(dataStart);
		// DataStop
		final MDateEntryField dataStop = createDateField("Alege data stop");
		this.add(new JLabel("Stop Contract:"));
		this.add(dataStop, "");
		// DataIncepereMunca
		final MDateEntryField dataIncepereMunca = createDateField("Data incepere");
		this.add(new JLabel("Data incepere:"));
		this.add(dataIncepereMunca, "wrap");
		// StatusContract
		this.add(new JLabel("Status contract:"));
		final JComboBox statusCont = new JComboBox();
		for (final HrStatusContract e : HrStatusContract.values()) {
			statusCont.addItem(e);
		}
		this.add(statusCont);
		this.add(new JLabel("Numar contract:"));
		final JTextField numar = new JTextField(30);
		this.add(numar, "wrap, span 3");
		// Modificari
		// Modificari - Artcol
		this.add(new JLabel("Articol modificare:"));
		final JTextField articol = new JTextField(10);
		this.add(articol, "");
		// Modificari - Cerere
		this.add(new JLabel("Cerere modificare:"));
		final JTextField cerere = new JTextField(30);
		this.add(cerere, "wrap, span 3");
		// Modificari - DataStart
		final MDateEntryField dataStartModificare = createDateField("Alege data start modificare");
		this.add(new JLabel("Start Modificare:"));
		this.add(dataStartModificare);
		// Modificari - DataStop
		final MDateEntryField dataStopModificare = createDateField("Alege data stop modificare");
		this.add(new JLabel("Stop Modificare:"));
		this.add(dataStopModificare, "wrap, span 3");
		// Fisier
		this.add(new JLabel("Fisier template :"));
		final Vector v = DocumentGenerator.getTemplates(path);
		final JComboBox fisier = new JComboBox(v);
		this.add(fisier, "wrap, span 5");
		// OrarNou
		this.add(new JLabel("Repartizare pe ore (NOU):"));
		JComboBox ptml = new JComboBox();
		// The new-style shift templates from listPontajTemplates go into ptml;
		// ContractSaveListener insists on a selection here only for angajare.
		LoggerFactory$1.replaceItemsForCombo(ptml,HrContractManager.getInstance().listPontajTemplates(),true);
		this.add(ptml, "wrap, span 5");
		
		// Without a model the fields keep their defaults: empty text, the first enum item in each
		// combo, and today's date in every date field.
		if (model != null) {
			angajat.setSelectedItem(model.getAngajat());
			companie.setSelectedItem(model.getCompanie());
			final ClientPersFizica titular = model.getTitularContract();
			if (titular != null) {
				inlocuitor.setSelectedItem(titular);
			}
			functie.setSelectedItem(model.getFunctie());
			ore.setText(NumberParser.formatNumber(model.getOre()));
			salariu.setText(NumberParser.formatNumber(model.getSalariuBrut()));
			dataStart.setValue(model.getDataStart());
			dataIncepereMunca.setValue(model.getDataIncepere());
			final Date stopDate = model.getDataStop();
			// A stop date is shown only for contracts other than Nedeterminat; for example, a
			// Nedeterminat contract with a stored stop date shows an empty stop field.
			if (stopDate != null
					&& model.getTipContract() != HrTipContract.Nedeterminat) {
				dataStop.setValue(stopDate);
			} else {
				dataStop.setValue(null);
			}
			HrWorkShiftRule ws = model.getProgramPeOre();
			if (ws != null) {
				program.setText(ws.toString());
			} else {
				program.setText("");
			}
			// The saved new-style schedule is kept as a string, so it is looked up again as a
			// WorkShiftRuleKey; if findTemplate returns null, ptml keeps its default selection.
			WorkShiftRuleKey pt = HrContractManager.getInstance().findTemplate(model.getProgramPeOreNEWString());
			if(pt != null){
				Object pttr =  pt;
				ptml.setSelectedItem(pttr!=null ? pttr : "ALL");
			}
			numar.setText(model.getNumarContract());
			loculMuncii.setText(model.getLoculMuncii());
			// The stored file name is wrapped in a new ComboOption so that setSelectedItem can
			// compare it with the items returned by getTemplates.
			fisier.setSelectedItem(new ComboOption(model.getFisierTemplate()));
			tipCont.setSelectedItem(model.getTipContract());
		}
		final ContractMuncaPanel outter = this;
		// ACTIONS
		companie.setEnabled(false);
		angajat.setEnabled(false);
		inlocuitor.setEnabled(false);
		functie.setEnabled(false);
		tipCont.setEnabled(false);
		tipProg.setEnabled(false);
		ore.setEnabled(false);
		program.setEnabled(false);
		ptml.setEnabled(false);
		salariu.setEnabled(false);
		loculMuncii.setEnabled(false);
		dataStart.setEnabled(false);
		dataStop.setEnabled(false);
		dataIncepereMunca.setEnabled(false);
		numar.setEnabled(false);
		statusCont.setEnabled(false);
		dataStartModificare.setEnabled(false);
		dataStopModificare.setEnabled(false);
		articol.setEnabled(false);
		cerere.setEnabled(false);
		// statusCont is never enabled; each case only preselects the status that the save listener
		// will write.
		switch (operation) {

		// corectie and angajare share the full set of contract inputs, while the modification
		// dates and articol stay disabled.
		case corectie:
		case angajare:
			companie.setEnabled(true);
			angajat.setEnabled(true);
			inlocuitor.setEnabled(true);
			functie.setEnabled(true);
			tipCont.setEnabled(true);
			tipProg.setEnabled(true);
			ore.setEnabled(true);
			program.setEnabled(true);
			ptml.setEnabled(true);
			salariu.setEnabled(true);
			loculMuncii.setEnabled(true);
			dataStart.setEnabled(true);
			dataIncepereMunca.setEnabled(true);
			dataStop.setEnabled(true);
			numar.setEnabled(true);
			statusCont.setSelectedItem(HrStatusContract.Activ);
			cerere.setEnabled(true);
			break;
		// Termination edits only the modification start date, articol and cerere; every other
		// field keeps the value loaded from model.
		case incetare:
			statusCont.setSelectedItem(HrStatusContract.Incetare);
			dataStartModificare.setEnabled(true);
			articol.setEnabled(true);
			cerere.setEnabled(true);
			break;
		// An additional act may change pay, hours, both schedule inputs, program type, function
		// and workplace, besides the modification start date, articol and cerere.
		case act_aditional:
			statusCont.setSelectedItem(HrStatusContract.Activ);
			dataStartModificare.setEnabled(true);
			articol.setEnabled(true);
			salariu.setEnabled(true);
			ore.setEnabled(true);
			program.setEnabled(true);
			ptml.setEnabled(true);
			tipProg.setEnabled(true);
			functie.setEnabled(true);
			loculMuncii.setEnabled(true);
			cerere.setEnabled(true);
			break;
		// Suspension is the only case that enables the modification stop date, which the save
		// listener reads only for this operation.
		case suspendare:
			statusCont.setSelectedItem(HrStatusContract.Suspendat);
			dataStartModificare.setEnabled(true);
			dataStopModificare.setEnabled(true);
			articol.setEnabled(true);
			cerere.setEnabled(true);
			break;
		}
		final JButton salveaza = new JButton(InterfaceStrings.salveaza);
		final Component localpanel = this;
		// The listener keeps references to every input plus model and operation, and reads their
		// current values when the button is pressed.
		final ContractSaveListener contractSaveListener = new ContractSaveListener(
				outter, functie, localpanel, companie, angajat, numar, salariu,
				ore, operation, ptml, dataStart, dataIncepereMunca, tipCont,
				inlocuitor, dataStop, dataStartModificare, dataStopModificare,
				articol, model, tipProg, statusCont, loculMuncii, program,
				cerere, fisier);
		salveaza.addActionListener(contractSaveListener);
		this.add(salveaza, "span 2");
		final JButton renunta = new JButton(InterfaceStrings.renunta);
		renunta.addActionListener(new ContractCancelListener(outter));
		this.add(renunta, "span 2");
	}

	/**
	 * Creates a date entry in the dot short format that starts at today, so an untouched field
	 * yields the current date. The constraints configure the pull-down calendar, and the earliest
	 * allowed date comes from DateUtils.earliestDate().
	 */
	private static MDateEntryField createDateField(final String title) {
		final MDateEntryField date = new MDateEntryField(
				DateFormats3.dotShortDateFormat);
		date.setValue(new Date());
		date.setEditable(true);
		final MDefaultPullDownConstraints constraints = new MDefaultPullDownConstraints();
		constraints.firstDay = 2;
		constraints.changerStyle = 2;
		date.setConstraints(constraints);
		date.setToolTipText(title);
		date.setMinimum(DateUtils.earliestDate());
		date.setShowTodayButton(true);
		return date;
	}

}
