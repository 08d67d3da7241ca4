/*
 * Panel for choosing a patient. It holds a patient field, a non-focusable details box, and OK,
 * edit and new buttons. Each button's listener writes its outcome into selected, selectedClient,
 * mustAdd or mustEdit, then closes the dialog.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ro.ixsanix.utils.Client;

public final class PatientPickerPanel extends JPanel {

    PatientField pacienti;
    public Client selectedClient;
    /**
     * Id of the chosen person; -1 means none, which is also what the new-patient button sets.
     */
    public int selected = -1;
    public boolean mustAdd = false;
    boolean mustEdit = false;
    /**
     * Details box filled by PatientField.notifyListeners with either a CNP or an address.
     */
    JTextField cnp;
    /**
     * Set by PatientPickerDialog; when it is null, the button listeners skip disposing.
     */
    JDialog dialog;

    public PatientPickerPanel() {
        super();
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(2, 2, 2, 2);
        c.weightx = 1;
        c.weighty = 1;
        c.gridheight = 1;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.CENTER;

        JButton addButton = new JButton("Pacient nou");
        JButton okButton = new JButton("OK");
        JButton editButton = new JButton("Modifica");

        // Grid layout: row 0 holds the label and patient field, row 1 the details box, row 2 the
        // three buttons in columns 0 to 2.
        c.gridx = 0;
        c.gridy = 0;
        this.add(new JLabel(InterfaceStrings.pacient), c);
        c.gridx++;
        pacienti = new PatientField();
        add(pacienti, c);

        c.gridy++;
        c.gridx = 0;
        add(new JLabel("Detalii"), c);
        c.gridx++;
        cnp = new JTextField(10);
        cnp.setFocusable(false);
        add(cnp, c);

        // Registers this panel so that picks made in the field update cnp.
        pacienti.listeners.add(new PatientPanelRef(this));


        c.gridy++;
        c.gridx = 0;
        add(okButton, c);
        okButton.addActionListener(new SelectPatientListener(this));
        c.gridx++;
        add(editButton, c);
        editButton.addActionListener(new SelectAndEditListener(this));
        c.gridx++;
        add(addButton, c);
        addButton.addActionListener(new AddPatientListener(this));

        cnp.requestFocus();

    }


}
