/*
 * Builds a modal password dialog with two password fields, OK and Cancel buttons, and an on-screen
 * VKeyboard that types into whichever field last gained focus. The constructor does all the work,
 * including centring and setVisible(true). Because the dialog is modal, the constructor returns
 * only after the dialog is disposed, and the caller then reads password, password2 and cancel.
 * Companion listeners share the package-private fields: focus listeners retarget the keyboard,
 * Enter moves from the first field to the second, Enter in the second clicks OK, and the OK
 * listener copies the fields and clears cancel.
 */
package unnamed;

import de.t68.utils.keyboard.LanguageMap;
import de.t68.utils.keyboard.VKeyboard;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

public final class ChangePasswordDialog extends JDialog {

    /**
     * These placeholders stay unchanged unless OK is pressed.
     */
    String password = "********";
    String password2 = "********";

    JPasswordField pass;
    JPasswordField passDinNou;
    private JButton reset;
    JButton ok;

    private static String title = "Schimba Parola Acces Online";

    /**
     * Starts true, so Cancel or closing the window both count as cancelling.
     */
    boolean cancel = true;

    public ChangePasswordDialog(Frame owner) {
        super(owner, title, true);

        final ChangePasswordDialog dialog = this;
            
        // Three columns: label, growing field, button.
        dialog.getContentPane().setLayout(new MigLayout("","[] [grow] []",""));


        pass = new JPasswordField(20);
        passDinNou = new JPasswordField(20);
       
        LanguageMap languageMap = LanguageMap.getInstance();
        final VKeyboard keyboard = new VKeyboard(languageMap.getKeyboardLayoutForLocale("en", "US"), 14);
         
        pass.addFocusListener(new PasswordFieldFocusListener(this, keyboard));

        passDinNou.addFocusListener(new NewPasswordFocusAdapter(this, keyboard));
        
        ok = new JButton("OK");
        ok.addActionListener(new PasswordDialogOkListener(dialog));
        // Not focusable, so pressing a button leaves focus on the current password field.
        ok.setFocusable(false);
        ok.setForeground(Color.RED);
        
        reset = new JButton("Cancel");
        reset.addActionListener(new PasswordDialogCancelListener(dialog));
        reset.setFocusable(false);
        reset.setForeground(Color.RED);
        
        pass.addKeyListener(new PasswordKeyListener(dialog));
        passDinNou.addKeyListener(new NewPasswordKeyListener(dialog));

        dialog.getContentPane().add(new JLabel("Parola"));
        dialog.getContentPane().add(pass, "grow x");
        dialog.getContentPane().add(reset, "growx, wrap");
        
        dialog.getContentPane().add(new JLabel("Parola din nou"));
        dialog.getContentPane().add(passDinNou, "grow x");
        dialog.getContentPane().add(ok, "growx, wrap");
        keyboard.setMinimumSize(new Dimension(1140, 550));
        dialog.getContentPane().add(keyboard,"span 3, wrap");
        
        dialog.getContentPane().setFocusable(true);
        dialog.getContentPane().requestFocus();
        dialog.getContentPane().requestFocusInWindow();
        
        // Runs once the modal dialog's event loop is running, making the first field the
        // keyboard's initial target.
        SwingUtilities.invokeLater(new PasswordFocusRunnable(dialog));

        pack();

        int w = getWidth();
        int h = getHeight();

        int x = 0, y = 0;

        // center over the owner frame
        if (owner != null) {
            int pw = owner.getWidth();
            int ph = owner.getHeight();

            // Example: owner at x=100 and 1280 wide with a 1140-wide dialog gives x = 100 + 70 =
            // 170.
            x = owner.getX() + (pw - w) / 2;
            y = owner.getY() + (ph - h) / 2;
        }

        // If the dialog is wider than the owner, x comes out negative (owner at 0, 1024 wide,
        // dialog 1200 gives -88), so it is clamped to the screen edge.
        if (x < 0) {
            x = 0;
        }

        if (y < 0) {
            y = 0;
        }

        setBounds(x, y, w, h);

        setVisible(true);

    }
}
