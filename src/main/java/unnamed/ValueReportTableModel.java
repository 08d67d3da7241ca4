/*
 * Supplies cell values for the read-only value report table from Projection rows. It shows the
 * date in dashed format and the name. It then shows three values that the panel's computeValue
 * derives from the base/incoming, delta/outgoing and projected/balance pairs.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.stocks.gui.RaportGestiuneValoricPanel;

/**
 * This class builds the model for the visual report
 */
public final class ValueReportTableModel implements RowTableModel {
    private RaportGestiuneValoricPanel panel;

    public ValueReportTableModel(final RaportGestiuneValoricPanel panel) {
        this.panel = panel;
    }

    @Override
    public final Object getValueAt(final int i, final int j, final Vector data) {
        final Projection projection = (Projection) data.elementAt(i);
        switch (j) {
            case 0:
                return DateFormats3.dashDateFormat.format(projection.date);

            case 1:
                return projection.name;

            case 2:
                return RaportGestiuneValoricPanel.computeValue(panel, projection.base, projection.incoming);

            case 3:
                return RaportGestiuneValoricPanel.computeValue(panel, projection.delta, projection.outgoing);

            case 4:
                return RaportGestiuneValoricPanel.computeValue(panel, projection.projected, projection.balance);
        }
        // Column indexes beyond 4 give null.
        return null;
    }

    @Override
    public final void setValueAt(final Object value, final int rowIndex, final int columnIndex, final Vector data) {
    }

    /**
     * No cell is editable, and setValueAt ignores any value it is given.
     */
    @Override
    public final boolean isCellEditable(final int rowIndex, final int columnIndex) {
        return false;
    }
}
