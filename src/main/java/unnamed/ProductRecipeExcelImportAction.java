/*
 * Imports products and recipes from an Excel workbook the user picks. Each row goes to a
 * RecipeImportHandler built around the order manager. Afterwards either a success dialog is shown
 * or, after logging against the session, a failure dialog.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JPanel;

import jxl.read.biff.BiffException;

import ro.ixsanix.stocks.StockLogic;

public final class ProductRecipeExcelImportAction implements ActionListener {
    private JPanel panel = null;

    public ProductRecipeExcelImportAction(JPanel panelObj) {
        panel = panelObj;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        String path = null;
        // No confirmation dialog comes first here. The filter string lists both xls and XLS, and a
        // cancelled dialog returns null and ends the action.
        path = LoggerFactory$1.getLoadDialogLocation(panel, "Selectati fisierul de produse si retete - vezi model!", "xls,XLS");
        if (path != null) {
            AppSession session = AppSession.getInstance();
            String filePath = path;
            AppSession finalSession = session;
            ProductCatalog catalog = ProductCatalog.getInstance();
            OrderManager manager = OrderManager.getInstance();
            StockLogic logic = StockLogic.getInstance();
            try {
                // Each row goes to RecipeImportHandler, which reaches the catalog and stock
                // singletons through the order manager.
                LoggerFactory$1.readExcel(new File(filePath), new RecipeImportHandler(manager));
            } catch (IOException exception) {
                // Each error path logs, shows the failure dialog and returns, so the success
                // dialog is skipped; exception types not caught here leave the method.
                AppLogger.logException(finalSession, exception);
                LoggerFactory$1.errorDialog(panel, InterfaceStrings.operatieEsuata, InterfaceStrings.eroare);
                return;
            } catch (BiffException exception) {
                AppLogger.logException(finalSession, exception);
                LoggerFactory$1.errorDialog(panel, InterfaceStrings.operatieEsuata, InterfaceStrings.eroare);
                return;
            }
            // Shown only when the workbook was read.
            LoggerFactory$1.okDialog(panel, "Import efectuat", InterfaceStrings.succes);
        }
    }
}
