/*
 * Plain holder with public fields for one transfer line plus client contact details; it has no
 * behaviour, and unset fields stay null or 0.
 */
package unnamed;

import java.sql.Timestamp;

/**
 * Client details with balance boxed, so it may be null when unknown.
 */
public final class TransferReportLine {
	/** One transferred line, as the transfers web page shows it. */
	public String user;
	public String product;
	public double quantity;
	public Timestamp transferDate;
	public String imageName;
	public String sourceStore;
	public String destinationStore;
	public String name;
	public Timestamp createdAt;
	public String address;
	public String phone;
	public String email;
	public String notes;
	public Double balance;
}
