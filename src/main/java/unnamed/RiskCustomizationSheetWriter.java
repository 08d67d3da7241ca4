/*
 * Exports rows of the risk-personalization report to a jxl sheet: headers and sheet name come from
 * the report, and each item becomes one row of seven cells.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.hrSSM.gui.SsmPersonalizareRiscuriReport;

public final class RiskCustomizationSheetWriter extends SheetExporter {

  private SsmPersonalizareRiscuriReport report;


  public RiskCustomizationSheetWriter(SsmPersonalizareRiscuriReport report) {
    this.report = report;
  }

  @Override
  public final void writeRow(Object item, WritableSheet xlsSheet, int rowIndex) {
    RiskPersonalization bean = (RiskPersonalization) item;
    try {
      xlsSheet.addCell(new Label(0, rowIndex, bean.client.toString()));
      xlsSheet.addCell(new Label(1, rowIndex, bean.risk.chapter));
      xlsSheet.addCell(new Label(2, rowIndex, bean.risk.category));
      xlsSheet.addCell(new Label(3, rowIndex, bean.risk.riskFactor));
      // Example: active true writes DA, false writes NU.
      xlsSheet.addCell(new Label(4, rowIndex, bean.active ? "DA" : "NU"));
      // Probability and level go in as numeric cells in columns 5 and 6.
      Number numberCell = new Number(5, rowIndex, bean.probability);
      xlsSheet.addCell(numberCell);
      numberCell = new Number(6, rowIndex, bean.level);
      xlsSheet.addCell(numberCell);
    }
    catch (RowsExceededException ex) {
      AppLogger.logException(this, ex);
    }
    catch (WriteException ex) {
      AppLogger.logException(this, ex);
    }
  }

  @Override
  public final int getRowCount(WritableSheet xlsSheet) {
    return 0;
  }

  @Override
  public final void formatSheet(WritableSheet xlsSheet, int headerRowTo, int sheetFrom,
                                   int sheetTo) {
  }

  @Override
  public final String[] getHeaders() {
    return SsmPersonalizareRiscuriReport.getColumnHeaders();
  }

  @Override
  public final String getSheetName() {
    return report.getName();
  }
}
