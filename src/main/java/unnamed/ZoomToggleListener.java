/*
 * Toggles the orders panel zoom, using the zoom button's label as state: Mare, compared ignoring
 * case, zooms in, and any other label zooms out.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ZoomToggleListener implements ActionListener {

    private OrdersPanel panel;

    ZoomToggleListener(OrdersPanel parent) {
        panel = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {

        if (panel.zoom.getText().equalsIgnoreCase("Mare"))
            panel.zoomIn();
        else
            panel.zoomOut();
    }

}
