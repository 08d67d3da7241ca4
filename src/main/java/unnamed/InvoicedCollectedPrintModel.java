/*
 * Describes the invoiced-versus-collected report to the print layer. Each InvoicedCollectedRow
 * prints as five fields: label, total, collected, percent collected and remaining. Footer labels
 * copy the text the report's total labels currently show, so a printout carries the last totals
 * displayed.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.contabilitate.gui.InvoicedCollectedReport;

public final class InvoicedCollectedPrintModel implements ResourceSource {

    private InvoicedCollectedReport report;

    public InvoicedCollectedPrintModel(InvoicedCollectedReport report) {
        this.report = report;
    }

    @Override
    public final int getCount() {
        // fixed number of printed columns
        return 5;
    }

    @Override
    public final int getFieldLength(int index) {
        return 1;
    }

    @Override
    public final String getFieldName(int index) {
        return InvoicedCollectedReport.columnNames[index];
    }

    @Override
    public final String getLabelFor(int index) {
        // Index 0 prints the total caption under the label column, and indexes 1 to 4 read the
        // live text of the matching report label. Any other index gets an empty string.
        switch (index) {
            case 0:
                return InterfaceStrings.total;
            case 1:
                return InvoicedCollectedReport.getTotalInvoicedLabel(report).getText();
            case 2:
                return InvoicedCollectedReport.getTotalCollectedLabel(report).getText();
            case 3:
                return InvoicedCollectedReport.getTotalRatioLabel(report).getText();
            case 4:
                return InvoicedCollectedReport.getTotalToCollectLabel(report).getText();
        }
        return "";
    }

    @Override
    public final String getTableName() {
        return report.getName();
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final String formatValue(Object data, int fieldIndex) {
        InvoicedCollectedRow row = (InvoicedCollectedRow) data;
        switch (fieldIndex) {
            case 0:
                return row.label;
            case 1:
                return AppUtils.formatFixed(row.total);
            case 2:
                return AppUtils.formatFixed(row.collected);
            case 3:
                return AppUtils.formatFixed(row.percentCollected);
            case 4:
                // Remaining is computed on each call as total minus collected; for example, 200
                // and 50 give 150.
                return AppUtils.formatFixed(row.getRemaining());

        }
        // Indexes beyond 4 lie outside getCount's five fields and yield null.
        return null;
    }

    @Override
    public final Hashtable getFieldsMap() {
        return InvoicedCollectedReport.getPrintCriteria(report);
    }

}
