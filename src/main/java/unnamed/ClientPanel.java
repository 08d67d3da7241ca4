/*
 * Client picker in a three-row GridBagLayout: a phone field, an autocomplete combo of clients, and
 * OK and cancel buttons. Enter in the phone field selects the matching client in the combo. OK
 * stores the chosen Client and its id in selectedClient and selectedId, cancel sets selectedId to
 * -1, and both dispose the dialog that ClientDialog assigns after building the panel.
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

public final class ClientPanel extends JPanel {

    private FilterableListModel clientsComboModel;
    AutoCompleteComboBox clienti;
    private ClientManager logic;
    public Client selectedClient = null;
    /**
     * -1 means no client was chosen; the cancel handler sets it back to that value.
     */
    public int selectedId = -1;
    /**
     * Set by ClientDialog; the button listeners dispose it to end the modal wait.
     */
    JDialog dialog;

    public ClientPanel() {
        logic = ClientManager.getInstance();

        setLayout(new GridBagLayout());
        GridBagConstraints ckk = new GridBagConstraints();
        ckk.fill = GridBagConstraints.BOTH;
        ckk.insets = new Insets(2, 2, 2, 2);
        ckk.weightx = 1;
        ckk.weighty = 1;
        ckk.gridheight = 1;
        ckk.gridwidth = 1;
        ckk.anchor = GridBagConstraints.CENTER;
        JButton renuntaButon = new JButton(InterfaceStrings.renunta);
        JButton okButon = new JButton("OK");
        ckk.gridx = 0;
        ckk.gridy = 0;
        add(new JLabel("Numar"), ckk);
        ckk.gridx++;
        final JTextField phone = new JTextField(10);
        // The listener needs both buttons so it can move focus to one of them after a lookup.
        phone.addKeyListener(new ClientNumberKeyListener(this, phone, renuntaButon, okButon));

        add(phone, ckk);
        ckk.gridy++;
        ckk.gridx = 0;
        add(new JLabel(InterfaceStrings.client), ckk);
        ckk.gridx++;
        clientsComboModel = new FilterableListModel(logic.getFizeClientsRefreshed());
        clienti = new AutoCompleteComboBox(clientsComboModel, true);
        // The prototype value fixes the combo's preferred width, so it does not resize with the
        // loaded names.
        clienti.setPrototypeDisplayValue("111111111111111111111111111111111");
        add(clienti, ckk);
        // The model is filled again from a fresh client list after the combo has been created.
        clientsComboModel.setItems(logic.getFizeClientsRefreshed());
        ckk.gridy++;
        ckk.gridx = 0;
        add(okButon, ckk);
        okButon.addActionListener(new OkClientListener(this));
        ckk.gridx++;
        add(renuntaButon, ckk);
        renuntaButon.addActionListener(new CancelClientListener(this));


        // Asks for focus on the phone field so typing can start there.
        phone.requestFocus();
    }
}
