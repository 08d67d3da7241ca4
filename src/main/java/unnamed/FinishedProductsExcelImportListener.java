/*
 * Imports finished products from a user-chosen xls workbook by feeding its rows to a
 * CategoryImportRow handler bound to the current order manager. Read and format errors are logged
 * and reported. The success dialog appears only when the whole workbook was read.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;

import javax.swing.JPanel;

import jxl.read.biff.BiffException;

import ro.ixsanix.restaurant.gui.ActiuniPanel;

/**
 *
 * Importul de produse finite
 *
 */
public final class FinishedProductsExcelImportListener implements ActionListener {

	private JPanel panel;
        /**
         * Source of the order manager that the row handler writes through.
         */
        private  ActiuniPanel restaurantPanel;

	public FinishedProductsExcelImportListener(ActiuniPanel restaurantPanel,JPanel panel) {
                this.restaurantPanel = restaurantPanel;
                this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

        final String transferLocation = LoggerFactory$1.getLoadDialogLocation(panel, "Selectati fisierul de produse finite", "xls");
        if (transferLocation != null) {
                final OrderManager orderManager = ActiuniPanel.getOrderManager(restaurantPanel);
                try {
                // Taken once, so every row of the workbook gets the same timestamp.
                final Timestamp now = DateUtils.nowTimestamp();
                LoggerFactory$1.readExcel(new File(transferLocation), new CategoryImportRow(orderManager, now));
            } catch (IOException ex) {
                AppLogger.logException(orderManager, ex);
                LoggerFactory$1.errorDialog(panel, InterfaceStrings.operatieEsuata, InterfaceStrings.eroare);
                // The return skips the success dialog after an unreadable file.
                return;
            } catch (BiffException ex) {
                // Raised by jxl when the file is not a readable xls workbook.
                AppLogger.logException(orderManager, ex);
                LoggerFactory$1.errorDialog(panel, InterfaceStrings.operatieEsuata, InterfaceStrings.eroare);
                return;
            }

        // The success dialog is shown only if reading the workbook succeeded.
        LoggerFactory$1.okDialog(panel, "Import efectuat", InterfaceStrings.succes);
        }

	}
}
