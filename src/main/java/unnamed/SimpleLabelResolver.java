/*
 * Returns the user's first name and ignores the fallback; a null user throws.
 */
package unnamed;

public final class SimpleLabelResolver implements LabelResolver {
    @Override
    public final String resolveLabel(AppUser user, String fallback) {
        return user.firstName;
    }
}
