/*
 * Static helpers for a fiscal register on a serial port and for the receipts it produces.
 * detectPorts builds candidate port and speed settings with the last working one first.
 * detectRegister opens a candidate through RXTX or purejavacomm, probes it with waitForReady and
 * saves the setting that answered. That setting and saved lists are kept as Java-serialized files
 * in the working directory through readObject3 and writeObject. saveReceipt writes receipts into a
 * per-register folder, listReceipts reads them back, and the single ArchiverThread started by
 * startArchiver zips them.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;
import java.util.regex.Pattern;

import purejavacomm.CommPortIdentifier;
import purejavacomm.NoSuchPortException;
import purejavacomm.SerialPort;

public class ReceiptManager
{
    /**
     * Speeds tried for each matching port, in this order; collectCandidates makes one setting per
     * entry.
     */
    private static Integer[] BAUD_RATES = {4800, 9600, 19200, 38400};
    /**
     * Accepts names in the digit form of "YYYY-MM-DD_hh-mm__-1_7.log": date, hour and minute, then
     * "__", a Z number of up to five digits that may start with "-", then "_", a receipt number of
     * up to three digits and ".log", in any letter case.
     */
    static final Pattern RECEIPT_FILE_PATTERN = Pattern.compile("[0-9]{4}-[0-1][0-9]-[0-3][0-9]_[0-2][0-9]-[0-6][0-9]__[-]?[0-9]{1,5}_[0-9]{1,3}[.]log", Pattern.CASE_INSENSITIVE);
    /**
     * Held by saveReceipt around each receipt write, so two saveReceipt calls never write at the
     * same time.
     */
    private static final Object FILE_LOCK = new Object();
    /**
     * Set once by startArchiver and never cleared, so at most one archiver runs in the process.
     */
    private static Thread archiverThread;

    /**
     * Sleeps for timeout milliseconds. An interruption or any other Throwable is printed and the
     * method returns early, so callers cannot tell a full wait from one that was cut short.
     */
    public static void sleep(int timeout)
    {
        try
        {
            Thread.sleep(timeout);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns the sorted, duplicate-free names of the serial-type ports the chosen library
     * reports; an unknown library gives an empty list.
     */
    private static Vector<String> listPortNames(PortLibrary lib)
    {
        Vector<String> result;
        TreeSet<String> distinctListOfNames;
        boolean addPort;
        Enumeration allPorts;
        switch (lib)
        {
            case RXTX:
                distinctListOfNames = new TreeSet<String>();
                for (allPorts = gnu.io.CommPortIdentifier.getPortIdentifiers(); allPorts.hasMoreElements(); )
                {
                    addPort = true;
                    gnu.io.CommPortIdentifier commPort;
                    // Ports of any other type are skipped, and the TreeSet both sorts the names
                    // and drops repeats.
                    if ((commPort = (gnu.io.CommPortIdentifier) allPorts.nextElement()).getPortType() != gnu.io.CommPortIdentifier.PORT_SERIAL)
                    {
                        addPort = false;
                    }
                    if (addPort)
                    {
                        distinctListOfNames.add(commPort.getName());
                    }
                }
                result = new Vector<String>(distinctListOfNames);
                break;

            case PURE_JAVA:

                distinctListOfNames = new TreeSet<String>();
                for (allPorts = purejavacomm.CommPortIdentifier.getPortIdentifiers(); allPorts.hasMoreElements(); )
                {
                    addPort = true;
                    purejavacomm.CommPortIdentifier commPort;
                    if ((commPort = (purejavacomm.CommPortIdentifier) allPorts.nextElement()).getPortType() != CommPortIdentifier.PORT_SERIAL)
                    {
                        addPort = false;
                    }
                    if (addPort)
                    {
                        distinctListOfNames.add(commPort.getName());
                    }
                }
                result = new Vector<String>(distinctListOfNames);
                break;
            default:
                result = new Vector<String>();
                break;
        }

        return result;
    }

    /**
     * Detecteaza viteza fiscala si portul pe care este conectata imprimanta fiscala
     * la un moment dat.
     */
    public static Vector<SerialConfig> detectPorts(int registerId, Vector<String> portNames, boolean rtsHandshake, PortLibrary lib)
    {
        // The result holds the saved last-detected setting first, when one exists for this
        // register, followed by every other candidate.
        Vector<SerialConfig> result = new Vector<SerialConfig>();
        // pe prima pozitie vine lastDetected

        SerialConfig lastDetected;
        {
            Object o;
            // Reads "_ecr_last_detected_" plus the id (nothing for id 0) from the working
            // directory. A missing or unreadable file, or an object that is not a SerialConfig,
            // gives null.
            if ((o = readObject3("_ecr_last_detected_" + (registerId == 0 ? "" : registerId))) instanceof SerialConfig)
            {
                lastDetected = (SerialConfig) o;
            }
            else
            {
                lastDetected = null;
            }
        }

        System.out.println("last detected " + lastDetected);

        if (lastDetected != null)
        {
            result.add(lastDetected);
        }

        // lastDetected is passed so the candidate list leaves out a second copy of it.
        result.addAll(collectCandidates(portNames, lastDetected, rtsHandshake, lib));

        return result;
    }

    /**
     * colecteaza toate combinatiile valide de nume port si viteza fiscala.
     */
    private static Vector<SerialConfig> collectCandidates(
        Vector<String> portNames,
        SerialConfig lastDetected,
        boolean rtsHandshake,
        PortLibrary lib)
    {
        Vector<SerialConfig> result;

        String pattern;
        boolean include;

        SerialConfig config;
        String portName;

        result = new Vector<SerialConfig>();

        Vector<String> ports;
        ports = listPortNames(lib);

        // Only ports the library lists are considered. portNames holds regular expressions that
        // must match each whole name, and one matching pattern is enough.
        for (int i = 0; i < ports.size(); ++i)
        {
            portName = ports.get(i);
            include = false;
            for (int j = 0; j < portNames.size() && !include; ++j)
            {
                pattern = portNames.elementAt(j);
                // With purejavacomm a leading "/dev/" is cut from the pattern before matching; for
                // example, "/dev/ttyUSB.*" becomes "ttyUSB.*".
                if (lib.equals(PortLibrary.PURE_JAVA) && pattern.startsWith("/dev/"))
                {
                    pattern = pattern.substring(5, pattern.length());
                }
                if (portName.matches(pattern))
                {
                    include = true;
                }
            }

            if (include)
            {
                // Example: ports ttyS0 and ttyUSB0 with the pattern "ttyUSB.*" give four settings,
                // ttyUSB0 at 4800, 9600, 19200 and 38400, each with the given library and RTS
                // flag.
                Integer[] bauds = BAUD_RATES;
                for (int i1 = 0; i1 < bauds.length; i1++)
                {
                    int baudrate = bauds[i1];
                    config = new SerialConfig(portName, baudrate);
                    config.library = lib;
                    config.rts = rtsHandshake;
                    // Skips the setting equal to lastDetected by SerialConfig.equals, because
                    // detectPorts has already put that one first.
                    if (lastDetected == null || !config.equals(lastDetected))
                    {
                        result.add(config);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Opens config's port with its library and checks that a register answers. On success it saves
     * config as the last detected setting and returns the open connection, which the caller then
     * owns. Any failure closes whatever was opened and returns null.
     */
    public static SerialConnection detectRegister(SerialConfig config, int registerId)
    {
        PortSettingsPureJava openSettings;
        PortLibrary library;
        SerialConnection conn = null;
        try
        {
            switch (config.library)
            {
                case PURE_JAVA:
                    openSettings = new PortSettingsPureJava();
                    openSettings.speed = config.speed;
                    library = PortLibrary.PURE_JAVA;
                    openSettings.name = config.name;
                    openSettings.rts = config.rts;

                    conn = openPureJavaPort(openSettings);
                    break;
                case RXTX:
                    openSettings = new DefaultPortSettings();
                    openSettings.speed = config.speed;
                    library = PortLibrary.RXTX;
                    openSettings.name = config.name;
                    openSettings.rts = config.rts;

                    conn = openRxtxPort(openSettings);
                    break;
                default:
                    // An unknown library leaves conn null, so the check below returns null before
                    // openSettings is used.
                    openSettings = null;
                    break;
            }

            {
                if (conn == null)
                {
                    return null;
                }

                AppLogger.logConfig(ReceiptManager.class.getName(), ">>>>>>>>>>>>>>>>>>>>> "
                    + "DETECTARE CASA cu id " + registerId + " : "
                    + "port=" + openSettings.name
                    + " speed=" + openSettings.speed + " <<<<<<<<<<<<<<<<<<<");
                // A port that does not answer is closed before null is returned, since the caller
                // never receives a handle to close it.
                if (!waitForReady(conn.writer, conn.reader))
                {
                    AppLogger.logConfig(ReceiptManager.class.getName(), ">>>>> casa cu id " + registerId + " NU "
                        + "a fost detectata!");

                    conn.close();

                    return null;
                }
                else
                {
                    AppLogger.logConfig(ReceiptManager.class.getName(), ">>>>> casa cu id " + registerId + " a fost detectata pe port " + openSettings.name
                        + " viteza " + openSettings.speed);
                }

                if (config != null)
                {
                    SerialConfig lastDetected;
                    lastDetected = config;
                    // Saved under the same name detectPorts reads, so the next detection puts this
                    // setting first.
                    writeObject(lastDetected, "_ecr_last_detected_" + (registerId == 0 ? "" : registerId));
                }

                return conn;
            }
        }
        catch (Exception e)
        {
            // conn is non-null only if the port opened. The exception is logged as a warning and
            // not rethrown.
            if (conn != null)
            {
                conn.close();
            }
            AppLogger.logWarning(ReceiptManager.class.getName(), e.toString());
        }

        return null;
    }

    /**
     * Finds the purejavacomm port whose type matches the settings' port type and whose name
     * matches exactly. It opens that port, applies RTS and then speed, data bits, stop bits and
     * parity, and returns the streams together with the wrapper. Any failure returns null after
     * closing the wrapper, if one was created.
     */
    private static SerialConnection openPureJavaPort(PortSettingsPureJava openSettings)
    {
        AppLogger.logConfig(ReceiptManager.class.getName(), ">>>>>>>>>>>>>>>>>>> INITIALIZARE:"
            + " port=" + openSettings.name
            + " speed=" + openSettings.speed + " <<<<<<<<<<<<<<<<<<");

        CommPortIdentifier pid;

        SerialPort commPort;
        SerialPortWrapper portWrapper = null;

        try
        {
            // checkPortName
            String portName;
            if ((portName = openSettings.name) == null)
            {
                AppLogger.logWarning(ReceiptManager.class.getName(), ">>>>> nume port = null");
                // Thrown only to reach the catch below, which logs it and returns null.
                throw new NullPointerException();
            }

            pid = null;
            for (Enumeration portIterator = purejavacomm.CommPortIdentifier.getPortIdentifiers();
                 portIterator.hasMoreElements();
                )
            {
                CommPortIdentifier portCandidate;
                if ((portCandidate = (CommPortIdentifier) portIterator.nextElement()).getPortType() ==
                    openSettings.getPortType() &&
                    portCandidate.getName().equals(portName))
                {
                    pid = portCandidate;
                    break;
                }
            }
            if (pid != null)
            {
                AppLogger.logInfo(ReceiptManager.class.getName(), ">>>>> Opening port: " + portName);
                // The owner name and a 2000 ms wait are passed to the library's open call. If the
                // port is held elsewhere the call throws, and the catch turns that into null.
                commPort = (SerialPort) pid.open("datecs2GenPureJava", 2000);
            }
            else
            {
                AppLogger.logWarning(ReceiptManager.class.getName(), "port indisponibil");
                throw new NoSuchPortException();
            }

            // configurare port

            portWrapper = new PureJavaPortWrapper();
            // The wrapper must receive the port before any setting is applied, since its methods
            // act on that port.
            portWrapper.setPort(commPort);

            portWrapper.setRts(openSettings.rts);

            portWrapper.setSerialPortParams(openSettings.speed, openSettings.getDataBits(),
                openSettings.getStopBits(), openSettings.getParity());

            // deschidere port
            InputStream input = portWrapper.getInputStream();
            OutputStream output = portWrapper.getOutputStream();

            {
                AppLogger.logInfo(ReceiptManager.class.getName(), ">>>>> Initializare port corecta");
                return new SerialConnection(input, output, portWrapper);
            }
        }
        catch (Exception e)
        {
            // portWrapper is still null if the failure happened before it was created, and
            // closeQuietly then does nothing.
            closeQuietly(null, null, portWrapper);
            AppLogger.logWarning(ReceiptManager.class.getName(), ">>>>> Eroare de initializare port,"
                + " portul se va inchide");
            AppLogger.logWarning(ReceiptManager.class.getName(), e.toString());
            return null;
        }
    }

    /**
     * Follows the same steps as openPureJavaPort through the RXTX library and RxtxPortWrapper,
     * with the same order and failure handling.
     */
    private static SerialConnection openRxtxPort(PortSettingsPureJava openSettings)
    {
        AppLogger.logConfig(ReceiptManager.class.getName(), ">>>>>>>>>>>>>>>>>>> INITIALIZARE:"
            + " port=" + openSettings.name
            + " speed=" + openSettings.speed + " <<<<<<<<<<<<<<<<<<");

        gnu.io.CommPortIdentifier pid;

        gnu.io.SerialPort commPort;
        SerialPortWrapper portWrapper = null;

        try
        {
            // checkPortName
            String portName;
            if ((portName = openSettings.name) == null)
            {
                AppLogger.logWarning(ReceiptManager.class.getName(), ">>>>> nume port = null");
                throw new NullPointerException();
            }

            pid = null;
            for (Enumeration portIterator = gnu.io.CommPortIdentifier.getPortIdentifiers();
                 portIterator.hasMoreElements();
                )
            {
                gnu.io.CommPortIdentifier portCandidate;
                if ((portCandidate = (gnu.io.CommPortIdentifier) portIterator.nextElement()).getPortType() ==
                    openSettings.getPortType() &&
                    portCandidate.getName().equals(portName))
                {
                    pid = portCandidate;
                    break;
                }
            }
            if (pid != null)
            {
                AppLogger.logInfo(ReceiptManager.class.getName(), ">>>>> Opening port: " + portName);
                commPort = (gnu.io.SerialPort) pid.open("datecs2ndGenRxtx", 2000);
            }
            else
            {
                AppLogger.logWarning(ReceiptManager.class.getName(), "port indisponibil");
                throw new NoSuchPortException();
            }

            // configurare port

            portWrapper = new RxtxPortWrapper();
            portWrapper.setPort(commPort);

            portWrapper.setRts(openSettings.rts);

            portWrapper.setSerialPortParams(openSettings.speed, openSettings.getDataBits(),
                openSettings.getStopBits(), openSettings.getParity());

            // deschidere port
            InputStream input = portWrapper.getInputStream();
            OutputStream output = portWrapper.getOutputStream();

            {
                AppLogger.logInfo(ReceiptManager.class.getName(), ">>>>> Initializare port corecta");
                return new SerialConnection(input, output, portWrapper);
            }
        }
        catch (Exception e)
        {
            closeQuietly(null, null, portWrapper);
            AppLogger.logWarning(ReceiptManager.class.getName(), ">>>>> Eroare de initializare port,"
                + " portul se va inchide");
            AppLogger.logWarning(ReceiptManager.class.getName(), e.toString());
            return null;
        }

    }

    /**
     * Trimite comanda de proba pana cand casa raspunde ca este gata, cel mult 2 secunde.
     */
    @Deprecated
    private static boolean waitForReady(LoggedOutputStream logOutput, ResponseReader datecs)
    {
        try
        {
            long start = System.currentTimeMillis();

            // The deadline is checked only between rounds, so a round that starts near 2000 ms can
            // run past it by the read's own wait of 100.
            while ((System.currentTimeMillis() - start) < 2000)
            {
                logOutput.writeCommand(EcrCommand.PROBE);

                EcrResponse response = datecs.readResponse(100);
                if (response.isReady())
                {
                    return true;
                }
            }

            return false;
        }
        catch (Exception e)
        {
            // Any error during probing counts as not ready; it is printed and also logged.
            e.printStackTrace();

            AppLogger.logWarning(ReceiptManager.class.getName(), e.toString());

            return false;
        }
    }

    /**
     * Closes each non-null argument in its own try block, so a failure closing one is logged as a
     * warning and the rest are still closed. Null arguments are skipped.
     */
    public static void closeQuietly(InputStream ryResponse, OutputStream roRequest, SerialPortWrapper port)
    {
        try
        {
            if (ryResponse != null)
            {
                ryResponse.close();
            }
        }
        catch (Throwable e)
        {

            AppLogger.logWarning(ReceiptManager.class.getName(), e.toString());
        }
        try
        {
            if (roRequest != null)
            {
                roRequest.close();
            }
        }
        catch (Throwable e)
        {

            AppLogger.logWarning(ReceiptManager.class.getName(), e.toString());
        }
        try
        {
            if (port != null)
            {
                port.close();
            }
        }
        catch (Throwable e)
        {

            AppLogger.logWarning(ReceiptManager.class.getName(), e.toString());
        }
    }

    /**
     * Returns the Vector saved under id. When nothing is saved, the file cannot be read or it
     * holds another type, a new empty Vector is returned instead. Element types are not checked.
     * The method is synchronized on the class, like writeList and startArchiver.
     */
    public static synchronized List readList(String id)
    {
        Vector<String> result;
        Object o;
        result = new Vector<String>();
        if ((o = readObject3(id)) instanceof Vector<?>)
        {
            result = (Vector<String>) o;
        }
        return result;
    }

    /**
     * A null list is saved as an empty Vector, so readList later returns an empty list. Write
     * errors are dropped inside writeObject.
     */
    public static synchronized void writeList(Collection list, String id)
    {
        if (list == null)
        {
            list = new Vector<String>();
        }
        writeObject(list, id);
    }

    /**
     * Deserializes one object from the file named id, relative to the working directory. A missing
     * file gives null without output; any other failure is printed and also gives null. The stream
     * is closed in finally on every path.
     */
    private static Object readObject3(String id)
    {
        ObjectInput in = null;
        Object result;

        result = null;
        try
        {
            in = new ObjectInputStream(new FileInputStream(id));
            result = in.readObject();
            return result;
        }
        catch (FileNotFoundException e)
        {
            // nimic nu e nici o valoare salvata => null
            // se va intoarce result, null
            return result;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            try
            {
                if (in != null)
                {
                    in.close();
                }
            }
            catch (Exception ex)
            {
                // nimic
            }
        }

        // n-ai fost cuminte si ai scapat in exception => null
        // se va intoarce result oricum tot null
        return result;
    }

    /**
     * Serializes object into the file named id, replacing its earlier content, and close in
     * finally flushes the buffer. Failures are dropped without notice, so callers cannot know
     * whether the value was saved.
     */
    private static void writeObject(Object object, String id)
    {
        ObjectOutput out;
        try
        {
            out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(id)));
            try
            {
                out.writeObject(object);
            }
            finally
            {
                out.close();
            }
        }
        catch (Exception ex)
        {
            // erorile de scriere sunt ignorate
        }
    }

    /**
     * Imparte textul in linii nevide, fara spatiile de la capete.
     */
    public static Vector<String> splitLines(String text)
    {
        Vector<String> result;

        result = new Vector<String>();

        if (text != null)
        {
            // Turning each '\r' into '\n' treats \r\n, \r and \n endings alike, and the empty
            // piece that \r\n leaves is dropped below. Example: "a\r\n  b \n\n" gives ["a", "b"].
            String[] lines = text.replace('\r', '\n').split("\n");
            String line;
            for (int i = 0; i < lines.length; ++i)
            {
                if ((line = lines[i].trim()) != null && line.length() > 0)
                {
                    result.add(line);
                }
            }
        }

        return result;
    }

    public static void saveReceipt(String receipt, int zReport, int billNo, Date stamp, int registerId)
    {
        String fileName;
        // Example: Z report 12 and receipt 34 give the formatted stamp followed by "__12_34.log".
        // Register id 0 writes into "bonuri/", and id 2 into "bonuri2/".
        fileName = DateFormats3.fileStampFormat.format(stamp) + "__"
            + zReport + "_" + billNo + ".log";

        try
        {
            String folder = "bonuri" + (registerId == 0 ? "" : registerId) + File.separator;
            File f = new File(folder);
            // The result of mkdirs is ignored, and a folder that already exists is fine.
            f.mkdirs();
            // Only the write itself is locked; the folder and the name are prepared outside the
            // lock.
            synchronized (FILE_LOCK)
            {
                FileHelper.writeFileSafely(folder + fileName, receipt);
            }
        }
        catch (Exception e)
        {
            AppLogger.logWarning(ReceiptManager.class.getName(), e.toString());
        }
    }

    /**
     * Reads the register's folder, keeps the files ReceiptFileFilter accepts, sorts them by path
     * name and splits each name into ReceiptFile parts. A missing folder gives an empty list.
     */
    public static ArrayList<ReceiptFile> listReceipts(int registerId)
    {
        ArrayList<ReceiptFile> result = new ArrayList<ReceiptFile>();

        File folder = new File("bonuri" + (registerId == 0 ? "" : registerId));
        if (folder.exists() && folder.isDirectory())
        {
            File[] files;
            Arrays.sort(files = folder.listFiles(new ReceiptFileFilter()));
            for (int j = 0; j < files.length; j++)
            {
                File f = files[j];
                String fName;

                ReceiptFile rf = new ReceiptFile();

                fName = f.getName();
                rf.file = f;
                // Example: "YYYY-MM-DD_hh-mm__-1_7.log" gives allData "YYYY-MM-DD_hh-mm",
                // zReportNo "-1", receiptNo "7" and dateKey "YYYY-MM-DD". A name without "__",
                // without a "_" after it, or without a "." after that makes substring throw.
                rf.allData = fName.substring(0, fName.indexOf("__"));

                String allDates = fName;
                String nrZ = null;
                int iStart = allDates.indexOf("__") + 2;
                int iEnd = allDates.indexOf("_", iStart);
                if (iStart != -1)
                {
                    nrZ = allDates.substring(iStart, iEnd);
                }
                rf.zReportNo = nrZ;

                nrZ = null;
                // Moves past "__" and the Z number to the underscore before the receipt number,
                // then reads up to the next ".".
                iStart = allDates.indexOf("_", allDates.indexOf("__") + 2) + 1;
                iEnd = allDates.indexOf(".", iStart);
                if (iStart != -1)
                {
                    nrZ = allDates.substring(iStart, iEnd);
                }
                rf.receiptNo = nrZ;

                rf.dateKey = fName.substring(0, fName.indexOf("_"));

                result.add(rf);
            }
        }

        return result;
    }

    /**
     * Starts the archiver only on the first call. Later calls do nothing, even with another
     * register id, so only the first register's receipts are archived.
     */
    public static synchronized void startArchiver(int registerId)
    {
        if (archiverThread == null)
        {
            archiverThread = new ArchiverThread(registerId);
            archiverThread.start();
        }
    }
}
