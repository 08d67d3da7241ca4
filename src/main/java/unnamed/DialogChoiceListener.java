/*
 * Records which button closed a dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Stores the pressed button's action command in holder.strings[0], then disposes the dialog. The
 * caller reads the choice after the dialog closes, so strings needs at least one slot.
 */
public final class DialogChoiceListener implements ActionListener {

    private DialogHolder holder;

    public DialogChoiceListener(DialogHolder holder) {
        this.holder = holder;
    }

    public final void actionPerformed(ActionEvent e) {
        // Swing returns a button's text as its action command when none was set, so button labels
        // work as choices.
        this.holder.strings[0] = e.getActionCommand();
        this.holder.dialog.dispose();
    }
}
