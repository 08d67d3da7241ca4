/*
 * Handles the stock row menu's modify command. It first checks the stock panel's manage rights,
 * then looks up the stock for the clicked row. It hands stock, row and row index to the panel's
 * change action, and closes the popup afterwards.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.gui.StockViewPanel;

/**
 * Handles the "modify" item of the stock row menu
 */
final class ModifyStockListener implements ActionListener {

    /**
     * Must be an ItemDetail at run time, because actionPerformed casts it to read itemId.
     */
    private StockLevelRow row;
    private int rowIndex;
    private JPopupMenu menu;
    private StockViewMouseListener owner;

    ModifyStockListener(final StockViewMouseListener owner, final StockLevelRow row, final int rowNum,
                        final JPopupMenu popupMenu) {
        this.owner = owner;
        this.row = row;
        this.rowIndex = rowNum;
        this.menu = popupMenu;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionevent) {
        // Without manage rights, an error dialog is shown and the popup stays open, because
        // setVisible(false) is only reached after onChanged returns.
        if (!StockViewPanel.isManageRights(owner.stockPanel)) {
            LoggerFactory$1.errorDialog(owner.parentPanel, AppUtils.formatMessage(InterfaceStrings.drepturiInsuficienteManage, new String[0]),
                    InterfaceStrings.nuPotContinua);
            return;
        }

        // get the stock
        final Stock stock = StockViewPanel.getStockLogic(owner.stockPanel).findStock(((ItemDetail) row).itemId);

        // initiate the modify action
        StockViewPanel.getAction(owner.stockPanel).onChanged(stock, row, rowIndex);
        menu.setVisible(false);
    }
}
