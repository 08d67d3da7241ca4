/*
 * Reports every column index as absent from both sources, whatever the index.
 */
package unnamed;

final class NullPresenceChecker implements FieldPresenceChecker {

    NullPresenceChecker() {
    }

    @Override
    public final boolean containsFirst(int i) {
        return false;
    }

    @Override
    public final boolean containsSecond(int i) {
        return false;
    }
}
