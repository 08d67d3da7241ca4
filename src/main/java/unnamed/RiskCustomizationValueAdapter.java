/*
 * Read-only row model for the risk-personalization table: the report argument is not kept, edits
 * are ignored and no cell is editable.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.hrSSM.gui.SsmPersonalizareRiscuriReport;

public final class RiskCustomizationValueAdapter implements RowTableModel {

  public RiskCustomizationValueAdapter(SsmPersonalizareRiscuriReport report){
  }

  @Override
  public final void setValueAt(Object value, int row, int col, Vector rows) {}

  @Override
  public final boolean isCellEditable(int row, int col) { return false; }

  @Override
  public final Object getValueAt(int row, int col, Vector rows) {
    // Each element of rows must be a RiskPersonalization; the cell value comes from the report's
    // getCellValue for col.
    RiskPersonalization bean = (RiskPersonalization) rows.elementAt(row);
    return SsmPersonalizareRiscuriReport.getCellValue(col, bean);
  }

}
