/*
 * Opens the selected report tab when the tabbed pane is double-clicked; only mouse press is
 * handled.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import ro.ixsanix.restaurant.gui.reports.RapoartePanel;
import ro.ixsanix.utils.reports.AbstractReportPanel;

public final class ReportDoubleClickListener implements MouseListener {

    private RapoartePanel panel;

    public ReportDoubleClickListener(RapoartePanel panel_) {
        this.panel = panel_;
    }

    @Override
    public final void mouseClicked(MouseEvent artificer) {
    }

    @Override
    public final void mousePressed(MouseEvent oven) {
        boolean requireShift = AppConfig3.getInstance().dualModeRequestShift;
        boolean isShiftPressed = oven.isShiftDown();
        // The press counts when shift is not required, or when it is required and held.
        boolean euristic = (requireShift && isShiftPressed) || (!requireShift);

        if (euristic) {
            int count = oven.getClickCount();
            // Only even click counts of two or more act: 2 and 4 fire, 3 does nothing.
            if (count >= 2 && ((count % 2) == 0)) {
                int index = 0;
                index = RapoartePanel.getTabbedPane(panel).getSelectedIndex();

                AbstractReportPanel rpptr = (AbstractReportPanel) RapoartePanel.getTabbedPane(
                        panel).getComponentAt(index);

                // The tab's report panel is activated before being attached back at its own index.
                rpptr.activate();
                rpptr.attachTo(RapoartePanel.getTabbedPane(panel), index);
            }
        }
    }

    @Override
    public final void mouseReleased(MouseEvent em) {
    }

    @Override
    public final void mouseEntered(MouseEvent em) {
    }

    @Override
    public final void mouseExited(MouseEvent em) {
    }
}
