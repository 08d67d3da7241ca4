/*
 * Form for creating or editing a group, showing a read-only ID, a name and an autocomplete choice
 * among juridice clients. The constructor fills the fields from an existing IdNameItem. buildGroup
 * writes the name and the chosen client id back into that same item, or into a new one when none
 * was given.
 */
package unnamed;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.utils.Client;

public final class GroupEditPanel extends JPanel {

    public GroupEditPanel(final IdNameItem toedit) {
        setLayout(new MigLayout(""));
        add(new JLabel("ID grup"));
        idGrup = new JTextField(10);
        add(idGrup, "wrap");
        idGrup.setEditable(false);
        add(new JLabel(AppUtils.formatMessage(InterfaceStrings.name, new String[0])));
        numeGrup = new JTextField(50);
        add(numeGrup, "wrap");
        add(new JLabel("Agentie / Societate"));
        agentiiComboModel = new FilterableListModel(ClientManager.getInstance().getJuridiceClients());
        agentii = new AutoCompleteComboBox(agentiiComboModel, true);
        agentii.setPrototypeDisplayValue("111111111111111111111111111111111");
        agentii.addFocusListener(new AgentFocusListener(this));
        add(agentii, "growx, wrap");
        if (toedit != null) {
            // The client id is kept in capacity; when getClientQuietly finds no client, the combo
            // selection is left untouched.
            idGrup.setText(toedit.number + "");
            numeGrup.setText(toedit.label);
            Client client;
			if ((client = ClientManager.getInstance().getClientQuietly(toedit.capacity))!=null) {
                agentii.setSelectedItem(client);
            }
        }
        this.toedit = toedit;
    }

    public final IdNameItem buildGroup() {
        // idGrup's text is never read back, so a new item keeps its default number.
        if (toedit == null) {
            toedit = new IdNameItem();
        }
        Client client;
		if ((client = (Client) agentii.getSelectedItem())!=null) {
            toedit.capacity = client.getId();
        } else {
            toedit.capacity = -1;
        }
        toedit.label = numeGrup.getText();
        return toedit;
    }

    private IdNameItem toedit;
    private JTextField numeGrup;
    private JTextField idGrup;
    /**
     * Package-private so AgentFocusListener can reach it.
     */
    AutoCompleteComboBox agentii;
    private FilterableListModel agentiiComboModel;
}
