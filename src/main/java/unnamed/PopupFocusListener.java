/*
 * Closes the owning field's dialog when the popup window loses focus, but only when the popup's
 * hidePopupAtFocusLost flag is set; gaining focus does nothing.
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

final class PopupFocusListener implements WindowFocusListener
{
    private PopupWindow popup;

    /** Creates a new instance of PopupFocusListener */
    PopupFocusListener(PopupWindow p)
    {
        this.popup = p;
    }

    @Override
    public final void windowGainedFocus(WindowEvent e)
    {
    }

    @Override
    public final void windowLostFocus(WindowEvent e)
    {
        if(popup.hidePopupAtFocusLost)
            popup.multiSelectField.hideDialog();
    }

}
