/*
 * Calls refresh on the panel's clienti component each time it gains focus, always on the same
 * panel instance; losing focus does nothing.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import ro.ixsanix.restaurant.modules.hotelanvelope.EditFisaPanel;

public final class FocusRefreshListener implements FocusListener
{
    private EditFisaPanel panel;

    public FocusRefreshListener(EditFisaPanel panel)
    {
        this.panel = panel;
    }

    public final void focusGained(FocusEvent focusEvent)
    {
        EditFisaPanel.getClienti(panel).refresh();
    }

    public final void focusLost(FocusEvent focusEvent)
    {
    }
}
