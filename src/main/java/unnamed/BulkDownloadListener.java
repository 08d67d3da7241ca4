/*
 * Asks for confirmation and then exports every invoice listed in the given FacturiEmiseReport, one
 * call per invoice, sorted by receipt key without regard to case. Failures do not stop the loop. A
 * single CountingFileHandler is shared by all exports and increments an AmountHolder. After the
 * loop, that count decides between an error dialog and a success dialog, and both name the same
 * save directory.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JComponent;

import ro.ixsanix.facturi.gui.FacturiEmiseReport;

public final class BulkDownloadListener extends MouseAdapter {
    private JComponent component;
    private FacturiEmiseReport report;
    public BulkDownloadListener(final FacturiEmiseReport report, final JComponent component) {
        this.report = report;
        this.component = component;
    }
    
    public final void mousePressed(final MouseEvent e) {
        // showing confirm dialog
    	final String msg = "Toate facturile afisate vor fi descarcate in format tiparibil. Doriti sa continuati";
        // The boolean result is the only gate: false leaves the method at once, with no export and
        // no further dialog.
        final boolean doca = LoggerFactory$1.confirmDialog(component, msg, InterfaceStrings.confirmare);
        if (doca) {
            // init our "counter"
            final AmountHolder errorCounter = new AmountHolder();
            // callback handlers
            final FileOperationCallback handler = new CountingFileHandler(errorCounter);
            // a copy  
            final Vector<IssuedInvoice> data = new Vector<IssuedInvoice>(FacturiEmiseReport.getDataList(report));
            // sort by name
            Collections.sort(data, new ByNameComparator());
            // loop over items
            for (final IssuedInvoice rec : data) {
                // Every export gets the same handler, so errors from any invoice add up in
                // errorCounter. With an empty list the loop does nothing and the success dialog
                // still appears.
                FacturiEmiseReport.exportSavedInvoice(handler, rec.id);
            }
            // the directory we have saved to
            final String saveDir = FileHelper.getDataDir("descarcari_from_db");
            // warn depending on our "amount" of errors
            if (errorCounter.amount > 0.0D) {
            	// Reached when showError ran at least once; for example, three failed exports
            	// leave amount at 3.0, which is greater than 0.0.
            	final String eMsg = new StringBuilder("Operatie efectuata , dar cu erori la salvare, consultati logul pentru detalii")
                .append('\n')
                .append("Fisiere au fost salvate la \"")
                .append(saveDir)
                .append("\"")
                .toString();
                LoggerFactory$1.errorDialog(component, eMsg, InterfaceStrings.atentie);
            }
            else {
                // Shown only when no showError call happened during any export, including the case
                // where there were no rows at all.
                final String okMsg = new StringBuilder("Operatie efectuata")
                .append('.')
                .append(' ')
                .append("Fisiere au fost salvate la \"")
                .append(saveDir)
                .append("\"")
                .toString();
            	LoggerFactory$1.okDialog(component, okMsg, InterfaceStrings.succes);
            }
        }
    }// end mousePressed
}
