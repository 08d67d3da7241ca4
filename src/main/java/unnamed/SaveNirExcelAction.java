/*
 * Saves the NIR entries of one invoice to an Excel file chosen by the user. Once the save dialog
 * is approved, it loads the NIR entries, the invoice and its supplier and writes the entries with
 * a NirReceiptBasicSheet. It then commits and closes the NirManager session and shows the saved
 * path. The popup menu is hidden whether or not a file was chosen.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JPopupMenu;

import jxl.write.WriteException;

import ro.ixsanix.contabilitate.Factura;
import ro.ixsanix.contabilitate.gui.EditNirPanel;
import ro.ixsanix.contabilitate.gui.FacturiReport;
import ro.ixsanix.utils.Client;

final class SaveNirExcelAction implements ActionListener
{
    private InvoiceTableMouseListener listener;
    private Invoice3 invoice;
    private JPopupMenu menu;
    
    SaveNirExcelAction(InvoiceTableMouseListener mouseListener, Invoice3 invoice, JPopupMenu menu)
    {
        this.listener = mouseListener;
        this.invoice = invoice;
        this.menu = menu;
    }
    
    @Override
    public final void actionPerformed(ActionEvent arg0)
    {
        JFileChooser chooser;
        // showSaveDialog returns 0, which is JFileChooser.APPROVE_OPTION, only when the user
        // approves a file; cancelling or closing the dialog skips all the work.
        if ( (chooser = new JFileChooser()).showSaveDialog( FacturiReport.getTable2(this.listener.report )) == 0)
        {
            File selectedFile = chooser.getSelectedFile();
            NirManager logic = FacturiReport.getLogic(this.listener.report );
            int idFactura = this.invoice.idFactura;
            boolean saved = false;
            try
            {
                // The NIR is found through the invoice id, then its entries through the NIR id.
                Vector entries = logic.loadEntries(logic.getNiruriDao().findByInvoiceId(idFactura).getId());
                Factura factura = logic.getFacturiDao().findById(idFactura);
                int idFurnizor = factura.getIdFurnizor();
                Client client = ClientManager.getInstance().getClient(idFurnizor);
                try
                {
                    if ( false )
                    {
                        throw ( IOException )null;
                    }
                    // The sheet name joins the supplier text, the invoice's date added and its
                    // series with underscores, so supplier X, date D and series S give X_D_S. The
                    // headers are the NIR panel's columns without Magazie.
                    LoggerFactory$1.writeExcel(selectedFile, entries,
                            new NirReceiptBasicSheet(client.toString() + "_" + factura.getDateadd() + "_" + factura.getSerieFactura(),
                            java.util.Arrays.stream(EditNirPanel.columnHeaders).filter(h -> !h.equals("Magazie")).toArray(String[]::new)), new Hashtable<>());
                    // Set only after writeExcel returns, so a thrown write error leaves it false.
                    saved = true;
                }
                catch ( IOException e )
                {
                    // File and spreadsheet errors are logged; the dialog below is then not
                    // shown.
                    AppLogger.logException(logic, e);
                }
                catch ( WriteException e )
                {
                    AppLogger.logException(logic, e);
                }
            }
            catch ( SQLException e )
            {
                // A failed database load is logged and leaves saved false, so no success dialog
                // appears.
                AppLogger.logException(logic, e);
            }
            finally
            {
                try
                {
                    if ( false )
                    {
                        throw ( SQLException )null;
                    }
                    // Once a file has been chosen, the session is committed and closed on every
                    // path, including after a failed load.
                    logic.session.commit();
                }
                catch ( SQLException e )
                {
                    AppLogger.logException(logic, e);
                }
                logic.session.close();
            }
            // This message is shown only when the file was written.
            if ( saved )
            {
                LoggerFactory$1.okDialog( FacturiReport.getTable3(this.listener.report ), "Nirul a fost salvat pe disc la " + selectedFile.getAbsolutePath(), "Nir salvat");
            }
        }
        // Runs on both branches, so the menu also closes after a cancelled dialog.
        this.menu.setVisible(false);
    }
}
