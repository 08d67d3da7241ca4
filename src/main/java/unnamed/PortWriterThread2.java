/*
 * Loops forever around the serial Module. While the module is not connected, it tries to open the
 * port with the stored settings and retries every three seconds. While connected, it takes one
 * string at a time from the front of the module's message list, writes its bytes and pauses. An
 * IOException clears the connected flag, the port is closed, and the outer loop reopens it. The
 * module holds all shared state: the connected flag, message list, output stream and serial port.
 */
package unnamed;

import java.io.IOException;

import ro.ixsanix.restaurant.modules.userlogserial.Module;

/**
 * Trimite pe portul serial mesajele din coada modulului, redeschizand portul
 * atunci cand conexiunea se pierde.
 */
public final class PortWriterThread2 extends Thread
{

    private Module serialModule;
    private String portName;
    private int baudRate;
    private int dataBits;
    private int stopBits;
    private int parity;

    /**
     * Milliseconds slept after each message is written, before the next one is taken from the
     * list.
     */
    private long writeDelay;

    public PortWriterThread2(Module serialModule,
                             String portName,
                             int baudRate,
                             int dataBits,
                             int stopBits,
                             int parity,
                             long writeDelay)
    {
        this.serialModule = serialModule;
        this.portName = portName;
        this.baudRate = baudRate;
        this.dataBits = dataBits;
        this.stopBits = stopBits;
        this.parity = parity;
        this.writeDelay = writeDelay;
    }

    public final void run()
    {
        // Only the first failure in a run of failed opens is logged. The flag turns false after a
        // failure and back to true after a successful open.
        boolean logTheErrors = true;
        while (true)
        {
            try
            {
                if (!Module.isConnected(serialModule))
                {
                    if (!Module.openPort(serialModule,
                                         portName,
                                         baudRate,
                                         dataBits,
                                         stopBits,
                                         parity,
                                         logTheErrors))
                    {
                        logTheErrors = false;

                        try
                        {
                            // A 3 s wait before the next attempt keeps a missing port from being
                            // polled in a tight loop.
                            Thread.sleep(3000);
                        }
                        catch (InterruptedException e)
                        {}
                        continue;
                    }
                    else
                    {
                        Module.setConnected(serialModule, true);
                        AppLogger.logFine(this, "initializat port: " + portName);
                    }
                    logTheErrors = true;
                }
                while (Module.isConnected(serialModule))
                {
                    try
                    {
                        if (Module.getMessages(serialModule).size() > 0)
                        {
                            // remove(0) takes the front element, so messages go out in list order,
                            // each exactly once.
                            String msg = (String) Module.getMessages(serialModule).remove(0);

                            // getBytes uses the platform default charset, so non-ASCII text is
                            // encoded however that charset encodes it.
                            Module.getOutput(serialModule).write(msg.getBytes());
                            Module.getOutput(serialModule).flush();


                            try
                            {
                                Thread.sleep(writeDelay);
                            }
                            catch (InterruptedException ex)
                            {

                            }
                        }
                        else
                        {
                            // An interrupt during this sleep is not caught by the IOException
                            // handler. It reaches the outer Throwable handler, which logs it and
                            // starts the loop again with the port still marked connected.
                            Thread.sleep(100);
                        }
                    }
                    catch (IOException e)
                    {
                        AppLogger.logException(this, e);

                        // Clearing the flag ends the inner loop, after which the port is closed
                        // and the outer loop reopens it.
                        Module.setConnected(serialModule, false);
                    }
                }
                if (Module.getSerialPort(serialModule) != null)
                {
                    Module.getSerialPort(serialModule).close();
                }
                continue;
            }
            catch (Throwable t)
            {
                // Catching Throwable keeps the thread alive after any error, and the while loop
                // then starts its next pass.
                AppLogger.logThrowable(this, t);
            }
        }
    }
}
