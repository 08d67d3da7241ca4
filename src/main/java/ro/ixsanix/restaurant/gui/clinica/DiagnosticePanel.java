/*
 * Builds an edit form for diagnostic records above a list panel of existing records. The form has
 * a code field, a name field and save, delete and cancel buttons. The constructor only fetches the
 * shared ClinicaManager, and every widget is created in doStuff, so doStuff must run before any
 * static show, get or clear method touches the fields. The button and list listeners each receive
 * this panel. The static methods let code outside the class read and replace its private state:
 * the table model, the manager, and the diagnostic being edited, which stays null until
 * showDiagnostic sets it.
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

import unnamed.ClinicaManager;
import unnamed.Diagnostic;
import unnamed.DiagnosticeAddListener;
import unnamed.DiagnosticeCancelListener;
import unnamed.DiagnosticeDeleteListener;
import unnamed.DiagnosticeListAction;
import unnamed.DiagnosticeListPanel;
import unnamed.ModulePanel;
import unnamed.ReportTableModel2;
import unnamed.InterfaceStrings;

public class DiagnosticePanel extends ModulePanel {

    private JTextField _Diagnostic;
    private JTextField _cod;
    private ReportTableModel2 model;
    private ClinicaManager logic;
    /**
     * Record currently loaded in the form; null means nothing is selected, and clearDiagnostic
     * returns it to that state.
     */
    private Diagnostic diagnostic = null;

    @Override
    public void doStuff() {

        // The outer layout stacks two rows in one column. The form row gets weighty 0 and keeps
        // its preferred height, while the list row below gets weighty 1 and takes all extra
        // vertical space.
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

        // Labels and buttons get weightx 0 and the two text fields get weightx 1, so when the
        // panel widens only the fields stretch.
        c.weightx = 0;
        upperPanel.add(new JLabel("Cod Diagnostic"), c);
        c.gridx++;
        c.weightx = 1;
        _cod = new JTextField();
        upperPanel.add(_cod, c);

        c.gridx++;
        c.weightx = 0;
        upperPanel.add(new JLabel("Nume Diagnostic"), c);
        c.gridx++;
        c.weightx = 1;
        _Diagnostic = new JTextField();
        upperPanel.add(_Diagnostic, c);

        c.weightx = 0;
        c.gridx++;
        JButton add = new JButton("Adauga / Salveaza");
        add.addActionListener(new DiagnosticeAddListener(this));
        upperPanel.add(add, c);

        c.gridx++;
        JButton delete = new JButton(InterfaceStrings.sterge);
        delete.addActionListener(new DiagnosticeDeleteListener(this));
        upperPanel.add(delete, c);

        c.gridx++;
        JButton cancel = new JButton(InterfaceStrings.renunta);
        cancel.addActionListener(new DiagnosticeCancelListener(this));
        upperPanel.add(cancel, c);

        upperPanel.setBorder(new TitledBorder("Diagnostic"));
        this.add(upperPanel, gbc);

        gbc.gridy++;
        gbc.weighty = 1;

        // The row action is assigned before the list panel's own doStuff is called; both the list
        // panel and its action are bound to this panel.
        AbstractListPanel bottomPanel = new DiagnosticeListPanel(this);
        bottomPanel.action = new DiagnosticeListAction(this);
        bottomPanel.doStuff();
        bottomPanel.setBorder(new TitledBorder("Diagnostice"));
        this.add(bottomPanel, gbc);
    }

    public DiagnosticePanel() {

        logic = ClinicaManager.getInstance();

    }

    public static ReportTableModel2 setModel(DiagnosticePanel diagnosticePanel, ReportTableModel2 model) {
        diagnosticePanel.model = model;
        return model;
    }

    public static ReportTableModel2 getModel(DiagnosticePanel diagnosticePanel) {
        return diagnosticePanel.model;
    }

    public static ClinicaManager getLogic(DiagnosticePanel diagnosticePanel) {
        return diagnosticePanel.logic;
    }

    /**
     * Loads a record into the form: the object is remembered first, then its label goes into the
     * name field and its description into the code field. dia must not be null, since its fields
     * are read directly.
     */
    public static void showDiagnostic(DiagnosticePanel diagnosticePanel, Diagnostic dia) {
        diagnosticePanel.diagnostic = dia;

        diagnosticePanel._Diagnostic.setText(dia.label);
        diagnosticePanel._cod.setText(dia.description);
    }

    public static JTextField getDiagnosticField(DiagnosticePanel diagnosticePanel) {
        return diagnosticePanel._Diagnostic;
    }

    public static JTextField getCodField(DiagnosticePanel diagnosticePanel) {
        return diagnosticePanel._cod;
    }

    public static Diagnostic getDiagnostic(DiagnosticePanel diagnosticePanel) {
        return diagnosticePanel.diagnostic;
    }

    /**
     * Forgets the edited record but leaves the text fields untouched; it always returns null.
     */
    public static Diagnostic clearDiagnostic(DiagnosticePanel diagnosticePanel) {
        diagnosticePanel.diagnostic = null;
        return null;
    }

    /**
     * Empties both text fields without touching the remembered record, so clearDiagnostic is also
     * needed to reset the form fully.
     */
    public static void clearFields(DiagnosticePanel diagnosticePanel) {
        diagnosticePanel._Diagnostic.setText("");
        diagnosticePanel._cod.setText("");
    }

}
