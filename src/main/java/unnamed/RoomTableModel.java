/*
 * Maps reservation rows to table cells, and stores edits of the two flag columns both in the row
 * and in the database. Column 0 shows the room name, 1 the fixed flag, 2 the blocked flag and 3
 * the rounded totalPrice. The last column repeats the name, and each column in between shows one
 * reservation slot. Only columns 1 and 2 are editable.
 */
package unnamed;

import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.restaurant.modules.rezervari.ListaRezervariPanel;
import ro.ixsanix.restaurant.store.cl.TablesImpl;

public final class RoomTableModel implements RowTableModel {
	private ListaRezervariPanel panel;

	public RoomTableModel(ListaRezervariPanel panel) {
		this.panel = panel;
	}

	@Override
	public final Object getValueAt(int rowIndex, int columnIndex, Vector data) {
		ReservationRow room = (ReservationRow) data.elementAt(rowIndex);

		String roomName = room.roomName;

		switch (columnIndex) {
			case 0:
				// A confirmed room's name is wrapped in HTML strong tags so the cell shows it in
				// bold.
				if (room.confirmed) {
					return new StringBuilder().append("<html><strong>").append(roomName)
							.append("</strong></html>").toString();
				}

				return roomName;

			case 1:
				return new Boolean(room.fixed);

			case 2:
				return new Boolean(room.blocked);

			case 3:
				double occupancy = room.totalPrice;

				// a Double, as the column's class (ListaRezervariPanel.queryData) declares it
				return RoundingUtils.roundHalfUp(occupancy, 0);

			default: {
				if (columnIndex == ListaRezervariPanel.getColumnNames().length - 1) {
					return roomName;
				}

				// Slot columns are offset by the four leading columns, so column 5 shows slot 1; a
				// highlighted slot gets "[" before its notes.
				ReservationSlot stay = room.slots.get(columnIndex - 4);

				String sector = "";

				if (stay.highlighted) {
					sector += "[";
				}

				String newSector = sector + stay.notes;

				return newSector;
			}
		}
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		if ((columnIndex != 1) && (columnIndex != 2)) {
			return false;
		}

		return true;
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector data) {
		ReservationRow room = (ReservationRow) data.elementAt(rowIndex);

		switch (columnIndex) {
			case 1: {
				boolean fixed = (Boolean) aValue;

				// The row is updated before the database write and keeps the new value even if the
				// write rolls back.
				room.fixed = fixed;

				OrderManager manager = OrderManager.getInstance();

				try {
					TablesImpl tables = manager.getTablesDao();

					// Parameter 1 is the flag as 1 or 0, and parameter 2 is the row's children
					// value.
					tables.defectiveUpdate.setInt(1, fixed ? 1 : 0);
					tables.defectiveUpdate.setInt(2, room.children);
					tables.defectiveUpdate.execute();

					manager.transactionManager.commit();
				} catch (SQLException e) {
					AppLogger.logException(manager, e);

					try {
						manager.transactionManager.rollback();
					} catch (SQLException e1) {
						AppLogger.logException(manager, e1);
					}
				} finally {
					manager.transactionManager.release();
				}

				ListaRezervariPanel.getTableModel(panel).fireTableCellUpdated(rowIndex, columnIndex);
				break;
			}

			case 2: {
				boolean blocked = (Boolean) aValue;

				room.blocked = blocked;

				OrderManager manager = OrderManager.getInstance();

				try {
					manager.setTableFlag(room.children, blocked);

					manager.transactionManager.commit();
				} catch (SQLException e) {
					AppLogger.logException(manager, e);

					try {
						manager.transactionManager.rollback();
					} catch (SQLException e1) {
						AppLogger.logException(manager, e1);
					}
				} finally {
					manager.transactionManager.release();
				}

				// The blocked edit notifies getTableModelAlt, while the fixed edit notifies
				// getTableModel.
				ListaRezervariPanel.getTableModelAlt(panel).fireTableCellUpdated(rowIndex, columnIndex);
				break;
			}
		}
	}
}
