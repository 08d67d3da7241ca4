/*
 * Action listener that imports price files one by one through the StockLogic of the stock view
 * panel. It reads the parent window and that panel from a StockPopupMouseListener.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Date;

import javax.swing.JOptionPane;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.gui.StockViewPanel;
import ro.prinezo.utils.noarch.Validators;

/**
 * Handles the price-import action: asks for one or more JSON files and a single price date, then
 * imports each file with that date.
 */
final class JsonPriceImportListener implements ActionListener {
    /**
     * Provides the parent component for every dialog and the StockViewPanel whose StockLogic runs
     * the imports.
     */
    private StockPopupMouseListener context;

    JsonPriceImportListener(final StockPopupMouseListener listener) {
        context = listener;
    }

    public final void actionPerformed(final ActionEvent event) {
        File[] files;

        // A cancelled dialog (null) or an empty selection ends the action without asking for a
        // date.
        if ( (files = LoggerFactory$1.getLoadDialogLocationMultipleFiles(context.parent, "Selectati fisierele generate de LabelScanTool", "json")) != null && files.length > 0) {
            // Becomes true after the first file that imports, and decides whether the final
            // success dialog is shown.
            boolean ok = false;
            String input;

            // The date must match the minute-precision ISO format already checked here, so the
            // parse below is not expected to fail; the prefilled default is the current time.
            if (! Validators.correctDate(input = JOptionPane.showInputDialog(context.parent, "DATA PRETURILOR", DateFormats3.isoDateMinuteFormat.format(new Date())), DateFormats3.isoDateMinuteFormat)) {
                LoggerFactory$1.errorDialog(context.parent, "Format de data incorect", InterfaceStrings.nuPotContinua);
                return;
            }

            try {
                Date date = DateFormats3.isoDateMinuteFormat.parse(input);

                // Files are imported one by one; a failing file shows its own error dialog and
                // does not stop the rest.
                for ( int index = 0; index < files.length; ++index) {
                    // Null entries in the returned array are skipped without a message.
                    if (files[index] != null) {
                        String absolutePath = files[index].getAbsolutePath();
                        // The StockLogic is looked up again for each file, not held across the
                        // loop.
                        StockLogic stockLogic = StockViewPanel.getStockLogic(context.panel);

                        // Every file gets the same timestamp, built from the one date typed above.
                        if (stockLogic.importPrices(absolutePath, new Timestamp(date.getTime()))) {
                            ok = true;
                        } else
                            LoggerFactory$1.errorDialog(context.parent, "Eroare la fisierul " + absolutePath + ". Consultati  logul pt detalii", InterfaceStrings.eroare);
                    }
                }

                // The success dialog appears if at least one file imported, even when others
                // failed.
                if (ok)
                    LoggerFactory$1.okDialog(context.parent, "Import efectuat ! Verificati asocierea TVA-ului pe categorii, DUPA CE reporniti Administrarea !", InterfaceStrings.atentie);
            } catch (ParseException e) {
                // A parse failure is only logged, with no dialog, so the user sees nothing.
                AppLogger.logException(StockViewPanel.class, e);
            }
        }
    }
}
