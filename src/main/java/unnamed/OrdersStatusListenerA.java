/*
 * Applies finishItems to the main panel's order lines. For a line with no option ids, it instead
 * writes code 7 through updateComment on the shared session, with commit, rollback on failure and
 * release. The list is refreshed and the panel reloaded afterwards.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

final class OrdersStatusListenerA implements ActionListener {

    private MainOrdersPanel mainPanel;

    OrdersStatusListenerA(MainOrdersPanel mainOrdersPanel) {
        mainPanel = mainOrdersPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        Vector elements = MainOrdersPanel.getOrderLines(mainPanel);

        for (Iterator iterator = elements.iterator(); iterator.hasNext();) {
            ProductLine line = (ProductLine) iterator.next();

            // && binds tighter than ||, so lines with maxOptions 4, 5 or 6 are skipped unless the
            // panel holds exactly one line; values 1, 5, 6 process only the first.
            if (line.maxOptions != 4 && line.maxOptions != 5 && line.maxOptions != 6 || elements.size() == 1) {
                ProductLine item = line;
                OrderDao logic = mainPanel.logic;
                if (item.getOptionIds().length > 0) {
                    logic.finishItems(item.getOptionIds(), item.maxOptions);
                } else {
                    try {
                        logic.updateComment(7, item.printCopies, item.suffix, item.maxOptions);
                        logic.session.commit();
                    } catch (SQLException ex) {
                        AppLogger.logException(logic, ex);
                        try {
                            if (false) {
                                throw (SQLException) null;
                            }
                            // A failing rollback is also logged, and release still runs.
                            logic.session.rollback();
                        } catch (SQLException ex1) {
                            AppLogger.logException(logic, ex1);
                        }
                    } finally {
                        logic.session.release();
                    }
                }
            }
        }

        mainPanel.alp.refresh();
        mainPanel.reload();

    }

}
