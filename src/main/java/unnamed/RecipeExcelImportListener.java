/*
 * Imports recipes from a user-chosen xls workbook by handing each row to a RecipeImportHandler
 * tied to the current order manager. An unreadable file or an invalid workbook is logged and
 * reported, and the method returns before the success dialog.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JPanel;

import jxl.read.biff.BiffException;

import ro.ixsanix.restaurant.gui.ActiuniPanel;

/**
 *
 * Importul de retete
 *
 */
public final class RecipeExcelImportListener implements ActionListener {

	private JPanel panel;
        private  ActiuniPanel restaurantPanel;

	public RecipeExcelImportListener(ActiuniPanel restaurantPanel,JPanel panel) {
                this.restaurantPanel = restaurantPanel;
                this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

        // Nothing happens if the chooser is cancelled.
        final String transferLocation = LoggerFactory$1.getLoadDialogLocation(panel, "Selectati fisierul de retete", "xls");
        if (transferLocation != null) {
                // Also serves as the logging source for the failures below.
                final OrderManager orderManager = ActiuniPanel.getOrderManager(restaurantPanel);
                try {
                LoggerFactory$1.readExcel(new File(transferLocation), new RecipeImportHandler(orderManager));
            } catch (IOException ex) {
                AppLogger.logException(orderManager, ex);
                LoggerFactory$1.errorDialog(panel, InterfaceStrings.operatieEsuata, InterfaceStrings.eroare);
                return;
            } catch (BiffException ex) {
                AppLogger.logException(orderManager, ex);
                LoggerFactory$1.errorDialog(panel, InterfaceStrings.operatieEsuata, InterfaceStrings.eroare);
                return;
            }
        // Reports success only when the workbook was read.
        LoggerFactory$1.okDialog(panel, "Import efectuat", InterfaceStrings.succes);
        }

	}
}
