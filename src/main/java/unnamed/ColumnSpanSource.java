/*
 * A larger span gives a wider column; e.g. spans 1 and 3 share the width as one quarter and three
 * quarters.
 */
package unnamed;

/**
 * Relative width (span) of each column of a table; SwingUtils.fitColumnWidths shares the table's
 * width in these proportions.
 */
public interface ColumnSpanSource {
  int getSpan(int column);
}
