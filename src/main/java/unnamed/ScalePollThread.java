/*
 * Owns the connection to a scale and polls it in an endless loop. Once a connection opens, its
 * streams are stored in the scale Module, and a ScaleMessageReader is started that parses replies
 * into a ScaleDispatcher built on this thread. Each cycle sends byte 5 and waits up to 5 s on the
 * module's read lock, then checks the read slot for an AckMessage. After an ack it sends byte 17,
 * waits up to 5 s on the write lock, and hands any WeightMessage to every listener in the module's
 * vector. A failed write closes the connection and it is reopened after a pause.
 */
package unnamed;

import java.io.IOException;

import ro.ixsanix.restaurant.modules.scale.Module;

public final class ScalePollThread extends Thread
{
    /**
     * All protocol state lives on this module: connected flag, streams, reply slots, locks,
     * wasZero flag and the listener vector.
     */
    final Module scaleModule;
    private String portSpec;

    public ScalePollThread(Module scaleModule, String portSpec)
    {
        this.scaleModule = scaleModule;
        this.portSpec = portSpec;
    }

    public final void run()
    {
        // True only until the first failed open in a run of failures, so repeated failures are not
        // all logged.
        boolean logTheErrors = true;

        // un portSpec care incepe cu "tcp" inseamna conexiune prin socket, altfel port serial
        ScaleConnection sc;

        // The prefix check is case-sensitive, so a spec beginning with TCP or any non-tcp text,
        // such as COM1, takes the serial path.
        if (portSpec.startsWith("tcp"))
        {
            sc = new SocketScale();
        }
        else
        {
            sc = new SerialPortScale();
        }

        // One dispatcher is created per thread and reused, so each new reader after a reconnect
        // gets the same instance.
        ScaleDispatcher dispatcher =
        new ScaleDispatcher(this);

        while (true)
        {
            // Reset on every pass. It stays null when the module was already marked connected, so
            // only a reader started in this pass is stopped below.
            ScaleMessageReader reader = null;

            try
            {
                if (!Module.isConnected(this.scaleModule))
                {
                    // When open fails, the inner loop is skipped and the pass goes straight to
                    // close and the 3 s pause.
                    if (sc.open(portSpec, logTheErrors))
                    {
                        Module.setOutput(this.scaleModule, sc.getOutputStream());
                        Module.setInput(this.scaleModule, sc.getInputStream());
                        Module.setConnected(this.scaleModule, true);

                        reader =
                        new ScaleMessageReader(Module.getInput(scaleModule), dispatcher);

                        reader.setName("ScaleMessageReader");
                        reader.start();

                        logTheErrors = true;
                    }
                    else
                    {
                        logTheErrors = false;
                    }
                }

                while (Module.isConnected(this.scaleModule))
                {
                    boolean readSuccess = false;

                    try
                    {
                        // send inquire command
                        Module.getOutput(this.scaleModule).write(5);
                        // Byte 5 is ASCII ENQ. Flushing sends it before the wait starts.
                        Module.getOutput(this.scaleModule).flush();

                        // wait for ack, with a maximum timeout of 5 seconds
                        synchronized (Module.getReadLock(scaleModule))
                        {
                            try
                            {
                                // wait(5000) returns on a notify on this lock or after 5 s, and in
                                // both cases the read slot is checked next.
                                Module.getReadLock(scaleModule).wait(5000);
                            }
                            catch (InterruptedException e)
                            {
                                // ignore
                            }
                        }

                        // A read slot that is null or holds ScaleStatusCommand skips the weight
                        // request for this cycle.
                        if ((Module.getReadThread(scaleModule) != null) &&
                            (Module.getReadThread(scaleModule) instanceof AckMessage))
                        {
                            // send weight request command
                            Module.getOutput(this.scaleModule).write(17);
                            // Byte 17 is ASCII DC1. Flushing sends it before the wait on the write
                            // lock.
                            Module.getOutput(this.scaleModule).flush();

                            // wait for the weight, with a maximum timeout of 5 seconds
                            synchronized (Module.getWriteLock(scaleModule))
                            {
                                try
                                {
                                    Module.getWriteLock(scaleModule).wait(5000);
                                }
                                catch (InterruptedException e)
                                {
                                    // ignore
                                }
                            }

                            if ((Module.getWriteThread(scaleModule) != null) &&
                                (Module.getWriteThread(scaleModule) instanceof WeightMessage))
                            {
                                WeightMessage wm =
                                (WeightMessage) Module.getWriteThread(scaleModule);

                                // we need to deliver if and only if:
                                // 1. weighted>0
                                // OR
                                // 2. weight=0 and _wasZero=false
                                // consumers need to know 1 zero when things come back to 0
                                // otherwise they don't know if they need to recheck :(

                                if ((wm.weight > 0D) || (!Module.wasZero(this.scaleModule)))
                                {
                                    // Example: readings 0.5, 0, 0, 0.2 deliver 0.5, then the first
                                    // 0 because wasZero was false, skip the second 0, and deliver
                                    // 0.2. A negative reading is treated like zero here.
                                    AppLogger.logFine(this, "<< Scale Content: " + wm.weight);

                                    readSuccess = true;

                                    // dispatch result
                                    for (int i = 0; i < Module.getOrderManagers(this.scaleModule).size();
                                                    i++)
                                    {
                                        ((WeightListener)
                                         Module.getOrderManagers(this.scaleModule).elementAt(i)).onWeight(wm.weight);
                                    }

                                    // Set only when a reading is delivered, so skipped zeros leave
                                    // the flag true.
                                    Module.setWasZero(this.scaleModule, wm.weight <= 0D);
                                }
                            } // if weightMessage not null

                            // Clearing the weight slot after each acknowledged cycle keeps the
                            // same WeightMessage from being delivered twice.
                            Module.setWriteThread(this.scaleModule, null);
                        } // endif ackmessage is not-null and of the corresponding instance type
                        else if (Module.getReadThread(this.scaleModule) instanceof ScaleStatusCommand)
                        {
                            AppLogger.logDebug(this, "<< NACK");
                        }

                        // The read slot is cleared whatever it held, so the next cycle checks only
                        // what is stored after it.
                        Module.setReadThread(this.scaleModule,
                                                 (ScaleCommand) null);

                        // Both branches sleep 100 ms, so a new poll follows about 100 ms after the
                        // replies or their timeouts.
                        if (readSuccess)
                        {
                            // we got a weight reading
                            try
                            {
                                Thread.sleep(100);
                            }
                            catch (InterruptedException e)
                            {
                                // ignore
                            }
                        }
                        else
                        {
                            try
                            {
                                Thread.sleep(100);
                            }
                            catch (InterruptedException e)
                            {
                                // ignore
                            }
                        }
                    }
                    catch (IOException e)
                    {
                        AppLogger.logException(this, e);

                        // Any failed write marks the module disconnected, which ends the inner
                        // loop.
                        Module.setConnected(this.scaleModule, false);
                    }
                } // while connected

                // Runs on every exit from the inner loop, including after a failed open.
                sc.close();

                if (reader != null)
                {
                    // The reader stops after its current blocking read returns.
                    reader.running = false;
                }

                // prevent flooding
                try
                {
                    Thread.sleep(3000);
                }
                catch (InterruptedException e1)
                {

                }
            }
            catch (Throwable t)
            {
                // Unexpected errors are logged and followed by a 10 s pause. Nothing is closed
                // here, so the next pass goes on from the module's connected flag as it stands.
                AppLogger.logThrowable(this, t);

                // prevent flooding
                try
                {
                    Thread.sleep(10000);
                }
                catch (InterruptedException e1)
                {
                }
            }
        }
    }

}
