/*
 * Reads the scale's input stream one byte at a time and turns recognised frames into ScaleCommand
 * objects for the ScaleDispatcher. Byte 0x01 starts a 15-byte weight frame, 0x06 an
 * acknowledgement and 0x15 a negative acknowledgement, and any other leading byte is skipped. End
 * of stream or an IOException ends the loop and calls stopScale on the dispatcher.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class ScaleMessageReader extends Thread
{
    private InputStream input;
    private ScaleDispatcher listener;

    /**
     * ScalePollThread clears this after the connection drops, and the loop checks it once per
     * outer read.
     */
    boolean running = true;

    public ScaleMessageReader(InputStream input, ScaleDispatcher listener)
    {
        this.input = input;
        this.listener = listener;
    }

    public final void run()
    {
        byte[] buf = new byte[65536];

        int r = -1;

        while (running)
        {
            try
            {
                // InputStream.read blocks until a byte arrives, so a cleared running flag is
                // noticed only after the next byte, end of stream or an error.
                r = input.read(buf, 0, 1);

                if (r == 1)
                {
                    switch ((int) buf[0])
                    {
                        case 0x01:
                            // wait until we have a full package:
                            while (r < 15)
                            {
                                // Bytes are read one at a time until buf[0..14] holds the whole
                                // frame, header included.
                                if (input.read(buf, r, 1) > 0)
                                {
                                    r++;
                                }
                                else
                                {
                                    try
                                    {
                                        Thread.sleep(50);
                                    }
                                    catch (InterruptedException e)
                                    {
                                    }
                                }
                            }

                            // parse the weight:
                            long weight = 0;

                            // Digits at indexes 4, 5, 7, 8 and 9 build the weight in thousandths,
                            // and index 6 is not read. Index 4 counts only when it is above '0',
                            // so a space there counts as zero. Example: '0','1','2','3','4' at
                            // those indexes give 1234.
                            if (buf[4] > '0')
                            {
                                weight += (buf[4] - '0') * 10000;
                            }

                            weight += (buf[5] - '0') * 1000;
                            weight += (buf[7] - '0') * 100;
                            weight += (buf[8] - '0') * 10;
                            weight += (buf[9] - '0') * 1;

                            // 1234 / 1000 gives 1.234.
                            double reading = weight / 1000D;

                            // A '-' at index 3 turns 1.234 into -1.234.
                            if (buf[3] == '-')
                            {
                                reading = -reading;
                            }

                            listener.dispatch(new WeightMessage(reading));

                            break;
                        case 0x06:
                            // 0x06 is the ASCII ACK control code.
                            listener.dispatch(new AckMessage());

                            break;
                        case 0x15:
                            // NAK
                            listener.dispatch(new ScaleStatusCommand());

                            break;
                    }
                }
                else if (r == 0)
                {
                    try
                    {
                        Thread.sleep(100);
                    }
                    catch (InterruptedException e)
                    {
                    }
                }
                else
                {
                    // A negative result means end of stream. The loop stops and the dispatcher is
                    // told to stop the scale.
                    running = false;

                    listener.stopScale();
                }
            }
            catch (IOException e)
            {
                AppLogger.logException(this, e);

                running = false;

                listener.stopScale();
            }
        }
    }

}
