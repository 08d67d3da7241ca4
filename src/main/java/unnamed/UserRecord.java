/*
 * Holds one user's id, level, barcode, card key, names and active flag; its text form is the
 * display name and equality compares ids only.
 */
package unnamed;

/**
 * POJO class that provides an entity like interface for user db records.
 */
public class UserRecord {
	
	public int id;

	public int level;
	
	public String barcode, key, displayName;
	public String firstName, lastName;
	public boolean active ;

	public UserRecord(int id, String displayName, String lastName, String firstName, int level, String barcode, String cardKey, boolean active) {
		
		setId(id);
		
		this.firstName = firstName;
		this.lastName = lastName;
		this.displayName = displayName;
		this.level = level;
		this.barcode = barcode;
		this.key = cardKey;
		this.active = active;
	}
	
	public final void setId(int id) {
		// Boxing into an Integer and unboxing back leaves the stored id equal to the argument.
		this.id = new Integer(id);
	}
	
	@Override
	public boolean equals(Object other) {
		
		if (other == null)
			return false;
		
		if (!(other instanceof UserRecord))
			return false;
		
		UserRecord o = (UserRecord) other;
		
		// Records with the same id are equal even when every other field differs, e.g. two copies
		// of user 7 with different names.
		if (this.id != o.id)
			return false;
		
		return true;
	}
	
	@Override
	public String toString() {
		return displayName;
	}
}
