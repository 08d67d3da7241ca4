/*
 * Describes the invoices report's five columns to a generic table consumer. It turns each Invoice3
 * row into display strings and supplies footer labels. The column names and fields map come from
 * FacturiReport, and the total label is read from the report's live label.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.contabilitate.gui.FacturiReport;

public final class FacturiReportTableModel implements ResourceSource {

    private FacturiReport report;

    /**
     * table model over the invoices report
     */
    public FacturiReportTableModel(FacturiReport report) {
        this.report = report;
    }

    @Override
    public final int getCount() {
        // Must match the number of cases in formatValue (0 to 4) and the length of
        // FacturiReport.COLUMN_NAMES, or getFieldName goes out of bounds.
        return 5;
    }

    @Override
    public final int getFieldLength(int i) {
        return 1;
    }

    @Override
    public final String getFieldName(int i) {
        return FacturiReport.COLUMN_NAMES[i];
    }

    @Override
    public final String getLabelFor(int i) {
        // Footer row: column 0 shows the total caption and column 4 shows the label's current
        // text. Columns 1 to 3 are blank.
        switch (i) {
        case 0:
            return InterfaceStrings.total;
        case 4:
            return FacturiReport.getTotalGeneralLabel(report).getText();
        }

        return "";
    }

    @Override
    public final String getTableName() {
        return report.getName();
    }

    @Override
    public final Hashtable getFieldsMap() {
        return FacturiReport.getFieldsMap(report);
    }

    @Override
    public final boolean isEnabled() {
        // Reports itself as disabled for every caller.
        return false;
    }

    @Override
    public final String formatValue(Object row, int column) {
        // Rows must be Invoice3 objects. A column outside 0 to 4 yields null.
        Invoice3 invoice3 = (Invoice3) row;

        switch (column) {
        case 0:
            return invoice3.furnizor;

        case 1:
            return invoice3.nrFactura;

        case 2:
            return invoice3.nrNir;

        case 3:
            return invoice3.dataEmiteriiString;

        case 4:
            return AppUtils.formatFixed(((Invoice3) row).totalGeneral);
        }

        return null;
    }
}
