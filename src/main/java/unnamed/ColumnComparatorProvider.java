/*
 * The Comparator is raw, so implementations cast the report's row objects themselves.
 */
package unnamed;

import java.util.Comparator;

/**
 * Gives the comparator that sorts a report's rows by a column, or null when the column can't be sorted.
 */
public interface ColumnComparatorProvider {
  Comparator getComparator(int col);
}
