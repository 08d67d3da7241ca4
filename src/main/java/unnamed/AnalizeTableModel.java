/*
 * Adapts an AnalizeReport to the ResourceSource interface. Column names and the field map come
 * from AnalizeReport's static helpers, and each SalesLine row is turned into display strings by
 * column index. The report instance supplies only the table name and the field map; the column
 * count and names come from the shared service name list, so every instance reports the same
 * columns.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.restaurant.gui.clinica.AnalizeReport;

public final class AnalizeTableModel implements ResourceSource {
    private AnalizeReport report;

    public AnalizeTableModel(AnalizeReport report) {
        this.report = report;
    }

    @Override
    public final int getCount() {
        return AnalizeReport.getServiceNames().length;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final int getFieldLength(int fieldNum) {
        return 1;
    }

    @Override
    public final String getFieldName(int column) {
         // Column must lie between 0 and getCount()-1; any other index throws
         // ArrayIndexOutOfBoundsException from the array access.
         return AnalizeReport.getServiceNames()[column];
    }

    @Override
    public final String getLabelFor(int fieldNum) {
        return "";
    }

    @Override
    public final String getTableName() {
        return report.getName();
    }

    @Override
    public final Hashtable getFieldsMap() {
        return AnalizeReport.getColumnMap(report);
    }

    @Override
    public final String formatValue(Object val, int col_index) {
        // Casting a null val succeeds, so the null check that follows still returns null before
        // any field is read.
        SalesLine line = (SalesLine)val;

        if (val == null)
            return null;

        // Indexes 0 to 7 map to SalesLine fields and any other index gives null; price uses the
        // currency formatter while quantity and total use the fixed formatter.
        switch (col_index) {
        case 0: //-- name
            return line.name;
        case 1: //-- code
            return line.code;
        case 2: //-- unit
            return line.unit;
        case 3: //-- category
            return line.category;
        case 4: //-- price
            return AppUtils.formatCurrency(line.unitPrice);
        case 5: //-- quantity
            return AppUtils.formatFixed(line.quantity);
        case 6: //-- total
            return AppUtils.formatFixed(line.total);
        case 7: //-- notes
            return line.notes;
        default: return null;
        }
    }
}
