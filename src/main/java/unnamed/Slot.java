/*
 * Plain record with value equality over the event, location, times, sync code and deleted flag, so
 * two loaded copies of one occurrence compare equal and can be matched in collections. toString
 * returns note, so lists and combo boxes show the event label.
 */
package unnamed;

import java.sql.Timestamp;

/**
 * One occurrence of a loyalty event (an event definition held at a location between two
 * moments), with its sync code. The field names follow the code that fills them: total is the
 * event definition's id, quantity the location's id, comment the location's name, note the
 * event's label and paid the deleted flag.
 */
public class Slot {
    public int id;
    public Timestamp startTime;
    public Timestamp endTime;
    public String code;
    public int total;
    public int quantity;
    public String comment;
    public String note;
    public boolean paid;

    /** Same event, location, times, sync code and deleted flag (the id and labels are not compared). */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof Slot))
            return false;
        Slot other = (Slot) o;
        return total == other.total && quantity == other.quantity && paid == other.paid
                && same(startTime, other.startTime) && same(endTime, other.endTime) && same(code, other.code);
    }

    /**
     * Null-safe comparison: two nulls are equal, and a single null is not.
     */
    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // Uses only fields that equals also compares, so equal slots always hash alike; for
        // example, total 2, quantity 5 and a null code give 31*(62+5) = 2077.
        return 31 * (31 * total + quantity) + (code == null ? 0 : code.hashCode());
    }

    @Override
    public String toString() {
        // Returns null while note is unset.
        return note;
    }
}
