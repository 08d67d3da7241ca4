/*
 * Allocates checked and printers arrays of the same length, columnCount; checked starts all false
 * and printers all null.
 */
package unnamed;

public final class SelectionRow {
  public int firstIndex;
  public int secondIndex;
  public int groupIndex;
  public PrinterConfig[] printers;
  public boolean[] checked;
  public String label;

  public SelectionRow(int columnCount) {
    checked = new boolean[columnCount];
    printers = new PrinterConfig[columnCount];
  }

}
