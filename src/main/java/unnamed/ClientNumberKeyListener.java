/*
 * When Enter is typed in the phone field, looks the client up by the typed number. With no match,
 * focus moves to the cancel button; with a match, the client is selected in the panel's combo and
 * focus moves to OK, so a second Enter acts on the chosen button.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JTextField;

import ro.ixsanix.utils.Client;

final class ClientNumberKeyListener implements KeyListener {

    private JTextField phone;
    private JButton renuntaButon;
    private JButton okButon;
    private ClientPanel clientPanel;

    ClientNumberKeyListener(ClientPanel clientPanel, JTextField phone, JButton renuntaButon, JButton okButon) {
        this.clientPanel = clientPanel;
        this.phone = phone;
        this.renuntaButon = renuntaButon;
        this.okButon = okButon;
    }

    @Override
    public void keyPressed(KeyEvent e) {
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void keyTyped(KeyEvent e) {
        if (e.getKeyChar() == '\n') {
            Client c = ClientManager.getInstance().findClientByPhone(phone.getText());
            if (c == null) {
                renuntaButon.requestFocus();
                return;
            }
            okButon.requestFocus();
            clientPanel.clienti.setSelectedItem(c);
        }
    }
}
