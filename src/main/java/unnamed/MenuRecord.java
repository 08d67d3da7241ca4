package unnamed;

/**
 * Client contact data plus active flag and loyalty level.
 */
public final class MenuRecord
{
	public int clientId;
	public String lastName, firstName, address, phone, email;
	public boolean active;
	public int loyaltyLevel;
}
