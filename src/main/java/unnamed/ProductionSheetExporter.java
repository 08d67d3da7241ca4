/*
 * Writes production report records into a spreadsheet through the JExcelApi write classes, one row
 * per record in columns 0 to 5. Index, unit price, quantity and total become numeric cells, while
 * product name and unit become text labels. Headers come from the panel's column names and the
 * sheet name from the panel's name.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.restaurant.gui.RaportProductiePanel;

public final class ProductionSheetExporter extends SheetExporter
{

  private RaportProductiePanel panel;

  public ProductionSheetExporter(RaportProductiePanel raportProductiePanel)
  {
    this.panel = raportProductiePanel;
  }

  @Override
  public final void writeRow(Object object, WritableSheet sheet, int row)
  {
    ProductionRecord record = (ProductionRecord) object;
    // If adding a cell fails, the exception is logged and writeRow returns normally, leaving that
    // row partly written.
    try
    {
      sheet.addCell(new jxl.write.Number(0, row, record.index));
      sheet.addCell(new Label(1, row, record.productName));
      sheet.addCell(new Label(2, row, record.unit));
      sheet.addCell(new jxl.write.Number(3, row, record.unitPriceWithVat));
      sheet.addCell(new jxl.write.Number(4, row, record.quantity));
      sheet.addCell(new jxl.write.Number(5, row, record.total));
    }
    catch (RowsExceededException e)
    {
      AppLogger.logException(this, e);
    }
    catch (WriteException e)
    {
      AppLogger.logException(this, e);
    }
  }

  @Override
  public final String[] getHeaders()
  {
    return RaportProductiePanel.columnNames;
  }

  @Override
  public final String getSheetName()
  {
    return panel.getName();
  }

  @Override
  public final void formatSheet(WritableSheet sheet, int row, int firstDataRow, int lastDataRow)
  {
  }

  @Override
  public final int getRowCount(WritableSheet sheet)
  {
    // Returns 0 whatever the sheet holds.
    return 0;
  }

}
