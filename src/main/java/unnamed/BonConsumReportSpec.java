/*
 * Describes BonConsumReport rows as a ResourceSource: one field per entry of
 * BonConsumReport.columnNames, each of length 1 with an empty label, under the fixed table name
 * "Bonuri consum". formatValue turns a StockRecord into the same strings the on-screen table
 * shows, and getFieldsMap returns whatever BonConsumReport.buildCriteria builds for this report.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.stocks.gui.BonConsumReport;

public final class BonConsumReportSpec implements ResourceSource {
    private BonConsumReport report;

    public BonConsumReportSpec(BonConsumReport report) {
        super();
        this.report = report;
    }

    @Override
    public final int getCount() {
        return BonConsumReport.columnNames.length;
    }

    @Override
    public final int getFieldLength(int index) {
        return 1;
    }

    @Override
    public final String getFieldName(int index) {
        // An index outside columnNames throws ArrayIndexOutOfBoundsException.
        return BonConsumReport.columnNames[index];
    }

    @Override
    public final String getLabelFor(int index) {
        return "";
    }

    @Override
    public final String getTableName() {
        return "Bonuri consum";
    }

    @Override
    public final Hashtable getFieldsMap() {
        return BonConsumReport.buildCriteria(this.report);
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final String formatValue(Object object, int index) {
        StockRecord record = (StockRecord)object;
        switch(index) {
            case 0: {
                // Appending through StringBuilder renders a null warehouseId as "null" instead of
                // throwing.
                return new StringBuilder().append(record.warehouseId).toString();
            }
            case 1: {
                return record.label;
            }
            case 2: {
                return DateFormats3.isoDateMinuteFormat.format(record.date);
            }
            case 3: {
                return AppUtils.formatFixed(record.cost);
            }
            case 4: {
                return record.reference;
            }
            // Any index beyond 4 yields null.
            default: {
                return null;
            }
        }
    }
}
