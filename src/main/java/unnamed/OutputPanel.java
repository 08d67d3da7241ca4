/*
 * Login screen with a grid of operator buttons on the left. On the right are the selected
 * operator's name, a read-only masked password field, a numeric keypad and a cancel button.
 * WaiterButtonListener picks an operator, PinPadListener builds the password in parola, and
 * AuthCodeKeyListener collects typed characters in codAutentificare; each of these paths calls
 * attemptLogin. Every attemptLogin call, and every loginWithCard call with a long enough code,
 * ends by detaching loginWithCardEvent from the order manager's registry and calling
 * parent.onUserSelected. The user is passed on success and null on failure; cancel does the same
 * with null.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.MalformedURLException;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

public final class OutputPanel extends JPanel {
    public UserListener parent;
    private JPasswordField password = new JPasswordField(5);
    JLabel ospatar = new JLabel("");
    /**
     * Keypad digits entered so far. setPassword keeps this in step with the masked field.
     */
    String parola = "";
    /**
     * Characters typed on the operator panel. AuthCodeKeyListener clears it after each attempt and
     * ClearButtonListener clears it on cancel.
     */
    String codAutentificare = "";
    /**
     * Failure counter. The first failure raises it to 1 and resets it to 0 straight away, so each
     * failure is handled on the spot.
     */
    int retries = 0;
    public JPanel waitersPanel;
    private Insets insets = new Insets(4, 4, 4, 4);
    private JPanel rightPanel;
    /**
     * Passed to attemptLogin as allowUserNoPass by every listener, and lets an operator button log
     * in at once.
     */
    boolean controllerMode;
    /**
     * When false, choosing an operator starts a login immediately without waiting for the keypad.
     */
    boolean passwordNeeded;
    /**
     * Passed to authenticate as its fourth argument. Any attempt with allowUserNoPass set turns it
     * true for all later attempts.
     */
    private boolean allowPasswords;
    /**
     * Chooses the user group: 1 loads group_fo_users and any other value loads group_receptioneri.
     * The constructor loads with the default 0, so loadWaiters must be called again after this is
     * set.
     */
    public int tipLocatie;
    private int waitersPerLine;
    /**
     * Number of characters a card code needs before a login is tried.
     */
    int codAutentificareLength;
    private int fontSize;
    /**
     * Removed from the order manager's ListenerRegistry and then set to null by
     * detachCardListener.
     */
    public Callback loginWithCardEvent;

    public OutputPanel(UserListener parent, boolean controllerMode, boolean passwordNeeded, boolean allowPasswords, int waitersPerLine, int codAutentificareLength, int fontSize) {
        this.passwordNeeded = passwordNeeded;
        this.allowPasswords = allowPasswords;
        this.waitersPerLine = waitersPerLine;
        this.codAutentificareLength = codAutentificareLength;
        this.fontSize = fontSize;
        this.parent = parent;
        this.controllerMode = controllerMode;
        // Two-column layout: the scrollable operator grid stretches in column 0, and the PIN panel
        // keeps its natural width in column 1.
        this.setLayout(new GridBagLayout());
        GridBagConstraints gc = new GridBagConstraints();
        gc.anchor = GridBagConstraints.CENTER;
        gc.insets = insets;
        gc.weighty = 1D;
        gc.gridwidth = 1;
        gc.gridy = 0;
        gc.fill = GridBagConstraints.BOTH;
        gc.weightx = 1D;
        gc.gridx = 0;
        waitersPanel = new JPanel(new GridBagLayout());
        waitersPanel.setBorder(new TitledBorder(InterfaceStrings.operator));
        // Runs while tipLocatie is still 0, so at first the receptioneri group is shown.
        loadWaiters();
        // Typed characters reach AuthCodeKeyListener only while this panel has focus. For this
        // reason the other buttons are made non-focusable and focus is requested at the end.
        waitersPanel.addKeyListener(new AuthCodeKeyListener(this));
        waitersPanel.setFocusable(true);
        add(new JScrollPane(waitersPanel), gc);

        gc.fill = GridBagConstraints.VERTICAL;
        gc.weightx = 0.0;
        gc.gridx = 1;
        JPanel pinPanel = new JPanel(new GridBagLayout());
        pinPanel.setBorder(new TitledBorder(InterfaceStrings.selectie));
        GridBagConstraints digitConstraints = new GridBagConstraints();
        digitConstraints.fill = GridBagConstraints.VERTICAL;
        digitConstraints.insets = insets;
        digitConstraints.weightx = 0.0;
        digitConstraints.weighty = 0.0;
        digitConstraints.gridx = 0;
        digitConstraints.gridy = 0;
        digitConstraints.anchor = GridBagConstraints.WEST;
        pinPanel.add(new JLabel(InterfaceStrings.operator), digitConstraints);
        digitConstraints.gridx = 1;
        // Replaces the label created by the field initializer. The listeners read whichever label
        // the field holds, which is this one.
        ospatar = new JLabel("");
        digitConstraints.anchor = GridBagConstraints.EAST;
        pinPanel.add(ospatar, digitConstraints);
        digitConstraints.gridx = 0;
        digitConstraints.gridy++;
        digitConstraints.anchor = GridBagConstraints.WEST;
        pinPanel.add(new JLabel(InterfaceStrings.parola), digitConstraints);

        digitConstraints.gridx = 1;
        digitConstraints.anchor = GridBagConstraints.EAST;
        // The field cannot be edited directly; digits arrive only through the keypad and
        // setPassword.
        password.setEditable(false);
        pinPanel.add(password, digitConstraints);
        digitConstraints.gridx = 0;
        digitConstraints.gridy++;
        digitConstraints.gridwidth = 2;
        digitConstraints.anchor = GridBagConstraints.CENTER;
        Keypad pinPad = new Keypad(fontSize);
        PinPadListener pinPadListener = new PinPadListener(this);
        pinPad.listeners.add(pinPadListener);
        pinPanel.add(pinPad, digitConstraints);

        digitConstraints.gridx = 0;
        digitConstraints.gridy++;
        digitConstraints.gridwidth = 2;
        digitConstraints.anchor = GridBagConstraints.SOUTH;
        JButton clearButton = new JButton(InterfaceStrings.renunta);
        clearButton.addActionListener(new ClearButtonListener(this));
        clearButton.setFocusable(false);
        pinPanel.add(clearButton, digitConstraints);
        rightPanel = pinPanel;
        add(rightPanel, gc);
        waitersPanel.requestFocus();
    }

    /**
     * Rebuilds the operator grid with waitersPerLine buttons per row. For example, with 3 per line
     * the fourth user starts row 1 at column 0; with 0 or less every user stays in row 0.
     */
    public final void loadWaiters() {
        // Clears the old buttons so that repeated calls do not add duplicates.
        waitersPanel.removeAll();
        GridBagConstraints gc = new GridBagConstraints();
        gc.fill = GridBagConstraints.BOTH;
        gc.anchor = GridBagConstraints.CENTER;
        gc.insets = insets;
        gc.weightx = 1D;
        gc.weighty = 0D;
        gc.gridx = 0;
        gc.gridy = 0;
        Collection users;
        if (tipLocatie == 1) {
            users = UserService.getInstance().getUsersInGroup("group_fo_users");
        } else {
            users = UserService.getInstance().getUsersInGroup("group_receptioneri");
        }
        for (Iterator iterator = users.iterator(); iterator.hasNext(); ) {
            AppUser waiter = (AppUser) iterator.next();
            AppUser waiter1 = waiter;
            // Only users whose active flag is false get a button.
            if (!waiter1.active) {
                JPanel panel = createWaiterButton(waiter1);
                waitersPanel.add(panel, gc);
                gc.gridx++;
                if (gc.gridx == waitersPerLine) {
                    gc.gridx = 0;
                    gc.gridy++;
                }
            }
        }
    }

    /**
     * Builds a button with the user's icon and the display name underneath. The icon comes from
     * displayName + ".gif", and nobody.gif from the classpath is used instead when loading gives
     * null or the URL is malformed.
     */
    private JPanel createWaiterButton(AppUser waiter) {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = insets;
        gbc.weightx = 0D;
        gbc.weighty = 0D;
        gbc.gridx = 0;
        gbc.gridy = 0;
        ImageIcon icon;
        try {
            icon = AppUtils.loadFileIcon(waiter.displayName + ".gif");
        } catch (MalformedURLException e) {
            AppLogger.logException(this, e);
            icon = null;
        }
        if (icon == null) {
            icon = AppUtils.loadClasspathIcon("nobody.gif");
        }
        JButton button = new JButton(icon);
        button.addActionListener(new WaiterButtonListener(this, waiter));
        button.setFocusable(false);
        panel.add(button, gbc);
        gbc.gridy++;
        panel.add(new JLabel(waiter.displayName), gbc);
        return panel;
    }

    /**
     * Authenticates the operator named in the label using parola and codAutentificare.
     * allowPasswords goes to authenticate as its last argument and the field of the same name goes
     * in before it. The password is cleared whatever the outcome.
     */
    final void attemptLogin(boolean allowPasswords, boolean allowUserNoPass) {
        UserService service = UserService.getInstance();
        String username = ospatar.getText();
        // In no-password mode the call's own password flag is forced off, and the field is turned
        // on for this and all later attempts.
        if (allowUserNoPass) {
            allowPasswords = false;
            this.allowPasswords = true;
        }
        OrderManager controller = OrderManager.getInstance();
        ListenerRegistry accessInterface = controller.accessInterface;
        AppUser user = service.authenticate(username, parola, codAutentificare, this.allowPasswords, allowPasswords);
        setPassword("");
        if (user != null) {
            ospatar.setText("");
            detachCardListener(accessInterface);
            parent.onUserSelected(user);
        } else {
            // retries goes 0 → 1, passes the check and is reset to 0, so every failed attempt
            // clears the form and reports null to the parent.
            retries++;
            if (retries > 0) {
                retries = 0;
                ospatar.setText("");
                setPassword("");
                detachCardListener(accessInterface);
                parent.onUserSelected(null);
            }
        }
    }

    // Logs in with a card code once it has reached the expected length.
    final void loginWithCard(String cardCode) {
        // A shorter code is ignored completely: retries, the form and the parent are left
        // unchanged.
        if (cardCode.length() >= codAutentificareLength) {
            UserService service = UserService.getInstance();
            OrderManager controller = OrderManager.getInstance();
            ListenerRegistry accessInterface = controller.accessInterface;
            // The match is made by the card code alone, with no operator name or password.
            AppUser user = service.findUserByCard(cardCode);
            if (user != null) {
                ospatar.setText("");
                detachCardListener(accessInterface);
                parent.onUserSelected(user);
            } else {
                retries++;
                if (retries > 0) {
                    retries = 0;
                    ospatar.setText("");
                    setPassword("");
                    detachCardListener(accessInterface);
                    parent.onUserSelected(null);
                }
            }
        }
    }

    /**
     * Single place that keeps parola and the masked field in step.
     */
    void setPassword(String pass) {
        parola = pass;
        password.setText(parola);
    }

    /**
     * With a null registry the removal is skipped, but the callback reference is still dropped.
     */
    void detachCardListener(ListenerRegistry accessInterface) {
        if (accessInterface != null) {
            accessInterface.removeObjectListener(loginWithCardEvent);
        }
        loginWithCardEvent = null;
    }
}
