/*
 * Pairs a MultiServerPanel with a row index; both package-visible fields are set by the
 * constructor.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.admin.multiserver.MultiServerPanel;

public final class MultiServerRowRef {

	int row;

	MultiServerPanel panel;	
	
	public MultiServerRowRef(final MultiServerPanel parent, final int row)
	{
		this.panel = parent;
		this.row = row;
	}
	
}
