/*
 * Describes the Intrari report as a resource of fourteen columns named by the report's headers.
 * Each column is formatted from a DocumentRow with the same mapping as IntrariRowValues. A totals
 * line puts the total caption under column 0 and copies the current text of the report's two total
 * labels under columns 7 and 9.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.contabilitate.gui.IntrariReport;

public final class IntrariTableModel implements ResourceSource
{
  private IntrariReport report;

  public IntrariTableModel(IntrariReport report)
  {
    this.report = report;
  }

  @Override
  public final int getCount()
  {
    // fixed number of report columns
    return 14;
  }

  @Override
  public final int getFieldLength(int index)
  {
    // Every field reports a length of 1, whatever the index.
    return 1;
  }

  @Override
  public final String getFieldName(int index)
  {
    // index must be within columnHeaders, otherwise the array access throws.
    return IntrariReport.columnHeaders[index];
  }

  @Override
  public final String getLabelFor(int index)
  {
    switch (index)
    {
      case 0:
        return InterfaceStrings.total;
      case 7:
        // The label text is read at call time, so whatever totals the report shows at that moment
        // are what appear here.
        return IntrariReport.getTotalAczLabel(this.report).getText();
      case 9:
        return IntrariReport.getTotalVzLabel(this.report).getText();
      default:
        return "";
    }
  }

  @Override
  public final String getTableName()
  {
    return this.report.getName();
  }

  @Override
  public final Hashtable getFieldsMap()
  {
    // Print criteria are fetched from the report on each call.
    return IntrariReport.getPrintCriteria(this.report);
  }

  @Override
  public final boolean isEnabled()
  {
    return true;
  }

  @Override
  public final String formatValue(Object entry, int colIdx)
  {
    DocumentRow documentRow =
      (DocumentRow) entry;

    switch (colIdx)
    {
      case 0:
                return documentRow.code;
      case 1:
                return documentRow.name;
      case 2:
        return documentRow.categoryCode;
      case 3:
        return documentRow.unit;
      case 4:
        return documentRow.category;
      case 5:
        return documentRow.description;
      case 6:
        return AppUtils.formatCurrency(documentRow.vatAmount);
      case 7:
        return AppUtils.formatFixed(documentRow.quantity);
      case 8:
        return AppUtils.formatFixed(documentRow.netValue);
      case 9:
        return AppUtils.formatFixed(documentRow.total);
      case 10:
        return AppUtils.formatFixed(documentRow.unitPrice);
      case 11:
        return AppUtils.formatFixed(documentRow.grossValue);
      case 12:
        return AppUtils.formatFixed(documentRow.discount);
      case 13:
        return AppUtils.formatFixed(documentRow.vatRate);

      default:
        return null;
    }
  }
}
