/*
 * Writes loyalty cards to a jxl spreadsheet sheet, one row per card. The panel supplies the column
 * headers and the sheet name. Each row holds seven cells from left to right: first name, last
 * name, card code, email, phone, numeric balance and the creation date-time as text.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.restaurant.modules.fidelitybo.FidelityRaportPunctePanel;

public final class FidelityReportExcelWriter extends SheetExporter {
  private FidelityRaportPunctePanel panel;

  public FidelityReportExcelWriter(final FidelityRaportPunctePanel panel) {
    super();
    this.panel = panel;
  }

  public final int getRowCount(final WritableSheet sheet) {
    // Always returns zero, whatever the sheet contains.
    return 0;
  }


  public final void writeRow(final Object row, final WritableSheet sheet, final int idx) {
    final LoyaltyCard card = (LoyaltyCard) row;
    try {
      // The column index goes up after each cell, so the order of these calls must match the order
      // of the headers from the panel.
      int j = 0;
      sheet.addCell(new Label(j++, idx, card.firstName));
      sheet.addCell(new Label(j++, idx, card.lastName));
      sheet.addCell(new Label(j++, idx, card.cardCode));
      sheet.addCell(new Label(j++, idx, card.email));
      sheet.addCell(new Label(j++, idx, card.phone));
      // Balance is written as a numeric cell, not a text label, so the spreadsheet treats it as a
      // number.
      sheet.addCell(new jxl.write.Number(j++, idx, card.balance.doubleValue()));
      sheet.addCell(new Label(j++, idx,
          DateFormats3.dashDateTimeFormat.format(card.createdAt)));
    } catch (final RowsExceededException e) {
      AppLogger.logException(this, e);
    } catch (final WriteException e) {
      AppLogger.logException(this, e);
    }
  }

  public final String[] getHeaders() {
    return FidelityRaportPunctePanel.getHeaders();
  }

  public final String getSheetName() {
    return this.panel.getName();
  }
  
  /**
   * Adds no formatting, so the sheet keeps its default styles.
   */
  public final void formatSheet(final WritableSheet sheet, final int firstRowIndex,
      final int firstCellIndex, final int lastCellIndex) {
  }
}
