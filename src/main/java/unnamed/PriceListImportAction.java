/*
 * Runs an Excel price-list import in several steps. The user confirms the column layout, picks an
 * xls file, enters the price date, then chooses a STOCK_IMPORT_TYPE and an optional internal-code
 * prefix. Each sheet row goes to a StockImportHandler built from the order manager, that type, the
 * date as a Timestamp and the prefix. StockLogic is then reloaded, and a dialog reports whether
 * the workbook was read.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import jxl.read.biff.BiffException;

import ro.ixsanix.restaurant.gui.ActiuniPanel;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockLogic.STOCK_IMPORT_TYPE;
import ro.prinezo.utils.noarch.Validators;

public final class PriceListImportAction implements ActionListener {
    private JPanel parentPanel;
    private ActiuniPanel actionsPanel;

    public PriceListImportAction(ActiuniPanel actionsPanel, JPanel parentPanel) {
        this.actionsPanel = actionsPanel;
        this.parentPanel = parentPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        String path = null;
        if (LoggerFactory$1.confirmDialog(parentPanel, "Format fisier: Sectie, Categorie, Nume, CodIntern, Pret, UM, Pret/cantitate, Unitate ambalare, Termen estimat de aprovizionare," +
                "Cod furnizor/bare 1, Cod furnizor/bare 2, ....", "Continuam")) {
            path = LoggerFactory$1.getLoadDialogLocation(parentPanel, "Selectati fisierul de importat", "xls");
            if (path != null) {
                // The prompt is prefilled with the current time in isoDateMinuteFormat, the same
                // format used to validate and parse the answer, so the default is already in the
                // expected form.
                String input = JOptionPane.showInputDialog(parentPanel, "DATA PRETURILOR", DateFormats3.isoDateMinuteFormat.format(new Date()));
                if (!Validators.correctDate(input, DateFormats3.isoDateMinuteFormat)) {
                    // A date that fails validation ends the action here, before any file is read.
                    LoggerFactory$1.errorDialog(parentPanel, "Format de data incorect", InterfaceStrings.nuPotContinua);
                } else {
                    try {
                        // Parsing can still throw ParseException. It is caught at the outer level
                        // and logged against ActiuniPanel, and no dialog is shown.
                        Date date = DateFormats3.isoDateMinuteFormat.parse(input);
                        STOCK_IMPORT_TYPE importType = (STOCK_IMPORT_TYPE) LoggerFactory$1.getItemChooserDialog(STOCK_IMPORT_TYPE.getAll(), 4, false);
                        // JOptionPane.showInputDialog returns null when cancelled, so the prefix
                        // handed to the handler may be null as well as empty.
                        String prefix = JOptionPane.showInputDialog(parentPanel, "Prefix pt codurile interne (ex Int sau necompletat )", "");
                        // The order manager comes from the actions panel rather than
                        // OrderManager.getInstance, and it is also the object that read failures
                        // are logged against.
                        OrderManager orderManager = ActiuniPanel.getOrderManager(actionsPanel);
                        Timestamp timestamp = new Timestamp(date.getTime());
                        String prefixFinal = prefix;
                        STOCK_IMPORT_TYPE importTypeFinal = importType;
                        String filePath = path;
                        OrderManager finalManager = orderManager;
                        // Set to true only when readExcel returns without IOException or
                        // BiffException; it then picks the final dialog.
                        boolean read = false;
                        try {
                            // Each sheet row is handled by StockImportHandler; read failures are
                            // logged and reported below.
                            LoggerFactory$1.readExcel(new File(filePath), new StockImportHandler(finalManager, importTypeFinal, timestamp, prefixFinal));
                            read = true;
                        } catch (IOException exception) {
                            AppLogger.logException(finalManager, exception);
                        } catch (BiffException exception) {
                            AppLogger.logException(finalManager, exception);
                        }
                        // The reload runs even after an IO or Biff error; "Import efectuat" is shown
                        // only when the file was read, an error dialog otherwise.
                        StockLogic.getInstance().reload();
                        if (read) {
                            LoggerFactory$1.okDialog(parentPanel, "Import efectuat", InterfaceStrings.succes);
                        } else {
                            LoggerFactory$1.errorDialog(parentPanel, InterfaceStrings.operatieEsuata, InterfaceStrings.eroare);
                        }
                    } catch (ParseException exception) {
                        AppLogger.logException(ActiuniPanel.class, exception);
                    }
                }
            }
        }
    }
}
