/*
 * Plain data holder; only cardCode, phone, points and balance are public.
 */
package unnamed;

import java.sql.Timestamp;

public final class LoyaltyCard {
	String firstName;
	String lastName;
	public String cardCode;
	public String phone;
	String email;
	Timestamp createdAt;
	public Integer points;
	public Double balance;
}
