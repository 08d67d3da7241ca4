/*
 * Handles the edit item of the BonConsumReport popup: after the same permission check as the
 * delete item, it hands the clicked StockRecord to the report's action listener and hides the
 * menu.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.stocks.gui.BonConsumReport;

final class BonConsumEditAction implements ActionListener {
    private StockRecord row;
    private JPopupMenu menu;
    private BonConsumPopupListener owner;

    BonConsumEditAction(BonConsumPopupListener owner, StockRecord row, JPopupMenu menu) {
        super();
        this.owner = owner;
        this.row = row;
        this.menu = menu;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // As for delete, the error shows only when canDelete and isDeleteAllowed are both false.
        if(!BonConsumReport.canDelete(this.owner.report) && !BonConsumReport.isDeleteAllowed(this.owner.report)) {
            LoggerFactory$1.errorDialog(this.owner.component, AppUtils.formatMessage(InterfaceStrings.drepturiInsuficienteModificare, new String[0]), InterfaceStrings.nuPotContinua);
        }
        else {
            this.owner.report.action.onSelected(this.row);
            // No reload follows here, and after a refusal the menu is left open.
            this.menu.setVisible(false);
        }
    }
}
