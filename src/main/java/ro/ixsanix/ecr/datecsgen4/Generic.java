/*
 * Drives a Datecs-family fiscal cash register. It reads settings from Properties, opens a TCP or
 * serial channel to the device, and turns receipt, report and cash-movement requests into command
 * lists queued on that channel. loadConfig must run before setFlag or onStart, because setFlag
 * builds the channel from the port, speed, folders, model and display set there. Most other
 * methods then work through the shared controller field. A text receipt goes from
 * printReceipt(String,...) into parseReceiptLines, which fills fiscal commands, side bons, a
 * fiscal code and a flag. buildPaymentMap then rewrites the payment commands and builds the ERP
 * payment beans before the receipt reaches the channel.
 */
package ro.ixsanix.ecr.datecsgen4;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import net.andreinc.aleph.AlephFormatter;

import ro.ixsanix.ecr.SerialLibraryType;
import ro.prinezo.drivers.datecs.gen3.noarch.Bon;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.BarcodeQRCodes2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.ClearDisplay2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.CloseNonFiscalReceipt2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.DisplayOnLowerLine2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.DisplayOnUpperLine2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.OpenNonFiscalReceipt2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.PrintFreeFiscalText2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.PrintFreeNonFiscalText2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.Sale2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.Subtotal2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.Total2018;
import ro.prinezo.ecr.noarch.RealPaymentBean;
import ro.prinezo.utils.noarch.Validators;

import unnamed.AmountHolder;
import unnamed.PaymentType;
import unnamed.StringUtils;
import unnamed.DisplayLine;
import unnamed.PrintMode;
import unnamed.DatecsReportType;
import unnamed.ProtocolCodes;
import unnamed.FeatureManager;
import unnamed.Feature2;
import unnamed.FiscalPaymentType;
import unnamed.FileHelper;
import unnamed.RoundingUtils;
import unnamed.DateFormats3;
import unnamed.AppLogger;
import unnamed.NumberParser;
import unnamed.AbstractEcrPrinter;
import unnamed.ReceiptCallback;
import unnamed.EcrManager;
import unnamed.ConfigKey;
import unnamed.ConfigPaths;
import unnamed.Payment;
import unnamed.ReceiptData;
import unnamed.DeviceSession;
import unnamed.EcrModel;
import unnamed.SerialConfig;
import unnamed.PortLibrary;
import unnamed.LineParser;
import unnamed.EcrEventListener;
import unnamed.TcpEcrChannel;
import unnamed.DisplayReportSink;
import unnamed.SerialEcrChannel;
import unnamed.TransactionList;
import unnamed.Transaction;

public class Generic extends AbstractEcrPrinter {

    /**
     * Replaced by every setFlag call. onStop, onReset, printXReport and similar methods
     * dereference it with no null check, so setFlag must have run before them.
     */
    protected SerialEcrChannel controller;

    /**
     * Read by the Vector-based printReceipt: when either this flag or discountLaProdus is set,
     * items are sold at their original price. Only discountLaProdus adds a per-line discount.
     */
    private boolean discountGlobal;
    public boolean errorNotifications;
    private boolean discountLaProdus;
    /**
     * Filled from every "datecs.ecr.code.*" property and from ecrLicenceCode. loadConfig only
     * appends, so calling it again repeats entries.
     */
    private Vector<String> ecrCodes = new Vector<>();
    /**
     * Passed unchanged to the TCP and serial channel constructors.
     */
    protected int ecrId = 0;

    /**
     * Parsed from a comma list with every "/dev/" removed, so the default
     * "/dev/ttyS.,/dev/ttyUSB.,COM." becomes the entries "ttyS.", "ttyUSB." and "COM.".
     */
    private Vector<String> portFilters = new Vector<>();

    protected String ecrPort = "";
    /**
     * Used only for serial ports; for a port starting with "tcp", setFlag builds SerialConfig with
     * speed -1.
     */
    protected int ecrSpeed = 115200;
    protected EcrEventListener display;
    public Vector<ReceiptCallback> listeners = new Vector<>();
    protected PortLibrary serialLibrary = PortLibrary.PURE_JAVA;
    protected String reportXmlFolder;
    protected String reportPeriodicFolder;
    protected String forcedRootFolder;
    protected boolean zReportAutomatic;
    /**
     * Read in loadConfig with a comma accepted as decimal mark and rounded to 2 decimals, then
     * handed to the channel constructors.
     */
    protected double correctionMaxValue;
    protected boolean copieAtCui;
    protected boolean departmentReportsAutomatic;
    protected String speedRemapping;
    protected String forcedEcrTvaConfiguration;
    protected String statusExportConfigFilename;
    /**
     * Handed to every Total2018 built in this class; nothing in this class reassigns it.
     */
    private int maxCorrections = Total2018.MAX_CORRECTIONS_DEFAULT;
    /**
     * Template for the payment details of each RealPaymentBean; buildPaymentMap fills its named
     * placeholders, all with empty strings.
     */
    private String erpFormat;
    /**
     * Default 60000 ms and 20000 ms; both can be overridden by properties and are copied into
     * SerialConfig by setFlag.
     */
    protected long keepAliveMillis = 60*1000;
    protected long reconnectMillis = 20*1000;
    // payment code 4 only switches the following discounts to the whole receipt (subtotal)
    private boolean subtotalOnPaymentFour = true;

