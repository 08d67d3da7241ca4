package unnamed;

/**
 * Interface for mapping user entities to textual labels.
 */
public interface UserLabelProvider {
	
	/**
	 * Returns the text to show for the given user.
	 */
	public String getLabel(UserRecord user);

}
