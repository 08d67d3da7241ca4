/*
 * Popup-menu action that lowers the quantity on a note line. After a confirmation and an input
 * dialog, it passes the typed amount to the panel logic's cancelItemQuantity along with the line's
 * quantity, maxStock and code and the current user. It then reloads the NoteReportPanel. The menu
 * is hidden on every path, including a declined confirmation or invalid input.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.gui.reports.NoteReportPanel;
import ro.ixsanix.utils.users.gui.AdministrationPanel;
import ro.prinezo.utils.noarch.Validators;

final class NoteReduceQuantityAction implements ActionListener {
    private Product3 note;
    private JPopupMenu menu;
    private NoteRowMouseListener owner;
    NoteReduceQuantityAction(NoteRowMouseListener owner, Product3 record, JPopupMenu menu) {
        this.owner = owner;
        this.note = record;
        this.menu = menu;
    }

    public final void actionPerformed(ActionEvent e) {
        if (LoggerFactory$1.confirmDialog(owner.component,
            InterfaceStrings.diminuamCantitateaLa + note.code,
            InterfaceStrings.confirmare)) {
            // The input starts prefilled with the line's price, formatted by
            // AppUtils.formatCurrency.
            String value = JOptionPane.showInputDialog(
               owner.component, InterfaceStrings.cantitateaDeSters,
               AppUtils.formatCurrency(note.price));
            if (Validators.correctDouble(value)) {
                double doubleValue = NumberParser.parse(value);
                owner.panel.logic.cancelItemQuantity(note.quantity,
                    note.maxStock, note.code,
                    AdministrationPanel.currentUser, doubleValue);
                // Reloads the report after the cancellation, then programmatically clicks the
                // getStergeSelectiaButton button so its listeners run.
                owner.panel.loadReport();
                NoteReportPanel.getStergeSelectiaButton(owner.panel).doClick();
            }
        }
        menu.setVisible(false);
    }
    
}
