/*
 * Builds the edit form for Medic records, with six text fields and a combo box over three rows,
 * save, delete and cancel buttons, and a list panel of records below. The constructor only fetches
 * the shared ClinicaManager. doStuff creates every widget, fills the combo from the manager and
 * registers a handler with it, so doStuff must run before any static accessor is used. The combo
 * is filled by loadFunctii, which outside code can rerun through reloadFunctii. The static methods
 * expose the private fields, the table model and the Medic being edited, which is null until
 * showMedic sets it.
 */
package ro.ixsanix.restaurant.gui.clinica;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import ro.ixsanix.utils.gui.table.AbstractListPanel;

import unnamed.ClinicaManager;
import unnamed.Medic;
import unnamed.MedicListPanel;
import unnamed.MedicPanelListener;
import unnamed.SaveMedicAction;
import unnamed.DeleteMedicAction;
import unnamed.CancelMedicAction;
import unnamed.MedicPanelRefreshHandler;
import unnamed.ModulePanel;
import unnamed.ReportTableModel2;
import unnamed.InterfaceStrings;

public class MedicPanel extends ModulePanel {

    private JTextField _nume;
    private JTextField _prenume;
    private JTextField _locMunca;
    private JTextField _telefon;
    private JTextField _telefonMobil;
    private JTextField _adresa;
    private JComboBox _functie;
    private ReportTableModel2 model;
    private ClinicaManager logic;
    /**
     * Record currently shown in the form; null when none is selected.
     */
    private Medic medic = null;

    public MedicPanel() {
        logic = ClinicaManager.getInstance();
    }

