/*
 * A plain data holder for a dated entry; toString gives the id, a colon and the date formatted
 * with isoDateMinuteFormat.
 */
package unnamed;

import java.sql.Timestamp;

public final class DatedEntry {
    public double total;
    public String warehouseName;
    public int noteNumber;
    public String remarks;

    public int id;
    public Timestamp date;
    public int warehouseId;

    @Override
    public String toString() {
        return id + ": " + DateFormats3.isoDateMinuteFormat.format(date);
    }
}
