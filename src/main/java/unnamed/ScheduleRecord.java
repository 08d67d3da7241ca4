/*
 * Plain holder with public fields and no behaviour; callers fill and read it directly.
 */
package unnamed;

import java.sql.Timestamp;

/**
 * A row of abonamente_orar: an access schedule with its label, external id, definition text and
 * the time it was last changed.
 */
public class ScheduleRecord {
    public int id;
    public String externalId;
    public String label;
    public String definition;
    public Timestamp lastModified;
}
