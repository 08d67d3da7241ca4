/*
 * Describes ConsumReport rows as a ResourceSource: field names come from ConsumReport.columnNames,
 * each of length 1, the table name is the report's name, and getFieldsMap returns
 * ConsumReport.buildCriteria for this report. formatValue renders a StockPriceRow the same way
 * ConsumReportTableModel does. getLabelFor supplies text only for the first and fourth fields.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.stocks.gui.ConsumReport;

public final class ConsumReportSpec implements ResourceSource {
    private ConsumReport report;

    public ConsumReportSpec(ConsumReport report) {
        super();
        this.report = report;
    }

    @Override
    public final int getCount() {
        return ConsumReport.columnNames.length;
    }

    @Override
    public final int getFieldLength(int index) {
        return 1;
    }

    @Override
    public final String getFieldName(int index) {
        return ConsumReport.columnNames[index];
    }

    @Override
    public final String getLabelFor(int index) {
        // Index 0 gets the total caption and index 3 the text currently in the report's total
        // field, read on every call; e.g. if that field shows 1250.00, that is the label; any
        // other index gets an empty string.
        switch(index) {
            case 3: {
                return ConsumReport.getTotalField(this.report).getText();
            }
            case 0: {
                return InterfaceStrings.total;
            }
            default: {
                return "";
            }
        }
    }

    @Override
    public final String getTableName() {
        return this.report.getName();
    }

    @Override
    public final Hashtable getFieldsMap() {
        return ConsumReport.buildCriteria(this.report);
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final String formatValue(Object object, int index) {
        StockPriceRow row = (StockPriceRow)object;
        switch(index) {
            case 0: {
                return row.name;
            }
            case 1: {
                return AppUtils.formatFixed(row.cost);
            }
            case 2: {
                // Price uses currency formatting while cost and value use fixed formatting.
                return AppUtils.formatCurrency(row.price);
            }
            case 3: {
                return AppUtils.formatFixed(row.value);
            }
            default: {
                return null;
            }
        }
    }
}
