/*
 * Writes one sheet row per reservation row for a room status export. The columns hold the room
 * name, the blocked and fixed flags, the status and checkout of a stay spanning the whole reported
 * period, and the totalPrice with zero decimals. A room is written only when it is fixed, blocked,
 * or has such a spanning stay; otherwise writeRow adds no cells. The sheet takes its name from the
 * panel, and getRowCount and formatSheet add nothing.
 */
package unnamed;

import java.sql.Timestamp;
import java.util.Date;
import java.util.Iterator;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.restaurant.modules.rezervari.ListaRezervariPanel;

public final class OccupancyReportSheet extends SheetExporter {
	private Date startDate;

	private Date endDate;

	private ListaRezervariPanel panel;

	public OccupancyReportSheet(ListaRezervariPanel panel, Date startDate, Date endDate) {
		super();
		this.panel = panel;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	@Override
	public String[] getHeaders() {
		return new String[] { "Camera", "Murdara", "Defecta", "Status", "Iesire", "Ocup % in perioada raportata" };
	}

	@Override
	public String getSheetName() {
		return panel.getName();
	}

	@Override
	public int getRowCount(WritableSheet aSheet) {
		return 0;
	}

	@Override
	public void writeRow(Object object, WritableSheet aSheet, int row) {
		ReservationRow roomRow = (ReservationRow) object;

		try {
			boolean bad = false;

			if (roomRow.fixed || roomRow.blocked) {
				bad = true;
			}

			ReservationSlot result = null;

			// Picks the first slot whose status is not 1 and that starts strictly before startDate
			// and ends strictly after endDate. For a period from day 10 to day 12, a stay from day
			// 9 to day 13 matches, but a stay starting on day 10 does not.
			for (Iterator iterator = roomRow.slots.iterator(); iterator.hasNext();) {
				ReservationSlot resRecord = (ReservationSlot) iterator.next();

				// status 1 is a plain reservation, not an occupied room
				if (resRecord.status != 1) {
					Timestamp sqlStart = resRecord.startTime;
					Timestamp sqlStop = resRecord.stopTime;

					// A slot missing either time cannot span the period, so it is skipped.
					if ((sqlStart == null) || (sqlStop == null)) {
						continue;
					}

					if (sqlStart.before(startDate) && sqlStop.after(endDate)) {
						result = resRecord;
						break;
					}
				}
			}

			if (result != null) {
				bad = true;
			}

			// Rooms with nothing to report throw, so their row is skipped.
			if (bad == false) {
				throw new NothingToReportException();
			}

			Label label0 = new Label(0, row, roomRow.roomName);
			aSheet.addCell(label0);

			Label label1 = new Label(1, row, (roomRow.blocked ? "Murdara" : " "));

			aSheet.addCell(label1);

			Label label2 = new Label(2, row, (roomRow.fixed ? "Defecta" : " "));

			aSheet.addCell(label2);

			if (result != null) {
				if (result.status != 1) {
					Label label3 = new Label(3, row, result.notes); // client Status
					aSheet.addCell(label3);

					// The checkout comes from the stay's extraInfo stop time, not from the slot's
					// own stopTime.
					Timestamp co = result.extraInfo.stopTime;
					String checkoutString = DateFormats3.isoDateMinuteFormat.format(co);

					Label label4 = new Label(4, row, checkoutString); // client Iesire
					aSheet.addCell(label4);

				} else {
					aSheet.addCell(new Label(3, row, " ")); // client Status

					aSheet.addCell(new Label(4, row, " ")); // client Iesire
				}
			} else {
				aSheet.addCell(new Label(3, row, " ")); // client Status

				aSheet.addCell(new Label(4, row, " ")); // client Iesire
			}

			// The totalPrice is written as text with zero decimals in the occupancy column.
			String occupancyRate = AppUtils.fixed(roomRow.totalPrice, 0);

			Label label5 = new Label(5, row, occupancyRate); // Ocup % in perioada raportata
			aSheet.addCell(label5);

		} catch (RowsExceededException e) {
			AppLogger.logException(this, e);
		} catch (WriteException e) {
			AppLogger.logException(this, e);
		} catch (NothingToReportException e) {
			// nothing to report for this room: its row stays empty
		}
	}

	@Override
	public void formatSheet(final WritableSheet aSheet, int numberOfRows, int idx, int col) {
	}
}
