/*
 * Collects a card code typed one key at a time into a label, looks up the promotion card with that
 * code and shows the client linked to it. onKeyTyped drives the flow: while no waiter is logged in
 * it first asks AuthService for one, then edits the code text and calls identifyClient after a
 * backspace or once the code reaches the configured length. The state kept between calls is the
 * code label's text, the last identified client and the logged-in waiter. onKeyTyped is static, so
 * it receives the panel as an argument.
 */
package ro.ixsanix.restaurant.gui.orders;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;

import ro.ixsanix.utils.Client;

import unnamed.ClientManager;
import unnamed.CardReaderKeyListener;
import unnamed.CardReaderResetListener;
import unnamed.CardReaderSubmitListener;
import unnamed.PromotionCard;
import unnamed.InterfaceStrings;
import unnamed.ModulePanel;
import unnamed.OrderManager;
import unnamed.AppConfig3;
import unnamed.AddressPicker;
import unnamed.PromotionService;
import unnamed.AuthService;
import unnamed.SwingUtils;
import unnamed.UserRecord;

public class CardReaderInterface extends ModulePanel {

    private JButton ospatarBtn;
    private JButton adminBtn;
    private JButton alimenteaza;
    private JButton cancel;

    private JLabel codLabel;
    private JLabel clientLabel;
    private JLabel valoareContLabel;

    private JLabel codValue;
    private JLabel clientValue;
    private JLabel valoareContValue;

    private UserRecord waiter;

    private Client identified;


    public CardReaderInterface() {

        ospatarBtn = new JButton(InterfaceStrings.utilizator);
        adminBtn = new JButton(InterfaceStrings.administrare);

        // Keeping the buttons out of the focus cycle leaves keyboard focus on the panel, and the
        // panel's key listener is where the card code is built.
        ospatarBtn.setFocusable(false);
        adminBtn.setFocusable(false);

        adminBtn.addActionListener(new CardReaderResetListener(this));
        ospatarBtn.addActionListener(new CardReaderSubmitListener(this));

        setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.gridx = 0;
        // gridy starts at GridBagConstraints.RELATIVE, which is -1, so this increment puts the
        // code row at 0 and the next increment puts the client row at 1.
        gridBagConstraints.gridy++;
        gridBagConstraints.weightx = 0;

        codLabel = new JLabel("Cod");
        codLabel.setFont(new Font(null, Font.PLAIN, 30));
        add(codLabel, gridBagConstraints);
        gridBagConstraints.gridx++;
        gridBagConstraints.weightx = 1;
        codValue = new JLabel("");
        codValue.setFont(new Font(null, Font.PLAIN, 30));
        add(codValue, gridBagConstraints);

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy++;
        gridBagConstraints.weightx = 0;
        clientLabel = new JLabel(InterfaceStrings.client);
        clientLabel.setFont(new Font(null, Font.PLAIN, 30));
        add(clientLabel, gridBagConstraints);
        gridBagConstraints.gridx++;
        gridBagConstraints.weightx = 1;
        clientValue = new JLabel("");
        clientValue.setFont(new Font(null, Font.PLAIN, 30));
        add(clientValue, gridBagConstraints);


        addKeyListener(new CardReaderKeyListener(this));

        // The panel must be focusable and must request focus for its key listener to receive key
        // events.
        setFocusable(true);
        setFocusCycleRoot(true);
        requestFocus();

    }

    /**
     * Looks up the card by the whole current code text. A hit stores the client found by the
     * card's client id, which may be null, and a miss only blanks the label.
     */
    private void identifyClient() {
        PromotionCard cardRec = PromotionService.getInstance()
            .findByCode(codValue.getText());
        if (cardRec != null) {
            Client client = ClientManager.getInstance()
                .getClientQuietly(cardRec.clientId);
            identified = client;
            // An unknown client id leaves the label blank.
            clientValue.setText(client != null ? client.toString() : "");
        } else {
            clientValue.setText("");
        }
    }

    /**
     * Shows the login dialog over the main frame with the two configured waiter options. On
     * failure waiter stays null, so the next key press in onKeyTyped asks again.
     */
    private void authenticateWaiter() {
        UserRecord loggedIn = AuthService.getInstance()
            .authenticate(
                SwingUtils.mainFrame,
                AppConfig3.getInstance().waiterLoginOption,
                AppConfig3.getInstance().requestPasswordForWaitersSelection
            );

        if (loggedIn != null) {
            waiter = loggedIn;
        } else {
            LoggerFactory$1.errorDialog(this, "Utilizator sau parola incorecte", InterfaceStrings.nuPotContinua);
        }
    }

    @Override
    public void doStuff() {
    }

    /**
     * Opens the administration panel through AddressPicker with the shared OrderManager and uses
     * no state of the panel.
     */
    public static void openAdministration() {
        AddressPicker.showAdministrationPanel(OrderManager.getInstance());
    }

    public static void onWaiterSubmit(CardReaderInterface dis) {
        dis.authenticateWaiter();
    }

    // Backspace removes the last digit; any other key appends its character to the card code.
    public static void onKeyTyped(CardReaderInterface dis, int keyCode, char keyChar) {

        // Login is requested before every key until one succeeds, and the key is still processed
        // even when the login fails.
        if (dis.waiter == null) {
            dis.authenticateWaiter();
        }

        switch (keyCode) {

            case KeyEvent.VK_BACK_SPACE:
                String content = dis.codValue.getText();
                // The length check keeps substring from being called with -1 on an empty code.
                if (content.length() > 0) {
                    content = content.substring(0, content.length() - 1);
                    dis.codValue.setText(content);
                }
                // The lookup runs after every backspace, even on a shortened code, so a code that
                // no longer matches a card blanks the client label.
                dis.identifyClient();
                break;

            default:
                // A code of the configured length was looked up already, so the next key starts
                // the code of a new card.
                if (dis.codValue.getText().length() == AppConfig3.getInstance().cardCodeLength) {
                    dis.codValue.setText("");
                }
                // With a configured length of 8, the eighth key triggers the lookup, and the ninth
                // key clears the label first, which leaves a one-character code.
                dis.codValue.setText(
                    dis.codValue.getText() + keyChar
                );
                // Lookup fires only when the length equals the configured length exactly.
                if (dis.codValue.getText().length() == AppConfig3.getInstance().cardCodeLength) {
                    dis.identifyClient();
                }
                break;
        }
    }

}
