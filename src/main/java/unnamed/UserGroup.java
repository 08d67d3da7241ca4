package unnamed;

import java.util.Vector;

/**
 * POJO class for grouping users.
 */
public final class UserGroup extends AppUser {
	

	/**
	 * Both vectors start as null because the constructor does not set them.
	 */
	public Vector members;
	public Vector permissions;
	/** The groups (Department) the user belongs to. */
	public Vector groups;
	
	/** The users table's texts: login, name, language, unique code. */
	public String name, label, loginName, notes;

	/**
	 * Create a new group instance.
	 */
	public UserGroup(int id, String displayName, String lastName, String firstName, int level, String barcode, String cardKey) {
		// A group is always created with active set to false.
		super(id, displayName, lastName, firstName, level, barcode, cardKey, false);
		this.name = displayName;
		this.label = firstName;
		this.loginName = String.valueOf(level);
		this.notes = cardKey;
	}

}
