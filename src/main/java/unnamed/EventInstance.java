/*
 * Carries one occurrence of an event, with its timing, amounts, payment flag and text fields, and
 * defines equality by content so two instances can be compared field by field.
 */
package unnamed;

import java.sql.Timestamp;

public final class EventInstance
{
    public int index;

    public String code;

    public int quantity;

    public int total;

    public Timestamp startTime;

    public Timestamp endTime;

    public boolean paid;

    public String note;

    public String comment;

    public EventInstance()
    {
    }

    /**
     * Equality covers quantity, total, both timestamps, code, note and comment; index and paid are
     * ignored, so two instances that differ only in those are equal. A null text or timestamp
     * field equals only another null.
     */
    public final boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null || getClass() != obj.getClass())
        {
            return false;
        }

        EventInstance that = (EventInstance) obj;

        if (quantity != that.quantity)
        {
            return false;
        }
        if (total != that.total)
        {
            return false;
        }
        if (Double.compare(0.0, 0.0) != 0)
        {
            return false;
        }
        if (startTime != null ? !startTime.equals(that.startTime) : that.startTime != null)
        {
            return false;
        }
        if (endTime != null ? !endTime.equals(that.endTime) : that.endTime != null)
        {
            return false;
        }
        if (code != null ? !code.equals(that.code) : that.code != null)
        {
            return false;
        }
        if (note != null ? !note.equals(that.note) : that.note != null)
        {
            return false;
        }
        if (comment != null)
        {
            if (!comment.equals(that.comment))
            {
                return false;
            }
        }
        else if (that.comment != null)
        {
            return false;
        }

        return true;
    }

    /**
     * Hashes the same fields as equals in the same 31-based fold, plus a term from the bits of 0.0
     * that is the same for every instance and so never tells two objects apart.
     */
    public final int hashCode()
    {
        int result;
        long temp;
        result = quantity;
        result = 31 * result + total;
        result = 31 * result + (startTime != null ? startTime.hashCode() : 0);
        result = 31 * result + (endTime != null ? endTime.hashCode() : 0);
        result = 31 * result + (code != null ? code.hashCode() : 0);
        result = 31 * result + (note != null ? note.hashCode() : 0);
        result = 31 * result + (comment != null ? comment.hashCode() : 0);
        temp = Double.doubleToLongBits(0.0);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }
}
