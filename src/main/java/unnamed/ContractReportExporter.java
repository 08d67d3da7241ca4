/*
 * Turns HrContractMunca records into rows of a sheet named "Contracte munca" through the
 * SheetExporter hooks. getHeaders takes the column names of HrContracteMuncaReport and appends
 * five more titles, and writeRow fills cells left to right. The header positions and the cell
 * order in writeRow must therefore line up column for column. getRowCount reports zero and
 * formatSheet leaves the sheet as written.
 */
package unnamed;

import java.util.Date;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.hrSSM.HrContractMunca;
import ro.ixsanix.hrSSM.gui.HrContracteMuncaReport;

// export
public final class ContractReportExporter extends SheetExporter {

	/** {@inheritDoc} */
	@Override
	public String getSheetName() {
		return "Contracte munca";
	}

	/** returneaza numarul de linii existente in sheet */
	@Override
	public int getRowCount(WritableSheet sheet) {
		return 0;
	}

	/** formateaza sheet-ul dupa ce datele au fost scrise */
	@Override
	public void formatSheet(WritableSheet sheet, int rowCount, int headerRows, int footerRows) {
		// in acest caz nu facem nimic
	}

	/** returneaza headerul coloanelor */
	@Override
	public String[] getHeaders() {
		// The array holds the report's columns plus the five extra titles set below. Adding a
		// title also needs the +5 raised, or the last assignment runs past the end of the array.
		String[] headers = new String[HrContracteMuncaReport.getColumnNames().length + 5];

		// primele n coloane sunt cele din report
		System.arraycopy(HrContracteMuncaReport.getColumnNames(), 0, headers, 0, HrContracteMuncaReport.getColumnNames().length);

		int col = HrContracteMuncaReport.getColumnNames().length;
		headers[col++] = "Locul muncii";
		headers[col++] = "Start contract";
		headers[col++] = "Stop contract";
		headers[col++] = "Salariu brut";
		headers[col] = "Titular post";

		return headers;
	}

	/** adauga un rand in sheet */
	@Override
	public void writeRow(Object recordObj, WritableSheet sheet, int row) {
		try {
			HrContractMunca contract = (HrContractMunca) recordObj;

			int col = 0;
			sheet.addCell(new Label(col++, row, contract.getAngajat().toString()));
			sheet.addCell(new Label(col++, row, contract.getCompanie().toString()));
			sheet.addCell(new Label(col++, row, contract.getFunctie().toString()));
			sheet.addCell(new Label(col++, row, contract.getNumarContract()));
			sheet.addCell(new Label(col++, row, contract.getTipProgram().toString()));
			// Hours go in as a numeric cell rather than a text label, so the value stays a number
			// in the sheet.
			sheet.addCell(new jxl.write.Number(col++, row, contract.getOre()));
			sheet.addCell(new Label(col++, row, contract.getTipContract().toString()));
			sheet.addCell(new Label(col++, row, HrContracteMuncaReport.formatStatus(contract)));
			sheet.addCell(new Label(col++, row, contract.getLoculMuncii()));
			sheet.addCell(new Label(col++, row, DateFormats3.dashDateFormat.format(contract.getDataStart())));
			Date dateStop = contract.getDataStop();
			// A missing stop date gives an empty cell instead of passing null to the formatter.
			sheet.addCell(new Label(col++, row, dateStop == null ? "" : DateFormats3.dashDateFormat.format(dateStop)));
			sheet.addCell(new Label(col++, row, NumberParser.formatNumber(contract.getSalariuBrut())));
			ClientPersFizica titular = contract.getTitularContract();
			// The last column uses col without incrementing it, matching headers[col] at the end
			// of getHeaders.
			sheet.addCell(new Label(col, row, titular == null ? "" : titular.toString()));
		} catch (RowsExceededException ex) {
			// A failed cell write is logged, and the remaining cells of that row are skipped.
			AppLogger.logException(this, ex);
		} catch (WriteException ex) {
			AppLogger.logException(this, ex);
		}
	}
}
