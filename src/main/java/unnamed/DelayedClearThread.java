/*
 * Waits two seconds off the event thread, then queues ClearMessageTask on the Swing event thread,
 * where the message label may be changed.
 */
package unnamed;

import javax.swing.SwingUtilities;

final class DelayedClearThread extends Thread
{
    final ProductClickListener owner;

    DelayedClearThread(ProductClickListener owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        try
        {
            // An interrupt ends the wait early, and the clear still happens.
            sleep(2000);
        }
        catch (InterruptedException ex)
        {
            //ignore exception
        }

        Runnable runnable = new ClearMessageTask(this);

        SwingUtilities.invokeLater(runnable);
    }
}
