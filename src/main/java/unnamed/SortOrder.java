/*
 * Lets a header renderer ask which column is sorted and in which direction.
 */
package unnamed;

public interface SortOrder {
  boolean isSortedColumn(int column);

  boolean isAscending();
}
