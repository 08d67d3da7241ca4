/*
 * Label and code pair that shows its label as text, with equality and hash code built from both
 * values.
 */
package unnamed;

public final class Unit {
    public String label;
    public int code;

    public String toString() {
        return label;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Unit unit1 = (Unit) o;
        // label must be non-null both here and in hashCode, otherwise a NullPointerException is
        // thrown.
        if (code == unit1.code) if (label.equals(unit1.label)) return true;
        else return false;
        else return false;
    }

    public int hashCode() {
        return label.hashCode() * 31 + code;
    }
}
