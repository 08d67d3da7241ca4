/*
 * Popup-menu action that asks for confirmation and deletes the row's stock through the report's
 * stock logic. It then hides the menu and reloads the report only when the delete reported
 * success.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.simplestocks.gui.SimpleStocksReport;

final class DeleteStockListener implements ActionListener {
    private StockSheetRow dataRow;
    private JPopupMenu menu;
    private StockRowMouseListener owner;
    
    DeleteStockListener(final StockRowMouseListener listener, final StockSheetRow dataRow, final JPopupMenu menu) {
        this.owner = listener;
        this.dataRow = dataRow;
        this.menu = menu;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) {
        boolean status = false;
        
        // A declined dialog leaves status false, so nothing is deleted and no reload happens.
        if(LoggerFactory$1.confirmDialog(owner.panel, "Stergem stocul", InterfaceStrings.confirmare)) {
            status = SimpleStocksReport.getStockLogic(owner.report).deleteStock(dataRow.stockId, owner.panel);
        }
        
        menu.setVisible(false);

        if(status)
            owner.report.reload();
    }
}