    @Override
    public void doStuff() {

        this.setLayout(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1;
        gbc.weighty = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.insets = new Insets(2, 2, 2, 2);
        gbc.gridx = 0;
        gbc.gridy = 0;

        JPanel upperPanel = new JPanel(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        c.weighty = 1;
        c.gridheight = 1;
        c.gridwidth = 1;
        c.insets = new Insets(2, 2, 2, 2);
        c.gridx = 0;
        c.gridy = 0;

        // Row 0 holds name, first name and the combo in columns 0 to 5, each label followed by its
        // widget; every cell keeps weightx 1, so labels stretch as much as fields.
        upperPanel.add(new JLabel("Nume:"), c);
        c.gridx++;
        _nume = new JTextField();
        upperPanel.add(_nume, c);

        c.gridx++;
        upperPanel.add(new JLabel("Prenume:"), c);
        c.gridx++;
        _prenume = new JTextField();
        upperPanel.add(_prenume, c);

        c.gridx++;
        upperPanel.add(new JLabel("Functie:"), c);
        c.gridx++;
        _functie = new JComboBox();
        // The combo is filled here as soon as it exists, and loadFunctii runs again at the end of
        // doStuff; each run starts from an empty combo.
        loadFunctii();
        upperPanel.add(_functie, c);

        // Resetting gridx to 0 and bumping gridy starts the next row; row 1 holds workplace,
        // address and phone.
        c.gridx = 0;
        c.gridy++;
        upperPanel.add(new JLabel("Loc munca:"), c);
        c.gridx++;
        _locMunca = new JTextField();
        upperPanel.add(_locMunca, c);

        c.gridx++;
        upperPanel.add(new JLabel("Adresa:"), c);
        c.gridx++;
        _adresa = new JTextField();
        upperPanel.add(_adresa, c);

        c.gridx++;
        upperPanel.add(new JLabel("Telefon:"), c);
        c.gridx++;
        _telefon = new JTextField();
        upperPanel.add(_telefon, c);

        c.gridx = 0;
        c.gridy++;
        upperPanel.add(new JLabel("Telefon mobil:"), c);
        c.gridx++;
        _telefonMobil = new JTextField();
        upperPanel.add(_telefonMobil, c);

        // Column 2 of row 2 stays empty, and the buttons take columns 3, 4 and 5, the same columns
        // as the right-hand cells of the rows above.
        c.gridx = 3;
        JButton add = new JButton("Adauga / Salveaza");
        add.addActionListener(new SaveMedicAction(this));
        upperPanel.add(add, c);

        c.gridx++;
        JButton delete = new JButton(InterfaceStrings.sterge);
        delete.addActionListener(new DeleteMedicAction(this));
        upperPanel.add(delete, c);

        c.gridx++;
        JButton cancel = new JButton(InterfaceStrings.renunta);
        cancel.addActionListener(new CancelMedicAction(this));
        upperPanel.add(cancel, c);

        upperPanel.setBorder(new TitledBorder("Medic"));
        this.add(upperPanel, gbc);

        gbc.gridy++;
        gbc.weighty = 1;

        AbstractListPanel bottomPanel = new MedicListPanel(this);
        bottomPanel.action = new MedicPanelListener(this);
        bottomPanel.doStuff();
        bottomPanel.setBorder(new TitledBorder("Lista medici"));
        this.add(bottomPanel, gbc);

        // Registers a handler bound to this panel with the shared manager, passing the key 74 with
        // it, once the form and list are built.
        this.logic.addListener(new MedicPanelRefreshHandler(this), 74);

        loadFunctii();
    }

    /**
     * Clears the combo first so a reload replaces the items instead of appending to them. It then
     * adds every element of the manager's getClinics() vector in iteration order, so an empty
     * vector leaves the combo empty.
     */
    private void loadFunctii() {
        _functie.removeAllItems();

        Vector v = logic.getClinics();
        for (Iterator i = v.iterator(); i.hasNext();) {
            _functie.addItem(i.next());
        }
    }

    public static ReportTableModel2 setModel(MedicPanel medicPanel, ReportTableModel2 model) {
        medicPanel.model = model;
        return model;
    }

    public static ReportTableModel2 getModel(MedicPanel medicPanel) {
        return medicPanel.model;
    }

    public static ClinicaManager getLogic(MedicPanel medicPanel) {
        return medicPanel.logic;
    }

    /**
     * Copies every field of med into the form, so med must be non-null. The combo picks the item
     * equal to med.functie by equals; if none matches, its selection stays as it was.
     */
    public static void showMedic(MedicPanel medicPanel, Medic med) {
        medicPanel.medic = med;
        medicPanel._nume.setText(med.nume);
        medicPanel._prenume.setText(med.prenume);
        medicPanel._functie.setSelectedItem(med.functie);
        medicPanel._locMunca.setText(med.locMunca);
        medicPanel._adresa.setText(med.adresa);
        medicPanel._telefon.setText(med.telefon);
        medicPanel._telefonMobil.setText(med.telefonMobil);
    }

    public static JTextField getNumeField(MedicPanel medicPanel) {
        return medicPanel._nume;
    }

    public static JTextField getPrenumeField(MedicPanel medicPanel) {
        return medicPanel._prenume;
    }

    public static JTextField getLocMuncaField(MedicPanel medicPanel) {
        return medicPanel._locMunca;
    }

    public static JTextField getTelefonField(MedicPanel medicPanel) {
        return medicPanel._telefon;
    }

    public static JTextField getTelefonMobilField(MedicPanel medicPanel) {
        return medicPanel._telefonMobil;
    }

    public static JTextField getAdresaField(MedicPanel medicPanel) {
        return medicPanel._adresa;
    }

    public static JComboBox getFunctieCombo(MedicPanel medicPanel) {
        return medicPanel._functie;
    }

    public static Medic getMedic(MedicPanel medicPanel) {
        return medicPanel.medic;
    }

    public static Medic clearMedic(MedicPanel medicPanel) {
        medicPanel.medic = null;
        return null;
    }

    /**
     * Selects the first combo item and blanks the six text fields, but keeps the remembered Medic.
     * setSelectedIndex(0) throws IllegalArgumentException when the combo is empty, so at least one
     * item must have been loaded.
     */
    public static void clearFields(MedicPanel medicPanel) {
        medicPanel._functie.setSelectedIndex(0);
        medicPanel._nume.setText("");
        medicPanel._prenume.setText("");
        medicPanel._locMunca.setText("");
        medicPanel._telefon.setText("");
        medicPanel._telefonMobil.setText("");
        medicPanel._adresa.setText("");
    }

    /**
     * Refills the combo from the manager for callers outside the class; because items are removed
     * first, the previous selection is not restored.
     */
    public static void reloadFunctii(MedicPanel medicPanel) {
       medicPanel.loadFunctii();
    }

}
