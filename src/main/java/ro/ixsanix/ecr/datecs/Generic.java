/*
 * Drives a fiscal register through an EcrInterface service held in svc, which this class creates,
 * replaces and closes. loadConfig reads licence codes, discount and total options, serial port
 * filters and the port library. onStart then calls setFlag, which builds the EcrSeller, so the
 * methods that use svc need onStart or setFlag to have run first. Receipts arrive through
 * printReceipt, whose text comes from the static buildFiscalText, or through processFile, which
 * parses an XML file; both end in receiveBon, which hands the text to svc. Cash movements and
 * flush send single command lines under a pending receipt id, and onClose restarts the service
 * after a pause.
 */
package ro.ixsanix.ecr.datecs;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import ro.prinezo.utils.noarch.Validators;

import unnamed.AbstractEcrPrinter;
import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.EcrInterface;
import unnamed.EcrSeller;
import unnamed.NumberParser;
import unnamed.Payment;
import unnamed.PaymentType;
import unnamed.PortLibrary;
import unnamed.ReceiptCallback;
import unnamed.ReceiptData;
import unnamed.RoundingUtils;
import unnamed.XmlBuilder;

public class Generic extends AbstractEcrPrinter {

    /**
     * Reused for every processFile call; its content buffer is cleared before each parse, so
     * processFile calls must not overlap.
     */
    private XmlBuilder xmlBuilder;
    private EcrInterface svc;
    private boolean forceTotal;
    private boolean forceTotalAt2Decimals;
    private boolean discountGlobal;
    private boolean errorNotifications;
    private boolean discountLaProdus;
    /**
     * Filled by loadConfig and never cleared, so calling loadConfig twice repeats codes in it.
     */
    private Vector licenceCodes = new Vector();
    private String discountText;
    private String adaosText;
    private int ecrId = 0;
    /**
     * Serialises the receiveBon calls made by printReceipt, cashMovement and flush; processFile
     * calls receiveBon without it.
     */
    private Object lock = new Object();
    private Vector<String> portFilters = new Vector<String>();
    private boolean useDefaultXmlHandler;
    private boolean rts = false;
    private PortLibrary serialLibraryType = PortLibrary.PURE_JAVA;

    @Override
    public final void loadConfig(Properties config) {
        super.loadConfig(config);

        discountText = config.getProperty("discountText", "Discount");
        adaosText = config.getProperty("adaosText", "Adaos");
        forceTotal = Boolean.parseBoolean(config.getProperty("forceTotal", "false"));
        forceTotalAt2Decimals = Boolean.parseBoolean(config.getProperty("forceTotalAt2Decimals", "false"));
        // Every property whose name starts with datecs.ecr.code. is added as a code, in the order
        // propertyNames returns, which Properties does not define.
        for (Enumeration it = config.propertyNames(); it.hasMoreElements();) {
            String propName = (String) it.nextElement();
            if (propName.startsWith("datecs.ecr.code.")) {
                String licence = config.getProperty(propName);
                licenceCodes.add(licence);
            }
        }
        // ecrLicenceCode, when it passes Validators.correctString, comes after those codes, and
        // the fixed placeholder is always added last.
        String licenceCode = config.getProperty("ecrLicenceCode");
        if (Validators.correctString(licenceCode)) {
            licenceCodes.add(licenceCode);
        }
        licenceCodes.add("ECR_LICENCE_CODE_PLACEHOLDER");

        discountGlobal = Boolean.parseBoolean(config.getProperty("discountGlobal", "false"));
        discountLaProdus = Boolean.parseBoolean(config.getProperty("discountLaProdus", "false"));
        String val = config.getProperty("errorNotifications", "true");
        errorNotifications = Boolean.parseBoolean(val);
        val = config.getProperty("ecrId", "0");
        // Throws NumberFormatException when ecrId is not an integer.
        ecrId = Integer.parseInt(val);
        // The default holds three patterns separated by commas; NumberParser.split turns the list
        // into the vector that setFlag passes to svc.
        String portFiltersList = config.getProperty("ecrPortFilters", "/dev/ttyS.,/dev/ttyUSB.,COM.");
        this.portFilters = NumberParser.split(portFiltersList, ',');

        // Per-product discount wins over global discount when both are set.
        if (discountLaProdus) {
            discountGlobal = false;
        }
        val = config.getProperty("useDefaultXmlHandler", "true");
        useDefaultXmlHandler = Boolean.parseBoolean(val);

        this.rts = Boolean.parseBoolean(config.getProperty("rts", "false"));
        String cstr = config.getProperty("serialLibraryType", "PURE_JAVA");
        // Enum valueOf throws IllegalArgumentException for any name that is not exactly a
        // PortLibrary constant, including a name in a different case.
        serialLibraryType = PortLibrary.valueOf(cstr);

        System.out.println("Filters: " + this.portFilters + " ecrId : " + ecrId);
    }

