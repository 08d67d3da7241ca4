/*
 * Opens a popup menu when a mouse button is pressed over column 3 of the articles table. The
 * pressed point gives a row and a column. The row indexes the report's item list, and the item's
 * type picks which ArticoleReport builder makes the menu. The menu is then bound to the table
 * widget as invoker and shown at the press point.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.gui.admin.articole.ArticoleReport;

public final class ArticleMenuMouseListener implements MouseListener {
    private ArticoleReport report;
    private Component component;

    public ArticleMenuMouseListener(ArticoleReport report, Component component) {
        this.report = report;
        this.component = component;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {/* no-op */}
    @Override
    public final void mouseReleased(MouseEvent event) {/* no-op */}
    @Override
    public final void mouseEntered(MouseEvent event) {/* no-op */}
    @Override
    public final void mouseExited(MouseEvent event) {/* no-op */}

    @Override
    public final void mousePressed(MouseEvent event) {
        int row = ArticoleReport.getTableBody(report).rowAtPoint(event.getPoint());
        int column = ArticoleReport.getTableCells(report).columnAtPoint(event.getPoint());
        // rowAtPoint returns -1 when the point lies past the last row, so such presses do nothing.
        if ((row != -1)
                && (column == 3)) {
            // The table row index is used directly as the index into the item list, so both must
            // keep the same order.
            ArticleRow item = (ArticleRow) ArticoleReport.getItems(report).get(row);

            JPopupMenu menu = null;

            switch (item.type) {
                case RETETA_SAU_SERVICIU:
                    menu = ArticoleReport.buildRecipeMenu(report, item, component);
                    break;
                case MARFA:
                    menu = ArticoleReport.buildTransformMenu(report, item, component);
                    break;
                case MATERIE_PRIMA:
                    menu = ArticoleReport.buildMarfaMenu(report, item, component);
                    break;
                default:
                    break;
            }

            menu.setInvoker(ArticoleReport.getTableWidget(report));
            menu.show(event.getComponent(), event.getX(), event.getY());
        }
    }
}
