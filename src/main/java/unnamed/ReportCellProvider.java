package unnamed;

import java.util.Vector;

import ro.prinezo.cashkiosk.gui.MainFrame;

/**
 * Table cell source for transaction report rows; every row in the data vector must be a
 * AccountEntryRow, or the cast throws.
 */
final class ReportCellProvider implements RowTableModel {

    private TransactionListPanel owner;

    ReportCellProvider(final TransactionListPanel owner) {
        this.owner = owner;
    }

    @Override
    public final Object getValueAt(final int nRow, final int nCol, final Vector m_vecData) {
        final AccountEntryRow row = (AccountEntryRow) m_vecData.get(nRow);
        // Column 0 is the id, 1 the formatted date, 2 the amount with its type, 3 the running
        // balance.
        switch (nCol) {
        case 0:
            return row.id;
        case 1:
            return owner.frame.format.format(row.date);
        case 2:
            return AppUtils.formatFixed(row.getAmount().doubleValue()) + " (" + row.type + ")";
        case 3:
            // A balance is only meaningful in the cumulative report, so other report types show
            // "N/A".
            if (MainFrame.getReportType(owner.frame).equals(ReportType.RAPORT_CUMULAT)) {
                return AppUtils.formatFixed(row.balance.doubleValue());
            } else {
                return "N/A";
            }
        }

        // Column indexes past 3 yield an empty cell.
        return null;
    }

    @Override
    public final boolean isCellEditable(final int nRow, final int nCol) {
        return (false);
    }

    @Override
    public final void setValueAt(final Object aValue, final int nRow, final int nCol, final Vector m_vecData) {
        // do nothing, the table is read-only
    }

}
