/*
 * Holds one booking's columns in public fields with no behaviour. Nothing here checks that
 * stopTime follows startTime or that status has one of the listed values.
 */
package unnamed;

import java.sql.Timestamp;

/**
 * One row of the calendar table: a room booking (status 2 booked, 4/5 checked in, 6 closed) with
 * its client, room, stay period, rate and advance.
 */
public class BookingRow {
	public int id;
	public int status;
	public int clientId;
	public Timestamp startTime;
	public Timestamp stopTime;
	public int productId;
	public int promoId;
	public int sex;
	public int agencyId;
	public int orderId;
	public int groupId;
	public int personCount;
	public double rate;
	public boolean rateBlocked;
	public String roomName;
	public String details;
	public int roomId;
	public double advance;
	public boolean advanceCancelled;
	public boolean advanceCancelledBf;
	/**
	 * Read by AcceptAllFilter; nothing sets it, so that filter never excludes a booking.
	 */
	public boolean enabled;
}
