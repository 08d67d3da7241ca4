/*
 * A Runnable that removes an item panel from its SingleLotProductionPanel; it is posted with
 * invokeLater, so it runs on the event thread.
 */
package unnamed;

final class ItemRemover implements Runnable {

    private SingleLotProductionPanel panel;
    private ProductionItemPanel item;

    ItemRemover(SingleLotProductionPanel singleLotProductionPanel, ProductionItemPanel item1) {
        panel = singleLotProductionPanel;
        item = item1;
    }

    public final void run() {
        panel.remove(item);
    }
}
