/*
 * Renders an order as a single HTML cell: the start time, then, for orders with a client, the
 * delivery address, order id, client text and formatted total. getValueAt reads the Order2 at the
 * row index from the passed vector. It looks up the client through ClientManager and takes the
 * total from the panel's OrderManager. The column index is never read, so every column of a row
 * shows the same text.
 */
package unnamed;

import java.sql.Timestamp;
import java.util.Vector;

import ro.ixsanix.restaurant.gui.erpsales.ErpMainPanel;
import ro.ixsanix.utils.Client;

/**
 * Builds one HTML text per order row: start time, delivery address, order id, client and the order
 * total.
 */
public final class ErpOrderRowModel implements RowTableModel {

    /**
     * Panel whose OrderManager, reached through ErpMainPanel.getLogic, supplies the order total;
     * set once by the constructor.
     */
    private ErpMainPanel panel;

    public ErpOrderRowModel(ErpMainPanel panel) {
        this.panel = panel;
    }

    @SuppressWarnings("unchecked")
    @Override
	public final Object getValueAt(final int rowIndex, final int colIndex, final Vector dataVector) {
        // Rows are expected to be Order2 objects; any other element makes this cast throw
        // ClassCastException.
        final Order2 order = (Order2) dataVector.get(rowIndex);

        Client client = null;

        final int clientId = order.idClient;
        final long millis = order.startTime;

        // startTime is read as epoch milliseconds and compared by calendar day with the current
        // time.
        final Timestamp t = new Timestamp(millis);
        final Timestamp now = DateUtils.nowTimestamp();

        String item = "<html>";

        // Orders started today show only hour and minute; older ones also show day and month.
        if (DateUtils.isSameCalendarDay(t, now)) {
            item += DateFormats3.hourMinuteFormat.format(t);
        } else {
            item += DateFormats3.dayMonthTimeFormat.format(t);
        }

        // the order id is only shown together with the client
        final String idText = order.id + " ";

        // When idClient is zero or negative, the HTML is never closed and no total is added, so
        // the cell keeps just the start time.
        if (clientId > 0) {
            client = ClientManager.getInstance().getClientQuietly(clientId);

            // If the client cannot be loaded, the address and id are skipped but the total is
            // still appended.
            if (client != null) {
                item += " " + order.adresaLivrare + "<br>";
                item += " " + idText + client.toString();
            }

            final ErpMainPanel ctrl = panel;
            final OrderManager logic = ErpMainPanel.getLogic(ctrl);

            // The total always comes from the panel's logic object, passed -1 as its second
            // argument.
            item += " = " + AppUtils.formatFixed(logic.getOrderTotal(order, -1));
            item += "</html>";
        }

        return item;
    }

    /**
     * Edits are ignored, which matches isCellEditable returning false for every cell.
     */
    @Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector dataVector) {
        ;
    }

    @Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
}
