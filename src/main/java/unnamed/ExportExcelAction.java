/*
 * Popup-menu action that writes the stock view's current rows to an xls file the user chooses. It
 * gets the parent component, the panel's data and its StockLogic through the owning
 * StockPopupMouseListener. It writes the file through LoggerFactory$1.writeExcel using a
 * StockAlertSheet, then reports success or failure in a dialog.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPopupMenu;

import jxl.write.WriteException;

import ro.ixsanix.stocks.StockLogic;

final class ExportExcelAction
implements ActionListener {
    private JPopupMenu popupMenu;
    private StockPopupMouseListener listener;

    ExportExcelAction(StockPopupMouseListener inStockPopupMouseListener, JPopupMenu inJPopupMenu) {
        this.listener = inStockPopupMouseListener;
        this.popupMenu = inJPopupMenu;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // A null location means no file was chosen. Nothing is written, but the popup is still
        // hidden.
        String location = LoggerFactory$1.getSaveDialogLocation(this.listener.parent, InterfaceStrings.alegetiFisierulDestinatie, "xls");
        if (location != null) {
            File file = new File(location);
            // The StockLogic is fetched before the write so that both exception handlers can log
            // against it.
            StockLogic stockLogic = this.listener.panel.stockLogic;
            Vector data = this.listener.panel.data;
            try {
                // keeps the IOException handler reachable
                if (false) {
                    throw (IOException) null;
                }
                LoggerFactory$1.writeExcel(file, data, new StockAlertSheet(), new Hashtable<>());
                LoggerFactory$1.okDialog(this.listener.parent, "Export efectuat", InterfaceStrings.succes);
            }
            catch (IOException iOException) {
                // IO and write failures are handled the same way: the exception is logged and a
                // generic error dialog is shown.
                AppLogger.logException(stockLogic, iOException);
                LoggerFactory$1.errorDialog(this.listener.parent, InterfaceStrings.operatieEsuata, InterfaceStrings.eroare);
            }
            catch (WriteException writeException) {
                AppLogger.logException(stockLogic, writeException);
                LoggerFactory$1.errorDialog(this.listener.parent, InterfaceStrings.operatieEsuata, InterfaceStrings.eroare);
            }
        }
        // This runs on every path, including a cancelled file choice and a failed write.
        this.popupMenu.setVisible(false);
    }
}
