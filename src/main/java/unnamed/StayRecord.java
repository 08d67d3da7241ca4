/*
 * Holds one stay for the stays table and report: the text shown in its columns, ids, guest counts,
 * price, dates and a paid flag.
 */
package unnamed;

import java.sql.Timestamp;

public final class StayRecord {
	String name;
	String client;
	String room;
	public String phone;
	public String email;
	String status;
	public int adultCount;
	public int childCount;
	public int roomId;
	public int clientId;
	public double price;
	public Timestamp startDate;
	public Timestamp endDate;
	public boolean paid;
}
