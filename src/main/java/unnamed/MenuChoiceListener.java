/*
 * Records a menu choice: on click it stores its MenuRecord in the dialog's meniu field, then
 * disposes the dialog, leaving the choice for whoever reads meniu afterwards.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MenuChoiceListener implements ActionListener {

    private MenuRecord menu;
    private MenuSelectionDialog dialog;

    MenuChoiceListener(MenuSelectionDialog dialog, MenuRecord menu) {
        this.dialog = dialog;
        this.menu = menu;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.meniu = menu;
        dialog.dispose();
    }
}
