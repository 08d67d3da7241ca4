/*
 * Validates the ContractMuncaPanel inputs when save is pressed and, if every check passes, builds
 * an HrContractMunca into the panel's bean. Checks run in a fixed order and stop at the first
 * failure, which shows an error dialog, usually focuses the offending field and returns with bean
 * left null. Which checks apply depends on the selected HrTipContract and on the operation given
 * at construction. Only after all checks pass is the bean created, filled from the inputs, and
 * dialogInterface.clear() called.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import mseries.ui.MDateEntryField;

import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.hrSSM.HrContractMunca;
import ro.ixsanix.hrSSM.HrFunctie;
import ro.ixsanix.hrSSM.HrStatusContract;
import ro.ixsanix.hrSSM.HrTipContract;
import ro.ixsanix.hrSSM.HrTipOperatie;
import ro.ixsanix.hrSSM.HrTipProgram;
import ro.ixsanix.hrSSM.HrWorkShiftRule;
import ro.prinezo.utils.noarch.Validators;

final class ContractSaveListener implements ActionListener {
    private AutoCompleteComboBox functieBox;
    private Component parentComponent;
    private AutoCompleteComboBox companyBox;
    private AutoCompleteComboBox employeeBox;
    private JTextField contractNumberField;
    private JTextField salaryField;
    private JTextField hoursField;
    /**
     * Fixed at construction; it decides whether the schedule choice is required and which
     * modification dates are read.
     */
    private HrTipOperatie operatie;
    private JComboBox workShiftBox;
    private MDateEntryField startDateField;
    private MDateEntryField jobStartDateField;
    private JComboBox tipContractBox;
    private AutoCompleteComboBox titularBox;
    private MDateEntryField stopDateField;
    /**
     * Receives the panel's modification start field, read as the start date for incetare,
     * act_aditional and suspendare.
     */
    private MDateEntryField terminationDateField;
    /**
     * Receives the panel's modification stop field, which is read only for suspendare.
     */
    private MDateEntryField modificationStopField;
    private JTextField articleField;
    /**
     * The contract the panel was opened with, or null for a new one; when present, the saved bean
     * starts from its clone.
     */
    private HrContractMunca originalBean;
    private JComboBox tipProgramBox;
    private JComboBox statusBox;
    private JTextField workLocationField;
    private JTextField programField;
    private JTextField requestField;
    private JComboBox templateBox;
    /**
     * Panel whose bean receives the result and whose dialogInterface is cleared on success.
     */
    private ContractMuncaPanel owner;

    ContractSaveListener(ContractMuncaPanel source, final AutoCompleteComboBox functieBox,
            final Component parentComponent, final AutoCompleteComboBox companyBox,
            final AutoCompleteComboBox employeeBox, final JTextField contractNumberField, final JTextField salaryField,
            final JTextField hoursField, final HrTipOperatie operatie, final JComboBox workShiftBox,
            final MDateEntryField startDateField, final MDateEntryField jobStartDateField, final JComboBox tipContractBox,
            final AutoCompleteComboBox titularBox, final MDateEntryField stopDateField,
            final MDateEntryField terminationDateField, final MDateEntryField modificationStopField,
            final JTextField articleField, final HrContractMunca originalBean, final JComboBox tipProgramBox,
            final JComboBox statusBox, final JTextField workLocationField, final JTextField programField,
            final JTextField requestField, final JComboBox templateBox) {
        owner = source;
        this.functieBox = functieBox;
        this.parentComponent = parentComponent;
        this.companyBox = companyBox;
        this.employeeBox = employeeBox;
        this.contractNumberField = contractNumberField;
        this.salaryField = salaryField;
        this.hoursField = hoursField;
        this.operatie = operatie;
        this.workShiftBox = workShiftBox;
        this.startDateField = startDateField;
        this.jobStartDateField = jobStartDateField;
        this.tipContractBox = tipContractBox;
        this.titularBox = titularBox;
        this.stopDateField = stopDateField;
        this.terminationDateField = terminationDateField;
        this.modificationStopField = modificationStopField;
        this.articleField = articleField;
        this.originalBean = originalBean;
        this.tipProgramBox = tipProgramBox;
        this.statusBox = statusBox;
        this.workLocationField = workLocationField;
        this.programField = programField;
        this.requestField = requestField;
        this.templateBox = templateBox;
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        // Cleared first, so any early return below leaves no contract from an earlier save in
        // bean.
        owner.bean = null;
        // --VALIDARI: on error show a dialog, focus the field and return
        // --BEGIN VALIDARI--
        // FUNCTIE
        final boolean allSelected = LoggerFactory$1.anythingButAllSelected(functieBox);
        if (!allSelected) {
            LoggerFactory$1.errorDialog(parentComponent, "Alegeti functia", InterfaceStrings.nuPotContinua);
            functieBox.requestFocus();
            return;
        }
        // COMPANY
        if (!LoggerFactory$1.anythingButAllSelected(companyBox)) {
            LoggerFactory$1.errorDialog(parentComponent, "Alegeti compania", InterfaceStrings.nuPotContinua);
            companyBox.requestFocus();
            return;
        }
        // ANGAJAT
        if (!LoggerFactory$1.anythingButAllSelected(employeeBox)) {
            LoggerFactory$1.errorDialog(parentComponent, "Alegeti angajatul", InterfaceStrings.nuPotContinua);
            employeeBox.requestFocus();
            return;
        }
        // NUMAR
        if (!Validators.correctString(contractNumberField.getText())) {
            LoggerFactory$1.errorDialog(parentComponent, "Completati numarul de contract",
                    InterfaceStrings.nuPotContinua);
            contractNumberField.requestFocus();
            return;
        }
        // SALARIU
        if (!Validators.correctDouble(salaryField.getText())) {
            LoggerFactory$1.errorDialog(parentComponent, "Completati salariul", InterfaceStrings.nuPotContinua);
            salaryField.setText("");
            salaryField.requestFocus();
            return;
        }
        // ORE
        if (!Validators.correctDouble(hoursField.getText())) {
            LoggerFactory$1.errorDialog(parentComponent, "Completati numarul de ore", InterfaceStrings.nuPotContinua);
            hoursField.setText("");
            hoursField.requestFocus();
            return;
        }
        // REPARTIZARE NOUA, required only at angajare
        if (operatie == HrTipOperatie.angajare && !LoggerFactory$1.anythingButAllSelected(workShiftBox)) {
            LoggerFactory$1.errorDialog(parentComponent, "Alegeti o repartizare orara", InterfaceStrings.nuPotContinua);
            workShiftBox.requestFocus();
            return;
        }
        // DATA START
        Date dataStart = null;
        try {
            dataStart = startDateField.getValue();
        } catch (final ParseException e3) {
            LoggerFactory$1.errorDialog(parentComponent, "Completati corect data start", InterfaceStrings.nuPotContinua);
            startDateField.requestFocus();
            return;
        }
        // DATA INCEPERE
        Date dataInceperii = null;
        try {
            dataInceperii = jobStartDateField.getValue();
        } catch (final ParseException pex) {
            LoggerFactory$1.errorDialog(parentComponent, "Completati corect data de inceput a muncii",
                    InterfaceStrings.nuPotContinua);
            jobStartDateField.requestFocus();
            return;
        }
        // DATA STOP & INLOCUITOR if needed
        Date dataStop = null;
        // The cast holds because the panel fills this combo only with HrTipContract values.
        switch ((HrTipContract) tipContractBox.getSelectedItem()) {

            // This case has no break: after the holder check it falls into Determinat to read the
            // stop date, so a replacement contract needs both.
            case DeInlocuire:
                if (!LoggerFactory$1.anythingButAllSelected(titularBox)) {
                    LoggerFactory$1.errorDialog(parentComponent, "Alegeti titularul postului", InterfaceStrings.nuPotContinua);
                    titularBox.requestFocus();
                    return;
                }
                // a replacement contract also needs a stop date
            case Determinat:
                try {
                    dataStop = stopDateField.getValue();
                } catch (final ParseException e3) {
                    LoggerFactory$1.errorDialog(parentComponent, "Completati corect data stop", InterfaceStrings.nuPotContinua);
                    stopDateField.requestFocus();
                    return;
                }
                break;
            // An indefinite contract saves a null stop date whatever the stop field shows.
            case Nedeterminat:
                dataStop = null;
                break;
        }
        // MODIFICARI dates & cerere
        Date dataStartModificare = null;
        Date dataStopModificare = null;
        // corectie and angajare match no case, so both modification dates stay null for them.
        switch (operatie) {
            case incetare:
                try {
                    dataStartModificare = terminationDateField.getValue();
                } catch (final ParseException e) {
                    LoggerFactory$1.errorDialog(parentComponent, "Completati data incetare", InterfaceStrings.nuPotContinua);
                    terminationDateField.requestFocus();
                    return;
                }
                // The article is required for termination and suspension but not for an additional
                // act.
                if (!Validators.correctString(articleField.getText())) {
                    LoggerFactory$1.errorDialog(parentComponent, "Completati articolul", InterfaceStrings.nuPotContinua);
                    return;
                }
                break;
            case act_aditional:
                try {
                    dataStartModificare = terminationDateField.getValue();
                } catch (final ParseException e) {
                    LoggerFactory$1.errorDialog(parentComponent, "Completati data intrarii in vigoare",
                            InterfaceStrings.nuPotContinua);
                    terminationDateField.requestFocus();
                    return;
                }
                break;
            case suspendare:
                try {
                    dataStartModificare = terminationDateField.getValue();
                } catch (final ParseException e) {
                    LoggerFactory$1.errorDialog(parentComponent, "Completati data start suspendare",
                            InterfaceStrings.nuPotContinua);
                    terminationDateField.requestFocus();
                    return;
                }
                // Suspension is the only operation that also reads the modification stop field.
                try {
                    dataStopModificare = modificationStopField.getValue();
                } catch (final ParseException e) {
                    LoggerFactory$1.errorDialog(parentComponent, "Completati data stop suspendare",
                            InterfaceStrings.nuPotContinua);
                    modificationStopField.requestFocus();
                    return;
                }
                if (!Validators.correctString(articleField.getText())) {
                    LoggerFactory$1.errorDialog(parentComponent, "Completati articolul", InterfaceStrings.nuPotContinua);
                    return;
                }
                break;
        }
        // --- generate model object ---

        if (originalBean != null) {
            try {
                owner.bean = (HrContractMunca) originalBean.clone();
            } catch (final CloneNotSupportedException e) {
                e.printStackTrace();
                owner.bean = new HrContractMunca();
            }
        } else {
            owner.bean = new HrContractMunca();
        }
        // The earlier checks on employeeBox and companyBox are the only guards before these casts
        // and id reads.
        final ClientPersFizica angajatEi = (ClientPersFizica) employeeBox.getSelectedItem();
        owner.bean.setAngajat(angajatEi);
        owner.bean.setIdAngajat(angajatEi.getIdPersFizica());
        final ClientPersJuridica companiaEi = (ClientPersJuridica) companyBox
                .getSelectedItem();
        owner.bean.setCompanie(companiaEi);
        owner.bean.setIdCompanie(companiaEi.getIdPersJuridica());
        // The holder box is checked only for DeInlocuire, so its selection may be null; in that
        // case the holder id is not changed.
        final ClientPersFizica inlocuitorEi = (ClientPersFizica) titularBox
                .getSelectedItem();
        owner.bean.setTitularContract(inlocuitorEi);
        if (inlocuitorEi != null) {
            owner.bean.setIdTitular(inlocuitorEi.getIdPersFizica());
        }
        owner.bean.setDataStart(dataStart);
        owner.bean.setDataIncepere(dataInceperii);
        owner.bean.setDataStop(dataStop);
        final HrFunctie functieEi = (HrFunctie) functieBox.getSelectedItem();
        owner.bean.setFunctie(functieEi);
        owner.bean.setIdFunctie(functieEi.getId());
        owner.bean.setTipContract((HrTipContract) tipContractBox.getSelectedItem());
        owner.bean.setTipProgram((HrTipProgram) tipProgramBox.getSelectedItem());
        owner.bean.setStatusContract((HrStatusContract) statusBox.getSelectedItem());
        owner.bean.setLoculMuncii(workLocationField.getText());
        owner.bean.setNumarContract(contractNumberField.getText());
        // Parsing relies on the correctDouble checks above, which tested the same text.
        owner.bean.setOre(Double.parseDouble(hoursField.getText()));
        owner.bean.setSalariuBrut(Double.parseDouble(salaryField.getText()));
        // The old rule is rebuilt from the read-only text the panel showed; for example, the panel
        // shows empty text when the loaded contract had no rule.
        owner.bean.setProgramPeOre(HrWorkShiftRule.buildFromString(programField.getText()));
        // Without a passing selection, the new-style schedule and the template name keep whatever
        // values the bean already holds.
        if (LoggerFactory$1.anythingButAllSelected(workShiftBox)) {
            owner.bean.setProgramPeOreNEWString(workShiftBox.getSelectedItem().toString());
        }
        owner.bean.setArticolModificare(articleField.getText());
        // Both dates are null unless the operation's case above read them.
        owner.bean.setDataStartModificare(dataStartModificare);
        owner.bean.setDataStopModificare(dataStopModificare);
        owner.bean.setCerereModificare(requestField.getText());
        if(LoggerFactory$1.anythingButAllSelected(templateBox)){
            owner.bean.setFisierTemplate(templateBox.getSelectedItem().toString());
        }
        // Called only once the bean is complete; the cancel listener makes the same call with bean
        // set to null.
        owner.dialogInterface.clear();
    }
}
