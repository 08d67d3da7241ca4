/*
 * While the shared entries vector is empty, a mouse press advances the selected tab's print mode,
 * recolours that tab and hands focus to the pane's parent; with entries present, presses do
 * nothing.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JTabbedPane;

/**
 * Click-ul face treaba pentru tabul curent
 */
final class TabSelectionMouseListener implements MouseListener {
    private Vector entries;

    private JTabbedPane tabbedPane;

    TabSelectionMouseListener(Vector entries, JTabbedPane tabbedPane) {
        this.entries = entries;
        this.tabbedPane = tabbedPane;
    }

    @Override
    public final void mouseClicked(MouseEvent ev) {
    }

    @Override
    public final void mousePressed(MouseEvent ev) {
        if (entries.size() == 0) {
            // A tab must be selected and its component must be a ModulePanel; an index of -1 makes
            // getComponentAt throw.
            int index = tabbedPane.getSelectedIndex();
            ModulePanel panel = (ModulePanel) tabbedPane.getComponentAt(index);
            panel.nextPrintMode();
            panel.colorTab(tabbedPane, index);
            tabbedPane.getParent().requestFocus();
        }
    }

    @Override
    public final void mouseReleased(MouseEvent ev) {
    }

    @Override
    public final void mouseEntered(MouseEvent ev) {
    }

    @Override
    public final void mouseExited(MouseEvent ev) {
    }
}
