/*
 * Connects an action source to a MainPanel. The event itself is ignored, and each press calls
 * execute() once on the panel given at construction.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a button press to the panel's execute().
 */
final class LocationsPlanListener implements ActionListener
{
    private MainPanel panel;

    LocationsPlanListener(MainPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
        this.panel.execute();
    }
}
