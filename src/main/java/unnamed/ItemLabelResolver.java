/*
 * Ignores the detail argument and returns the user's first name; a null user throws.
 */
package unnamed;

public final class ItemLabelResolver implements LabelResolver {
    @Override
    public final String resolveLabel(AppUser user, String detail) {
        return user.firstName;
    }
}
