/*
 * Callback that receives a chosen item together with its row index.
 */
package unnamed;

public interface ItemSelectionHandler {
    public void onItemChosen(Object item, int row);
}
