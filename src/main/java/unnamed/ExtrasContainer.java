package unnamed;

import java.util.List;

/**
 * Opening and closing balances of a statement plus its movements.
 */
public final class ExtrasContainer {

    private Balance2 start;
    private Balance2 end;
    List<Movement> movements;

    public ExtrasContainer(Balance2 start, Balance2 end, List<Movement> movements) {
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
