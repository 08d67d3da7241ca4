/*
 * Builds the form that ties a staff member and a section to a percentage, with a list panel of
 * saved entries below. The form has two combo boxes, a text field and save, delete and cancel
 * buttons. Unlike the other clinic panels, everything is built in the constructor and doStuff is
 * empty, so the panel is usable as soon as it is constructed. Medics come from ClinicaManager and
 * sections from ProductCatalog, and a handler bound to this panel is registered with each of the
 * two. Static methods expose the private widgets, the table model and the MedicPercent being
 * edited, which is null until showMedicProcent sets it.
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

import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.utils.gui.table.AbstractListPanel;

import unnamed.MedicPercent;
import unnamed.ClinicaManager;
import unnamed.ReportTableModel2;
import unnamed.InterfaceStrings;
import unnamed.MediciProcentePanelTableList;
import unnamed.MediciProcenteSelectionListener;
import unnamed.MediciProcentePanelRefreshHandler;
import unnamed.MediciProcentePanelUpdateHandler;
import unnamed.SaveMediciProcenteAction;
import unnamed.DeleteMediciProcenteAction;
import unnamed.CancelMediciProcenteAction;
import unnamed.ModulePanel;
import unnamed.ProductCatalog;

public class MediciProcentePanel extends ModulePanel {

    private JTextField _procent;
    private JComboBox _medic;
    private JComboBox _categorie;
    private ClinicaManager logic;
    private ProductCatalog nomenclaturaLogic;
    /**
     * Entry loaded into the form; null means none is selected.
     */
    private MedicPercent medicProcent = null;
    private ReportTableModel2 modelProcent;

    public MediciProcentePanel() {
        logic = ClinicaManager.getInstance();
        nomenclaturaLogic = ProductCatalog.getInstance();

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

        // Row 0 holds three label-and-widget pairs in columns 0 to 5, all with weightx 1.
        upperPanel.add(new JLabel("Medic:"), c);
        c.gridx++;
        _medic = new JComboBox();
        upperPanel.add(_medic, c);

        c.gridx++;
        upperPanel.add(new JLabel("Categorie:"), c);
        c.gridx++;
        _categorie = new JComboBox();
        upperPanel.add(_categorie, c);

        c.gridx++;
        upperPanel.add(new JLabel("Procent:"), c);
        c.gridx++;
        _procent = new JTextField();
        upperPanel.add(_procent, c);

        // The buttons go on row 1 in columns 3, 4 and 5, under the right half of row 0; columns 0
        // to 2 of that row stay empty.
        c.gridx = 3;
        c.gridy++;
        JButton add = new JButton("Adauga / Salveaza");
        add.addActionListener(new SaveMediciProcenteAction(this));
        upperPanel.add(add, c);

        c.gridx++;
        JButton delete = new JButton(InterfaceStrings.sterge);
        delete.addActionListener(new DeleteMediciProcenteAction(this));
        upperPanel.add(delete, c);

        c.gridx++;
        JButton cancel = new JButton(InterfaceStrings.renunta);
        cancel.addActionListener(new CancelMediciProcenteAction(this));
        upperPanel.add(cancel, c);

        upperPanel.setBorder(new TitledBorder("Procente"));
        this.add(upperPanel, gbc);

        gbc.gridy++;
        gbc.weighty = 1;

        AbstractListPanel bottomPanel = new MediciProcentePanelTableList(this);
        bottomPanel.action = new MediciProcenteSelectionListener(this);
        bottomPanel.doStuff();
        bottomPanel.setBorder(new TitledBorder("Lista medici procente"));
        this.add(bottomPanel, gbc);

        // One handler goes to the product catalog with key 1 and another to the clinic manager
        // with key 71; both are bound to this panel.
        this.nomenclaturaLogic.addListener(new MediciProcentePanelRefreshHandler(this), 1);
        this.logic.addListener(new MediciProcentePanelUpdateHandler(this), 71);

        // Both combos are filled only after all widgets exist. Each load clears its combo first,
        // so a later reload replaces the items instead of adding to them.
        loadCategorii();
        loadMedici();
    }

    /**
     * Adds every element of the manager's staff vector in iteration order; an empty vector leaves
     * the combo empty.
     */
    private void loadMedici() {
        _medic.removeAllItems();

        Vector v = logic.getStaffList();
        for (Iterator i = v.iterator(); i.hasNext();) {
            _medic.addItem(i.next());
        }
    }

    /**
     * Adds each Sectie returned by getSections() in the order given.
     */
    private void loadCategorii() {
        _categorie.removeAllItems();

        for (Sectie sectie : nomenclaturaLogic.getSections()) {
            _categorie.addItem(sectie);
        }
    }

    /**
     * Empty because the constructor already does all the building, so calling it has no effect.
     */
    @Override
    public void doStuff() {
    }

    public static JComboBox getMedicCombo(MediciProcentePanel panel) {
        return panel._medic;
    }

    public static JComboBox getCategorieCombo(MediciProcentePanel panel) {
        return panel._categorie;
    }

    public static JTextField getProcentField(MediciProcentePanel panel) {
        return panel._procent;
    }

    /**
     * Selects the first item of both combos and blanks the percentage, but keeps the remembered
     * entry. Both combos must hold at least one item, as setSelectedIndex(0) throws
     * IllegalArgumentException on an empty combo.
     */
    public static void clearFields(MediciProcentePanel panel) {
        panel._medic.setSelectedIndex(0);
        panel._categorie.setSelectedIndex(0);
        panel._procent.setText("");
    }

    public static MedicPercent getMedicProcent(MediciProcentePanel panel) {
        return panel.medicProcent;
    }

    public static ClinicaManager getLogic(MediciProcentePanel panel) {
        return panel.logic;
    }

    public static MedicPercent clearMedicProcent(MediciProcentePanel panel) {
        panel.medicProcent = null;
        return null;
    }

    public static ReportTableModel2 getModel(MediciProcentePanel panel) {
        return panel.modelProcent;
    }

    public static ReportTableModel2 setModel(MediciProcentePanel panel, ReportTableModel2 model) {
        panel.modelProcent = model;
        return model;
    }

    /**
     * mp must be non-null. Combo items are matched to mp.medic and mp.categorie by equals, and a
     * value with no match leaves that combo's selection unchanged. The percentage is turned into
     * text by concatenating it with an empty string.
     */
    public static void showMedicProcent(MediciProcentePanel panel, MedicPercent mp) {
        panel.medicProcent = mp;
        panel._medic.setSelectedItem(mp.medic);
        panel._categorie.setSelectedItem(mp.categorie);
        panel._procent.setText(mp.procent + "");
    }

    /**
     * These let outside code refill a combo after its source data changes; the previous selection
     * is not restored because the items are removed first.
     */
    public static void reloadCategorii(MediciProcentePanel panel) {
        panel.loadCategorii();
    }

    public static void reloadMedici(MediciProcentePanel panel) {
        panel.loadMedici();
    }

}
