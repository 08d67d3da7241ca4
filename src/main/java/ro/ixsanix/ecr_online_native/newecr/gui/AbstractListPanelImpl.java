package ro.ixsanix.ecr_online_native.newecr.gui;

import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.utils.gui.table.AbstractListPanel;

import unnamed.ReportTableModel2;
import unnamed.TableMouseListener;

/**
 * Simple implementation for a list panel.
 * 
 */
public abstract class AbstractListPanelImpl extends AbstractListPanel {
	private boolean initialized = false;

	public AbstractListPanelImpl() {
		super();
		// The superclass constructor may already have called doStuff, so the initialized flag
		// keeps the table from being built twice.
		doStuff();
	}

	@Override
	public final void doStuff() {
		// Guarded so the table is built and the popup listener attached at most once per instance.
		if (!initialized) {
			initialized = true;

			buildTable(false);

			// add listener for showing a popup menu
			TableMouseListener listener = new TableMouseListener(this);
			table.addMouseListener(listener);
					

		}

	}

	/**
	 * Returns the popup menu that is shown on the table. Controller must
	 * override this.
	 */
	abstract public JPopupMenu getPopupMenu();
	
	public static JTable getTable(AbstractListPanelImpl impl) {
		return impl.table;
	}

	public static JTable getTableRef(AbstractListPanelImpl impl) {
		return impl.table;
	}

	public static ReportTableModel2 getTableModel(AbstractListPanelImpl impl) {
		return impl.tm;
	}

	public static JTable getTableHolder(AbstractListPanelImpl impl) {
		return impl.table;
	}

	public static ReportTableModel2 getModelRef(AbstractListPanelImpl impl) {
		return impl.tm;
	}
}
