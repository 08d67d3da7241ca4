/*
 * Adapts a serial-port fiscal printer (model set to EcrModel.Datecs_MP55_L_LD) to the
 * AbstractEcrPrinter contract. loadConfig reads port, speed, discount and serial options from
 * Properties. setFlag, reached through onStart, uses them to build a SerialPortImpl driver. Every
 * printing path (structured receipts, X and Z reports, cash in/out) turns into text lines and goes
 * through the String-based printReceipt. That method checks the shared EcrManager state, rewrites
 * each line with LineParser and hands the result to the driver. loadConfig must run before
 * onStart, because the driver is built from the fields loadConfig sets.
 */
package ro.ixsanix.ecr.datecs;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import ro.ixsanix.ecr.SerialLibraryType;
import ro.prinezo.utils.noarch.Validators;

import unnamed.AbstractEcrPrinter;
import unnamed.AmountHolder;
import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.ConfigKey;
import unnamed.DeviceSession;
import unnamed.EcrEventAdapter;
import unnamed.EcrEventListener;
import unnamed.EcrManager;
import unnamed.EcrModel;
import unnamed.Feature2;
import unnamed.FeatureManager;
import unnamed.FileHelper;
import unnamed.LineParser;
import unnamed.PaymentType;
import unnamed.PortLibrary;
import unnamed.ReceiptCallback;
import unnamed.ReceiptManager;
import unnamed.RoundingUtils;
import unnamed.SerialConfig;
import unnamed.SerialPortImpl;
import unnamed.TransactionList;

