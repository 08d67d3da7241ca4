/*
 * Returns the fallback when it is non-null, otherwise the user's first name, otherwise "!!NULL!!".
 */
package unnamed;

public final class FallbackLabelResolver implements LabelResolver {
    @Override
    public final String resolveLabel(AppUser user, String fallback) {
        String label = "";
        if (fallback != null) {
            label = fallback;
        } else if (user != null) {
            label = user.firstName;
        } else {
            label = "!!NULL!!";
        }
        return label;
    }
}
