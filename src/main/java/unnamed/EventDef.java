/*
 * Holds one event definition's settings and gives it value equality over those settings; toString
 * shows only the label, while describe prints every field except count and priority on one line.
 */
package unnamed;

public final class EventDef
{
    public String label;
    public int id;
    public ReminderType eventType;
    public boolean active;
    public String syncCode;

    public int points;
    public int deltaBefore;
    public int deltaAfter;
    public int smsPeriod;
    public int emailPeriod;

    public Integer count;

    public int priority;

    public final String toString()
    {
        return label;
    }

    /**
     * Two definitions are equal when every setting matches; id is not compared, so records with
     * different ids but the same settings are equal. For the nullable fields, two nulls count as
     * equal.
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

        EventDef defaultEvent = (EventDef) obj;

        if (priority != defaultEvent.priority)
        {
            return false;
        }

        if (points != defaultEvent.points)
        {
            return false;
        }

        if (smsPeriod != defaultEvent.smsPeriod)
        {
            return false;
        }

        if (emailPeriod != defaultEvent.emailPeriod)
        {
            return false;
        }

        if (deltaBefore != defaultEvent.deltaBefore)
        {
            return false;
        }

        if (deltaAfter != defaultEvent.deltaAfter)
        {
            return false;
        }

        if (count != null ? !count.equals(defaultEvent.count) : defaultEvent.count != null)
        {
            return false;
        }

        if (active != defaultEvent.active)
        {
            return false;
        }

        if (label != null ? !label.equals(defaultEvent.label) : defaultEvent.label != null)
        {
            return false;
        }

        if (syncCode != null ? !syncCode.equals(defaultEvent.syncCode) : defaultEvent.syncCode != null)
        {
            return false;
        }

        if (eventType != defaultEvent.eventType)
        {
            return false;
        }

        return true;
    }

    /**
     * Folds the settings from equals with the usual 31 multiplier but leaves out count, which
     * still gives equal objects the same hash. Example: priority 1 and points 2 give 1, then
     * 31*1+2 = 33 before the next field.
     */
    public final int hashCode()
    {
        int result;
        result = priority;
        result = 31 * result + points;
        result = 31 * result + smsPeriod;
        result = 31 * result + emailPeriod;
        result = 31 * result + deltaBefore;
        result = 31 * result + deltaAfter;
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (syncCode != null ? syncCode.hashCode() : 0);
        result = 31 * result + (active ? 1 : 0);
        result = 31 * result + (eventType != null ? eventType.hashCode() : 0);
        return result;
    }

    public final String describe()
    {
        // eventType must not be null here, because toString is called on it; the other unset
        // fields just print as null.
        String sb = "" +
                "EventDef { " +
                "label : " + label +
                " id : " + id +
                " tip_eveniment : " + eventType.toString() +
                " activ : " + active +
                " codSync : " + syncCode +
                " puncte : " + points +
                " deltaInainte : " + deltaBefore +
                " deltaDupa : " + deltaAfter +
                " smsPeriod : " + smsPeriod +
                " emailPeriod : " + emailPeriod +
                " }";
        return sb;
    }
}
