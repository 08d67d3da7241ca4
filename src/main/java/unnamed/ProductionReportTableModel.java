/*
 * Describes the production report's six columns to a ResourceSource consumer. Names come from the
 * panel's columnNames, and formatValue turns one ProductionRecord field into text for each
 * position. Field lengths are 3 for position 1, 6 for position 2 and 1 for all others. The label
 * row puts the total caption under column 0 and the panel's total field text under column 5.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.restaurant.gui.RaportProductiePanel;

public final class ProductionReportTableModel implements ResourceSource
{

  private RaportProductiePanel panel;

  public ProductionReportTableModel(RaportProductiePanel raportProductiePanel)
  {
    this.panel = raportProductiePanel;
  }

  @Override
  public final int getCount()
  {
    return 6;
  }

  @Override
  public final int getFieldLength(int position)
  {
    if (position == 2)
      return 6;
    if (position == 1)
      return 3;
    return 1;
  }

  @Override
  public final String getFieldName(int position)
  {
    // columnNames must hold at least six entries, or positions up to 5 throw.
    return RaportProductiePanel.columnNames[position];
  }

  @Override
  public final String getLabelFor(int position)
  {
    String label;
    switch (position)
    {
    case 0:
      label = InterfaceStrings.total;
      break;
    case 5:
      // Reads the total field's current text, so the label matches whatever is on screen when this
      // is called.
      label = RaportProductiePanel.getTotalField(panel).getText();
      break;
    default:
      label = "";
    }
    return label;
  }

  @Override
  public final String getTableName()
  {
    return panel.getName();
  }

  @Override
  public final Hashtable getFieldsMap()
  {
    return RaportProductiePanel.getFieldsMap(panel);
  }

  @Override
  public final boolean isEnabled()
  {
    return true;
  }

  @Override
  public final String formatValue(Object object, int position)
  {
    ProductionRecord record = (ProductionRecord) object;
    String repValue;
    switch (position)
    {
    case 0:
      // Concatenation turns the index into text with a leading space, e.g. index 7 gives " 7".
      repValue = " " + record.index;
      break;
    case 1:
      repValue = record.productName;
      break;
    case 2:
      repValue = record.unit;
      break;
    case 3:
      repValue = AppUtils.formatCurrency(record.unitPriceWithVat);
      break;
    case 4:
      repValue = AppUtils.formatFixed(record.quantity);
      break;
    case 5:
      repValue = AppUtils.formatCurrency(record.total);
      break;
    default:
      // Positions outside 0 to 5 give null.
      repValue = null;
    }
    return repValue;
  }
}
