/*
 * Callback pair for choosing an item, with its warehouse and luna, and for deselecting it.
 */
package unnamed;

/**
 * Told when an item (with its warehouse and month) is chosen or deselected in a list.
 */
public interface ListActionHandler {
    void onAction(Object item, Object warehouse, int luna);

    void onDeselect(Object item);
}
