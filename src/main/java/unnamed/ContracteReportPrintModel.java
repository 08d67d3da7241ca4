/*
 * Supplies the contracts report to the printing code: columns named by
 * ContracteReport.getColumnNames, all of size 1, an empty footer, the report's name and print
 * criteria, and cell texts from formatValue that repeat ContracteReportTableModel.getValueAt
 * column by column.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.contracte.Contract;
import ro.ixsanix.contracte.gui.ContracteReport;

/**
 * Exposes the report columns for printing. Field names come from ContracteReport.getColumnNames in
 * the same order.
 */
public final class ContracteReportPrintModel implements ResourceSource {

    private ContracteReport report;

    public ContracteReportPrintModel(ContracteReport report) {
        this.report = report;
    }

    public final int getCount() {
        return ContracteReport.getColumnNames().length;
    }

    public final int getFieldLength(int i) {
        // Every column gets 1, whatever the index.
        return 1;
    }

    public final String getFieldName(int i) {
        return ContracteReport.getColumnNames()[i];
    }

    public final String getLabelFor(int i) {
        // Every footer label is empty, so no totals print.
        return "";
    }

    public final String getTableName() {
        return report.getName();
    }

    public final Hashtable getFieldsMap() {
        return ContracteReport.getPrintCriteria(report);
    }

    public final boolean isEnabled() {
        return true;
    }

    /**
     * Column order must match getColumnNames: client, type, label, status, stop date, last
     * invoiced period, line, ARR, MRR, points. A null object or an unknown index gives null.
     */
    public final String formatValue(Object obj, int columnIndex) {
        Contract c;
        // The cast runs before the test; null passes it, while an object of another type throws.
        if ((c = (Contract) obj) == null) {
            return null;
        }
        switch (columnIndex) {
            case 0:
                return c.getClient().toString();
            case 1:
                // name() prints the enum constant as declared.
                return c.getTipContract().name();
            case 2:
                return ContracteReport.contractLabel(c);
            case 3:
                return c.getStatus().toString();
            case 4:
                return DateFormats3.dashDateFormat.format(c.getStop());
            case 5:
                return c.getLastInvoicedPeriod();
            case 6:
                return ContracteReport.lineDescription(c);
            case 7:
                // Amounts get a " RON" suffix, e.g. the formatted amount followed by " RON".
                return NumberParser.formatAmount(c.getCurrentLine().computeARR(c.getTipContract())) + " RON";
            case 8:
                // Uses the same current line and contract type as the ARR column, priced by
                // computeMRR.
                return NumberParser.formatAmount(c.getCurrentLine().computeMRR(c.getTipContract())) + " RON";
            case 9:
                // String.valueOf gives plain digits without grouping.
                return String.valueOf(c.getNrPuncteLucru());
            default:
                return null;
        }
    }
}
