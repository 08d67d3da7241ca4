/*
 * Two directions, each carrying a sign: -1 for RETRAGERE, +1 for DEPUNERE.
 */
package unnamed;

public enum MoveDirection {
    RETRAGERE(-1),
    DEPUNERE(1);

    public int sign;

    MoveDirection(final int num) {
        sign = num;
    }
}
