/*
 * Mutable record of one order line; getFormattedDate formats date with DateFormats3.isoDateFormat,
 * or returns "-" when date is null.
 */
package unnamed;

import java.util.Date;

public final class OrderRow {
    public String title;
    public String note;
    public Date date;
    public int quantity;
    public double unitPrice;
    public double total;

    public final String getFormattedDate() {
        return (date != null) ? DateFormats3.isoDateFormat.format(date) : "-";
    }

}
