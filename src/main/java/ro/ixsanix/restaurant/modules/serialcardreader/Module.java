package ro.ixsanix.restaurant.modules.serialcardreader;

import java.io.InputStream;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.CardReaderThread;
import unnamed.DataSource;
import unnamed.ListenerRegistry;
import unnamed.NumberParser;
import unnamed.OrderManager;

public class Module extends ListenerRegistry implements DataSource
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
        String serialcardparams = AppUtils.lookupOrDefault("-serialcardparams", args, "/dev/ttyUSB0=9600=8=1=0");
        serialcardparams = serialcardparams.replace("/dev/", "");
        Vector skipChars = new Vector();
        skipChars.add("\u0002");
        skipChars.add("\u0003");

        AppLogger.logFine(this, ("serialcardparams : " + serialcardparams));
        System.out.println(("serialcardparams : " + serialcardparams));
        Vector params = NumberParser.split(serialcardparams, '=');
        String port = (String)params.get(0);
        int baudrate = Integer.parseInt((String)params.get(1));
        int databits = Integer.parseInt((String)params.get(2));
        int stopbits = Integer.parseInt((String)params.get(3));
        int parity = Integer.parseInt((String)params.get(4));
        OrderManager.getInstance().setAccessInterface(this);
        Thread tch = new CardReaderThread(this, port, baudrate, databits, stopbits, parity, skipChars);
        tch.setName("serialcardreaderThread");
        tch.start();
    }

    public static InputStream setInput(final Module module, final InputStream input) {
        return module.input = input;
    }

    public static InputStream getInput(final Module module) {
        return module.input;
    }
}
