/*
 * Popup-menu action that turns a stock into a recipe. After isManageEnabled and a first
 * confirmation, it asks whether to add the stock into the recipe and, only if that is declined,
 * whether to delete the stock. Both answers go to StockLogic.applyStockChange with the id of the
 * stock's product. On success a deleted stock's row is removed; otherwise the panel's onItemChosen
 * handles the row.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.stocks.gui.StockViewPanel;

// Acțiune pentru transformarea stocului in reteta
final class TransformToReceiptAction
    implements ActionListener {

    TransformToReceiptAction(StockViewMouseListener context, StockLevelRow row, int idx, JPopupMenu popup) {
        ctx = context;
        this.row = row;
        rowIdx = idx;
        popupMenu = popup;
    }

    @Override
    public final void actionPerformed(ActionEvent actionevent) {
        // The two flags never both end up true, because the delete question is asked only when
        // adding was declined. Answering yes to add gives add true and delete false; no then yes
        // gives add false and delete true; no then no leaves both false.
        boolean mewReceiptAdded = false;
        boolean oldReceiptAdded = false;

        if (!StockViewPanel.isManageEnabled(ctx.stockPanel)) {
            LoggerFactory$1.errorDialog(ctx.parentPanel, AppUtils.formatMessage(InterfaceStrings.drepturiInsuficienteManage, new String[0]), InterfaceStrings.nuPotContinua);
            return;
        }

        if (LoggerFactory$1.confirmDialog(ctx.parentPanel, AppUtils.formatMessage(InterfaceStrings.transformamInReteta, new String[0]), InterfaceStrings.confirmare)) {
            mewReceiptAdded = LoggerFactory$1.confirmDialog(ctx.parentPanel, AppUtils.formatMessage(InterfaceStrings.adaugamStoculInReteta, new String[0]), InterfaceStrings.confirmare);
            if (!mewReceiptAdded) {
                oldReceiptAdded = LoggerFactory$1.confirmDialog(ctx.parentPanel, AppUtils.formatMessage(InterfaceStrings.stergemStocul, new String[0]), InterfaceStrings.confirmare);
            }

            // The result of getProductForStock is dereferenced directly, so the stock must have a
            // product linked.
            int i = StockViewPanel.getStockLogic(ctx.stockPanel).getProductForStock(row.itemId).getId();
            // The delete flag is passed before the add flag.
            boolean transformed = StockViewPanel.getStockLogic(ctx.stockPanel).applyStockChange(row.itemId, i, oldReceiptAdded, mewReceiptAdded, ctx.parentPanel);
            if (transformed) {
                // Only a deleted stock loses its row; in every other successful case the row stays
                // and is handed to onItemChosen.
                if (oldReceiptAdded) {
                    StockViewPanel.removeRow(ctx.stockPanel, row, rowIdx);
                } else {
                    ctx.stockPanel.onItemChosen(row, rowIdx);
                }
            }
        }

        // Runs on every path past the permission check, including a declined first confirmation.
        popupMenu.setVisible(false);
    }

    private StockLevelRow row;
    private int rowIdx;
    private JPopupMenu popupMenu;
    private StockViewMouseListener ctx;
}
