package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a button press to the panel's execute().
 */
final class LocationsPlanListener implements ActionListener
{
    private MainPanel panel;

    LocationsPlanListener(MainPanel var1)
    {
        this.panel = var1;
    }

    @Override
    public final void actionPerformed(ActionEvent var1)
    {
        this.panel.execute();
    }
}
