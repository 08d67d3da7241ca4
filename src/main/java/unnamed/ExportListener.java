/*
 * Export action of a stock view popup. It asks for a destination txt file, exports the panel's
 * current data through its StockLogic, and reports the result in a dialog. The popup is hidden
 * when no file is picked and after exportToFile returns, whether the export succeeded or not.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JPopupMenu;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.gui.StockViewPanel;

final class ExportListener implements ActionListener {
    private JPopupMenu popupMenu;
    private StockPopupMouseListener context;

    ExportListener(final StockPopupMouseListener listener, final JPopupMenu menu) {
        context = listener;
        popupMenu = menu;
    }

    public final void actionPerformed(ActionEvent event) {
        String saveDialogLocation;
        // A null location skips the export; only the popup is hidden.
        if ((saveDialogLocation = LoggerFactory$1.getSaveDialogLocation(context.parent, InterfaceStrings.alegetiFisierulDestinatie, "txt")) != null) {
            File file = new File(saveDialogLocation);
            StockLogic stockLogic = StockViewPanel.getStockLogic(context.panel);

            // If exportToFile returns false, the error dialog is shown.
            if (stockLogic.exportToFile(file, StockViewPanel.getData(context.panel)))
                LoggerFactory$1.okDialog(context.parent, "Export efectuat", InterfaceStrings.succes);
            else {
                LoggerFactory$1.errorDialog(context.parent, "Export esuat. Probabil ecran gol.", InterfaceStrings.eroare);
            }
        }
        popupMenu.setVisible(false);
    }
}
