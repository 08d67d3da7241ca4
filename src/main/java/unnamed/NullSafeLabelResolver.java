/*
 * Returns the user's first name, or "!!NULL!!" for a null user; the second argument is ignored.
 */
package unnamed;

final class NullSafeLabelResolver implements LabelResolver {
    @Override
    public final String resolveLabel(AppUser user, String fallback) {
        String label = "";
        if (user != null) {
            label = user.firstName;
        } else {
            label = "!!NULL!!";
        }
        return label;
    }
}
