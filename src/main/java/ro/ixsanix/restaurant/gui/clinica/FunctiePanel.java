/*
 * Builds an edit form for a single-name ClinicaItem above a list panel of existing items. The form
 * has one text field and save, delete and cancel buttons. The constructor only looks up the shared
 * ClinicaManager and every widget is made in doStuff, so doStuff has to run before the static
 * show, get or clear methods are used. Listeners built here receive the panel itself. The static
 * methods give outside code access to its private table model, manager and currently edited item.
 */
package ro.ixsanix.restaurant.gui.clinica;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import ro.ixsanix.utils.gui.table.AbstractListPanel;

import unnamed.ClinicaItem;
import unnamed.ClinicaManager;
import unnamed.ReportTableModel2;
import unnamed.FunctieListPanel;
import unnamed.FunctieListAction;
import unnamed.FunctieAddListener;
import unnamed.FunctieDeleteListener;
import unnamed.FunctieCancelListener;
import unnamed.ModulePanel;
import unnamed.InterfaceStrings;

public class FunctiePanel extends ModulePanel {

    private JTextField _functie;
    private ReportTableModel2 model;
    private ClinicaManager logic;
    /**
     * Item loaded into the form by showFunctie, or null when none is selected.
     */
    private ClinicaItem functie = null;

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
        c.insets = new Insets(2, 2, 2, 2);
        c.gridx = 0;
        c.gridy = 0;

        // weightx stays 1 for every cell in this row, so the label, the field and the three
        // buttons all share extra width rather than the field alone.
        upperPanel.add(new JLabel("Functie"), c);
        c.gridx++;
        _functie = new JTextField();
        upperPanel.add(_functie, c);

        c.gridx++;
        JButton add = new JButton("Adauga / Salveaza");
        add.addActionListener(new FunctieAddListener(this));
        upperPanel.add(add, c);

        c.gridx++;
        JButton delete = new JButton(InterfaceStrings.sterge);
        delete.addActionListener(new FunctieDeleteListener(this));
        upperPanel.add(delete, c);

        c.gridx++;
        JButton cancel = new JButton(InterfaceStrings.renunta);
        cancel.addActionListener(new FunctieCancelListener(this));
        upperPanel.add(cancel, c);

        upperPanel.setBorder(new TitledBorder("Functie"));
        this.add(upperPanel, gbc);

        // The second outer row gets weighty 1, which lets the list grow with the panel while the
        // form row above keeps its height.
        gbc.gridy++;
        gbc.weighty = 1;

        AbstractListPanel bottomPanel = new FunctieListPanel(this);
        bottomPanel.action = new FunctieListAction(this);
        bottomPanel.doStuff();
        bottomPanel.setBorder(new TitledBorder("Lista functii"));
        this.add(bottomPanel, gbc);
    }

    public FunctiePanel() {
        logic = ClinicaManager.getInstance();
    }

    /**
     * Stores the model and returns the same reference it was given.
     */
    public static ReportTableModel2 setModel(FunctiePanel functiePanel, ReportTableModel2 model) {
        functiePanel.model = model;
        return model;
    }

    public static ReportTableModel2 getModel(FunctiePanel functiePanel) {
        return functiePanel.model;
    }

    public static ClinicaManager getLogic(FunctiePanel functiePanel) {
        return functiePanel.logic;
    }

    /**
     * Remembers fun as the edited item and shows its name; fun must be non-null because its field
     * is read directly.
     */
    public static void showFunctie(FunctiePanel functiePanel, ClinicaItem fun) {
        functiePanel.functie = fun;
        functiePanel._functie.setText(fun.name);
    }

    public static JTextField getFunctieField(FunctiePanel functiePanel) {
        return functiePanel._functie;
    }

    public static ClinicaItem getFunctie(FunctiePanel functiePanel) {
        return functiePanel.functie;
    }

    /**
     * Drops the edited item without clearing the text field and always returns null.
     */
    public static ClinicaItem clearFunctie(FunctiePanel functiePanel) {
        functiePanel.functie = null;
        return null;
    }

    /**
     * Blanks the text field only; the remembered item is left as it is.
     */
    public static void clearFields(FunctiePanel functiePanel) {
        functiePanel._functie.setText("");
    }

}
