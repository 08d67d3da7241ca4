package unnamed;

import jxl.write.Formula;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;

import ro.ixsanix.contabilitate.NirEntryFull;

public final class NirReceiptFullSheet extends SheetExporter
{

	/** The title. */
	private String title;

	/** The company name. */
	private String companyName;

	/** The invoice number. */
	private String invoiceNumber;

	/** The note number. */
	private String noteNumber;

	/** The supplier name. */
	private String supplierName;

	/** The origin. */
	private String origin;

	/** The vehicle. */
	private String vehicle;

	/** The signatories. */
	private String signatories;

	/** The column headers. */
	private static String[] columnHeaders = new String[] { "N.c", "Denumire", "UM", "Cant", "Ppu f TVA", "Val f TVA", "TVA/UM",
			"TVA Total", "Total factura", "Adaos %", InterfaceStrings.suma, "Ppu amanunt f TVA", "TVA adaos com", "Ppu amanunt c TVA", "Val la ppu amanunt c TVA",
			"TVA/UM amanunt", "TVA Total" };

	/**
	 * Instantiates a new nir receipt full sheet.
	 *
	 * @param title the title
	 * @param companyName the company name
	 * @param invoiceNumber the invoice number
	 * @param noteNumber the note number
	 * @param supplierName the supplier name
	 * @param origin the origin
	 * @param vehicle the vehicle
	 * @param signatories the signatories
	 */
	public NirReceiptFullSheet(String title, String companyName, String invoiceNumber, String noteNumber, String supplierName, String origin, String vehicle, String signatories)
	{
		this.title = title;
		this.companyName = companyName;
		this.invoiceNumber = invoiceNumber;
		this.noteNumber = noteNumber;
		this.supplierName = supplierName;
		this.origin = origin;
		this.vehicle = vehicle;
		this.signatories = signatories;
	}

	/**
	 * Writes the header rows and gets the row count they take.
	 *
	 * @param sheet the sheet
	 * @return the row count
	 */
	@Override
	public int getRowCount(WritableSheet sheet)
	{

		try
		{
			sheet.addCell(new Label(0, 0, companyName));
			sheet.addCell(new Label(5, 0, "Nota intrare receptie nr " + noteNumber));
			sheet.addCell(new Label(0, 1, "Subsemnatii " + signatories));
			sheet.addCell(new Label(5, 1, "membri ai comisiei de receptie, am procedat la receptionarea valorilor furnizate de"));
			sheet.addCell(new Label(0, 2, supplierName));
			sheet.addCell(new Label(5, 2, "din " + origin));
			sheet.addCell(new Label(0, 3, "cu auto " + vehicle));
			sheet.addCell(new Label(5, 3, "insotite de factura " + invoiceNumber));
			sheet.addCell(new Label(0, 4, "si am constatat urmatoarele"));
		}
		catch (WriteException e)
		{
			AppLogger.logException(this, e);
		}
		// Rows 0 to 4 hold the header text and row 5 is left free, so the data table starts at row
		// index 6 even when a cell write fails.
		return 6;
	}

	/**
	 * Format sheet.
	 *
	 * @param sheet the sheet
	 * @param newRowIndex the new row index
	 * @param rowOffset the row offset
	 * @param rowNumber the row number
	 */
	@Override
	public void formatSheet(WritableSheet sheet, int newRowIndex, int rowOffset, int rowNumber)
	{
		try
		{
			sheet.addCell(new Label(1, newRowIndex, "TOTAL"));
			// rowOffset and rowNumber are 1-based spreadsheet row numbers that mark the first and
			// last data rows, and the totals go in row newRowIndex.
			sheet.addCell(new Formula(5, newRowIndex, "SUM(F" + rowOffset + ":F" + rowNumber + ")"));
			sheet.addCell(new Formula(7, newRowIndex, "SUM(H" + rowOffset + ":H" + rowNumber + ")"));
			sheet.addCell(new Formula(8, newRowIndex, "SUM(I" + rowOffset + ":I" + rowNumber + ")"));
			sheet.addCell(new Formula(14, newRowIndex, "SUM(O" + rowOffset + ":O" + rowNumber + ")"));
			sheet.addCell(new Formula(16, newRowIndex, "SUM(Q" + rowOffset + ":Q" + rowNumber + ")"));
		}
		catch (WriteException e)
		{
			AppLogger.logException(this, e);
		}
	}

