/*
 * A print-report model that the report printer queries column by column. getCount gives six
 * columns, the names come from the report's column names, the widths from getFieldLength and the
 * cell text from formatValue. The criteria printed with the report come from
 * ArticoleReport.getPrintCriteria.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.restaurant.gui.admin.articole.ArticoleReport;

/**
 * The printed articles report: type, section, category, name, price and VAT of each ArticleRow.
 */
public final class ArticoleTableModel implements ReportModel {
    private final ArticoleReport report;

    public ArticoleTableModel(ArticoleReport report) {
        this.report = report;
    }

    @Override
    public int getCount() {
        return 6;
    }

    @Override
    public int getFieldLength(int offset) {
        // Column 3, the name, is three units wide; every other column takes one.
        return offset == 3 ? 3 : 1;
    }

    @Override
    public String getFieldName(int offset) {
        return ArticoleReport.getColumnNames()[offset];
    }

    @Override
    public String getTableName() {
        return report.getName();
    }

    @Override
    public Hashtable getFieldsMap() {
        return ArticoleReport.getPrintCriteria(report);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public String formatValue(Object obj, int offset) {
        ArticleRow row = (ArticleRow) obj;
        switch (offset) {
            case 0:
                return String.valueOf(row.type);
            case 1:
                return row.code;
            case 2:
                return row.unit;
            case 3:
                return row.name;
            case 4:
                // A null stock prints as an empty cell.
                return row.stock == null ? "" : AppUtils.formatCurrency(row.stock.getDefault());
            default:
                // Offset 5 and any higher offset all print the price.
                return AppUtils.formatCurrency(row.price);
        }
    }

    @Override
    public String getLabelFor(int offset) {
        return null;
    }
}
