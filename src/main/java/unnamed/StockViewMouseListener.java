/*
 * Handles presses on the stock view's grid table: it maps the pressed row to a StockLevelRow from
 * the panel's model, then either flips that row's order mark while keeping the panel's
 * selected-stocks set in step, or builds a popup menu whose items each get an action object
 * holding this listener, the row and the menu. The panel is reached only through StockViewPanel's
 * static accessors. Click, enter, exit and release events are ignored.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.stocks.gui.StockViewPanel;

/**
 * This class is of the type MouseListener; a press with the first mouse button
 * toggles the row's selection, any other press opens a menu for the row
 */
public final class StockViewMouseListener implements MouseListener {

    /**
     * These are package-private so the menu item listeners can reach both panels through their
     * owner reference.
     */
    final JPanel parentPanel;
    final StockViewPanel stockPanel;

    public StockViewMouseListener(final StockViewPanel stockPanel, final JPanel parentPanel) {
        this.stockPanel = stockPanel;
        this.parentPanel = parentPanel;
    }

    @Override
    public final void mouseClicked(final MouseEvent mouseEvent) {
    }

    @Override
    public final void mouseEntered(final MouseEvent mouseEvent) {
    }

    @Override
    public final void mouseExited(final MouseEvent mouseEvent) {
    }

    /**
     * Toggle the row's selection or create a menu with options and handlers in it
     */
    @Override
    public final void mousePressed(final MouseEvent mouseEvent) {
        // The event source must be a JTable, so this listener belongs only on a table; any other
        // source throws ClassCastException.
        final JTable jtable = (JTable) mouseEvent.getSource();
        final Point point = mouseEvent.getPoint();
        final int row;
        // A press outside any row, where rowAtPoint gives -1, does nothing.
        if ((row = jtable.rowAtPoint(point)) == -1) {
            return;
        }
        // The view row is passed straight to the model, which assumes the table is neither sorted
        // nor filtered.
        final StockLevelRow stockRow = (StockLevelRow) StockViewPanel.getModel(stockPanel).getRow(row);
        // Without the first button, the press opens the menu; with it, the press toggles the
        // row's order mark.
        if ((mouseEvent.getModifiers() & InputEvent.BUTTON1_MASK) <= 0) {
            // A new menu is built on every press, so its entries always follow the row's current
            // ingredient status.
            final JPopupMenu popupMenu = new JPopupMenu();
            final JMenuItem menuItem = new JMenuItem(InterfaceStrings.modifica);
            popupMenu.add(menuItem);
            menuItem.addActionListener(new ModifyStockListener(this, stockRow, row, popupMenu));

            final JMenuItem menuItem2 = new JMenuItem(AppUtils.formatMessage(InterfaceStrings.corectieStoc, new String[0]));
            popupMenu.add(menuItem2);
            menuItem2.addActionListener(new StockCorrectionListener(this, stockRow, popupMenu, row));

            // Non-ingredient rows get the transformaInMarfa entry, and ingredient rows get the
            // next two entries instead, so the menu always holds five or six items.
            if (!StockViewPanel.getStockLogic(stockPanel).isIngredient(stockRow.itemId)) {
                final JMenuItem menuItem3 = new JMenuItem(InterfaceStrings.transformaInMarfa);
                popupMenu.add(menuItem3);
                menuItem3.addActionListener(new TransformStockAction(this, stockRow, row, popupMenu));
            }

            // isIngredient is asked again for each block; the two ingredient entries appear
            // together only while it keeps giving the same answer.
            if (StockViewPanel.getStockLogic(stockPanel).isIngredient(stockRow.itemId)) {
                final JMenuItem menuItem7 = new JMenuItem(AppUtils.formatMessage(InterfaceStrings.transformaInMateriePrima, new String[0]));
                popupMenu.add(menuItem7);
                menuItem7.addActionListener(new ManualServiceAction(this, stockRow, popupMenu));
            }

            if (StockViewPanel.getStockLogic(stockPanel).isIngredient(stockRow.itemId)) {
                final JMenuItem menuItem4 = new JMenuItem(AppUtils.formatMessage(InterfaceStrings.transformaInReteta, new String[0]));
                popupMenu.add(menuItem4);
                menuItem4.addActionListener(new TransformToReceiptAction(this, stockRow, row, popupMenu));
            }

            final JMenuItem menuItem6 = new JMenuItem(AppUtils.formatMessage(InterfaceStrings.folosireInRetete, new String[0]));
            popupMenu.add(menuItem6);
            menuItem6.addActionListener(new ShowStockUsageAction(this, stockRow, popupMenu));

            final JMenuItem menuItem5 = new JMenuItem(AppUtils.formatMessage(InterfaceStrings.stergeStoc, new String[0]));
            popupMenu.add(menuItem5);
            // Delete is always the last entry of the menu.
            menuItem5.addActionListener(new DeleteStockAction(this, stockRow, popupMenu, row));
            // The invoker is the grid table, while show places the menu at the press point of the
            // event's component.
            popupMenu.setInvoker(StockViewPanel.getGridTable(stockPanel));
            popupMenu.show(mouseEvent.getComponent(), mouseEvent.getX(), mouseEvent.getY());
            return;
        } else {
            // orderRequested and the selected-stocks set stay in step: the id is added when the
            // flag turns on and removed when it turns off.
            if (!stockRow.orderRequested) {
                // Boxing the id as an Integer makes remove match by value; on a List a bare int
                // would pick removal by position instead.
                StockViewPanel.getSelectedStocks(stockPanel).add(new Integer(stockRow.itemId));
            } else {
                StockViewPanel.getSelectedStocks(stockPanel).remove(new Integer(stockRow.itemId));
            }
            // The flag is flipped only after the set is updated, so the check above reads the old
            // state.
            stockRow.orderRequested = !stockRow.orderRequested;
            // Only the toggled row is repainted.
            StockViewPanel.getTableModelView(stockPanel).fireTableRowsUpdated(row, row);
        }
    }

    @Override
    public final void mouseReleased(final MouseEvent mouseEvent) {
    }
}