    /**
     * Calls super.loadConfig first, then reads every driver setting, fixes the register model and
     * creates the display sink; setFlag relies on all of these values.
     */
    @Override
    public final void loadConfig(Properties properties) {
        super.loadConfig(properties);
        // setFlag calls startsWith on this value, so the ecrPort property must be present before
        // the driver starts.
        this.ecrPort = properties.getProperty("ecrPort");
        erpFormat = properties.getProperty("dataFromPOSToErpAppFormat");
        // Walks every property name, including defaults of the Properties object; the order of
        // collected codes follows the Enumeration, not the key names.
        for (Enumeration e = properties.propertyNames(); e.hasMoreElements(); ) {
            String key = (String) e.nextElement();
            if (key.startsWith("datecs.ecr.code.")) {
                String code = properties.getProperty(key);
                ecrCodes.add(code);
            }
        }
        String otherCode = properties.getProperty("ecrLicenceCode");
        // A separate licence key is accepted as one more code when Validators accepts the string.
        if (Validators.correctString(otherCode)) {
            ecrCodes.add(otherCode);
        }
        ecrCodes.add("YOUR_ECR_LICENCE_CODE");
        this.discountGlobal = Boolean.parseBoolean(properties.getProperty("discountGlobal", "false"));
        this.discountLaProdus = Boolean.parseBoolean(properties.getProperty("discountLaProdus", "false"));
        this.errorNotifications = Boolean.parseBoolean(properties.getProperty("errorNotifications", "true"));
        // A non-numeric ecrId, ecrSpeed or millisecond value throws NumberFormatException here,
        // and the settings read after it are not set.
        this.ecrId = Integer.parseInt(properties.getProperty("ecrId", "0"));
        this.ecrSpeed = Integer.parseInt(properties.getProperty("ecrSpeed", "115200"));
        this.keepAliveMillis = Long.parseLong(properties.getProperty("keepAliveMillis", "60000"));
        this.reconnectMillis = Long.parseLong(properties.getProperty("reconnectMillis", "20000"));
        this.subtotalOnPaymentFour = Boolean.parseBoolean(properties.getProperty("subtotalOnPaymentFour", "true"));
        portFilters = NumberParser.split(properties.getProperty("ecrPortFilters", "/dev/ttyS.,/dev/ttyUSB.,COM.").replace("/dev/", ""), ',');
        System.out.println("Filters: " + portFilters + " ecrId : " + ecrId);

        // Per-item discount takes precedence: with both flags true, only discountLaProdus stays
        // on.
        if (discountLaProdus) {
            discountGlobal = false;
        }
        // The model is fixed whatever the properties say; setFlag reads its maxDepartments and
        // parseReceiptLines its payment types.
        this.ecrType = EcrModel.Datecs_NOI_2018_WP_50;
        // SerialLibraryType.valueOf throws IllegalArgumentException for a name that is not one of
        // its constants.
        this.serialLibrary = SerialLibraryType.valueOf(properties.getProperty(ConfigKey.SERIAL_TYPE.toString(), SerialLibraryType.PureJava.toString())).library;
        forcedRootFolder = properties.getProperty(ConfigKey.forcedRootFolderForXml.toString(), "");
        reportXmlFolder = properties.getProperty(ConfigKey.reportXmlExternalFolderRoot.toString());
        reportPeriodicFolder = properties.getProperty(ConfigKey.reportPeriodicExternalFolderRoot.toString());
        zReportAutomatic = Boolean.parseBoolean(properties.getProperty(ConfigKey.zReportAutomatic.name(), "true"));
        copieAtCui = Boolean.parseBoolean(properties.getProperty(ConfigKey.copieAtCui.name(), "false"));
        departmentReportsAutomatic = Boolean.parseBoolean(properties.getProperty(ConfigKey.departmentReportsAutomatic.name(), "false"));
        forcedEcrTvaConfiguration = properties.getProperty(ConfigKey.forcedEcrTvaConfiguration.name());
        speedRemapping = properties.getProperty(ConfigKey.speedRemapping.name(), "9=6");
        statusExportConfigFilename = ConfigPaths.ecrPropertiesPath;
        // Example: a value of "0,05 " is trimmed, becomes "0.05" and is stored as 0.05.
        correctionMaxValue = RoundingUtils.roundHalfUp(Double.parseDouble(properties.getProperty(ConfigKey.correctionMaxValue.toString(), "0.05").trim().replace(",", ".")), 2);
        boolean headless = Boolean.parseBoolean(properties.getProperty(ConfigKey.headless.name(), "false"));
        // The display class is loaded by name at run time, so a headless setup never instantiates
        // the desktop implementation.
        String clsName = headless ? "ro.ixsanix.ecr.datecsgen4.DisplayTypeHeadlessImpl" : "ro.ixsanix.ecr.datecsgen4.DisplayTypeDesktopImpl";
        try {
            DisplayTypeInterface displayTypeInterface = (DisplayTypeInterface) Class.forName(clsName).newInstance();
            display = new DisplayReportSink(this, displayTypeInterface);
            // When a channel already exists, it is pointed at the new display sink; otherwise
            // setFlag passes the sink to the channel it creates.
            if (controller != null) {
                controller.setListener(display);
            }
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException ex) {
            AppLogger.logException(this, ex);
        }
    }

