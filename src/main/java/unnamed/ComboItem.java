/*
 * A numbered start-to-end date range whose text form is "number: start - end", with both dates in
 * ISO date-minute format.
 */
package unnamed;

import java.util.Date;

public final class ComboItem {
    public Date startDate;
    public Date endDate;
    public int number;

    public String toString() {
        return number + ": " + DateFormats3.isoDateMinuteFormat.format(startDate) + " - " + DateFormats3.isoDateMinuteFormat.format(endDate);
    }
}
