/*
 * Opens a new-client dialog after asking, over the panel's window, which kind of person the client
 * is; ClientPanelFactory2 supplies the edit panels that dialog uses.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.modules.hotelanvelope.EditFisaPanel;

public final class AddClientAction implements ActionListener
{
    private EditFisaPanel panel;

    public AddClientAction(EditFisaPanel panel)
    {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent actionEvent)
    {
        // The confirm dialog is parented on the window that holds the panel, and its yes/no answer
        // picks the person kind.
        boolean isFizica = LoggerFactory$1.confirmDialog(javax.swing.SwingUtilities.getWindowAncestor(panel), InterfaceStrings.adaugamPersFizica, InterfaceStrings.persFizicaJuridica);
        AddEditPanelFactory panelFactory = new ClientPanelFactory2();
        // The answer is negated before it is passed, so a yes becomes false; the created dialog is
        // not stored anywhere here.
        new ClientEditDialog(SwingUtils.mainFrame, ClientManager.getInstance(), null, !isFizica, panelFactory);
    }
}