    @Override
    public final void setReceiptListener(DeviceSession deviceSession) {
        AppLogger.logDebug(this, "Set EcrSerialNumberReadInterface to " + deviceSession);
        this.controller.deviceSession = deviceSession;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    /**
     * Synchronized with setFlag so that a stop cannot interleave with the build of a new channel.
     */
    @Override
    public final synchronized void onStop() {
        AppLogger.logDebug(this, "STOPING ECR DRIVER");
        controller.shutdown();
    }

    @Override
    public synchronized void setFlag(boolean start) {
        AppLogger.logDebug(this, "STARTING ECR DRIVER");
        DeviceSession deviceSession = controller != null ? controller.deviceSession : null;
        if (controller != null) {
            controller.shutdown();
        }
        // The port string alone chooses the transport: a value beginning with "tcp" gives a
        // TcpEcrChannel, and anything else, such as "COM3", goes to createChannel.
        if (this.ecrPort.startsWith("tcp")) {
            // Speed -1 marks the TCP configuration; the serial library setting is not applied on
            // this path.
            SerialConfig tcpConfig = new SerialConfig(ecrPort, -1);
            tcpConfig.reportPeriodicalExternalFolderRoot = reportPeriodicFolder;
            tcpConfig.reportXmlExternalFolderRoot = reportXmlFolder;
            tcpConfig.forcedCurrentDir = forcedRootFolder;
            tcpConfig.zReportAutomatic = this.zReportAutomatic;
            tcpConfig.copieAtCuiAutomatic = copieAtCui;
            tcpConfig.speedMapping = speedRemapping;
            tcpConfig.departmentReportsAutomatic = departmentReportsAutomatic;
            tcpConfig.forcedEcrTvaConfiguration = forcedEcrTvaConfiguration;
            tcpConfig.statusExportConfigFilename = statusExportConfigFilename;
            tcpConfig.reconnectMillis = reconnectMillis;
            tcpConfig.keepAliveMillis = keepAliveMillis;
            // The TCP and serial branches copy the same report and timing fields, so a new setting
            // has to be added to both.
            this.controller = new TcpEcrChannel(tcpConfig, display, this.ecrId, this.correctionMaxValue, ecrType.maxDepartments, properties);

        } else {
            SerialConfig serialConfig = new SerialConfig(this.ecrPort, this.ecrSpeed);
            serialConfig.library = this.serialLibrary;
            serialConfig.reportPeriodicalExternalFolderRoot = reportPeriodicFolder;
            serialConfig.reportXmlExternalFolderRoot = reportXmlFolder;
            serialConfig.forcedCurrentDir = forcedRootFolder;
            serialConfig.zReportAutomatic = this.zReportAutomatic;
            serialConfig.copieAtCuiAutomatic = copieAtCui;
            serialConfig.speedMapping = speedRemapping;
            serialConfig.departmentReportsAutomatic = departmentReportsAutomatic;
            serialConfig.forcedEcrTvaConfiguration = forcedEcrTvaConfiguration;
            serialConfig.statusExportConfigFilename = statusExportConfigFilename;
            serialConfig.reconnectMillis = reconnectMillis;
            serialConfig.keepAliveMillis = keepAliveMillis;
            // Routed through the overridable factory so that a subclass can supply another serial
            // channel type.
            this.controller = createChannel(serialConfig);

        }
        // Carries the session read before shutdown over to the new channel, or null when no
        // channel existed.
        this.controller.deviceSession = deviceSession;
        // With start false the channel is built but idle; startPrinting can start it later.
        if (start) {
            this.controller.start();
        }
    }


    /** The channel for a port that is not "tcp=...": a serial line. */
    protected SerialEcrChannel createChannel(SerialConfig serialConfig) {
        // Uses the display sink and model set in loadConfig, so loadConfig must run before this is
        // called.
        return new SerialEcrChannel(serialConfig, display, this.ecrId, this.correctionMaxValue, ecrType.maxDepartments, properties);
    }

    /**
     * Builds one Sale2018 per item, Total2018 commands from the unflagged payments, and framed
     * free-text lines from the notes. It adds a balancing payment when items and payments differ,
     * then queues everything as one receipt.
     */
    @Override
    public final void printReceipt(Vector items, double totalValue, Vector payments, PaymentType paymentType, Vector notes, String commandCode, int delayTimeSec,
                                String manufacturer, String printerModel, String printerSerial) {
        Vector fiscalCommands = new Vector();
        Vector nonFiscalCommands = new Vector();
        double computedTotal = 0.0D;
        for (Object item : items) {
            ReceiptData rd = (ReceiptData) item;
            double quantity = rd.quantity;
            // Each product name is upper-cased and passed through NumberParser.pad with width 30.
            String prodName = NumberParser.pad(30, rd.product.toUpperCase(), null, false);
            // Example with discountLaProdus, ppuOriginal 10, discountUnitar 1 and quantity 3: ppu
            // is 10, discountLinie is -3.00 and the line adds 30.00 - 3.00 = 27.00 to
            // computedTotal.
            double ppu = discountGlobal || discountLaProdus ? rd.ppuOriginal : rd.ppuDupaDiscount;
            double discUmnar = discountLaProdus ? rd.discountUnitar : 0.0;
            // Only the first character of the tax code is sent, upper-cased; an empty code throws
            // StringIndexOutOfBoundsException.
            Character codTva = rd.codTva.toUpperCase().charAt(0);
            double discountLinie = -discUmnar * quantity;
            discountLinie = RoundingUtils.roundHalfUp(discountLinie, 2);
            // A negative quantity is sent as a positive quantity at a negated price with no
            // discount; quantity -2 at 5.00 becomes price -5.00 and quantity 2.
            if (quantity >= 0) {
                fiscalCommands.add(new Sale2018(prodName, codTva, ppu, quantity, discountLinie, null, rd.unitateMasura, rd.departament));
            } else {
                fiscalCommands.add(new Sale2018(prodName, codTva, -ppu, -quantity, 0.0, null, rd.unitateMasura, rd.departament));
            }
            // Each line is rounded before it is summed, so the total is built line by line in
            // 2-decimal steps.
            computedTotal += RoundingUtils.roundHalfUp(ppu * quantity, 2) + discountLinie;
        }
        // Notes, when present, are framed by a blank text line before and after.
        if (notes.size() > 0) {
            nonFiscalCommands.add(new PrintFreeFiscalText2018(" ", null));
        }
        for (int i = 0; i < notes.size(); i++) {
            String line;
            if (Validators.correctString((String) notes.elementAt(i))) {
                line = (String) notes.elementAt(i);
            } else {
                line = " ";
            }
            line = line.toUpperCase();
            String header = "";
            // Text before the last "%}" becomes the header; the remainder, starting at "%}", stays
            // in line. A "%}" at position 0 is not split.
            int index = line.lastIndexOf("%}");
            if (index > 0) {
                header = line.substring(0, index);
                line = line.substring(index);
            }
            Vector splits = NumberParser.splitIntoChunks(line, 42);
            for (Object command : splits) {
                nonFiscalCommands.add(new PrintFreeFiscalText2018(line, header));
            }
        }
        if (notes.size() > 0) {
            nonFiscalCommands.add(new PrintFreeFiscalText2018(" ", null));
        }
        Vector totalPayments = new Vector();
        double totalPaid = 0;
        // A null or empty payment list adds no Total2018 here, so the balancing step below must
        // cover the whole amount.
        if (payments != null) {
            if (!(payments.size() == 0)) {
                for (Object commandObj : payments) {
                    Payment payment = (Payment) commandObj;
                    // Flagged payments are skipped: they are neither sent nor counted in
                    // totalPaid.
                    if (payment.flagged) {
                        continue;
                    }
                    double amount = payment.amount;
                    Character paymentTypeCharacter = payment.paymentType.toUpperCase().charAt(0);
                    totalPayments.add(new Total2018(paymentTypeCharacter, amount, this.maxCorrections));
                    totalPaid += amount;
                }
            }
        }
        // Order sent to the device: sales, then payments, then note texts.
        Vector allCommands = new Vector();
        allCommands.addAll(fiscalCommands);
        allCommands.addAll(totalPayments);
        allCommands.addAll(nonFiscalCommands);
        // Example: computedTotal 27.00 and totalPaid 20.00 give one more Total2018 with payment
        // code '0' for 7.00, placed after the note texts.
        if (NumberParser.hasDifference(computedTotal - totalPaid)) {
            double extraAmount = computedTotal - totalPaid;
            AppLogger.logWarning(this, "FORCING TOTAL : TotalValoare = " + computedTotal + " totalPlatit = " + totalPaid);
            allCommands.add(new Total2018('0', extraAmount, this.maxCorrections));
        }
        Vector<RealPaymentBean> payBeans = new Vector<>();
        // Queued with an empty fiscal code, flag false and an empty payment bean list.
        controller.queueReceipt(allCommands, commandCode, "", false, payBeans);
    }


    @Override
    public final void printXReport() {
        // The channel builds the X report bon and the same channel queues it.
        controller.queueBon(controller.createXReport());
    }


    /**
     * Gives report result folders a default name made of year, month, day, hour, minute, second
     * and milliseconds, each part separated by underscores.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS");

    /**
     * Optiuni: tip_raport, z_start, z_stop, date_start, date_stop, month, report_results_folder
     */
    @Override
    public final void onPaymentTypes(Map options) {
        // Fed by parseReceiptLines with z_start/z_stop, date_start/date_stop or month, plus
        // report_results_folder; the bon is queued at once on the channel.
        Bon bon = SerialEcrChannel.createXmlReportBon(options);
        controller.queueBon(bon);
    }

    @Override
    public final void onPaymentTypesUpdate(Map options) {
        // Used by parseReceiptLines for summary and detailed reports, with tip_raport set to
        // SUMAR_PRINT or DETALIAT_PRINT, and with either a Z range or a date range.
        Bon bon = SerialEcrChannel.createFiscalMemoryReportBon(options);
        controller.queueBon(bon);
    }


    @Override
    public final void printZReport() {
        controller.queueBon(controller.createZReport());
    }


    @Override
    public final void cashMovement(double amount, String info) {
        // Uses the same factory as the "I" lines of parseReceiptLines, which pass direction 1 as a
        // negated amount.
        controller.queueBon(SerialEcrChannel.createDebitCreditBon(amount));
    }


    @Override
    public final boolean hasPendingReceipt() {
        return true;
    }


    @Override
    public final void onStart(boolean start) {
        // The superclass runs first, then the channel is rebuilt, so every start gives a fresh
        // channel.
        super.onStart(start);
        setFlag(start);
    }


    @Override
    public final void flush() {
    }


    @Override
    public final void onClose() {
        // Restarts only when a printer listener is set: the channel is stopped, and after a
        // 2-second pause setFlag(true) builds and starts a new one.
        if (printerListener != null) {
            onStop();
            try {
                Thread.sleep(2000);
            } catch (InterruptedException ex) {
                // An interrupted pause is only logged, and the restart still goes ahead.
                AppLogger.logException(this, ex);
            }
            setFlag(true);
        }
    }


    @Override
    public final void onError(String bonId) {
    }

    @Override
    public final void onReset() {
        // Drops every order tracked by the channel, so mapPaymentType answers NOT_FOUND for them
        // afterwards.
        controller.feedbackList.clearOrders();
    }


    @Override
    public final String mapPaymentType(String paymentCode) {
        ro.ixsanix.ecr.datecs.nativeImpl.Bon bon;
        if ((bon = controller.feedbackList.findOrder(paymentCode)) != null) {
            return paymentCode + "|" + bon.getCasaZ() + "|" + bon.getCasaBon() + "|" + bon.getCasaExplain().toString();
        } else {
            return paymentCode + "|NOT_FOUND";
        }
    }

    /**
     * Transforma liniile primite (P, S, C, T, I, X, Z, A, D, K, L, Q, V, R) in comenzi pentru casa de marcat.
     */
    private void parseReceiptLines(String items, Vector<Command2018> fiscalCommands, Vector<Bon> bons,
            Map<Double, Integer> tvaGroups, StringBuffer fiscalCode, Map<String, String> tvaConfig,
            boolean allowCorrection, double correctionAmount, double paidAmount, Vector<Command2018> saleCommands,
            Vector<Command2018> nonFiscalCommands, StringBuffer flagged, TransactionList payables) {
        // Every CRLF, CR or LF becomes "\n" by way of a "&&&" marker, so a literal "&&&" in the
        // input also becomes a line break.
        String normalized = items.replaceAll("\\r\\n|\\r|\\n", "&&&");
        String text = normalized.replaceAll("&&&", "\n");
        // The most recent Sale2018; item-level "C" lines change its discount or surcharge.
        Sale2018 sale = null;
        // Set by an "L" line or by payment code 4; after that, "C" lines become Subtotal2018
        // commands on the whole receipt instead of changing the last sale.
        boolean subtotalMode = false;
        boolean afterSale = false;
        // Becomes true after the first "T" line that is not the code-4 switch; a "T" line with no
        // fields then pays the rest only while money is still owed.
        boolean totalSeen = false;
        double paid = 0.0;
        // Running receipt value, rounded to 2 decimals after each sale and adjustment; it supplies
        // the amount of a payment line that has no amount.
        double receiptTotal = 0.0;
        // Value of the last sale line, the base for item-level "C" adjustments.
        double lastSaleValue = 0.0;
        // Amount subtracted once from the first qualifying payment, then reset to 0.
        double correction = RoundingUtils.roundHalfUp(correctionAmount, 2);
        RoundingUtils.roundHalfUp(paidAmount, 2);
        for (String rawLine : NumberParser.split(text, '\n')) {
            String line = LineParser.parseLine(rawLine);
            // Data starts after the first ';'. "S;..." gives 2, and a line without ';' gives 0, so
            // its data then includes the letter.
            int dataStart = line.indexOf(";") + 1;
            if (line.startsWith("P")) {
                // Each ';'-separated text is printed only when the printCodFiscalEnabled feature
                // is on; otherwise every text of the line is dropped.
                for (String freeText : NumberParser.split(line.substring(dataStart), ';')) {
                    boolean printLine;
                    if (FeatureManager.getInstance().hasFeature(Feature2.printCodFiscalEnabled)) {
                        printLine = true;
                    } else {
                        if (afterSale) {
                            for (String word : NumberParser.split(freeText, ' ')) {
                                if (word.replaceAll("[^\\d.]", "").length() > 5) {
                                    break;
                                }
                            }
                        }
                        printLine = false;
                    }
                    if (printLine) {
                        // Here the header keeps the "%}" marker: "AB%}hello" gives header "AB%}"
                        // and body "hello".
                        int index = freeText.lastIndexOf("%}");
                        String header = "";
                        String body = freeText;
                        if (index > 0) {
                            header = freeText.substring(0, index + 2);
                            body = freeText.substring(index + 2);
                        }
                        // bucati de cate 42 de caractere
                        int chunks = body.length() / 42;
                        if (body.length() - chunks * 42 > 0) {
                            chunks++;
                        }
                        for (int chunk = 0; chunk < chunks; chunk++) {
                            int start = chunk * 42;
                            String part = body.substring(start, Math.min(body.length(), start + 42));
                            // Each chunk goes to both lists, so the text appears whether
                            // printReceipt later picks the fiscal or the non-fiscal receipt.
                            fiscalCommands.add(new PrintFreeFiscalText2018(part, header));
                            nonFiscalCommands.add(new PrintFreeNonFiscalText2018(part, header));
                        }
                    }
                }
                afterSale = false;
                continue;
            }
            if (line.startsWith("S")) {
                afterSale = true;
                // Fields: name, price, quantity, department, one field not read, tax, and an
                // optional unit at index 8. Fewer than 6 fields throw
                // ArrayIndexOutOfBoundsException.
                Vector fields = NumberParser.split(line.substring(dataStart), ';');
                String priceText = (String) fields.get(1);
                // priceForcedDigits is inherited; when positive, the raw price text is reformatted
                // with that many decimals before parsing.
                if (priceForcedDigits > 0) {
                    priceText = NumberParser.formatDecimals(priceText, priceForcedDigits);
                }
                // Price is rounded to 2 decimals and quantity to 3 before they reach the device or
                // the totals.
                Double price = RoundingUtils.roundHalfUp(NumberParser.parseDouble(priceText), 2);
                Double quantity = RoundingUtils.roundHalfUp(NumberParser.parseDouble((String) fields.get(2)), 3);
                String department = (String) fields.get(3);
                String tva = (String) fields.get(5);
                // tvaConfig can replace the incoming tax code with a mapped one before it is read.
                String mappedTva = tvaConfig.get(tva);
                if (Validators.correctString(mappedTva)) {
                    tva = mappedTva;
                }
                Integer tvaGroup;
                // A value such as "19%" is parsed to 19.0 and looked up in tvaGroups to get a
                // group number; any other value must itself be an integer group.
                if (tva.endsWith("%")) {
                    Double percent = RoundingUtils.roundHalfUp(Double.parseDouble(tva.replace("%", "").trim()), 2);
                    // Without a percent-to-group map, every fiscal command collected so far is
                    // removed and parsing stops, so printReceipt sends no receipt.
                    if (tvaGroups == null) {
                        fiscalCommands.clear();
                        return;
                    }
                    tvaGroup = tvaGroups.get(percent);
                } else {
                    tvaGroup = Integer.parseInt(tva);
                }
                String unit = "buc";
                String unitText;
                // The unit is "buc" unless a 9th field is present and not blank.
                if (fields.size() >= 9 && Validators.correctString(unitText = ((String) fields.get(8)).trim())) {
                    unit = unitText;
                }
                String productName = (String) fields.get(0);
                // Names longer than 72 characters are cut to 72.
                productName = productName.substring(0, Math.min(productName.length(), 72));
                // The first character of the group number is the tax character, so group 2 gives
                // '2'.
                sale = new Sale2018(productName, String.valueOf(tvaGroup).charAt(0), price, quantity, null, null, unit, department);
                fiscalCommands.add(sale);
                // saleCommands only tells printReceipt that the text had sales.
                saleCommands.add(sale);
                // Example: price 12.50 and quantity 2 give lastSaleValue 25.00, and receiptTotal
                // grows by 25.00.
                lastSaleValue = RoundingUtils.roundHalfUp(price * quantity, 2);
                receiptTotal = RoundingUtils.roundHalfUp(receiptTotal + lastSaleValue, 2);
                continue;
            }
            if (line.startsWith("C")) {
                afterSale = false;
                Vector fields = NumberParser.split(line.substring(dataStart), ';');
                Double value = RoundingUtils.roundHalfUp(NumberParser.parseDouble((String) fields.get(1)), 2);
                String typeCode = (String) fields.get(0);
                int adjustment = ProtocolCodes.NONE;
                // Type code 1 maps to discount percent, 0 to surcharge percent, 2 to surcharge
                // value and 3 to discount value; any other code leaves NONE and changes nothing.
                if (typeCode.equals("1")) {
                    adjustment = ProtocolCodes.DISCOUNT_PERCENT;
                } else if (typeCode.equals("0")) {
                    adjustment = ProtocolCodes.SURCHARGE_PERCENT;
                } else if (typeCode.equals("2")) {
                    adjustment = ProtocolCodes.SURCHARGE_VALUE;
                } else if (typeCode.equals("3")) {
                    adjustment = ProtocolCodes.DISCOUNT_VALUE;
                }
                if (!subtotalMode) {
                    if (sale != null) {
                        // Reductions are sent to the sale as negative percent or amount, increases
                        // as positive.
                        switch (adjustment - 1) {
                            case 1:
                                sale.setReducerePercent(value);
                                break;
                            case 2:
                                sale.setReducerePercent(-value);
                                break;
                            case 3:
                                sale.setReducereAbs(value);
                                break;
                            case 4:
                                sale.setReducereAbs(-value);
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    // In subtotal mode the value is negated for reductions and sent as a
                    // Subtotal2018 on the whole receipt.
                    double signedValue = value;
                    switch (adjustment - 1) {
                        case 2:
                            signedValue = -value;
                            break;
                        case 4:
                            signedValue = -value;
                            break;
                        default:
                            break;
                    }
                    fiscalCommands.add(new Subtotal2018(true, true, signedValue, adjustment));
                }
                // Item-level adjustments apply to the last sale value, subtotal ones to the
                // running total.
                double base = lastSaleValue;
                if (subtotalMode) {
                    base = receiptTotal;
                }
                double adjusted = base;
                // Case 1 raises by a percent, case 2 lowers by a percent, case 3 adds an amount
                // and case 4 subtracts one. Example for case 2 with base 25.00 and value 10: 25.00
                // - 2.50 = 22.50.
                switch (adjustment - 1) {
                    case 1:
                        adjusted = RoundingUtils.roundHalfUp(base * (100.0 + value) / 100.0, 2);
                        break;
                    case 2:
                        adjusted = RoundingUtils.roundHalfUp(base + RoundingUtils.roundHalfUp(base * -value / 100.0, 2), 2);
                        break;
                    case 3:
                        adjusted = RoundingUtils.roundHalfUp(adjusted + RoundingUtils.roundHalfUp(value.doubleValue(), 2), 2);
                        break;
                    case 4:
                        adjusted = RoundingUtils.roundHalfUp(adjusted - RoundingUtils.roundHalfUp(value.doubleValue(), 2), 2);
                        break;
                    default:
                        break;
                }
                // Both branches move receiptTotal by adjusted minus base; in the case 2 example it
                // drops by 2.50.
                double newTotal;
                if (adjusted > base) {
                    newTotal = receiptTotal + (adjusted - base);
                } else {
                    newTotal = receiptTotal - (base - adjusted);
                }
                receiptTotal = RoundingUtils.roundHalfUp(newTotal, 2);
                continue;
            }
            if (line.startsWith("T")) {
                afterSale = false;
                if (!totalSeen) {
                    EcrManager.getInstance();
                    if (Validators.correctString(null)) {
                        if (fiscalCode.length() == 0) {
                            fiscalCode.append((String) null);
                        } else {
                            AppLogger.logWarning(this, "COD FISCAL EXISTENT IN FISIER (" + fiscalCode
                                    + " ) . IGNOR CODUL FISCAL DE LA UTILIZATOR ( " + (String) null + " )");
                        }
                        EcrManager.getInstance();
                    }
                }
                // Fields are payment code, optional amount and optional details, with '_' marking
                // an empty field.
                String paymentText = line.substring(dataStart);
                Character emptyMark = '_';
                Vector fields;
                if ((fields = NumberParser.split(paymentText, ';', emptyMark.charValue())).size() > 0) {
                    Integer payCode = 0;
                    try {
                        // A non-numeric code is printed as a stack trace, and the code stays 0.
                        payCode = Integer.parseInt((String) fields.get(0));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // Codes 0 to 9 become the ASCII digit characters '0' to '9'; code 3 gives '3'.
                    char payChar = (char) (48 + payCode.intValue());
                    // With subtotalOnPaymentFour set, code 4 sends no payment and only switches on
                    // subtotal mode; totalSeen stays unchanged because the loop continues.
                    if (payCode.intValue() == 4 && subtotalOnPaymentFour) {
                        subtotalMode = true;
                        continue;
                    }
                    Double amount = null;
                    String amountText;
                    // An amount is taken only when field 2 exists, has no '_' and is a valid
                    // number; paymentForcedDigits, inherited, reformats it first when positive.
                    if (fields.size() > 1 && !(amountText = (String) fields.get(1)).contains("_")
                            && Validators.correctDouble(amountText)) {
                        if (paymentForcedDigits > 0) {
                            amountText = NumberParser.formatDecimals(amountText, paymentForcedDigits);
                        }
                        amount = RoundingUtils.roundHalfUp(NumberParser.parseDouble(amountText), 2);
                        // For a payment type that gives no change, the correction is subtracted
                        // once when allowed: 50.00 with correction 0.02 becomes 49.98.
                        if (!ecrType.getPaymentTypes().get(payChar).permiteRest && allowCorrection && correction != 0.0) {
                            amount = amount - correction;
                            correction = 0.0;
                        }
                    }
                    // Without an amount, the payment covers the rest: a total of 30.00 with 20.00
                    // already paid gives 10.00.
                    if (amount == null) {
                        amount = receiptTotal - paid;
                    }
                    // The Total2018 is added even when the code matches no payment type of the
                    // model.
                    fiscalCommands.add(new Total2018(payChar, amount, maxCorrections));
                    FiscalPaymentType fiscalPaymentType;
                    // Only payments whose code matches a model payment type are recorded in
                    // payables; details come from the third field unless it is '_'.
                    if ((fiscalPaymentType = ecrType.getPaymentTypes().get(payChar)) != null) {
                        String details = null;
                        String detailsText;
                        if (fields.size() >= 3 && !(detailsText = (String) fields.get(2)).equals(String.valueOf(emptyMark))) {
                            details = detailsText;
                        }
                        Transaction transaction = new Transaction(amount, fiscalPaymentType, details);
                        payables.transactions.add(transaction);
                        if (fiscalPaymentType.card) {
                            amount.doubleValue();
                        }
                    }
                    if (amount != null) {
                        paid += amount;
                    }
                } else if (receiptTotal > paid || !totalSeen) {
                    // A "T" line with no fields pays the whole receiptTotal with code '0' when
                    // money is still owed or no total was seen yet.
                    fiscalCommands.add(new Total2018('0', receiptTotal, maxCorrections));
                    paid = receiptTotal;
                }
                totalSeen = true;
                continue;
            }
            if (line.startsWith("I")) {
                afterSale = false;
                Vector fields;
                // Fields are direction and amount. Both must be valid, and direction 1 turns the
                // amount negative; incarcaForcedDigits is inherited.
                if ((fields = NumberParser.split(line.substring(dataStart), ';', '_')).size() >= 2) {
                    String direction = (String) fields.get(0);
                    String amountText = (String) fields.get(1);
                    if (Validators.correctInteger(direction) && Validators.correctDouble(amountText)) {
                        if (incarcaForcedDigits > 0) {
                            amountText = NumberParser.formatDecimals(amountText, incarcaForcedDigits);
                        }
                        Double amount = NumberParser.parseDouble(amountText);
                        if (Integer.parseInt(direction) == 1) {
                            amount = -amount;
                        }
                        // Cash movements become separate bons, queued after the receipt, never
                        // inside it.
                        bons.add(SerialEcrChannel.createDebitCreditBon(amount.doubleValue()));
                    }
                }
                continue;
            }
            if (line.startsWith("X")) {
                afterSale = false;
                bons.add(controller.createXReport());
                continue;
            }
            if (line.startsWith("Z")) {
                // A '0' anywhere in the line, as in "Z;0", gives an X report instead of a Z
                // report.
                if (line.contains("0")) {
                    afterSale = false;
                    bons.add(controller.createXReport());
                    continue;
                }
                afterSale = false;
                bons.add(controller.createZReport());
                continue;
            }
            if (line.startsWith("A")) {
                // When both letters are present the Z report wins, and a line with neither adds
                // nothing.
                if (line.contains("Z")) {
                    afterSale = false;
                    bons.add(controller.createZReport());
                    continue;
                }
                if (line.contains("X")) {
                    afterSale = false;
                    bons.add(controller.createXReport());
                }
                continue;
            }
            if (line.startsWith("D")) {
                afterSale = false;
                // printReceipt parses this buffer with Boolean.parseBoolean and passes the result
                // to the channel.
                flagged.append("true");
                continue;
            }
            if (line.startsWith("K")) {
                // Each "K" line replaces the fiscal code, so the last one wins; a "K" line with no
                // fields leaves it empty.
                fiscalCode.setLength(0);
                Vector fields;
                if ((fields = NumberParser.split(line.substring(dataStart), ';')).size() > 0) {
                    fiscalCode.append((String) fields.get(0));
                }
                continue;
            }
            if (line.startsWith("L")) {
                subtotalMode = true;
                continue;
            }
            if (line.startsWith("Q")) {
                // Fields are code type, data and, for type "4" only, a size read as an integer.
                Vector fields = NumberParser.split(line.substring(dataStart), ';');
                String codeType = (String) fields.get(0);
                String codeData = (String) fields.get(1);
                // Type "4" gives a QR code gated by printQRCode, and other types give barcodes
                // gated by printBarcode; the same command object goes into both lists.
                if (codeType.equalsIgnoreCase("4")) {
                    Integer codeSize = Integer.parseInt((String) fields.get(2));
                    if (FeatureManager.getInstance().hasFeature(Feature2.printQRCode)) {
                        BarcodeQRCodes2018 codes = new BarcodeQRCodes2018(codeType, codeData, codeSize);
                        fiscalCommands.add(codes);
                        nonFiscalCommands.add(codes);
                    }
                    continue;
                }
                if (FeatureManager.getInstance().hasFeature(Feature2.printBarcode)) {
                    BarcodeQRCodes2018 codes = new BarcodeQRCodes2018(codeType, codeData, null);
                    fiscalCommands.add(codes);
                    nonFiscalCommands.add(codes);
                }
                continue;
            }
            if (line.startsWith("V")) {
                // Display lines are built only when the afisajClientEnabled feature is on; only
                // then is afterSale reset.
                if (FeatureManager.getInstance().hasFeature(Feature2.afisajClientEnabled)) {
                    afterSale = false;
                    Vector fields = NumberParser.split(line.substring(dataStart), ';');
                    DisplayLine displayLine = DisplayLine.fromCode((String) fields.get(0));
                    String displayText = "";
                    if (displayLine != DisplayLine.CLEAR) {
                        displayText = (String) fields.get(1);
                    }
                    Command2018 command = null;
                    switch (displayLine) {
                        case CLEAR:
                            command = new ClearDisplay2018();
                            break;
                        case LINE1:
                            command = new DisplayOnUpperLine2018(displayText);
                            break;
                        case LINE2:
                            command = new DisplayOnLowerLine2018(displayText);
                            break;
                        default:
                            break;
                    }
                    if (command != null) {
                        // Each display command gets its own single-command bon named "V_" plus the
                        // current date, marked as its last command.
                        Bon bon = new Bon("V_" + new Date(), "Comanda");
                        bon.addCommand(command);
                        command.setLast(true);
                        bons.add(bon);
                    }
                }
                continue;
            }
            if (line.startsWith("R")) {
                // Fields: report code, one field not read, start, stop and an optional results
                // folder; fewer than 4 fields throw ArrayIndexOutOfBoundsException.
                Vector fields = NumberParser.split(line.substring(dataStart), ';');
                String reportCode = (String) fields.get(0);
                String startText = (String) fields.get(2);
                String stopText = (String) fields.get(3);
                String resultsFolder = "";
                if (fields.size() >= 5) {
                    resultsFolder = (String) fields.get(4);
                }
                Date now = new Date();
                DatecsReportType reportType = DatecsReportType.fromCode(reportCode);
                // These report calls queue their bons at once on the channel, so they go ahead of
                // the receipt and the side bons built from the same text.
                switch (reportType) {
                    case RAPORT_SUMAR_DUPA_Z:
                        if (FeatureManager.getInstance().hasFeature(Feature2.periodicReportsEnabled)) {
                            // Z numbers go through Integer.parseInt with no catch, so non-numeric
                            // values throw out of parsing.
                            Integer zStart = Integer.parseInt(startText);
                            Integer zStop = Integer.parseInt(stopText);
                            Map<String, Object> reportOptions = new Hashtable<>();
                            reportOptions.put("z_start", zStart);
                            reportOptions.put("z_stop", zStop);
                            reportOptions.put("tip_raport", PrintMode.SUMAR_PRINT);
                            String folder;
                            if (StringUtils.isNotEmpty(resultsFolder)) {
                                folder = resultsFolder;
                            } else {
                                // Without a folder field the report goes to a folder named with
                                // the current timestamp.
                                folder = dateFormat.format(now);
                            }
                            reportOptions.put("report_results_folder", folder);
                            onPaymentTypesUpdate(reportOptions);
                        }
                        continue;
                    case RAPORT_DETALIAT_DUPA_Z:
                        if (FeatureManager.getInstance().hasFeature(Feature2.periodicReportsEnabled)) {
                            Integer zStart = Integer.parseInt(startText);
                            Integer zStop = Integer.parseInt(stopText);
                            Map<String, Object> reportOptions = new Hashtable<>();
                            reportOptions.put("z_start", zStart);
                            reportOptions.put("z_stop", zStop);
                            reportOptions.put("tip_raport", PrintMode.DETALIAT_PRINT);
                            String folder;
                            if (StringUtils.isNotEmpty(resultsFolder)) {
                                folder = resultsFolder;
                            } else {
                                folder = dateFormat.format(now);
                            }
                            reportOptions.put("report_results_folder", folder);
                            onPaymentTypesUpdate(reportOptions);
                        }
                        continue;
                    case RAPORT_XML_DUPA_Z:
                        if (FeatureManager.getInstance().hasFeature(Feature2.xmlReportsEnabled)) {
                            Integer zStart = Integer.parseInt(startText);
                            Integer zStop = Integer.parseInt(stopText);
                            Map<String, Object> reportOptions = new Hashtable<>();
                            reportOptions.put("z_start", zStart);
                            reportOptions.put("z_stop", zStop);
                            String folder;
                            if (StringUtils.isNotEmpty(resultsFolder)) {
                                folder = resultsFolder;
                            } else {
                                folder = dateFormat.format(now);
                            }
                            reportOptions.put("report_results_folder", folder);
                            onPaymentTypes(reportOptions);
                        }
                        continue;
                    case RAPORT_SUMAR_DUPA_DATA:
                        if (FeatureManager.getInstance().hasFeature(Feature2.periodicReportsEnabled)) {
                            try {
                                // Bad dates are only logged and that report is skipped. The
                                // date-based summary and detailed reports set no results folder.
                                Date dateStart = DateFormats3.dashDateFormat.parse(startText);
                                Date dateStop = DateFormats3.dashDateFormat.parse(stopText);
                                Map<String, Object> reportOptions = new Hashtable<>();
                                reportOptions.put("date_start", dateStart);
                                reportOptions.put("date_stop", dateStop);
                                reportOptions.put("tip_raport", PrintMode.SUMAR_PRINT);
                                onPaymentTypesUpdate(reportOptions);
                            } catch (ParseException ex) {
                                AppLogger.logException(this, ex);
                            }
                        }
                        continue;
                    case RAPORT_DETALIAT_DUPA_DATA:
                        if (FeatureManager.getInstance().hasFeature(Feature2.periodicReportsEnabled)) {
                            try {
                                Date dateStart = DateFormats3.dashDateFormat.parse(startText);
                                Date dateStop = DateFormats3.dashDateFormat.parse(stopText);
                                Map<String, Object> reportOptions = new Hashtable<>();
                                reportOptions.put("date_start", dateStart);
                                reportOptions.put("date_stop", dateStop);
                                reportOptions.put("tip_raport", PrintMode.DETALIAT_PRINT);
                                onPaymentTypesUpdate(reportOptions);
                            } catch (ParseException ex) {
                                AppLogger.logException(this, ex);
                            }
                        }
                        continue;
                    case RAPORT_XML_DUPA_DATA:
                        if (FeatureManager.getInstance().hasFeature(Feature2.xmlReportsEnabled)) {
                            try {
                                Date dateStart = DateFormats3.dashDateFormat.parse(startText);
                                Date dateStop = DateFormats3.dashDateFormat.parse(stopText);
                                Map<String, Object> reportOptions = new Hashtable<>();
                                reportOptions.put("date_start", dateStart);
                                reportOptions.put("date_stop", dateStop);
                                String folder;
                                if (StringUtils.isNotEmpty(resultsFolder)) {
                                    folder = resultsFolder;
                                } else {
                                    folder = dateFormat.format(now);
                                }
                                reportOptions.put("report_results_folder", folder);
                                onPaymentTypes(reportOptions);
                            } catch (ParseException ex) {
                                AppLogger.logException(this, ex);
                            }
                        }
                        continue;
                    case RAPORT_XML_DUPA_LUNA:
                        if (FeatureManager.getInstance().hasFeature(Feature2.xmlReportsEnabled)) {
                            try {
                                // Only the start field is read here, parsed as a date that stands
                                // for the month.
                                Date month = DateFormats3.dashDateFormat.parse(startText);
                                Map<String, Object> reportOptions = new Hashtable<>();
                                reportOptions.put("month", month);
                                String folder;
                                if (StringUtils.isNotEmpty(resultsFolder)) {
                                    folder = resultsFolder;
                                } else {
                                    folder = dateFormat.format(now);
                                }
                                reportOptions.put("report_results_folder", folder);
                                onPaymentTypes(reportOptions);
                            } catch (ParseException ex) {
                                AppLogger.logException(this, ex);
                            }
                        }
                        continue;
                    default:
                        continue;
                }
            }
        }
    }


    @Override
    public final void printReceipt(String items, String commandCode, int delayTimeSec, EcrModel ecrType, String serialNumber, Map<String, String> tvaConfig, TransactionList payables) {
        // When EcrManager refuses the bon, nothing is parsed or sent.
        if (!EcrManager.getInstance().tryConsumeBon()) {
            return;
        }
        FileHelper.splitExtension(commandCode);
        System.out.println("Received bonId \"" + commandCode + "\" items \"" + items + "\" ecrType : " + ecrType + " serieFiscala : " + serialNumber);
        // Decides whether parseReceiptLines may subtract the correction from a payment.
        boolean allowCorrectionExisting = FeatureManager.getInstance().hasFeature(Feature2.correctBonEnabled);
        AmountHolder totalBon = new AmountHolder();
        AmountHolder achitat = new AmountHolder();
        // With no channel yet, the text is not parsed and nothing is sent.
        if (controller != null) {
            Vector<Command2018> fiscalCommands = new Vector<>();
            Vector<Bon> nonFiscalBons = new Vector<>();
            StringBuffer fiscalCode = new StringBuffer();
            Vector<Command2018> nonFiscalCommands = new Vector<>();
            Vector<Command2018> saleCommands = new Vector<>();
            StringBuffer flagged = new StringBuffer();
            parseReceiptLines(items, fiscalCommands, nonFiscalBons,
                    EcrManager.getInstance().doubleToIntMap, fiscalCode,
                    tvaConfig, allowCorrectionExisting,
                    totalBon.amount, achitat.amount, saleCommands, nonFiscalCommands, flagged, payables);

            // A receipt needs at least one fiscal command; texts and codes are added to both
            // lists, so the non-fiscal branch below is reached only when there are no sales.
            if (fiscalCommands.size() > 0) {
                // Cazul I, bon fiscal cand exista vanzari
                if (saleCommands.size() > 0) {
                    Vector<RealPaymentBean> rawPayments = new Vector<>();
                    Map map = new Hashtable();
                    Vector<Transaction> autocomputedPayments = new Vector<>(payables.transactions);
                    // Keeps the sale and text commands, rewrites the first run of payments and
                    // builds the matching ERP payment beans.
                    buildPaymentMap(fiscalCommands, map);
                    rawPayments = (Vector<RealPaymentBean>) map.get("realPayments");
                    Vector<Command2018> commands = (Vector<Command2018>) map.get("commands");

                    // The flag from "D" lines and the last "K" fiscal code travel with the
                    // rewritten commands.
                    controller.printReceipt(commands, commandCode, fiscalCode.toString(), Boolean.parseBoolean(flagged.toString()), rawPayments);
                } // Cazul II, fara vanzari: bon nefiscal doar cu textele si codurile
                else if (nonFiscalCommands.size() > 0) {
                    // The collected texts and codes are wrapped in open and close commands of a
                    // non-fiscal receipt named after the command code.
                    Bon bon = new Bon(commandCode + "_nefiscal", "Comanda");
                    bon.addCommand(new OpenNonFiscalReceipt2018(true));
                    bon.addCommandVector(nonFiscalCommands);
                    bon.addCommand(new CloseNonFiscalReceipt2018(true));
                    controller.queueBon(bon);
                }
            }
            // X/Z reports, cash movements and display bons are queued after the receipt, in the
            // order their lines appeared.
            for (Bon bon : nonFiscalBons) {
                controller.queueBon(bon);
            }
        }
    }

    /**
     * Metoda care separa o lista de comenzi intr-o lista de incasari de afisat pe ERP-ul in care se lucreaza
     * plus o lista de comenzi ce va fi trimis spre casa de marcat.
     */
    private void buildPaymentMap(Vector<Command2018> commands, Map<String, Object> outputMap) {
        // Example: [S, S, T1, T2, P, T3] gives firstTotalindex 2 and firstCommandAfterTotalIndex
        // 4; the output is S, S, new T1, new T2, P and T3 as it was, with beans for T1 and T2
        // only.
        Vector<Transaction> payments = new Vector<Transaction>();
        Vector<Command2018> commandsOut = new Vector<Command2018>();
        Vector<RealPaymentBean> finalRealPayments = new Vector<RealPaymentBean>();
        int firstTotalindex = -1;
        int firstCommandAfterTotalIndex = -1;
        for (int i = 0; i < commands.size(); i++) {
            Command2018 c = commands.get(i);
            // Only the unbroken run of Total2018 starting at the first one is gathered; later
            // totals pass through unconverted.
            if (firstTotalindex >= 0) {
                if (firstCommandAfterTotalIndex < 0) {
                    if (!(c instanceof Total2018)) {
                        firstCommandAfterTotalIndex = i;
                    } else {
                        payments.add(toRealPayment((Total2018) c));
                    }
                }
            } else if (c instanceof Total2018) {
                firstTotalindex = i;
                payments.add(toRealPayment((Total2018) c));
            }
        }
        //Pastrarea comenzilor (liniilor) dinaintea primei plati
        for (int i = 0; i < firstTotalindex; i++) {
            commandsOut.add(commands.get(i));
        }
        //Transformarea listei de incasari din aplicatie spre casa de marcat in comenzile omoloage respective!
        for (Transaction pd : payments) {
            // Each payment is sent again as a Total2018 with its type code and its original
            // amount.
            commandsOut.add(new Total2018(pd.terminal.code, pd.amount, this.maxCorrections));
            RealPaymentBean payBean = new RealPaymentBean();
            payBean.setPaymentType(pd.terminal);
            payBean.setAmount(pd.amount);
            // Every placeholder of erpFormat is filled with an empty string.
            payBean.setDetails(AlephFormatter.str(erpFormat)
                    .arg("receiptno", "")
                    .arg("authcode", "")
                    .arg("rrn", "")
                    .arg("cardno", "")
                    .arg("batchno", "")
                    .arg("cardholder", "")
                    .arg("cardcompany", "")
                    .arg("paymentdate", "")
                    .fmt());
            finalRealPayments.add(payBean);
        }
        //Comenzile de dupa plati se pastreaza
        if (firstCommandAfterTotalIndex > 0) {
            for (int i = firstCommandAfterTotalIndex; i < commands.size(); i++) {
                commandsOut.add(commands.get(i));
            }
        }

        outputMap.put("commands", commandsOut);
        outputMap.put("realPayments", finalRealPayments);
    }

    /**
     * Turns a Total2018 back into a Transaction with the same amount and empty details. The
     * pay-mode character is matched with findByCode against the ten WP50 payment types listed
     * here.
     */
    private static Transaction toRealPayment(Total2018 total) {
        char code = total.getPayMode();
        Vector restricted = new Vector();
        restricted.add(FiscalPaymentType.WP50_CASH);
        restricted.add(FiscalPaymentType.WP50_CARD);
        restricted.add(FiscalPaymentType.WP50_CREDIT);
        restricted.add(FiscalPaymentType.WP50_TICHET_MASA);
        restricted.add(FiscalPaymentType.WP50_TICHET_VALORIC);
        restricted.add(FiscalPaymentType.WP50_VALUTA);
        restricted.add(FiscalPaymentType.WP50_VOUCHER);
        restricted.add(FiscalPaymentType.WP50_CARD_SI_AVANS_NUMERAR);
        restricted.add(FiscalPaymentType.WP50_ALTA);
        restricted.add(FiscalPaymentType.WP50_PLATA_MODERNA);

        FiscalPaymentType fpt = FiscalPaymentType.findByCode(code, restricted);
        return new Transaction(total.getSumAmount(), fpt, "");
    }


    /**
     * Every call appends, so registering the same callback twice keeps both entries.
     */
    @Override
    public final void setReceiptCallback(ReceiptCallback callback) {
        this.listeners.add(callback);
    }


    /**
     * Starts whichever channel setFlag last built, so setFlag must have run, typically through
     * onStart(false).
     */
    @Override
    public final boolean startPrinting() {
        controller.start();
        return true;
    }
}
