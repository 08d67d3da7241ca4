/*
 * On each click, calls the static PromotionService.refresh and then revalidates and repaints the
 * panel, so layout and drawing happen after the refresh.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

public final class ScreenRefreshAction implements ActionListener {
    private JPanel panel;

    public ScreenRefreshAction(JPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        PromotionService.refresh();
        panel.revalidate();
        panel.repaint();
    }
}
