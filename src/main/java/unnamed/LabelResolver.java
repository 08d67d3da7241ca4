package unnamed;

/**
 * Turns a user and an optional second string into the label shown for that user.
 */
public interface LabelResolver {
	public String resolveLabel(User2 user, String screenName);
}
