/*
 * Bundles a statement's opening and closing balances with its movement list; the no-argument
 * constructor leaves all three null, and toString prints all three.
 */
package unnamed;

import java.util.List;

public final class ExtrasContainer {

    private StatementBalance start;
    private StatementBalance end;
    List<Movement> movements;

    public ExtrasContainer(StatementBalance start, StatementBalance end, List<Movement> movements) {
        this.start = start;
        this.end = end;
        this.movements = movements;
    }

    public ExtrasContainer() {
    }

    @Override
    public final String toString() {
        return "ExtrasContBean{start=" + this.start + ", end=" + this.end + ", movementBeans=" + this.movements + '}';
    }
}
