/*
 * Contract for building a display label from a user and a string.
 */
package unnamed;

public interface LabelResolver {
	public String resolveLabel(AppUser user, String screenName);
}
