/*
 * Applies markReady to the main panel's order lines. For a line with no option ids, it instead
 * writes code 6 through updateComment on the shared session, with commit, rollback on failure and
 * release. The list is refreshed and the panel reloaded afterwards.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

final class OrdersStatusListenerC implements ActionListener {

    private MainOrdersPanel mainPanel;

    OrdersStatusListenerC(MainOrdersPanel mainOrdersPanel) {
        mainPanel = mainOrdersPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        Vector elements = MainOrdersPanel.getOrderLines(mainPanel);

        for (Iterator iterator = elements.iterator(); iterator.hasNext();) {
            ProductLine line = (ProductLine) iterator.next();

            // Only maxOptions 4 and 5 are skipped here, unless there is exactly one line; lines
            // with 6 are processed, so values 4, 6, 1 handle the second and third.
            if (line.maxOptions != 4 && line.maxOptions != 5 || elements.size() == 1) {
                ProductLine item = line;
                OrderDao logic = mainPanel.logic;
                new AmountHolder().amount = -1.0;
                if (item.getOptionIds().length > 0) {
                    logic.markReady(item.getOptionIds(), item.maxOptions);
                } else {
                    try {
                        logic.updateComment(6, item.printCopies, item.suffix, item.maxOptions);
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
