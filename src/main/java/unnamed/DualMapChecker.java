/*
 * Answers FieldPresenceChecker from two maps: containsFirst looks in the primary map and
 * containsSecond in the secondary one. Each returns true only when the key maps to a non-null
 * value.
 */
package unnamed;

import java.util.Map;

final class DualMapChecker implements FieldPresenceChecker {

    private Map primary;
    private Map secondary;

    DualMapChecker(Map primary, Map secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final boolean containsFirst(int key) {
        // The int key is boxed to Integer before get, so only Integer-keyed entries can match; a
        // key mapped to null counts as absent.
        if (this.primary.get(key) != null) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean containsSecond(int key) {
        if (this.secondary.get(key) != null) {
            return true;
        }
        return false;
    }
}