public class NewMP55
        extends AbstractEcrPrinter {

    private String ecrPort = "";
    private int ecrSpeed = 9600;
    private boolean errorNotifications;
    // licence codes collected from the configuration
    private Vector licenceCodes = new Vector();
    private boolean discountPerProduct;
    private String discountText;
    private String markupText;
    private boolean discountGlobal;
    private EcrEventListener ecrListener;
    private boolean rts;
    private boolean forceDtr;
    private boolean shortTake;
    private PortLibrary libraryType;
    private boolean processCrcErrors;
    /**
     * Stays null unless the "flowControl" property passes Validators.correctInteger, and is passed
     * to SerialConfig as it is.
     */
    private Integer flowControl;

    public NewMP55() {
    }

    @Override
    public final void loadConfig(Properties properties) {
        // The superclass reads its own settings first; the fields below only hold this printer's
        // serial and discount options.
        super.loadConfig(properties);

        ecrPort = properties.getProperty("ecrPort");
        // A non-numeric "ecrSpeed" value makes Integer.parseInt throw NumberFormatException, so
        // loadConfig fails at this point.
        ecrSpeed = Integer.parseInt(properties.getProperty("ecrSpeed", "9600"));
        errorNotifications = Boolean.parseBoolean(properties.getProperty("errorNotifications", "true"));
        discountGlobal = Boolean.parseBoolean(properties.getProperty("discountGlobal", "false"));
        discountPerProduct = Boolean.parseBoolean(properties.getProperty("discountLaProdus", "false"));
        discountText = properties.getProperty("discountText", "Discount");
        markupText = properties.getProperty("adaosText", "Adaos");

        // Every property whose key starts with "datecs.ecr.code." adds its value. For example,
        // keys "datecs.ecr.code.1" and "datecs.ecr.code.2" add two codes, in the order the
        // enumeration returns them.
        for (Enumeration enumeration = properties.propertyNames(); enumeration.hasMoreElements(); ) {
            String s;
            if ((s = (String) enumeration.nextElement()).startsWith("datecs.ecr.code.")) {
                String s2 = properties.getProperty(s);
                licenceCodes.add(s2);
            }
        }
        String s1;
        // s1 is reused for several properties. Here "ecrLicenceCode" is added only when it passes
        // Validators.correctString.
        if (Validators.correctString(s1 = properties.getProperty("ecrLicenceCode"))) {
            licenceCodes.add(s1);
        }
        licenceCodes.add("ECR_LICENCE_CODE_PLACEHOLDER");
        rts = Boolean.parseBoolean(properties.getProperty("rts", "false"));
        shortTake = Boolean.parseBoolean(properties.getProperty("shortTake", "false"));
        if (Validators.correctInteger(s1 = properties.getProperty("flowControl"))) {
            flowControl = Integer.parseInt(s1);
        }
        SerialLibraryType serialLibraryType;
        // An unknown SERIAL_TYPE name makes valueOf throw IllegalArgumentException; when the key
        // is missing, PureJava is used. Both the DTR flag and the port library come from the
        // chosen enum constant.
        serialLibraryType = SerialLibraryType.valueOf(properties.getProperty(ConfigKey.SERIAL_TYPE.toString(), SerialLibraryType.PureJava.toString()));
        forceDtr = serialLibraryType.forceDtr;
        libraryType = serialLibraryType.library;
        processCrcErrors = Boolean.parseBoolean(properties.getProperty("processCrcErrors", "false"));

        ecrType = EcrModel.Datecs_MP55_L_LD;


        double correctionMaxVal;
        // A decimal comma is accepted, so "0,05" becomes "0.05" before parsing.
        correctionMaxVal = Double.parseDouble(properties.getProperty(ConfigKey.correctionMaxValue.toString(), "0.05").trim().replace(",", "."));
        RoundingUtils.roundHalfUp(correctionMaxVal, 2);
    }

    @Override
    public final boolean startPrinting() {
        // ecrDriver is assigned only in setFlag, so setFlag (or onStart) must have run before this
        // is called.
        ecrDriver.start();
        return true;
    }

    @Override
    public final synchronized void setFlag(boolean start) {
        AppLogger.logConfig(this, "STARTING ECR DRIVER NewMP55");

        ecrListener = new EcrEventAdapter(this);
        SerialConfig serialConfig;
        (serialConfig = new SerialConfig(ecrPort, ecrSpeed)).library = libraryType;
        serialConfig.rts = rts;
        serialConfig.flowControl = flowControl;
        serialConfig.forceDtr = forceDtr;
        serialConfig.shortTake = shortTake;
        // The digit-count and nrLogic values come from the superclass; processCrcErrors comes from
        // loadConfig.
        ecrDriver = new SerialPortImpl(ecrListener, serialConfig, priceForcedDigits, paymentForcedDigits, incarcaForcedDigits, nrLogic, processCrcErrors);
        if (start) {
            ecrDriver.start();
        }
    }

    @Override
    public final void setReceiptCallback(ReceiptCallback callback) {
        // Callbacks build up in the public listeners vector. Nothing here removes them, and
        // duplicates are kept.
        listeners.add(callback);
    }

    private SerialPortImpl ecrDriver;
    public Vector<ReceiptCallback> listeners = new Vector<ReceiptCallback>();

    @Override
    public final void flush() {
    }

    @Override
    public final void printReceipt(Vector itemList, double totalAmount, Vector paymentDetails, PaymentType paymentType, Vector taxList, String receiptId, int receiptType, String staffCode, String reservationId, String extraData) {
        String receiptText;
        // Generic.buildFiscalText turns the structured receipt into text, using the discount
        // settings and labels from loadConfig.
        receiptText = Generic.buildFiscalText(itemList, totalAmount, paymentDetails, taxList, discountGlobal, discountPerProduct, false, false, discountText, markupText);
        // receiptId becomes the bon name and receiptType becomes the order id. No model or fiscal
        // series is passed, and the map and transaction list are empty.
        printReceipt(receiptText, receiptId, receiptType, null, null, new Hashtable(), new TransactionList());
        AppLogger.logDebug(this, "Content bon fiscal : " + receiptText);
    }

    @Override
    public final void printReceipt(String bonText, String bonName, int orderId, EcrModel ecrModel, String serieFiscala, Map<String, String> map, TransactionList transactionList) {
        // The shared date is set once, on the first receipt after it is found to be null.
        if (EcrManager.getInstance().currentDate == null) {
            EcrManager.getInstance().updateDate(new Date());
        }
        // When EcrManager refuses to consume a bon, the receipt is dropped silently and nothing is
        // sent.
        if (!EcrManager.getInstance().tryConsumeBon()) {
            return;
        }
        FeatureManager.getInstance().hasFeature(Feature2.correctBonEnabled);
        AmountHolder discountAmount;
        AmountHolder changeAmount;
        changeAmount = new AmountHolder();
        discountAmount = new AmountHolder();
        String bonId;
        // Only the part of the bon name before its extension is used, and only for the console
        // log. The driver receives the full bonName.
        bonId = FileHelper.splitExtension(bonName)[0];
        System.out.println("Received bonId \"" + bonId + "\" items \"" + bonText + "\" ecrType : " + ecrModel + " serieFiscala : " + serieFiscala);
        // The bon is consumed before this check, so when there is no driver it still counts as
        // consumed, but nothing is sent.
        if (ecrDriver != null) {
            String itemsText = "";
            // each line is replaced by its parsed form when that differs
            Iterator iterator = ReceiptManager.splitLines(bonText).iterator();
            while (iterator.hasNext()) {
                String line;
                String parsedLine;
                // The original line is kept when LineParser returns the same text ignoring case.
                // For example, "abc" parsed to "ABC" keeps "abc", while any other change uses the
                // parsed line. Each line ends with CRLF.
                if ((parsedLine = LineParser.parseLine(line = (String) iterator.next())).equalsIgnoreCase(line)) {
                    itemsText = itemsText + line + "\r\n";
                } else {
                    itemsText = itemsText + parsedLine + "\r\n";
                }
            }
            ecrDriver.sendReceipt(itemsText, orderId, bonName);
        }
    }

    @Override
    public final void onStart(boolean start) {
        // Superclass start-up runs before the driver is built.
        super.onStart(start);

        setFlag(start);
    }

    @Override
    public final void setReceiptListener(DeviceSession deviceSession) {

        System.out.println("SET ECR Serial Number Read Interface : " + deviceSession);
        // Throws NullPointerException unless setFlag has already created ecrDriver.
        ecrDriver.serialNumberInterface = deviceSession;
    }

    @Override
    public final void printXReport() {
        EcrModel ecrModel;
        // The report runs only when the shared ECR configuration exists and says it supports X.
        // Otherwise the call does nothing.
        if ((ecrModel = EcrManager.getInstance().ecrConfig) != null && ecrModel.supportsX) {
            printReceipt("X,1,______,_,__;;;;;;;\n", "", -1, ecrModel, "", new Hashtable(), new TransactionList());
        }
    }

    @Override
    public final void printZReport() {
        EcrModel ecrModel;
        if ((ecrModel = EcrManager.getInstance().ecrConfig) != null && ecrModel.supportsZ) {
            printReceipt("Z,1,______,_,__;;;;;;;\n", "", -1, ecrModel, "", new Hashtable(), new TransactionList());
        }
    }

    @Override
    public final void cashMovement(double amount, String ref) {
        String moneyIn;
        // The sign picks the flag: 0 for a positive amount, 1 for a negative one. Zero returns
        // without printing.
        if (amount > 0.0D) {
            moneyIn = "0";
        } else if (amount < 0.0D) {
            moneyIn = "1";
        } else {
            return;
        }
        String moneyInputStr;
        // Only the absolute value is formatted. For example, -25.5 gives flag "1" with the
        // formatted value of 25.5.
        moneyInputStr = AppUtils.formatCurrency(Math.abs(amount));
        String bon = "I,1,______,_,__;" + moneyIn + ";" + moneyInputStr + ";;;;\n";
        printReceipt(bon, AppUtils.getPendingText() + "_L_numerar", -1, EcrManager.getInstance().ecrConfig, "", new Hashtable(), new TransactionList());
        AppLogger.logDebug(this, "Content bon fiscal : " + bon);
    }

    @Override
    public final boolean hasPendingReceipt() {
        // Always reports a pending receipt, whatever the state of the driver.
        return true;
    }

    /**
     * A static accessor that takes the instance as an argument and returns the value loadConfig
     * read from "errorNotifications" (default true).
     */
    public static boolean isErrorNotifications(NewMP55 newMP55) {
        return newMP55.errorNotifications;
    }


}
