/*
 * Removes the warehouse being edited in a MagaziiPanel once the user confirms that it and its
 * quantities will be deleted. It then reloads the table, reports success and clears the form.
 */
package unnamed;

import java.sql.SQLException;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.gui.MagaziiPanel;

    public final class DeleteMagaziiListener implements ActionListener {

    private Component parent;
    private MagaziiPanel panel;

    public DeleteMagaziiListener(MagaziiPanel panel, Component parent) {
        this.panel = panel;
        this.parent = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        if (MagaziiPanel.getToEdit(panel) == null) {
            return;
        }
        if (!LoggerFactory$1.confirmDialog(parent,
                                            "Aceasta magazie si toate cantitatile asociate ei vor fi sterse.\nContinuati",
                                            InterfaceStrings.confirmare)) {
            return;
        }
        StockLogic.getInstance();
        try {
            // clearAllStock takes the warehouse id and is followed by a commit. On SQLException
            // the error is logged and the method returns before the table refresh, the success
            // dialog and the form reset.
            StockLogic.clearAllStock(MagaziiPanel.getToEdit(panel).id);
            StockLogic.getInstance().transaction.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return;
        }
        // The rows are rebuilt with createRows, so the removed warehouse drops out of the table.
        MagaziiPanel.getTableModel(panel).setRows(panel.createRows());
        LoggerFactory$1.okDialog(parent, InterfaceStrings.operatieExecutata, InterfaceStrings.succes);
        MagaziiPanel.fillForm(panel, null);
    }
}
