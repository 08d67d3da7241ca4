/*
 * Two callbacks; onChanged also receives the row index of the replaced item.
 */
package unnamed;

/**
 * Told when a list screen selects a row and when an edited row replaces an old one.
 */
public interface RowSelectionListener {
  void onSelected(Object item);

  void onChanged(Object oldItem, Object item, int row);
}