	/**
	 * Write row.
	 *
	 * @param item the item
	 * @param sheet the sheet
	 * @param indexRow the index row
	 */
	@Override
	public void writeRow(Object item, WritableSheet sheet, int indexRow)
	{
		NirEntryFull entry = (NirEntryFull) item;
		// Formulas use 1-based spreadsheet row numbers while addCell takes a 0-based index, so
		// cell row indexRow is referred to as row indexRow+1.
		int crtIndexRow = indexRow + 1;
		try
		{
			sheet.addCell(new jxl.write.Number(0, indexRow, entry.getNrCrt()));
			sheet.addCell(new Label(1, indexRow, entry.getDenumireProdus()));
			sheet.addCell(new Label(2, indexRow, entry.getUm()));
			sheet.addCell(new jxl.write.Number(3, indexRow, RoundingUtils.roundDecimals(entry.getCant(), 3)));

			sheet.addCell(new jxl.write.Number(4, indexRow, RoundingUtils.roundDecimals(entry.getPpuc(), 2)));
			sheet.addCell(new jxl.write.Number(5, indexRow, entry.getValoareCumparare()));
			sheet.addCell(new jxl.write.Number(6, indexRow, RoundingUtils.roundDecimals(entry.getTvaFurnizorPerUm(), 2)));
			sheet.addCell(new jxl.write.Number(7, indexRow, entry.getTvaFurnizorTotal()));

			sheet.addCell(new jxl.write.Number(8, indexRow, entry.getTotalFactura()));

			// Invoice-only entries leave the retail columns J to Q blank, so the total formulas
			// over O and Q add only the rows that have retail prices.
			if (!entry.isFacturaOnly())
			{
				// Markup percent in column J: if the retail price N or the unit cost E is zero it
				// is 0; otherwise K/E is rounded to 3 places and then shown as a percent. Example:
				// K=2.50, E=10.00 gives 0.25, so 25.
				sheet.addCell(new Formula(9, indexRow, "IF(N" + crtIndexRow + "<>0,IF(E" + crtIndexRow + "<>0,ROUND(ROUND(K" + crtIndexRow + "/E" + crtIndexRow + ",3)*100,2),0),0)"));
				// Markup amount in column K is the retail price without VAT (N/1.19, rounded)
				// minus the unit cost E. Example: N=14.875 gives 12.50, and with E=10.00 this is
				// 2.50.
				sheet.addCell(new Formula(10, indexRow, "IF(N" + crtIndexRow + "<>0,ROUND(N" + crtIndexRow + "/1.19,2)-E" + crtIndexRow + ",0)"));
				sheet.addCell(new Formula(11, indexRow, "ROUND(N" + crtIndexRow + "/1.19,2)"));
				// Column M is 19% VAT on the markup amount in K, so the rate here must stay the
				// same as the 1.19 divisor in columns K and L.
				sheet.addCell(new Formula(12, indexRow, "ROUND(K" + crtIndexRow + "*0.19,2)"));
				sheet.addCell(new jxl.write.Number(13, indexRow, entry.getPpuvtva()));
				sheet.addCell(new Formula(14, indexRow, "ROUND(D" + crtIndexRow + "*N" + crtIndexRow + ",2)"));
				// Retail VAT per unit in column P is the supplier VAT per unit (G) plus the VAT on
				// markup (M), and it is 0 when there is no retail price.
				sheet.addCell(new Formula(15, indexRow, "IF(N" + crtIndexRow + "<>0,G" + crtIndexRow + "+M" + crtIndexRow + ",0)"));
				sheet.addCell(new Formula(16, indexRow, "ROUND(D" + crtIndexRow + "*P" + crtIndexRow + ",2)"));

			}
		}
		catch (WriteException e)
		{
			AppLogger.logException(this, e);
		}
	}

	/**
	 * Gets the headers.
	 *
	 * @return the headers
	 */
	@Override
	public String[] getHeaders()
	{
		return columnHeaders;
	}

	/**
	 * Gets the sheet name.
	 *
	 * @return the sheet name
	 */
	@Override
	public String getSheetName()
	{
		return title;
	}

}
