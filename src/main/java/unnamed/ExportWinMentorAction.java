/*
 * Asks the user for an export range. If one is given, creates its directory and writes partners,
 * issued invoices and articles into it through the AccountingExporter singleton. The client groups
 * below are looked up before the range is known and are passed to the invoice writer together with
 * the report's rows and a new, empty, insertion-ordered payment map. A null dirName after the
 * range block is what selects the failure dialog.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComponent;

import ro.ixsanix.facturi.gui.FacturiEmiseReport;

final class ExportWinMentorAction implements ActionListener {
    private FacturiEmiseExportPopupListener owner;
    
    ExportWinMentorAction (final FacturiEmiseExportPopupListener owner) {
        this.owner = owner;
    }
    
    public final void actionPerformed(final ActionEvent e) {
        final AccountingExporter exporter = AccountingExporter.getInstance();
        final JComponent component = owner.component;
        final Vector rows = FacturiEmiseReport.getDataList(owner.report);
        // A null range skips all writing and leads straight to the error dialog.
        final DateRangeEntry range = LoggerFactory$1.exportDateConta(component);
        final Map<String,String> paymentMap = Collections.synchronizedMap(new LinkedHashMap<String,String>());
        // Each group lookup passes -1 as its second argument, and all of them run whether or not a
        // range is chosen.
        final Vector tvaIncasarePartners = ClientManager.getInstance()
        		.findClientsByName("pers_juridice_groups_tvaincasare", -1);
        ClientManager.getInstance()
			.findClientsByName("pers_juridice_groups_platitor_tva", -1);
        final Vector reverseChargePartners = ClientManager.getInstance()
        		.findClientsByName("group_furnizor_taxare_inversa", -1);
        
        String dirName = null;
        
        if (range != null) {
            // The range name is used directly as a directory path, so a relative name resolves
            // against the process's working directory. mkdirs also creates any missing parent
            // directories.
            dirName = range.name;
            (new File(dirName)).mkdirs();

            exporter.exportPartners(dirName);
            final int invoiceSeq = range.sequence;
            final int invoiceStatus = range.status;
            final Date startDate = range.startDate;
            final Date stopDate = range.endDate;
            // The file name is built as dirName, the platform separator, then facturiemise_, the
            // start date, two underscores, the stop date and .txt, with both dates formatted by
            // dashDateFormat.
            final StringBuilder facturaFN = new StringBuilder(dirName)
                    .append(File.separator)
                    .append("facturiemise_")
                    .append(DateFormats3.dashDateFormat.format(startDate))
                    .append("__")
                    .append(DateFormats3.dashDateFormat.format(stopDate))
                    .append(".txt");
            		
            exporter
            .writeInvoicesIni(facturaFN.toString(), 
            		invoiceSeq, invoiceStatus, rows, paymentMap, tvaIncasarePartners, reverseChargePartners);
            
            exporter.exportArticles(dirName);
        }
        
        // dirName is non-null only when a range was chosen, so this dialog reflects that choice,
        // not the results of the exporter calls.
        if (dirName != null) {
            LoggerFactory$1.okDialog(owner.component, 
                    new StringBuilder("Datele au fost salvate la ")
                    .append(dirName)
                    .toString(), 
                    InterfaceStrings.succes);
        }
        else {                
            LoggerFactory$1.errorDialog(owner.component, "Export esuat", InterfaceStrings.eroare);
        }
        
    }
}
