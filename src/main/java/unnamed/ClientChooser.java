/*
 * Builds a modal search dialog over ClientManager's clients. Pressing Enter or Cauta fills the
 * result list, and selecting a client lists its delivery addresses. The buttons record the outcome
 * in the public ChooserPanel and then dispose the dialog. setVisible is the constructor's last
 * step, so construction blocks until the dialog closes. Callers therefore read panel, getAddress
 * and getSelectionMode only after the constructor returns. Closing the window any other way leaves
 * selected at -1 and both flags false.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import ro.ixsanix.utils.Client;

/**
 * Modal client search: finds clients by phone or by a piece of their name, and closes with the
 * chosen client (OK), the chosen client to be edited (Modifica) or a request for a new client
 * (Client nou). The constructor returns when the dialog closes; callers then read panel.
 */
public class ClientChooser extends JDialog {

    /** The search form and what was chosen in it; selected stays -1 when no client was chosen. */
    public static class ChooserPanel extends JPanel {
        /**
         * Set to the client id only by choose; Client nou puts it back to -1.
         */
        public int selected = -1;
        public Client selectedClient;
        /**
         * Set only by Client nou, which also clears selected and selectedClient.
         */
        public boolean mustAdd;
        /**
         * True when the choice came from Modifica; OK and double-click set it false.
         */
        public boolean mustEdit;
        public JTextField telefon = new JTextField(12);
        public JTextField nume = new JTextField(16);
        JList results = new JList();
        JComboBox addresses = new JComboBox();
        /** Promotion to give the order, "-" for none. */
        JComboBox promotions = new JComboBox();
    }

    public ChooserPanel panel = new ChooserPanel();

    public ClientChooser(JFrame owner) {
        this(owner, null);
    }

    /** The phone given (if any) is searched at once. */
    public ClientChooser(JFrame owner, String phone) {
        super(owner, InterfaceStrings.client, true);
        panel.setLayout(new BorderLayout());
        JPanel search = new JPanel(new FlowLayout(FlowLayout.LEFT));
        search.add(new JLabel("Telefon"));
        search.add(panel.telefon);
        search.add(new JLabel("Nume"));
        search.add(panel.nume);
        JButton find = new JButton("Cauta");
        search.add(find);
        panel.add(search, BorderLayout.NORTH);
        panel.results.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        panel.add(new JScrollPane(panel.results), BorderLayout.CENTER);
        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.LEFT));
        bottom.add(new JLabel("Adresa"));
        bottom.add(panel.addresses);
        bottom.add(new JLabel(InterfaceStrings.promotie));
        panel.promotions.addItem("-");
        // Promotions are loaded once, when the dialog is built; "-" stays first so that it stands
        // for no promotion.
        for (Promotion promotion : PromotionService.getInstance().getAllPromotions())
            panel.promotions.addItem(promotion);
        bottom.add(panel.promotions);
        JButton ok = new JButton("OK");
        JButton edit = new JButton("Modifica");
        JButton add = new JButton("Client nou");
        bottom.add(ok);
        bottom.add(edit);
        bottom.add(add);
        panel.add(bottom, BorderLayout.SOUTH);
        getContentPane().add(panel);

        // One listener serves the Cauta button and Enter in either text field.
        ActionListener doSearch = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                search();
            }
        };
        find.addActionListener(doSearch);
        panel.telefon.addActionListener(doSearch);
        panel.nume.addActionListener(doSearch);
        // Every selection change reloads the address combo, including the automatic one after a
        // single match.
        panel.results.addListSelectionListener(e -> showAddresses());
        panel.results.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A double-click acts like OK.
                if (e.getClickCount() == 2)
                    choose(false);
            }
        });
        ok.addActionListener(e -> choose(false));
        edit.addActionListener(e -> choose(true));
        add.addActionListener(e -> {
            panel.selected = -1;
            panel.selectedClient = null;
            panel.mustAdd = true;
            dispose();
        });

        // The listeners are already attached, so this search also preselects a single hit and
        // loads its addresses before pack sizes the dialog. A blank or whitespace-only phone skips
        // the search.
        if (phone != null && phone.trim().length() > 0) {
            panel.telefon.setText(phone.trim());
            search();
        }
        pack();
        setLocationRelativeTo(owner);
        setVisible(true);
    }

    /** By phone when one is typed, else the clients whose name holds the typed text. */
    final void search() {
        Vector found;
        String phone = panel.telefon.getText().trim();
        String name = panel.nume.getText().trim().toLowerCase();
        // A typed phone takes precedence, and the name field is then ignored.
        if (phone.length() > 0) {
            found = ClientManager.getInstance().searchClientsByPhone(phone);
        } else {
            found = new Vector();
            // Each client's toString is lowercased and tested for the typed text, and an empty
            // name lists every client. Example: "ion" matches a client shown as "Ionescu Maria".
            for (Client c : ClientManager.getInstance().getAllClients())
                if (name.length() == 0 || String.valueOf(c).toLowerCase().contains(name))
                    found.add(c);
        }
        panel.results.setListData(found);
        // Preselecting the only hit fires showAddresses and lets OK work without a click.
        if (found.size() == 1)
            panel.results.setSelectedIndex(0);
    }

    private void showAddresses() {
        // Cleared first so a deselection or another client never shows the previous client's
        // addresses.
        panel.addresses.removeAllItems();
        Client c = (Client) panel.results.getSelectedValue();
        if (c == null)
            return;
        Map<String, AddressEntry> delivery = ClientManager.getInstance().getDeliveryAddresses(c);
        for (AddressEntry entry : delivery.values())
            panel.addresses.addItem(entry);
        // address1 is used only as a fallback, when the client has no delivery addresses.
        if (panel.addresses.getItemCount() == 0 && c.getAddress1() != null)
            panel.addresses.addItem(c.getAddress1());
    }

    private void choose(boolean edit) {
        Client c = (Client) panel.results.getSelectedValue();
        // With nothing selected the dialog stays open.
        if (c == null)
            return;
        panel.selected = c.getId();
        panel.selectedClient = c;
        panel.mustEdit = edit;
        dispose();
    }

    /** Id of the promotion chosen for the order, -1 for none. */
    public int getSelectionMode() {
        // The "-" entry is a String, so the instanceof test maps it, or no selection, to -1.
        Object chosen = panel.promotions.getSelectedItem();
        return chosen instanceof Promotion ? ((Promotion) chosen).id : -1;
    }

    /** The address chosen for the client, empty when none. */
    public String getAddress() {
        Object chosen = panel.addresses.getSelectedItem();
        // Items are either AddressEntry objects or the address1 string, so toString gives the text
        // in both cases.
        return chosen == null ? "" : chosen.toString();
    }
}
