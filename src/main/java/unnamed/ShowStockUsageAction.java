/*
 * Popup-menu action that shows where a stock is used. It asks the panel's StockLogic for the usage
 * of the row's item id and formats it with StockLogic.formatUsage. The result appears in an OK
 * dialog titled with the row name and the folosireInRetete message, then the menu is hidden.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.gui.StockViewPanel;

// Vezi utilizarile stocului (in retete)
final class ShowStockUsageAction
    implements ActionListener {

    ShowStockUsageAction(StockViewMouseListener context, StockLevelRow tmprow, JPopupMenu tmppopupMenu) {
        ctx = context;
        row = tmprow;
        popupMenu = tmppopupMenu;
    }

    @Override
    public final void actionPerformed(ActionEvent actionevent) {
        StockViewPanel.getStockLogic(ctx.stockPanel);
        // No permission check precedes this, unlike the stock actions that change data.
        String usedId = StockLogic.formatUsage(StockViewPanel.getStockLogic(ctx.stockPanel).getUsage(row.itemId));
        LoggerFactory$1.okDialog(ctx.parentPanel, usedId, row.name + " : " + AppUtils.formatMessage(InterfaceStrings.folosireInRetete, new String[0]));
        popupMenu.setVisible(false);
    }

    private StockLevelRow row;
    private JPopupMenu popupMenu;
    private StockViewMouseListener ctx;
}
