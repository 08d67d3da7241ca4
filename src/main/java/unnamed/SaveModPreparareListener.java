package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JTextField;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.restaurant.gui.ModPrepararePanel;
import ro.prinezo.utils.noarch.Validators;

/**
 * Adaugam un mod de preparare cu numele din textbox
 */
public final class SaveModPreparareListener implements ActionListener {
    /**
     * Textbox-ul cu numele
     */
    private JTextField nameField;

    /**
     * Panel-ul parinte pentru dialoguri
     */
    private JPanel parent;

    /**
     * Panel-ul cu moduri de preparare, reimprospatat dupa adaugare
     */
    private ModPrepararePanel panel;

    /**
     * Trebuie sa stim panelul nostru
     */
    public SaveModPreparareListener(ModPrepararePanel owner, JTextField nameField, JPanel parent) {
        this.panel = owner;
        this.nameField = nameField;
        this.parent = parent;
    }

    /**
     * Salvam modul de preparare pe care l-am introdus
     */
    @Override
    public final void actionPerformed(ActionEvent ev) {
        String name = nameField.getText();
        // Empty or invalid names show an error and nothing is saved.
        if (Validators.correctString(name)) {
            OrderManager ostore = OrderManager.getInstance();
            // Saves first, then refreshes so the panel includes the new mode.
            ostore.addModPreparare(name);

            panel.refreshPanel();

            // Clears the field and returns focus so the next mode can be typed at once.
            nameField.setText("");
            nameField.requestFocus();
        } else {
            // Nu este complet numele modului de preparare
            LoggerFactory$1.errorDialog(parent, InterfaceStrings.modPreparareCompletati, InterfaceStrings.nuPotContinua);
            nameField.requestFocus();
        }
    }
}
