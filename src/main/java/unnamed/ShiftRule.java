/*
 * Shift rule whose tolerances are minutes, as computeOvertime multiplies them by 60 * 1000;
 * toString shows the name.
 */
package unnamed;

public final class ShiftRule {

    public String name = null;
    public int earlyTolerance;
    public int lateTolerance;
    public int overtimeTolerance;
    public int id;

    @Override
    public String toString() {
        return name;
    }
}
