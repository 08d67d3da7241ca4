/*
 * Refreshes the complex production view's right panel every three seconds in an endless loop.
 */
package unnamed;

import ro.ixsanix.productie.gui.ProductieMainComplex;

/**
 * Thread separat pentru handle productie.
 */
public final class RightPanelRefreshThread extends Thread {
	private ProductieMainComplex complex = null;

	/**
	 * Constructor.
	 * 
	 * @param complex
	 *            complex parinte.
	 */
	public RightPanelRefreshThread(ProductieMainComplex complex) {
		super();
		this.complex = complex;
	}

	public final void run() {
		while (true) {
			try {
				Thread.sleep(3000L);
			} catch (InterruptedException e) {
				// An interrupt is printed and ignored, and the refresh below still runs.
				System.out.println("interrupted 1");
			}
			this.complex.right.refresh();
		}
	}
}
