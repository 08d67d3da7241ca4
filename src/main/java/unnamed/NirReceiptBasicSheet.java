package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;

import ro.ixsanix.contabilitate.NirEntryFull;

/**
 * Writes each stored NirEntryFull value as a plain number. The caller supplies the column headers,
 * and they have to match the 18 columns written below.
 */
public final class NirReceiptBasicSheet extends SheetExporter
{

	/** The title. */
	private String title;

	/** The column headers. */
	private String[] columnHeaders;

	/**
	 * Instantiates a new nir receipt basic sheet.
	 *
	 * @param title the title
	 * @param columnHeaders the column headers
	 */
	public NirReceiptBasicSheet(String title, String[] columnHeaders)
	{
		this.title = title;
		this.columnHeaders = columnHeaders;
	}

	/**
	 * Gets the row count.
	 *
	 * @param sheet the sheet
	 * @return the row count
	 */
	@Override
	public int getRowCount(WritableSheet sheet)
	{
		// This sheet writes no header rows of its own, so its data starts at row 0.
		return 0;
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
		try
		{
			sheet.addCell(new jxl.write.Number(0, indexRow, entry.getNrCrt()));
			sheet.addCell(new Label(1, indexRow, entry.getDenumireProdus()));
			sheet.addCell(new Label(2, indexRow, entry.getUm()));
			sheet.addCell(new jxl.write.Number(3, indexRow, entry.getCant()));

			sheet.addCell(new jxl.write.Number(4, indexRow, entry.getPpuc()));
			sheet.addCell(new jxl.write.Number(5, indexRow, entry.getValoareCumparare()));
			sheet.addCell(new jxl.write.Number(6, indexRow, entry.getTvaFurnizorPerUm()));
			sheet.addCell(new jxl.write.Number(7, indexRow, entry.getTvaFurnizorTotal()));

			sheet.addCell(new jxl.write.Number(8, indexRow, entry.getTotalFactura()));

			// Invoice-only entries leave columns 9 to 17 empty. Here the retail values are written
			// as stored numbers and not as formulas, and they take nine columns where the full
			// sheet uses eight.
			if (!entry.isFacturaOnly())
			{

				sheet.addCell(new jxl.write.Number(9, indexRow, entry.getAdaosProcent()));
				sheet.addCell(new jxl.write.Number(10, indexRow, entry.getAdaosSuma()));
				sheet.addCell(new jxl.write.Number(11, indexRow, entry.getPpuv()));
				sheet.addCell(new jxl.write.Number(12, indexRow, entry.getTvaAferentAdaosComercial()));
				sheet.addCell(new jxl.write.Number(13, indexRow, entry.getPpuvtva()));
				sheet.addCell(new jxl.write.Number(14, indexRow, entry.getValoareaLaPretAmanuntFaraTva()));
				sheet.addCell(new jxl.write.Number(15, indexRow, entry.getValoareaLaPretAmanuntCuTva()));
				sheet.addCell(new jxl.write.Number(16, indexRow, entry.getTvaPerUMAmanunt()));
				sheet.addCell(new jxl.write.Number(17, indexRow, entry.getTvaTotalAmanunt()));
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
