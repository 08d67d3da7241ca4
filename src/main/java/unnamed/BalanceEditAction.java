/*
 * Lets the user overwrite one debtor's balance from a popup menu. When the item fires, the popup
 * is hidden and an input dialog opens on the owner's invoker, prefilled with the entry's balance
 * as formatted by AppUtils.formatFixed. Text that is still a valid double after trimming goes to
 * NirManager as the corrected balance for the stored date. Entry, description and date are fixed
 * at construction, so each instance edits one row at one date.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import ro.prinezo.utils.noarch.Validators;

final class BalanceEditAction implements ActionListener {

    private JPopupMenu popupMenu;
    private AgedDebtorRow entry;
    private String description;
    private Date date;
    private AgedDebtorsPopupListener owner;

    BalanceEditAction(AgedDebtorsPopupListener owner, JPopupMenu popupMenu, AgedDebtorRow entry, String description,
                      Date date
    ) {
        this.owner = owner;
        this.popupMenu = popupMenu;
        this.entry = entry;
        this.description = description;
        this.date = date;
    }


    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        popupMenu.setVisible(false);
        Component parent = owner.invoker;
        String currentVal = AppUtils.formatFixed(this.entry.balance);
        String title = "Valoarea soldului pt " + this.entry.name + " la " + this.description;
        String newVal = JOptionPane.showInputDialog(parent, title, currentVal);
        // the dialog returns null when it is cancelled
        if (newVal != null && Validators.correctDouble(newVal = newVal.trim())) {
            NirManager.getInstance().correctClientBalance(date, this.entry, Double.parseDouble(newVal));
        }
    }
}
