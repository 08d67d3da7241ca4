/*
 * A Runnable that, when run, removes one item panel from a FinishedProductItemPanel; it lets that
 * removal happen on the event thread.
 */
package unnamed;

final class ProductionItemRemover implements Runnable {

	private ProductionItemPanel item;
	private FinishedProductItemPanel panel;

	ProductionItemRemover(FinishedProductItemPanel panel, ProductionItemPanel item) {
		this.panel = panel;
		this.item = item;
	}

	@Override
	public final void run() {
		this.panel.remove(this.item);
	}
}
