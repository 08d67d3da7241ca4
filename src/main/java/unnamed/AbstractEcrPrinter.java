/*
 * Base for register drivers: loadConfig copies a driver's Properties into fields, including a
 * payment-code table and a group range held in statics shared by every instance, and startPrinting
 * then starts the ReceiptPrinter thread that receipts are queued on. processFile parses a receipt
 * XML file and either runs its report and cash commands or passes its products and payments to the
 * ten-argument printReceipt that a concrete subclass supplies. Most device hooks are empty or
 * return fixed values here, so a driver overrides only what its register handles.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import org.xml.sax.SAXException;

import ro.ixsanix.ecr.EcrSyntaxType;
import ro.prinezo.utils.noarch.Validators;

public abstract class AbstractEcrPrinter implements EcrPrinter {
    public int decimalPlaces;
    public boolean started = false;
    private boolean ready = true;
    public String exeFile;
    public String itemsFile;
    private String errFile;
    private String logFile;
    public String directory;
    public String systemPrefix;
    private String expectedReply;
    private String fileNameTemplate;
    private String nonfiscalReceiptLocation;
    public static int minGroup;
    public static int maxGroup;
    public int webServerPort;
    private boolean bonNumbering;
    /**
     * Set by startPrinting and null until then, so the seven-argument printReceipt must not be
     * called before it.
     */
    public ReceiptPrinter printingThread;
    public RowSource webServerHolder;
    public OrderFilter printerListener;
    /** set when this printer is the second register, printing only some sections */
    public boolean secondaryEcr;
    public Properties properties;

    public AbstractEcrPrinter() {
        
    }

    public void onStart(boolean daytime) {
        
    }

    public void printXReport() {
        
    }

    public void printZReport() {
        
    }

    public void printReceipt(String receiptType, String operatorName, int receiptNumber, EcrModel ecrModel, String orderRemarks, Map<String, String> receiptParams, TransactionList sale) {
        this.printingThread.addReceipt(receiptType);
    }

    public void onStop() {
        
    }

    public void dayEnd() {
        
    }

    public void onPaymentTypesUpdate(Map newTypes) {
        
    }

    public void onPaymentTypes(Map paymentTypes) {
        
    }

    public void cashMovement(double amount, String type) {
        
    }

    public boolean hasPendingReceipt() {
        return false;
    }

    public void setReceiptCallback(ReceiptCallback callback) {
        
    }

    public final boolean isStarted() {
        return this.started;
    }

    public void setFlag(boolean f) {
        
    }
    public Hashtable<String, String> paymentTypes;
    private boolean overridePaymentCodes;
    public int priceForcedDigits, paymentForcedDigits, incarcaForcedDigits;
    public int nrLogic;

    public EcrModel ecrType = null;
    public boolean oldSyntax;

    public void processFile(String fileName) {
        try {
            EcrReceiptParser p = new EcrReceiptParser(new ReceiptParserHandler(this));
            AppUtils.parseXml(p, fileName);
            // A file with any extra commands runs only those, in file order, and returns, so
            // receipt lines in the same file are not printed; command types other than these four
            // are ignored.
            if (p.extraCommands != null && p.extraCommands.size() > 0) {
                for (ReceiptCommand rc : p.extraCommands) {
                    switch (rc.type) {
                        case xReport:
                            printXReport();
                            break;
                        case zReport:
                            printZReport();
                            break;
                        case addCash:
                            cashMovement(rc.param.doubleValue(), "Introducere");
                            break;
                        case removeCash:
                            // Cash removal passes the amount negated, so a param of 50 gives
                            // cashMovement(-50.0, "Extragere").
                            cashMovement(-rc.param.doubleValue(), "Extragere");
                            break;
                    }
                }
                return;
            }

            // if the file has reached this point it holds a receipt
            Vector lines, peyments;
            Vector notes = p.ads;
            String operatorName = p.operatorName;
            int receiptNumber = p.idOrder;

            lines = p.products;
            peyments = p.payments;
            // Sorts by flagged state with unflagged first; the sort is stable, so payments with
            // the same flag keep their file order.
            Collections.sort(peyments, new ReceiptOrderComparator());
            // Goes to the ten-argument printReceipt a subclass provides, with no discount, no
            // PaymentType and null ecrModel, appVersion and versionStatus.
            printReceipt(lines, 0, peyments, null, notes, operatorName, receiptNumber, null, null, null);
        } catch (IOException e) {
            AppLogger.logException(this, e);
        } catch (SAXException e) {
            AppLogger.logException(this, e);
        }
    }

    public void errorOccured(ErrorInfo info) {
    }

    /**
     * Must run before startPrinting and formatGroup, which read what it sets; a null prop throws
     * NullPointerException at once, and a non-numeric value for a numeric key throws
     * NumberFormatException.
     */
    public void loadConfig(Properties prop) {
        this.properties = prop;

        overridePaymentCodes = Boolean.parseBoolean(prop.getProperty("overridePaymentCodes", "false"));
        exeFile = prop.getProperty("ecrExeFile");
        itemsFile = prop.getProperty("ecrItemsFile");
        errFile = prop.getProperty("ecrErrFile");
        logFile = prop.getProperty("ecrLogFile");
        directory = prop.getProperty("ecrDirectory");
        systemPrefix = prop.getProperty("ecrSystemPrefix");
        decimalPlaces = Integer.parseInt(prop.getProperty("ecrDecimalPlaces", "2"));
        // These overwrite the static range for every instance; a maxGroup of 0 makes cycleGroup
        // throw ArithmeticException.
        minGroup = Integer.parseInt(prop.getProperty("ecrMinGrp", "1"));
        maxGroup = Integer.parseInt(prop.getProperty("ecrMaxGrp", "1"));
        bonNumbering = Boolean.parseBoolean(prop.getProperty("bonNumbering", "false"));
        expectedReply = prop.getProperty("expectedReply");
        webServerPort = Integer.parseInt(prop.getProperty("webServerPort", "8080"));
        fileNameTemplate = prop.getProperty("fileNameTemplate");
        nonfiscalReceiptLocation = prop.getProperty("nonfiscalReceiptLocation");

        paymentTypes = new Hashtable<String, String>();
        // For paymentTypes "Cash,Card" the table gets CASH and CARD, valued from paymentType_Cash
        // and paymentType_Card, or empty text when those keys are missing; the table is replaced
        // on each call.
        Vector v = NumberParser.split(prop.getProperty("paymentTypes", "Cash"), ',');
        for (int i = 0; i < v.size(); i++) {
            String key = (String) v.elementAt(i);
            String value = prop.getProperty("paymentType_" + key, "");
            paymentTypes.put(key.toUpperCase(), value);
        }

        priceForcedDigits = Integer.parseInt(prop.getProperty("priceForcedDigits", "0"));
        paymentForcedDigits = Integer.parseInt(prop.getProperty("paymentForcedDigits", "0"));
        incarcaForcedDigits = Integer.parseInt(prop.getProperty("incarcaForcedDigits", "0"));
        nrLogic = Integer.parseInt(prop.getProperty("nrLogic", "1"));

        String s;
        if ((s = prop.getProperty(ConfigKey.ECR_TYPE.toString())) != null) {
            try {
                // An unknown name is logged and ecrType keeps its previous value, as it does when
                // the key is missing.
                ecrType = EcrModel.valueOf(s);
            } catch (IllegalArgumentException x) {
                AppLogger.logException(this, x);
            }

        }

        AppLogger.logInfo(this, "table = " + paymentTypes);

        // Unlike ecrType, an unknown syntaxType name is not caught and throws
        // IllegalArgumentException; oldSyntax is true only for COMPABILITY_OLD_ECR, so the default
        // gives false.
        oldSyntax = EcrSyntaxType.valueOf(prop.getProperty(ConfigKey.syntaxType.name(), EcrSyntaxType.NEW_SYNTAX_2018.name()))
                == EcrSyntaxType.COMPABILITY_OLD_ECR;
    }

    /**
     * Returns null whenever overridePaymentCodes is off and for names absent from the table; the
     * name is upper-cased to match the keys, so "cash" finds CASH.
     */
    public final String getPaymentCode(String paymentName) {
        return overridePaymentCodes ? paymentTypes.get(paymentName.toUpperCase()) : null;
    }

    public boolean startPrinting() {
        String command = "";
        // With exeFile "print.exe" and systemPrefix "cmd /c" the command is "cmd /c print.exe";
        // when exeFile fails the check the thread gets an empty command.
        if (Validators.correctString(exeFile)) {
            command = systemPrefix + " " + exeFile;
        }
        // Each call starts a new thread and replaces the reference, so later receipts queue onto
        // the newest one; the method returns true in every case.
        this.printingThread = new ReceiptPrinter(directory, command, itemsFile, logFile, errFile, bonNumbering, expectedReply, fileNameTemplate);
        printingThread.setName("EcrPrintingThread");
        printingThread.start();
        if (nonfiscalReceiptLocation != null) {
            new ConfigReader(nonfiscalReceiptLocation, this);
        }
        return true;
    }

    public String getStatus(String s) {
        return "";
    }

    public void onError(String errFn) {
    }

    /**
     * Clears the driver's kept feedback (answers of the register for printed orders).
     */
    public void onReset() {
    }

    /**
     * Status of a printed order as the driver knows it; null when the driver keeps none.
     */
    public String mapPaymentType(String paymentCode) {
        return null;
    }

    /**
     * Session that records the register's serial number and receipts; drivers that read it override.
     */
    public void setReceiptListener(DeviceSession session) {
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean isReady() {
        return ready;
    }

    public void onClose() {
    }

    public void showMessage(String msg) {
    }

    public void showValue(double value, String unit) {
        // The value from AppUtils.formatFixed is joined to the unit with a space; showMessage is
        // empty here, so nothing is shown unless a subclass overrides it.
        showMessage(AppUtils.formatFixed(value) + " " + unit);
    }

    public void reset() {
        onReset();
    }

    public final void setPrinterListener(OrderFilter listener) {
        this.printerListener = listener;
    }

    public static String formatGroup(ReceiptData ri) {
        return String.valueOf(cycleGroup(ri.grupa, minGroup, maxGroup));
    }

    public static int cycleGroup(int group, int minGroup, int maxGroup) {
        int index;
        // For a non-negative group the index lies in 1..maxGroup and is raised to minGroup when
        // below it: 7 with range 1..5 gives 7 % 5 + 1 = 3, 0 with range 2..5 gives 1, raised to 2,
        // and with the default range 1..1 every such group gives 1.
        return (index = group % maxGroup + 1) < minGroup ? minGroup : index;
    }
}