    @Override
    public final boolean isEnabled() {
        // Always false.
        return false;
    }

    public Generic() {
        xmlBuilder = new XmlBuilder();
    }

    //aici se trimite contentul bonului catre driverul casei de marcat
    private void receiveBon(String fiscalText, String bonId, int orderId) {
        System.out.println("Received bonId \"" + bonId + "\" items \"" + fiscalText + "\"");
        // Until setFlag has created svc, the text is only printed to the console and then dropped.
        if (svc != null) {
            svc.addItem(fiscalText, orderId, bonId);
        }
    }

    @Override
    public final synchronized void onStop() {
        AppLogger.logConfig(this, "STOPING ECR DRIVER");
        // Needs svc; before the first setFlag this throws NullPointerException.
        svc.close();
    }

    /**
     * Replaces the service: the old one is closed and its getProducts vector is passed into the
     * new EcrSeller; forceStart also resets the new service at once.
     */
    @Override
    public final synchronized void setFlag(boolean forceStart) {
        AppLogger.logConfig(this, "STARTING ECR DRIVER");
        Vector originalProducts = new Vector();
        if (svc != null) {
            svc.close();
            originalProducts = svc.getProducts();
        }
        svc = new EcrSeller(licenceCodes, ecrId, originalProducts, rts, serialLibraryType);
        // Options from loadConfig are applied on every rebuild, so a changed config takes effect
        // on the next setFlag.
        svc.setForced(forceTotal);
        svc.setNames(portFilters);
        svc.setFlag(errorNotifications);
        if (forceStart) {
            svc.reset();
        }
    }

    @Override
    public final void processFile(String filePath) {
        // The inherited handler is used unless useDefaultXmlHandler is false.
        if (useDefaultXmlHandler) {
            super.processFile(filePath);
            return;
        }
        try {
            if (xmlBuilder.content.length() != 0) {
                xmlBuilder.content.delete(0, xmlBuilder.content.length());
            }
            // The group bounds are copied on every call, so the builder sees the current values.
            xmlBuilder.maxGroup = this.maxGroup;
            xmlBuilder.minGroup = this.minGroup;
            AppUtils.parseXml(xmlBuilder, filePath);
            // The whole receipt text is uppercased before sending, payment fields included.
            String content = xmlBuilder.content.toString().toUpperCase();
            String bonId = xmlBuilder.bonId;
            AppLogger.logFine(this, "Received from xml bon:" + bonId);
            AppLogger.logDebug(this, "Received from xml, content = " + content);
            receiveBon(content, bonId, xmlBuilder.orderId);
        } catch (Throwable e) {
            // Any Throwable, errors included, is logged and the file is skipped without
            // rethrowing.
            AppLogger.logThrowable(this, e);
        }
    }

