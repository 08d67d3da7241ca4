/*
 * Subclass of FiscalWireThread that supplies a purejavacomm serial port and fills the inherited
 * settings from a SerialConfig. The constructor copies the configuration into inherited fields
 * once: queue, logger, report flags, VAT rates, report folder, timers and speed map. tryConnect
 * then opens or reopens the port and sets the inherited input and output streams, which
 * checkStatus tests. The other overrides are hooks the engine calls for naming, logging, the
 * correction limit and XML parsing.
 */
package unnamed;

import java.io.File;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.XMLReader;

import purejavacomm.CommPortIdentifier;
import purejavacomm.SerialPort;

/**
 * The 2018 Datecs protocol over a serial port: the FiscalWireThread engine with the port named in the
 * configuration opened at its speed (8 data bits, 1 stop bit, no parity), the jobs kept in a persistent
 * queue per register id and the receipts' answers in a feedback list.
 */
public class SerialEcrChannel extends FiscalWireThread {

    protected SerialConfig config;
    protected EcrEventListener listener;
    protected final int ecrId;
    private final double correctionMaxValue;
    public DeviceSession deviceSession;
    public PersistentOrderList feedbackList;
    protected String appName = "FiscalWire";
    private SerialPort serialPort;

    public SerialEcrChannel(SerialConfig config, EcrEventListener listener, int ecrId, double correctionMaxValue,
            int maxDepartments, Properties properties) {
        this.config = config;
        this.listener = listener;
        this.ecrId = ecrId;
        this.correctionMaxValue = correctionMaxValue;
        // Ids of 0 or less use the bare file names; ecrId 2 gives
        // "_datecs_gen4_persistent_bon_list_2", so each register keeps its own files.
        String suffix = ecrId > 0 ? "_" + ecrId : "";
        bonQueue = new PersistentQueue("_datecs_gen4_persistent_bon_list" + suffix);
        feedbackList = new PersistentOrderList("_datecs_gen4_persistent_feedback_list" + suffix);
        logger = new EcrChannelLogger(this);
        departmentConfig = new IntValueHolder(maxDepartments);
        reportZAutomatic = config.zReportAutomatic;
        copyReceipts = config.copieAtCuiAutomatic;
        departmentReports = config.departmentReportsAutomatic;
        vatRates = config.forcedEcrTvaConfiguration;
        // An external report root replaces the folder outright; otherwise forcedCurrentDir is put
        // in front of the inherited default name.
        if (config.reportXmlExternalFolderRoot != null && config.reportXmlExternalFolderRoot.length() > 0) {
            xmlReportsFolder = config.reportXmlExternalFolderRoot;
        } else if (config.forcedCurrentDir != null && config.forcedCurrentDir.length() > 0) {
            xmlReportsFolder = config.forcedCurrentDir + File.separator + xmlReportsFolder;
        }
        // Null timer settings keep the inherited defaults.
        if (config.keepAliveMillis != null) {
            keepAliveMillis = config.keepAliveMillis.longValue();
        }
        if (config.reconnectMillis != null) {
            connectRetryMillis = config.reconnectMillis.longValue();
        }
        serialSpeeds = parseSpeedMapping(config.speedMapping);
        if (properties != null) {
            // Without properties, deviceName stays as inherited.
            deviceName = properties.getProperty("ecrName");
        }
    }

    /** "9=6,8=5": device speed settings to replace, by the setting read from the device. */
    private static Map<String, String> parseSpeedMapping(String mapping) {
        Map<String, String> speeds = new Hashtable<String, String>();
        if (mapping == null) {
            return speeds;
        }
        for (String pair : NumberParser.split(mapping, ',')) {
            String[] kv = pair.split("=");
            // "9=6,8=5" gives {9→6, 8→5}, with keys and values trimmed. Pairs without exactly one
            // '=' are skipped, and null gives an empty map.
            if (kv.length == 2) {
                speeds.put(kv[0].trim(), kv[1].trim());
            }
        }
        return speeds;
    }

    public final void setListener(EcrEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean tryConnect() {
        // Any previous port is closed first, so repeated reconnects do not leave the old port
        // held.
        closePort();
        try {
            CommPortIdentifier id = CommPortIdentifier.getPortIdentifier(config.name);
            // Waits up to 5000 ms for the port if another owner holds it, claiming it under
            // getDeviceName.
            serialPort = (SerialPort) id.open(getDeviceName(), 5000);
            serialPort.setSerialPortParams(config.speed, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
            // RTS and DTR are raised only when configured; otherwise they stay as the port opened
            // them.
            if (config.rts) {
                serialPort.setRTS(true);
            }
            if (config.forceDtr) {
                serialPort.setDTR(true);
            }
            // The inherited streams are replaced only after every setup step succeeded.
            input = serialPort.getInputStream();
            output = serialPort.getOutputStream();
            return true;
        } catch (Exception e) {
            logMessage("Cannot open " + config.name + " : " + e);
            closePort();
            return false;
        }
    }

    private void closePort() {
        if (serialPort != null) {
            serialPort.close();
            serialPort = null;
        }
    }

    @Override
    public boolean checkStatus() {
        // Only checks that streams are set; it does not talk to the register.
        return input != null && output != null;
    }

    @Override
    public String getDeviceName() {
        return "EcrChannel " + config.name + (ecrId > 0 ? " " + ecrId : "");
    }

    @Override
    public void notifyStatus(String message) {
        // Null messages are ignored.
        if (message != null) {
            logger.addLog("Status casa : " + message);
        }
    }

    /** The largest difference the driver closes by itself with a final payment. */
    @Override
    public double getMaxAmount() {
        return correctionMaxValue;
    }

    @Override
    public XMLReader createXmlReader() {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // The reader is namespace-aware. Any failure to build it is rethrown unchecked with
            // the cause attached.
            factory.setNamespaceAware(true);
            return factory.newSAXParser().getXMLReader();
        } catch (Exception e) {
            throw new IllegalStateException("No XML parser", e);
        }
    }
}
