/*
 * Single-method callback that takes and returns nothing, so implementations act only through state
 * they hold themselves.
 */
package unnamed;

/**
 * What the consumption-note screen runs after a note was saved.
 */
public interface PanelAction {
    void onEvent();
}
