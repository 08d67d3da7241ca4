/*
 * Abstract base for client add/edit forms. It stacks the form supplied by the subclass's
 * createButtonPanel above a titled "actions" strip. Save, delete and back are handled by listener
 * objects that receive this panel, and "initial values" reloads the form through loadData. It also
 * holds a ClientManager reference and two flags that subclasses and listeners can read.
 */
package ro.ixsanix.clienti.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import ro.ixsanix.utils.gui.table.AbstractAddEditPanel;

import unnamed.BackListener;
import unnamed.ClientManager;
import unnamed.DeleteListener;
import unnamed.InterfaceStrings;
import unnamed.SaveListener;

public abstract class ClientiAddEditPanel extends AbstractAddEditPanel {
    /**
     * Defaults to true; only changed through setNotifyAtSave.
     */
    protected boolean notifyAtSave = true;
    protected boolean actionAtAdauga;

    public final void setNotifyAtSave(boolean notifyAtSave) {
        this.notifyAtSave = notifyAtSave;
    }

    /**
     * Only ever sets the flag to true; nothing in this class clears it.
     */
    public final void markAddAction() {
        actionAtAdauga = true;
    }

    /**
     * Public and null until setLogic is called.
     */
    public ClientManager logic;

    public final void setLogic(ClientManager logic) {
        this.logic = logic;
    }

    public ClientiAddEditPanel() {
        // Called during construction, so a subclass override runs before that subclass's own field
        // initializers.
        final JPanel button = createButtonPanel();
        {
            {
                final JPanel buttonPanel;
                buttonPanel = new JPanel(new GridBagLayout());

                final GridBagConstraints c = new GridBagConstraints();
                c.insets = new Insets(0, 2, 0, 2);
                c.anchor = GridBagConstraints.CENTER;
                c.fill = GridBagConstraints.NONE;
                c.weightx = 0;
                c.weighty = 0;
                c.gridheight = 1;
                c.gridwidth = 1;
                c.gridy = 0;
                c.gridx = 0;
                JButton backButton = createBackButton();
                // Optional buttons from the factory methods come first, and only when non-null;
                // each one placed shifts the fixed buttons one column right.
                if (backButton != null) {
                    buttonPanel.add(backButton, c);
                    c.gridx++;
                }
                JButton resetButton = createResetButton();
                if (resetButton != null) {
                    buttonPanel.add(resetButton, c);
                    c.gridx++;
                }

                _saveButton = new JButton(InterfaceStrings.adauga);
                _saveButton.addActionListener(new SaveListener(this));
                buttonPanel.add(_saveButton, c);
                c.gridx++;
                _deleteButton = new JButton(InterfaceStrings.sterge);
                _deleteButton.addActionListener(new DeleteListener(this));
                buttonPanel.add(_deleteButton, c);
                c.gridx++;
                _resetButton = new JButton("Valori initiale");
                // Discards edits by reloading the form's data.
                _resetButton.addActionListener(e -> loadData());
                buttonPanel.add(_resetButton, c);
                c.gridx++;
                _backButton = new JButton(InterfaceStrings.inapoi);
                _backButton.addActionListener(new BackListener(this));
                buttonPanel.add(_backButton, c);
                buttonPanel.setBorder(new TitledBorder(InterfaceStrings.actiuni));

                {
                    final JPanel toplevel = this;
                    toplevel.setLayout(new GridBagLayout());
                    final GridBagConstraints c1 = new GridBagConstraints();
                    c1.anchor = GridBagConstraints.CENTER;
                    c1.fill = GridBagConstraints.BOTH;
                    c1.weightx = 1.0;
                    c1.gridheight = 1;
                    c1.gridwidth = 1;
                    c1.insets = new Insets(2, 0, 2, 0);

                    c1.gridx = 0;
                    c1.gridy = 0;
                    // The form row takes all extra vertical space; the button strip gets weighty 0
                    // and keeps its natural height.
                    c1.weighty = 1.0;
                    toplevel.add(button, c1);
                    c1.gridy++;
                    c1.weighty = 0.0;
                    toplevel.add(buttonPanel, c1);
                }
            }
        }
    }
}
