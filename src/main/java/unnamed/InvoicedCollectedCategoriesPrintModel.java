/*
 * Describes the categories report to the print layer. It prints one field of length 1 per entry in
 * the report's column names and formats each value from a CategoryRow. Criteria come from the
 * report's print map, and no footer labels are supplied.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.contabilitate.gui.InvoicedCollectedCategoriesReport;

public final class InvoicedCollectedCategoriesPrintModel implements ResourceSource {

    private InvoicedCollectedCategoriesReport report;

    public InvoicedCollectedCategoriesPrintModel(InvoicedCollectedCategoriesReport report) {
        this.report = report;
    }

    @Override
    public final int getCount() {
        return InvoicedCollectedCategoriesReport.columnNames.length;
    }

    @Override
    public final int getFieldLength(int index) {
        return 1;
    }

    @Override
    public final String getFieldName(int index) {
        return InvoicedCollectedCategoriesReport.columnNames[index];
    }

    @Override
    public final String getLabelFor(int index) {
        // Empty for every index, so no totals line is printed under the columns.
        return "";
    }

    @Override
    public final String getTableName() {
        return report.getName();
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final String formatValue(Object data, int fieldIndex) {
        CategoryRow row = (CategoryRow) data;
        // Columns 0 to 2 are the fixed fields, and every later index maps to the amount at
        // fieldIndex - 3, so field 4 prints amount 1.
        switch (fieldIndex) {
            case 0:
                return row.category;
            case 1:
                return AppUtils.formatFixed(row.invoiced);
            case 2:
                return AppUtils.formatFixed(row.collectedTotal);
            default:
                return AppUtils.formatFixed(row.getAmount(fieldIndex - 3));
        }
    }

    @Override
    public final Hashtable getFieldsMap() {
        return InvoicedCollectedCategoriesReport.getPrintCriteria(report);
    }

}
