/*
 * Returns the user's first name and ignores the second argument; a null user throws.
 */
package unnamed;

final class PlainLabelResolver implements LabelResolver {
    @Override
    public final String resolveLabel(AppUser user, String fallback) {
        return user.firstName;
    }
}
