/*
 * Describes one room's state in one time interval: a status code, reservation and client ids,
 * times, client, colors and a cached tooltip. roomId, clientId and sex start at -1 until assigned.
 * The tooltip starts null, and RoomCellRenderer fills it the first time the slot is painted.
 */
package unnamed;

import java.awt.Color;
import java.sql.Timestamp;

import ro.ixsanix.utils.Client;

public final class ReservationSlot {
	public Color background;
	Color foreground;
	String sector;
	String notes;
	String tooltip;
	String cameraName;
	public Client client;
	public Timestamp startTime;
	public Timestamp stopTime;
	public int reservationId;
	public int status;
	boolean highlighted;
	public int roomId = -1;
	public int clientId = -1;
	public int sex = -1;
	public BookingRow extraInfo;

	public ReservationSlot(String cameraName) {
		this.cameraName = cameraName;
	}
}
