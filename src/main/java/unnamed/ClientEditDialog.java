/*
 * Builds one of two add/edit forms through the given factory, wires it to the manager, prefills it
 * and shows it modally. All public constructors delegate to the private one. The first two let it
 * show the dialog at once. The third passes show=false, fills the fiscal code and register number,
 * then calls showDialog itself. The form's action callback is the only place clientId is set, just
 * before it disposes the dialog.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.clienti.gui.ClientiAddEditPanel;
import ro.ixsanix.clienti.gui.PersFizicaAddEditPanel;
import ro.ixsanix.clienti.gui.PersJuridicaAddEditPanel;
import ro.ixsanix.utils.Client;

/**
 * Modal dialog that adds a new client or edits an existing one, with the panel the factory makes
 * for the client's kind. The constructor returns when the dialog closes; clientId then holds the
 * saved client's id, or -1 when nothing was saved.
 */
public class ClientEditDialog extends JDialog {
    /**
     * Stays -1 when the window closes without the form's action running, or when a new client got
     * no id above zero.
     */
    public int clientId = -1;
    /**
     * The third constructor reads this after delegation to reach the legal person's extra fields.
     */
    private ClientiAddEditPanel panel;

    public ClientEditDialog(Frame owner, ClientManager manager, Client client, boolean persJuridica,
            AddEditPanelFactory factory) {
        // No prefill values, notifyAtSave true, and the dialog is shown at once.
        this(owner, manager, client, persJuridica, factory, null, null, null, null, null, null, true, true);
    }

    /** A new client's form starts with the phone, address, city and county given. */
    public ClientEditDialog(Frame owner, ClientManager manager, Client client, boolean persJuridica,
            AddEditPanelFactory factory, String phone, String address, String city, String county) {
        // Passes null name and email, uses notifyAtSave true and shows the dialog at once.
        this(owner, manager, client, persJuridica, factory, phone, address, city, county, null, null, true, true);
    }

    /**
     * A new client's form starts with the phone, city, name, e-mail, fiscal code and trade register
     * number given; notifyAtSave tells whether adding sends the client the welcome message.
     */
    public ClientEditDialog(Frame owner, ClientManager manager, Client client, boolean persJuridica,
            AddEditPanelFactory factory, String phone, String city, String name, String email, String cui,
            String regCom, boolean notifyAtSave) {
        // show is false so the fields below are filled before the modal dialog blocks. This path
        // never prefills address or county.
        this(owner, manager, client, persJuridica, factory, phone, null, city, null, name, email, notifyAtSave, false);
        // the fiscal code and the register number only exist on the legal person's form
        if (panel instanceof PersJuridicaAddEditPanel && client == null) {
            PersJuridicaAddEditPanel pj = (PersJuridicaAddEditPanel) panel;
            if (cui != null)
                pj.namePanel.setCuiField(cui);
            if (regCom != null)
                pj.namePanel.setJField(regCom);
        }
        showDialog();
    }

    private ClientEditDialog(Frame owner, ClientManager manager, Client client, boolean persJuridica,
            AddEditPanelFactory factory, String phone, String address, String city, String county, String name,
            String email, boolean notifyAtSave, boolean show) {
        // The title is the add text for a new client and the save text otherwise.
        super(owner, client == null ? InterfaceStrings.adauga : InterfaceStrings.salveaza, true);
        // an existing client is edited with the panel of its own kind
        final boolean juridica = client != null ? client instanceof ClientPersJuridica : persJuridica;
        // Copied to a final local so the anonymous callbacks can read it.
        final Client edited = client;
        if (juridica) {
            final PersJuridicaAddEditPanel pj = factory.createPersJuridicaPanel();
            pj.setLogic(manager);
            pj.setNotifyAtSave(notifyAtSave);
            pj.markAddAction();
            pj.action = new EditDoneCallback() {
                @Override
                public void refresh() {
                    // Editing reports the edited client's id. Adding reports newClientId only when
                    // it is positive, so 0 or a negative id gives -1. Example: newClientId 57
                    // gives clientId 57.
                    clientId = edited != null ? edited.getId() : (pj.newClientId > 0 ? pj.newClientId : -1);
                    dispose();
                }
            };
            // An existing client is loaded into the form, and every prefill argument is ignored.
            if (client != null) {
                pj.setEditedClient(client);
            } else {
                // Each prefill is applied only when given; null leaves the form's default.
                if (name != null)
                    pj.namePanel.setNumeField(name);
                if (phone != null)
                    pj.namePanel.setTelMobilField(phone);
                if (email != null)
                    pj.namePanel.setEmailField(email);
                if (address != null)
                    pj.adresaPanel.setAddress(address);
                if (city != null)
                    pj.adresaPanel.setCity(city);
                if (county != null)
                    pj.adresaPanel.selectCountyByName(county);
            }
            panel = pj;
        } else {
            final PersFizicaAddEditPanel pf = factory.createPersFizicaPanel();
            pf.setLogic(manager);
            pf.setNotifyAtSave(notifyAtSave);
            pf.markAddAction();
            pf.action = new EditDoneCallback() {
                @Override
                public void refresh() {
                    clientId = edited != null ? edited.getId() : (pf.newClientId > 0 ? pf.newClientId : -1);
                    dispose();
                }
            };
            if (client != null) {
                // This branch sees only clients that are not ClientPersJuridica; any kind other
                // than ClientPersFizica makes the cast throw.
                pf.loadClient((ClientPersFizica) client);
            } else {
                // On this form the name goes into the last-name field.
                if (name != null)
                    pf.namePanel.setLastName(name);
                if (phone != null)
                    pf.namePanel.telMobilField.setText(phone);
                if (email != null)
                    pf.namePanel.emailField.setText(email);
                if (address != null)
                    pf.adresaPanel.setAddress(address);
                if (city != null)
                    pf.adresaPanel.setCity(city);
                if (county != null)
                    pf.adresaPanel.selectCountyByName(county);
            }
            panel = pf;
        }
        // Closing the window disposes the dialog without calling the action, so clientId stays -1.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(panel, BorderLayout.CENTER);
        if (show)
            showDialog();
    }

    private void showDialog() {
        pack();
        setLocationRelativeTo(getOwner());
        // modal: blocks until the panel's action or the window's close button disposes it
        setVisible(true);
    }
}
