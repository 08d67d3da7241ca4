/*
 * Column 0 spans 6 units, columns 1 to 32 span 1 each, and every later column spans 2; column 33
 * gets 2.
 */
package unnamed;

/**
 * Relative column widths of the timesheet table: the employee's name is wide, the norm and the
 * 31 days narrow, the totals in between.
 */
public final class PontajTableSetup implements ColumnSpanSource {

  @Override
  public int getSpan(int column) {
    if (column == 0) {
      return 6;
    }
    if (column <= 32) {
      return 1;
    }
    return 2;
  }
}
