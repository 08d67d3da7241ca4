/*
 * Empties the order panel's message label, reached through the owning delay thread's listener.
 */
package unnamed;

final class ClearMessageTask implements Runnable
{
    private DelayedClearThread owner;

    ClearMessageTask(DelayedClearThread owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        owner.owner.panel.orderPanel.message.setText("");
    }
}