    /**
     * Takes every option as an argument and reads no instance state. It writes sale lines with
     * optional per-product discount lines, the ad line, an optional global discount and the
     * payment lines, and returns the whole text with each line ending in a newline.
     */
    public static String buildFiscalText(Vector protocol, double total, Vector paymentList,
            Vector ads, boolean discountGlobal,
            boolean discountLaProdus, boolean forceTotal,
            boolean forceTotalAt2Decimals, String discountText,
            String adaosText) {
        String fiscalContent = "";
        Iterator it = protocol.iterator();
        ReceiptData prod;
        boolean sumaNu2Decimale;
        sumaNu2Decimale = false;
        double totalGlobalDiscount = 0;
        double allTotalNoDisc = 0;

        while (it.hasNext()) {

            String productContent = "S,1,______,_,__;";
            prod = (ReceiptData) it.next();
            String product = prod.product.toUpperCase();
            // Names are uppercased and padded with NumberParser.pad to width 22.
            productContent += NumberParser.pad(22, product, null, false) + ";";
            double quantity = prod.quantity;
            double ppu = (discountGlobal || discountLaProdus) ? prod.ppuOriginal : prod.ppuDupaDiscount;
            // The per-unit discount only decides, in per-product mode, whether discount lines
            // follow; the value sent is worked out below from the price difference.
            double discountUnitar = discountLaProdus ? prod.discountUnitar : 0;
            productContent += AppUtils.formatCurrency(ppu) + ";";
            productContent += AppUtils.formatDefault(quantity) + ";";
            String group = prod.departament;
            productContent += group + ";";
            productContent += formatGroup(prod) + ";";
            String tva = prod.codTva;
            if (Validators.correctString(tva)) {
                productContent += tva + ";";
            }
            productContent += "0;0;";
            fiscalContent += productContent + "\n";

            // total2Decimals uses the printed unit price and totalOriginal the original one;
            // neither is rounded.
            double total2Decimals = ppu * prod.quantity;
            double totalOriginal = prod.ppuOriginal * prod.quantity;
            allTotalNoDisc += totalOriginal;
            double totalDiscount = (prod.ppuOriginal - prod.ppuDupaDiscount) * prod.quantity;
            totalGlobalDiscount += totalDiscount;

            // Flags a line total that changes when rounded half up to one decimal, e.g. 1.25 × 1
            // gives 1.25 against 1.3; with forceTotalAt2Decimals set, this forces a closing T
            // line.
            if (total2Decimals != RoundingUtils.roundHalfUp(total2Decimals, 1)) {
                AppLogger.logWarning(Generic.class.getName(), "2 Zecimale !! " + productContent);
                sumaNu2Decimale = true;
            }
            if (discountUnitar != 0) {
                char sign = '1';
                String discProd = discountText;
                // Checks this line's discount; a negative one is sent as a markup.
                if (totalDiscount < 0) {
                    sign = '0';
                    discProd = adaosText;

                }
                // Sent as a percentage of the original line total: original 20.00, discounted
                // 15.00 and quantity 2 give 10.00 of 40.00, so 25.00; exactly 100 becomes 99.99.
                double discountAsPercentage = Math.abs(totalDiscount) * 100 / totalOriginal;
                if (discountAsPercentage == 100) {
                    discountAsPercentage = 99.99;
                }
                // The C line carries the sign and percentage, then a P line carries the discount
                // or markup text.
                fiscalContent += "C,1,______,_,__;" + sign + ";"
                        + AppUtils.formatCurrency(discountAsPercentage) + ";;;;\n";
                fiscalContent += "P,1,______,_,__;" + discProd + ";;;;;\n";

            }
        }
        // All ads share one P line, one field per piece of NumberParser.splitText(ad, 16), closed
        // by three empty fields.
        if (ads.size() > 0) {
            fiscalContent += "P,1,______,_,__;";
        }
        for (int i = 0; i < ads.size(); i++) {
            String add = (String) ads.elementAt(i);
            // Ads failing Validators.correctString become a single space, so each ad still yields
            // a field.
            if (!Validators.correctString(add)) {
                add = " ";
            }
            add = add.toUpperCase();
            String add2[] = NumberParser.splitText(add, 16);
            for (String elem : add2) {
                String line = elem;
                fiscalContent += line + ";";
            }
        }
        if (ads.size() > 0) {
            fiscalContent += ";;;\n";
        }
        // Global mode emits a T line with code 4, then C and P lines built as for per-product
        // discounts.
        if (discountGlobal && totalGlobalDiscount != 0) {
            fiscalContent += "T,1,______,_,__;4;;;;;\n";
            char sign = '1';  //discount
            String discGlobal = discountText;
            if (totalGlobalDiscount < 0) {
                sign = '0';  //=ADAOS
                discGlobal = adaosText;
                totalGlobalDiscount = -totalGlobalDiscount;
            }
            // A percentage of the sum of original line totals, e.g. 20.00 off 200.00 gives 10.00;
            // the sign flip above keeps it positive.
            double disc = totalGlobalDiscount * 100 / allTotalNoDisc; //discountul global
            if (disc == 100) {
                disc = 99.99;
            }
            fiscalContent += "C,1,______,_,__;" + sign + ";"
                    + AppUtils.formatCurrency(disc) + ";;;;\n";
            fiscalContent += "P,1,______,_,__;" + discGlobal + ";;;;;\n";
        }
        if (paymentList != null && paymentList.size() != 0) {
            Payment el;
            double platit = 0.0;
            for (Iterator i = paymentList.iterator(); i.hasNext();) {
                el = (Payment) i.next();
                // Unflagged payments are sent with their amount and added to platit.
                if (!el.flagged) {
                    double contor = el.amount;
                    fiscalContent += "T,1,______,_,__;" + el.paymentType + ";" + AppUtils.formatCurrency(contor) + ";;;;\n";
                    platit += contor;
                } else {
                    // A flagged payment is sent without an amount, and only while something is
                    // unpaid; platit is then set to total, so later flagged payments are skipped
                    // and the shortfall check below no longer fires. Example: total 50.00, cash
                    // 20.00, then a flagged card gives a card line with no amount and no bare T
                    // line.
                    if (platit < total) {//suma platita pana acum mai mica decat totalul
                        fiscalContent += "T,1,______,_,__;" + el.paymentType + ";;;;;\n";
                        platit = total;
                    }
                }
            }
            // A bare T line closes the receipt when forceTotal is set, when payments fall short,
            // or when a line total failed the rounding check and forceTotalAt2Decimals is on.
            if (forceTotal || platit < total || (sumaNu2Decimale && forceTotalAt2Decimals)) {
                fiscalContent += "T,1,______,_,__;\n";
            }
        } else {
            fiscalContent += "T,1,______,_,__;\n";
        }
        return fiscalContent;

    }

