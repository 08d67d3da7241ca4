/*
 * Keeps the adapter's visual popup in step with the text: on each document change it paints the
 * visual component onto the remote component's graphics and repaints the popup.
 */
package unnamed;

import de.t68.utils.keyboard.adapter.DocumentAdapter;
import de.t68.utils.keyboard.adapter.VisualTextFieldAdapter;

import javax.swing.event.DocumentEvent;

/**
 * Repaints the adapter's visual popup whenever the document text changes.
 */

public final class VisualPopupRepaintListener extends DocumentAdapter {
    private VisualTextFieldAdapter adapter;

    public VisualPopupRepaintListener(VisualTextFieldAdapter textFieldAdapter) {
        adapter = textFieldAdapter;
    }

    @Override
    protected final void textChanged(DocumentEvent ev) {
        // Nothing is painted while the popup is missing or hidden or there is no remote component,
        // since painting uses the remote's graphics.
        if ((adapter.visualPopup != null) && (adapter.visualPopup.isVisible() && (adapter.remote != null))) {
            adapter.visualComponent.paint(adapter.remote.getGraphics());
            adapter.visualPopup.repaint();
        }
    }
}
