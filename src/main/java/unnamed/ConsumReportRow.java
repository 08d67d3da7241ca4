/*
 * Holds one consumption report line as public fields and renders it as a single tab-separated text
 * line.
 */
package unnamed;

import java.util.Date;

public final class ConsumReportRow {
    public int id;
    public int count;
    public Date date;
    public String description;
    public double amount;

    @Override
    public final String toString() {
        // Six columns are joined by tabs: id, count, date in the US date-time format, description,
        // the amount in fixed format, and a fixed-format zero as the last column.
        String value = new StringBuilder()
                .append(this.id).append("\t")
                .append(this.count).append("\t")
                .append(DateFormats3.usDateTimeFormat
                        .format(this.date)).append("\t")
                .append(this.description).append("\t")
                .append(AppUtils.formatFixed(this.amount))
                .append("\t")
                .append(AppUtils.formatFixed(0.0d)).toString();

        return value;
    }
}
