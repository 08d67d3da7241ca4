/*
 * Gives SheetExporter the layout for exporting issued invoices to a jxl sheet: eight header
 * titles, a sheet named after the report, and one row per IssuedInvoice whose cells follow the
 * header order.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;

import ro.ixsanix.facturi.gui.FacturiEmiseReport;

public final class InvoiceExportSheet extends SheetExporter {
	private FacturiEmiseReport report;

	public InvoiceExportSheet(final FacturiEmiseReport report) {
		super();
		this.report = report;
	}

	public final String[] getHeaders() {
		return new String[] { 
				InterfaceStrings.client, 
				"CUI/CNP", 
				"Numar si serie",
				InterfaceStrings.data, 
				InterfaceStrings.status,
				InterfaceStrings.valoare, 
				InterfaceStrings.tva, 
				InterfaceStrings.total, };
	}

	/**
	 * Columns 0 to 4 are text labels and columns 5 to 7 are numeric cells, matching the eight
	 * headers. obj must be an IssuedInvoice, or the cast throws.
	 */
	public final void writeRow(Object obj, WritableSheet sheet, int row) {
		final IssuedInvoice invoice = (IssuedInvoice) obj;
		try {
			sheet.addCell(new Label(0, row, invoice.clientName));
			sheet.addCell(new Label(1, row, invoice.clientCode));
			sheet.addCell(new Label(2, row, invoice.getReceiptKey()));
			sheet.addCell(new Label(3, row,
					DateFormats3.dashDateFormat.format(invoice.issueDate)));
			// The numeric status is written as the name that InvoiceLogic gives it.
			sheet.addCell(new Label(4, row, InvoiceLogic.getInstance()
					.getStatusName(invoice.status)));
			sheet.addCell(new jxl.write.Number(5, row, invoice.amount));
			sheet.addCell(new jxl.write.Number(6, row, invoice.vat));
			sheet.addCell(new jxl.write.Number(7, row, invoice.total));
		} catch (jxl.write.biff.RowsExceededException e) {
			AppLogger.logException(this, e);
		} catch (jxl.write.WriteException e) {
			AppLogger.logException(this, e);
		}
	}

	public final String getSheetName() {
		return report.getName();
	}

	/**
	 * Returns 0 for every sheet, and formatSheet below leaves the sheet unchanged.
	 */
	public final int getRowCount(WritableSheet sheet) {
		return 0;
	}

	public final void formatSheet(WritableSheet sheet,
			int destinationStartRowIndex, int destinationStartcellIndex,
			int destinationCellCount) {
	}
}
