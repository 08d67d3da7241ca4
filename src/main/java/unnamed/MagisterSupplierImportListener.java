/*
 * Imports supplier receptions from a Magister xls workbook after the user confirms its expected
 * columns. Rows go through a StatementParseHandler into a NirDocumentBuilder. The builder starts
 * with the first section and first VAT rate as defaults and shares a writer to a CSV trace of
 * line, product, NIR and cumulative purchase and sale values in the temp directory. finish() runs
 * after the workbook is read. Read errors are only logged, and no result dialog is shown.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JPanel;

import jxl.read.biff.BiffException;

import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.utils.tva.Tva;

/**
 *
 * Importul pe furnizori pentru Magister
 *
 */
public final class MagisterSupplierImportListener implements ActionListener {

	private JPanel panel;

	public MagisterSupplierImportListener(JPanel panel) {
		this.panel = panel;

	}

	@Override
	public final void actionPerformed(ActionEvent e) {
            // Builds the column list quoted in the confirmation text.
            StringBuffer sb = new StringBuffer();
            sb.append("magazia,");
            sb.append("furnizorul,");
            sb.append("numeprodus,");
            sb.append("unitate masura,");
            sb.append("codbare,");
            sb.append("cantitate,");
            sb.append("pretachizitie,");
            sb.append("pretvanzare") ;


           final boolean confirmed = LoggerFactory$1.confirmDialog(panel, "Fisierul trebuie sa aiba coloanele \"" + sb.toString() +
                   "\". Continuam", InterfaceStrings.confirmare);
                if (confirmed) {
		final String importLocation = LoggerFactory$1.getLoadDialogLocation(panel, "Selectati fisierul de importat", "xls");
		if (importLocation != null) {
            File importFile = new File(importLocation);

            try {
                 // Empty buffer handed to the builder for the invoice number.
                 final StringBuffer invoiceNo = new StringBuffer();
                // Requires at least one section and one VAT rate; get(0) on an empty list throws,
                // and neither catch below handles that.
                final Sectie firstSection = ProductCatalog.getInstance().getSections().get(0);
                final int sectionId = firstSection.getId();
                final Tva firstTva = TvaManager.getInstance().listTvas().get(0);
                
                // Fixed file name, and FileWriter truncates it, so each run overwrites the
                // previous trace.
                final String importCsv = FileHelper.getTempDir() + File.separator + "magister_import_pe_furnizori.csv";
                final FileWriter fw = new FileWriter(importCsv);
                    // Header row of the trace; the builder receives the same writer for the data
                    // rows.
                    fw.write("Linie|achizitieProdus|vanzareProdus|achizitiNir|vanzareNir|achizitieCumulat|vanzareCumulat\n");
                fw.flush();
                final NirTotals totals = new NirTotals();
                final NirDocumentBuilder nirDocumentBuilder = new NirDocumentBuilder(invoiceNo, firstTva, sectionId, firstSection, fw);
                final StatementParseHandler statementParseHandler = new StatementParseHandler(nirDocumentBuilder, totals.valoareFactura, totals.valoareTva,
                    totals.valoareCheltuieli, totals.tvaCheltuieli);
                LoggerFactory$1.readExcel(importFile, statementParseHandler);
                // Runs once, after the whole workbook has been parsed.
                nirDocumentBuilder.finish();
                } catch (IOException ex) {
                AppLogger.logException("MagisterImporter", ex);
            } catch (BiffException ex) {
                AppLogger.logException("MagisterImporter", ex);
            }

					}
                }
	}

}
