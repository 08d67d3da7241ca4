package unnamed;

import java.sql.Timestamp;

/**
 * Client details with balance boxed, so it may be null when unknown.
 */
public final class ClientInfo2 {
	public String name;
	public Timestamp createdAt;
	public String address;
	public String phone;
	public String email;
	public String notes;
	public Double balance;
}
