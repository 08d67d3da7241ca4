/*
 * Mutable int box, so a value can be changed through a shared reference.
 */
package unnamed;

public final class IntValueHolder {

    public int value;

    public IntValueHolder(int initialValue) {
        value = initialValue;
    }
}
