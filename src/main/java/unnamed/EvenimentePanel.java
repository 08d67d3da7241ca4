/*
 * Lists today's presence records in the access panel with four text columns: name, entry text,
 * exit text and note. createRows asks AccessSyncService for presences between midnight today and
 * midnight tomorrow. createTableModel returns a read-only model over the resulting Object[] rows,
 * and doStuff hands off to buildTable(false).
 */
package unnamed;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.restaurant.modules.acces.gui.AccesFOPanel;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.gui.table.AbstractListPanel;

/**
 * The access panel's events list: today's entries and exits (presence records), newest data on
 * each refresh.
 */
public final class EvenimentePanel extends AbstractListPanel {

	/**
	 * Owning access panel, set once by the constructor.
	 */
	final AccesFOPanel panel;

	public EvenimentePanel(AccesFOPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void doStuff() {
		buildTable(false);
	}

	@Override
	public final ReportTableModel2 createTableModel() {
		return new ReportTableModel2(new String[] { "Nume", "Intrare", "Iesire", InterfaceStrings.detalii },
				AppUtils.newStringClassArray(4), new RowTableModel() {
					public void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector data) {
					}

					public boolean isCellEditable(int rowIndex, int columnIndex) {
						return false;
					}

					public Object getValueAt(int rowIndex, int columnIndex, Vector data) {
						// Each row is an Object[] built by createRows, so the column index maps
						// straight onto the array.
						return ((Object[]) data.get(rowIndex))[columnIndex];
					}
				});
	}

	@Override
	public final JPanel createBottomPanel() {
		// Returning null means this list supplies no bottom panel.
		return null;
	}

	@Override
	public final Vector<Object[]> createRows() {
		Hashtable filter = new Hashtable();
		Date today = DateUtils.startOfDay(new Date());
		filter.put(LabelConstants.startLabel, today);
		// The stop bound is exactly one day after the start, so the filter spans the current day
		// from 00:00 today to 00:00 tomorrow.
		filter.put(LabelConstants.stopLabel, DateUtils.addDays(today, 1));
		Vector<Object[]> rows = new Vector<Object[]>();
		for (Object o : AccessSyncService.getInstance().getPresences(filter)) {
			Presence p = (Presence) o;
			// a client's entry (PontajService.saveRecord: a client with a contract) is named after the client, the users' own clock after the user
			Client client = SubscriptionManager.getInstance().getClientContracts(p.personId).isEmpty() ? null
					: ClientManager.getInstance().getClientQuietly(p.personId);
			// A person without contracts, or one whose client cannot be loaded, is shown by the
			// presence's own name.
			rows.add(new Object[] { client == null ? p.name : client.toString(), p.getStartText(), p.getStopText(), p.note });
		}
		return rows;
	}
}
