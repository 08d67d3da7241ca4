/*
 * Exports one ProfitFacturiRow per spreadsheet row, with headers from the panel's column names and
 * the sheet named after the panel. Profit and margin are not stored on the row; the panel computes
 * them while the row is written. The per-line detail columns are added only when the AppConfig3
 * flag profitabilitateFacturiDetalii is set.
 */
package unnamed;

import java.util.Vector;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.contabilitate.gui.ProfitFacturiReportPanel;

public final class ProfitFacturiExcelExporter extends SheetExporter {
    private ProfitFacturiReportPanel panel;

    public ProfitFacturiExcelExporter(ProfitFacturiReportPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void writeRow(Object item, WritableSheet sheet, int rowIndex) {
        ProfitFacturiRow row;
        row = (ProfitFacturiRow) item;
        // A failure in any addCell is logged and leaves the row partly written.
        try {
            sheet.addCell(new Label(0, rowIndex, row.name));
            sheet.addCell(new Label(1, rowIndex, row.code));
            sheet.addCell(new Label(2, rowIndex, row.description));
            // Amount and balance are written as numbers. Columns 5 and 6 take the results of the
            // panel's computeProfit and computeProfitMargin for this row.
            sheet.addCell(new jxl.write.Number(3, rowIndex, row.amount));
            sheet.addCell(new jxl.write.Number(4, rowIndex, row.balance));
            sheet.addCell(new jxl.write.Number(5, rowIndex, ProfitFacturiReportPanel.computeProfit(
                    row)));
            sheet.addCell(new jxl.write.Number(6, rowIndex, ProfitFacturiReportPanel.computeProfitMargin(
                    row)));
            if (AppConfig3.getInstance().profitabilitateFacturiDetalii) {
                Vector lines = row.lines;

                // Three columns per detail line, after the seven fixed columns
                for (int lineIndex = 0; lineIndex < lines.size(); ++lineIndex) {
                    // Each element of lines must be a TaxAmounts. For example, for lineIndex 1 the
                    // sale, stock and margin values go to columns 10, 11 and 12. An empty lines
                    // vector adds nothing after column 6.
                    TaxAmounts amounts = (TaxAmounts) lines.elementAt(lineIndex);
                    sheet.addCell(new jxl.write.Number(7 + lineIndex * 3, rowIndex, amounts.saleValue));
                    sheet.addCell(new jxl.write.Number(8 + lineIndex * 3, rowIndex, amounts.stockValue));
                    sheet.addCell(new jxl.write.Number(9 + lineIndex * 3, rowIndex, amounts.margin));
                }
            }
        } catch (RowsExceededException se) {
            AppLogger.logException(this, se);
        } catch (WriteException se) {
            AppLogger.logException(this, se);
        }

    }

    @Override
    public final String[] getHeaders() {
        return ProfitFacturiReportPanel.getColumnNames();
    }

    @Override
    public final String getSheetName() {
        return panel.getName();
    }

    @Override
    public final int getRowCount(WritableSheet sheet) {
        return 0;
    }

    @Override
    public final void formatSheet(WritableSheet sheet, int row, int column, int count)
    {
    }
}
