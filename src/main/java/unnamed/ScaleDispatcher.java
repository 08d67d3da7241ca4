/*
 * Routes each ScaleCommand to one of two lock and slot pairs on the poller's scale Module. A
 * WeightMessage goes to the write pair and every other message to the read pair. stopScale only
 * clears the module's connected flag.
 */
package unnamed;

import ro.ixsanix.restaurant.modules.scale.Module;

/**
 * Hands the scale's messages to the polling thread: acknowledges and refusals as the answer to the
 * inquiry, weights as the answer to the weight request, each waking the thread that waits for it.
 */
public final class ScaleDispatcher
{
    private final ScalePollThread poller;

    public ScaleDispatcher(ScalePollThread poller)
    {
        this.poller = poller;
    }

    public final void dispatch(ScaleCommand message)
    {
        Module module = poller.scaleModule;
        if (message instanceof WeightMessage)
        {
            // The slot is set and notifyAll is called while holding the same lock, so a thread
            // waiting on it sees the new message when it wakes.
            synchronized (Module.getWriteLock(module))
            {
                Module.setWriteThread(module, message);
                Module.getWriteLock(module).notifyAll();
            }
        }
        else
        {
            // Any message that is not a WeightMessage lands here, whatever its subclass.
            synchronized (Module.getReadLock(module))
            {
                Module.setReadThread(module, message);
                Module.getReadLock(module).notifyAll();
            }
        }
    }

    /** The scale stopped answering (end of stream): the poller reconnects. */
    public final void stopScale()
    {
        Module.setConnected(poller.scaleModule, false);
    }
}