    @Override
    public final void printReceipt(Vector protocol, double total, Vector paymentList,
            PaymentType paymentType, Vector ads,
            String bonId, int orderId, String UserName, String HtmlNotice, String mainFramePeer) {

        //aici se face buildul propriu-zis, in statica, in functie de specificatii
        String fiscalContent = buildFiscalText(protocol, total, paymentList, ads, discountGlobal, discountLaProdus, forceTotal, forceTotalAt2Decimals, discountText, adaosText);
        synchronized (lock) {
            receiveBon(fiscalContent, bonId, orderId);
        }
        AppLogger.logDebug(this, "Content bon fiscal : " + fiscalContent);
    }

    @Override
    public final void printXReport() {
    }

    @Override
    public final void printZReport() {
    }

    @Override
    public final void cashMovement(double total, String op) {
        char sign;
        // Positive amounts use code 0 and negative ones code 1 with the absolute value; zero sends
        // nothing.
        if (total > 0) {
            sign = '0';
        } else if (total < 0) {
            sign = '1';
        } else {
            return;
        }

        total = Math.abs(total);

        String pType = "_L_numerar";

        String fiscalContent = "I,1,______,_,__;" + sign + ";" + AppUtils.formatCurrency(total) + ";;;;\n";
        synchronized (lock) {
            // Not tied to an order: orderId is -1 and the id is AppUtils.getPendingText() followed
            // by _L_numerar.
            receiveBon(fiscalContent, AppUtils.getPendingText() + pType, -1);
        }
        AppLogger.logDebug(this, "Content bon fiscal : " + fiscalContent);

    }

    @Override
    public final boolean hasPendingReceipt() {
        // Always true.
        return true;
    }

    @Override
    public final void onStart(boolean fail) {
        // xmlBuilder gets paymentTypes after super.onStart has run; setFlag then builds svc with
        // fail as forceStart, so svc exists from here on.
        super.onStart(fail);
        xmlBuilder.paymentTypes = this.paymentTypes;
        setFlag(fail);
    }

    @Override
    public final boolean startPrinting() {
        // Needs svc from onStart or setFlag.
        svc.reset();
        return true;
    }

    @Override
    public final void flush() {
        String fiscalContent = "T,1,______,_,__;\n";
        // Uses the same pending id scheme as cashMovement, with the _L_total suffix.
        String pType = "_L_total";

        synchronized (lock) {
            receiveBon(fiscalContent, AppUtils.getPendingText() + pType, -1);
        }
        AppLogger.logDebug(this, "Content bon fiscal : " + fiscalContent);
    }

    @Override
    public final void onClose() {
        // Does nothing without a printerListener. Otherwise it hands the listener to svc, asks svc
        // to close and closes it, waits two seconds, then calls setFlag(true). That call closes
        // the old service again, carries its products into a new one and resets it.
        if (printerListener != null) {
            svc.setListener(printerListener);
            svc.requestClose();
            onStop();
            try {
                // An interrupt only cuts the wait short; it is logged and the restart still
                // happens.
                Thread.sleep(2000);
            } catch (InterruptedException ex) {
                AppLogger.logException(this, ex);
            }
            setFlag(true);
        }
    }

    @Override
    public final void onError(String errString) {
        // Forwards the string to svc.sendCommand; like the overrides below, it needs svc from
        // onStart or setFlag.
        svc.sendCommand(errString);
    }

    @Override
    public final void onReset() {
        svc.flush();
    }

    @Override
    public final String mapPaymentType(String s) {
        return svc.lookup(s);
    }

    @Override
    public final void setReceiptCallback(ReceiptCallback rc) {
        svc.addProduct(rc);
    }
}
