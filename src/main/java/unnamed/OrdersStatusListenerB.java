/*
 * Applies refuseItems to the main panel's order lines, together with its read-write sections. For
 * a line with no option ids, it instead writes code 8 through updateComment on the shared session,
 * with commit, rollback on failure and release. The list is refreshed and the panel reloaded
 * afterwards.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

final class OrdersStatusListenerB implements ActionListener {

    private MainOrdersPanel mainPanel;

    OrdersStatusListenerB(MainOrdersPanel mainOrdersPanel) {
        mainPanel = mainOrdersPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        Vector elements = MainOrdersPanel.getOrderLines(mainPanel);

        for (Iterator iterator = elements.iterator(); iterator.hasNext();) {
            ProductLine line = (ProductLine) iterator.next();

            // Lines with maxOptions 4, 5 or 6 are skipped unless the panel holds exactly one line;
            // a lone line with 6 is still processed.
            if (line.maxOptions != 4 && line.maxOptions != 5 && line.maxOptions != 6 || elements.size() == 1) {
                ProductLine item = line;
                OrderDao logic = mainPanel.logic;
                Vector readWriteSectii = mainPanel.readWriteSectii;
                if (item.getOptionIds().length > 0) {
                    logic.refuseItems(item.getOptionIds(), readWriteSectii, item.maxOptions);
                } else {
                    try {
                        logic.updateComment(8, item.printCopies, item.suffix, item.maxOptions);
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
