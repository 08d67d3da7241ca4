package unnamed;

import de.t68.utils.keyboard.adapter.VisualTextFieldAdapter;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Hides the adapter's visual popup when the popup menu becomes invisible.
 */
public final class PopupHider implements PopupMenuListener {
    
    /** a visual text field adapter */
    private VisualTextFieldAdapter textFieldAdapter;
    
    /**
     * Creates a new popup hider.
     * 
     * @param adapter
     *            a visual text field adapter
     */
    public PopupHider(final VisualTextFieldAdapter adapter) {
        // The adapter is held, not copied; its visualPopup field is read later on each hide event,
        // so it must be set by then.
        this.textFieldAdapter = adapter;
    }

    /**
     * 
     * @see javax.swing.event.PopupMenuListener#popupMenuCanceled(javax.swing.event.PopupMenuEvent)
     */
    @Override
    public final void popupMenuCanceled(final PopupMenuEvent event) {
    }
    
    /**
     * 
     * @see javax.swing.event.PopupMenuListener#popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent)
     */
    @Override
    public final void popupMenuWillBecomeInvisible(final PopupMenuEvent event) {
        // Only the hide event acts; cancel and show leave the visual popup as it is, so a
        // cancelled menu still hides it here.
        this.textFieldAdapter.visualPopup.setVisible(false);
    }
    
    /**
     * 
     * @see javax.swing.event.PopupMenuListener#popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent)
     */
    @Override
    public final void popupMenuWillBecomeVisible(final PopupMenuEvent event) {
    }
}
