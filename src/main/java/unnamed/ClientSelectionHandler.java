/*
 * Single-method callback, so a lambda can implement it.
 */
package unnamed;

/**
 * Told which client button of the split dialog was pressed, by its label.
 */
interface ClientSelectionHandler {
    void select(String label);
}
