/*
 * Popup-menu action that, after confirmation, converts the row's stock to raw material and manages
 * the stock logic's transaction itself: commit on success, rollback on SQLException, close in
 * every case.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JPopupMenu;

import ro.ixsanix.simplestocks.gui.SimpleStocksReport;
import ro.ixsanix.stocks.StockLogic;

final class TransformToRawListener implements ActionListener {
    private StockSheetRow dataRow;
    private JPopupMenu menu;
    private StockRowMouseListener owner;
    
    TransformToRawListener(final StockRowMouseListener listener, final StockSheetRow dataRow, final JPopupMenu menu) {
        this.owner = listener;
        this.dataRow = dataRow;
        this.menu = menu;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) {
        if(LoggerFactory$1.confirmDialog(owner.panel, "Transformam in materie prima", InterfaceStrings.confirmare)) {
            final StockLogic logic = SimpleStocksReport.getStockLogic(owner.report);
            
            try {
                logic.convertToRawMaterial(dataRow.stockId);
                // The commit comes after convertToRawMaterial, so the conversion is committed only
                // when it finished without an SQLException.
                logic.transactions.commit();
            } catch(SQLException exception) {
                AppLogger.logException(logic, exception);
                
                try {
                    logic.transactions.rollback();
                } catch(SQLException rollbackException) {
                    AppLogger.logException(logic, rollbackException);
                }
            } finally {
                logic.transactions.close();
            }
            
            // The report reloads after the finally block, whether the conversion committed or
            // rolled back.
            owner.report.reload();
        }
        
        // The menu is hidden on both the confirmed and the declined path.
        menu.setVisible(false);
    }
}
