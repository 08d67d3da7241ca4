/*
 * Sends the main panel's order lines to processItem along with its read-write sections, then
 * refreshes the list and reloads the panel. Lines are first collected into a separate vector,
 * which leaves out lines with maxOptions 4 unless the panel holds a single line, and are processed
 * in a second pass.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

final class OrdersBulkActionListener implements ActionListener {

    private MainOrdersPanel mainPanel;

    OrdersBulkActionListener(MainOrdersPanel mainOrdersPanel) {
        mainPanel = mainOrdersPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        Vector linesToProcess = new Vector();
        Vector orderLines = MainOrdersPanel.getOrderLines(mainPanel);

        for (Iterator iterator = orderLines.iterator(); iterator.hasNext();) {
            ProductLine line = (ProductLine) iterator.next();

            // A line with maxOptions 4 is skipped unless the panel holds exactly one line.
            // For example, lines with values 1, 4, 4 collect only the first line.
            if (line.maxOptions == 4 && orderLines.size() != 1) {
                continue;
            }
            linesToProcess.add(line);
        }

        for (Iterator iterator = linesToProcess.iterator(); iterator.hasNext();) {
            ProductLine line = (ProductLine) iterator.next();

            mainPanel.logic.processItem(line, mainPanel.readWriteSectii);
        }

        // Refresh and reload run once after all lines are processed, even when none were.
        mainPanel.alp.refresh();
        mainPanel.reload();
    }

}
