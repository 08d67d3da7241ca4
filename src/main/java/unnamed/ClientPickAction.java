/*
 * Assigns a client to the order in the current slot. Without a logged-in waiter it calls
 * errorDialog and stops. Otherwise it loads the slot's order and opens ClientChooser, then reads
 * the chosen id and client from the chooser's panel. With no choice, it may create a new client
 * through ClientEditDialog; with a choice, it may open that dialog for editing. Any final id other
 * than -1 is assigned to the order, and the client display is refreshed.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;
import ro.ixsanix.utils.Client;

public final class ClientPickAction implements ActionListener 
{
    private KeysTouchMain touchMain;
    private JComponent parentComponent;
    private AddEditPanelFactory callback;

    public ClientPickAction(KeysTouchMain main, JComponent jcomponent, AddEditPanelFactory callback1) 
    {
        touchMain = main;
        parentComponent = jcomponent;
        callback = callback1;
    }


    public final void actionPerformed(ActionEvent actionevent) 
    {
        if (touchMain.waiter == null) {
            LoggerFactory$1.errorDialog(parentComponent, AppUtils.identity(InterfaceStrings.neautentificat),
                InterfaceStrings.nuPotContinua);
            return;
        }
        touchMain.loadOrder(touchMain._currentSlot);
        int i;
        Client clientSelected;
        ClientChooser clientSearchDialog = new ClientChooser(SwingUtils.mainFrame);
        // Read right after construction, which relies on the chooser having closed by then; -1
        // means no client was chosen.
        i=clientSearchDialog.panel.selected;
        clientSelected=clientSearchDialog.panel.selectedClient;
        if (i == -1)
        {
        	// mustAdd requests a new client. The yes or no answer from confirmDialog picks the
        	// legal-person form or the natural-person form, and the new client's id replaces the
        	// -1.
        	if (clientSearchDialog.panel.mustAdd) 
        	{
                boolean isClientJuridic = LoggerFactory$1.confirmDialog(parentComponent,
                		AppUtils.formatMessage(InterfaceStrings.adaugamPersoanaJuridica, new String[0]),
                    InterfaceStrings.persFizicaJuridica);
                ClientEditDialog clientEditDialog = new ClientEditDialog(SwingUtils.mainFrame,
                    ClientManager.getInstance(), null, isClientJuridic, callback);
                i = clientEditDialog.clientId;
        	}
        } 
        else
        {
        // Editing a chosen client is optional by configuration; i keeps the chosen id whatever
        // happens in the dialog.
        if(AppConfig3.getInstance().showClientEditDialogAtClientSelection)
        	{
            ClientEditDialog clientEditDialog1 = new ClientEditDialog(SwingUtils.mainFrame,
                ClientManager.getInstance(), clientSelected,
                (clientSelected instanceof ClientPersJuridica), callback);
      }
    }
        if(i!=-1)
        {
        // The chooser's selection mode is passed along with the client id.
        touchMain.logic.assignClientSafely(touchMain.getOrder(touchMain._currentSlot), i,
            clientSearchDialog.getSelectionMode());
        touchMain.updateClient();
        }
    }
}
