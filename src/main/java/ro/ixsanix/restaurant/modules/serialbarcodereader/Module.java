/*
 * Reads serial port settings from -serialbarcodeparams and a comma list of characters to skip from
 * -serialbarcodeskipchars, then starts a BarcodeReaderThread with them. The input stream is kept
 * through static accessors for code outside the class.
 */
package ro.ixsanix.restaurant.modules.serialbarcodereader;

import java.io.InputStream;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.BarcodeReaderThread;
import unnamed.DataSource;
import unnamed.NumberParser;

public class Module implements DataSource
{
    private InputStream input;

    @Override
    public final Collection getRows()
    {
        return null;
    }

    @Override
    public final void loadRows(String[] args, Hashtable attrs)
    {
        String serialbarcodeparams = AppUtils.lookupOrDefault("-serialbarcodeparams", args, "/dev/ttyS0=9600=8=1=0");
        serialbarcodeparams = serialbarcodeparams.replace("/dev/", "");
        String skipCharsStr = AppUtils.lookupOrDefault("-serialbarcodeskipchars", args, "");
        // Each comma-separated entry is passed to the reader thread as given.
        Vector skipChars = NumberParser.split(skipCharsStr, ',');

        AppLogger.logFine(this, ("serialbarcodeparams : " + serialbarcodeparams));
        System.out.println(("serialbarcodeparams : " + serialbarcodeparams));
        // Settings are port=baud=databits=stopbits=parity. The default gives port ttyS0, 9600
        // baud, 8 data bits, 1 stop bit and parity 0. Fewer than five fields makes Vector.get
        // throw ArrayIndexOutOfBoundsException.
        Vector params = NumberParser.split(serialbarcodeparams, '=');
        String port = (String)params.get(0);
        int baudrate = Integer.parseInt((String)params.get(1));
        int databits = Integer.parseInt((String)params.get(2));
        int stopbits = Integer.parseInt((String)params.get(3));
        int parity = Integer.parseInt((String)params.get(4));
        Thread tch = new BarcodeReaderThread(this, port, baudrate, databits, stopbits, parity, skipChars);
        tch.setName("SerialBarcodeReaderThread");
        tch.start();
    }

    public static InputStream setInput(final Module module, final InputStream input)
    {
        return module.input = input;
    }

    public static InputStream getInput(final Module module)
    {
        return module.input;
    }
}
