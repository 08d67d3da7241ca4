/*
 * A Refreshable that reloads the panel's current location and then returns focus to the panel's
 * parent.
 */
package unnamed;

final class RefreshFocusAction implements Refreshable
{
    private MainPanel panel;

    RefreshFocusAction(MainPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public final void refresh()
    {
        this.panel.refreshCurrentLocation();
        this.panel.parent.requestFocus();
    }
}
