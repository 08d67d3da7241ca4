/*
 * Handles the delete item of the BonConsumReport popup for one StockRecord. It checks the report's
 * permissions, asks for confirmation, deletes by the record's stockId and date through the
 * report's logic, then hides the menu and reloads the report.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.stocks.gui.BonConsumReport;

final class BonConsumDeleteAction implements ActionListener {
    private StockRecord row;
    private JPopupMenu menu;
    private BonConsumPopupListener owner;

    BonConsumDeleteAction(BonConsumPopupListener owner, StockRecord row, JPopupMenu menu) {
        super();
        this.owner = owner;
        this.row = row;
        this.menu = menu;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The refusal appears only when both checks fail; canDelete or isDeleteAllowed being true
        // is enough to continue.
        if(!BonConsumReport.canDelete(this.owner.report) && !BonConsumReport.isDeleteAllowed(this.owner.report)) {
            LoggerFactory$1.errorDialog(this.owner.component, AppUtils.formatMessage(InterfaceStrings.drepturiInsuficienteModificare, new String[0]), InterfaceStrings.nuPotContinua);
        }
        else {
            if(LoggerFactory$1.confirmDialog(this.owner.component, "Doriti sa stergeti acest bon consum", InterfaceStrings.confirmare)) {
                BonConsumReport.getLogic(this.owner.report).delete(this.row.stockId, this.owner.component, this.row.date);
            }

            // The menu is hidden and the report reloaded whether the confirmation was accepted or
            // not.
            this.menu.setVisible(false);
            this.owner.report.reloadData();
        }
    }
}
