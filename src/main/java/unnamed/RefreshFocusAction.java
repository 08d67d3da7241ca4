package unnamed;

/**
 * Reloads the current location, then gives keyboard focus back to the parent window.
 */
final class RefreshFocusAction implements Refreshable
{
    private MainPanel panel;

    RefreshFocusAction(MainPanel var1)
    {
        this.panel = var1;
    }

    @Override
    public final void refresh()
    {
        this.panel.refreshCurrentLocation();
        this.panel.parent.requestFocus();
    }
}
