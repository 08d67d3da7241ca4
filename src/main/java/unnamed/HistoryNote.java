/*
 * Display holder for a note; toString adds the date in front when there is one.
 */
package unnamed;

import java.util.Date;

/**
 * One note from a client's history; the date is null for notes that carry none (card numbers).
 */
public class HistoryNote {
    public String text;
    public Date date;

    @Override
    public String toString() {
        if (date == null) {
            return text;
        }
        // For example, a dated note shows as the formatted date, one space, then the text.
        return DateFormats3.isoDateMinuteFormat.format(date) + " " + text;
    }
}
