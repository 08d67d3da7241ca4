/*
 * Starts the application. initialize first loads or creates the encryption key file and checks it
 * against gdprKeyHash in configuration; then it creates the service singletons and links them by
 * field assignment. After that it creates the embedded Jetty server, starts the cash-register
 * printer, loads the modules and shows the main window. A missing or mismatched key, or a failure
 * creating the server, leads to NumberParser.exitApplication. masterKeyValue holds the result of
 * the key step, and showMainWindow fills SwingUtils.mainFrame on the event thread.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.mortbay.jetty.Server;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.xmllauncher.XmlLauncher;
import ro.prinezo.utils.noarch.Validators;

public final class AppLauncher2 extends AppLauncher
{
    /**
     * Key text loaded from, or newly written to, the file named "key" in the launch directory; it
     * stays null until initialize sets it.
     */
    public static String masterKeyValue;
    
    public AppLauncher2(final String[] array) {
        super(array);
    }
    
    /**
     * Reads colours from the properties file named by the -nimbusfile argument, then switches to
     * Nimbus; without that argument nothing changes.
     */
    private void applyNimbusTheme(final String[] array) {
        final String lookupOrDefault;
        if (Validators.correctString(lookupOrDefault = AppUtils.lookupOrDefault("-nimbusfile", array, ""))) {
            try {
                final Properties properties = new Properties();
                try {
                    // A file that cannot be read only prints the stack trace; the properties stay
                    // empty and Nimbus is still applied below, without custom colours.
                    properties.load(new FileInputStream(lookupOrDefault));
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
                // Each value must be a string that Color.decode accepts, e.g. "#F0F0F0" gives RGB
                // 240,240,240 under its key. A bad value throws NumberFormatException, which
                // reaches the outer catch, logs "no nimbus" and leaves the look and feel
                // unchanged.
                for (final Object o : properties.keySet()) {
                    UIManager.put(o, Color.decode((String)properties.get(o)));
                }
                // If no installed look and feel is named Nimbus, the colours stay in UIManager but
                // the current look and feel is kept.
                for (final UIManager.LookAndFeelInfo lookAndFeelInfo : UIManager.getInstalledLookAndFeels()) {
                    if ("Nimbus".equals(lookAndFeelInfo.getName())) {
                        UIManager.setLookAndFeel(lookAndFeelInfo.getClassName());
                        return;
                    }
                }
                return;
            }
            catch (Exception ex2) {
                AppLogger.logError(this, "no nimbus");
            }
        }
    }
    
    /**
     * The key check comes first, so a missing or foreign key ends the run before any service or
     * server is created; the warm-up thread is started last.
     */
    @Override
    public final void initialize(final String[] array, final AppConfig valueObject) {
        // Must run before the key checks, which read gdprKeyHash through AppConfig3.getInstance().
        AppConfig3.getOrCreate(valueObject);
        final String s = "key";
        final String launchDir = XmlLauncher.launchDir;
        boolean exists = false;
        // Only the presence of a file named "masterisaround" is tested; the flag is passed both to
        // loading and to creating the key.
        if (new File(launchDir + File.separator + "masterisaround").exists()) {
            exists = true;
        }
        // There are three paths. A loaded key is checked against the stored hash. A missing key
        // with no stored hash leads to a new key. A missing key while a hash is stored means the
        // key file must be copied in, so the application exits.
        if (!Validators.correctString(AppLauncher2.masterKeyValue = KeyFile.loadKey(launchDir, exists, s))) {
            if (!Validators.correctString(AppConfig3.getInstance().gdprKeyHash)) {
                if (!SwingUtils.interactive) {
                    // Creating a new key needs two confirmations when SwingUtils.interactive is
                    // false; declining either one exits.
                    if (!LoggerFactory$1.confirmDialog(SwingUtils.mainFrame, "Atentie ! Voi genera o NOUA cheie de criptare !! \nApasa OK pentru continuare sau NU pt a inchide si a configura manual o cheie de criptare deja existenta !!", InterfaceStrings.atentie)) {
                        LoggerFactory$1.confirmDialog(SwingUtils.mainFrame, new StringBuilder("Adauga manual fisierul key in directorul \"").append(launchDir).append("\" Apoi reporneste programul !!").toString(), InterfaceStrings.atentie);
                        NumberParser.exitApplication();
                        return;
                    }
                    if (!LoggerFactory$1.confirmDialog(SwingUtils.mainFrame, "Atentie ! Ai ales sa folosesti o cheie noua de criptare !! Daca ai gresit apasa NO . ", InterfaceStrings.atentie)) {
                        NumberParser.exitApplication();
                        return;
                    }
                }
                // The new key's hash is stored so later starts can detect a missing or different
                // key file.
                // createKey returns null when the key file could not be written; the key is not used then.
                if ((AppLauncher2.masterKeyValue = KeyFile.createKey(launchDir, exists)) == null) {
                    AppLogger.logError(this, "key file " + launchDir + File.separator + s + " could not be written ! Will now exit !");
                    NumberParser.exitApplication();
                    return;
                }
                final String computeKeyHash = AppSystem.computeKeyHash(AppLauncher2.masterKeyValue);
                AppConfig.getInstance().updateConfig("gdprKeyHash", computeKeyHash);
            }
            else {
                final String s4 = new StringBuilder("Master key file missing from this computer , folder \"").append(launchDir).append("\" , filename \"").append(s).append("\"\nbut was generated/loaded on another computer. \n COPY THE FILE !!!! Will now exit !! Fix the problem and restart !!").toString();
                if (!SwingUtils.interactive) {
                    LoggerFactory$1.errorDialogForceShow(SwingUtils.mainFrame, s4, InterfaceStrings.nuPotContinua);
                }
                NumberParser.exitApplication();
            }
        }
        else {
            // The hash is stored on the first start that has a key; later, a loaded key with a
            // different hash exits.
            final String computeKeyHash = AppSystem.computeKeyHash(AppLauncher2.masterKeyValue);
            if (!Validators.correctString(AppConfig3.getInstance().gdprKeyHash)) {
                AppConfig.getInstance().updateConfig("gdprKeyHash", computeKeyHash);
            }
            else if (!AppConfig3.getInstance().gdprKeyHash.equals(computeKeyHash)) {
                final String s3 = "Pe aceasta baza, exista o cheie, diferita fata de cea incarcata acum.\nVerificati keyfile-ul !\nSe inchide programul!";
                if (!SwingUtils.interactive) {
                    LoggerFactory$1.errorDialogForceShow(SwingUtils.mainFrame, s3, InterfaceStrings.nuPotContinua);
                }
                NumberParser.exitApplication();
            }
        }
        // OrderManager (instance3) takes many roles below, among them stock DAO, order DAO, change
        // log, price calculator, document numbering and printer listener.
        SharedModel.getInstance(valueObject);
        AuthService.getInstance();
        final ProductCatalog instance = ProductCatalog.getInstance();
        Clock.getInstance();
        final MessengerStore instance2 = MessengerStore.getInstance();
        // One EmptyHolder3 is shared as the config's dbConnector, the report printer's holder and
        // UnitsManager's handler.
        final EmptyHolder3 dbConnector = new EmptyHolder3();
        valueObject.dbConnector = dbConnector;
        final StockLogic stockLogic = StockLogic.getInstance();
        final OrderManager instance3 = OrderManager.getInstance();
        PriceManager.getInstance().stockLogic = instance3;
        PriceManager.getInstance().productStore = stockLogic;
        // Theme, combo settings and report printer are set up only when SwingUtils.interactive is
        // false.
        if (!SwingUtils.interactive) {
            this.applyNimbusTheme(array);
            AutoCompleteComboBox.defaultMinChars = AppConfig.getInstance().getIntSafe("xcomboSearchMinChars");
            if (AppConfig3.getInstance().xComboWaitForEnter) {
                AutoCompleteComboBox.enterOnly = true;
            }
            TipPlataService.getInstance();
            PrintSettings.create(valueObject);
            final ReportPrinter instance4;
            (instance4 = ReportPrinter.getInstance()).catalog = instance;
            instance4.services = new ServiceHolder(instance3);
            instance4.holder = dbConnector;
            instance3.dialogs = instance4;
        }
        instance3.cashDevice = new PromotionResolver();
        PromotionService.getInstance();
        ClientManager.getInstance();
        final UnitsManager instance5;
        (instance5 = UnitsManager.getInstance()).handler = dbConnector;
        final NirManager instance6;
        (instance6 = NirManager.getInstance()).codeResolver = instance5;
        stockLogic.orderManager = instance3;
        // Clears the messenger store whenever OrderManager raises event 6.
        instance3.addListener(new TransactionRunnable(instance2), 6);
        stockLogic.orderDao = instance3;
        instance6.changeLog = instance3;
        Server server = null;
        try {
            // The port comes from -webserverport, default 8080. A value such as "abc" throws
            // NumberFormatException, a subclass of IllegalArgumentException; like every other
            // failure here, it is logged and exits.
            final int port = Integer.parseInt(AppUtils.lookupOrDefault("-webserverport", array, "8080"));
            (server = (Server)OrderManager.getInstance().getRow(port)).addWebApplication("/system", "./webapps/system/");
        }
        catch (IllegalArgumentException ex) {
            AppLogger.logException(this, ex);
            NumberParser.exitApplication();
        }
        catch (IOException ex2) {
            AppLogger.logException(this, ex2);
            NumberParser.exitApplication();
        }
        catch (Exception ex3) {
            AppLogger.logException(this, ex3);
            NumberParser.exitApplication();
        }
        final EcrManager create = EcrManager.create(array, instance3);
        // -ecrSkipBons sets the starting receipt counter, 0 when absent; a non-numeric value is
        // not caught here.
        EcrManager.bonCounter = Integer.parseInt(AppUtils.lookupOrDefault("-ecrSkipBons", array, "0"));
        final AbstractEcrPrinter ecrHandler;
        // Runs only when the ECR manager produced a handler. OrderManager becomes its printer
        // listener, PaymentRepository its receipt callback and a DeviceSession its receipt
        // listener, and printing starts afterwards.
        if ((ecrHandler = create.ecrHandler) != null) {
            final AbstractEcrPrinter abstractEcrPrinter = ecrHandler;
            instance3.ecrPrinter = abstractEcrPrinter;
            instance3.ecrPrinter.setPrinterListener(instance3);
            abstractEcrPrinter.setReceiptCallback(PaymentRepository.getInstance());
            if (abstractEcrPrinter.isEnabled()) {
                EcrManager.getInstance().flagEnabled = true;
            }
            ecrHandler.setReceiptListener(new DeviceSession());
        }
        if (create.ecrHandler != null) {
            create.ecrHandler.startPrinting();
        }
        FacturaConfig.getInstance(valueObject);
        final InvoiceLogic instance7 = InvoiceLogic.getInstance();
        final ProductRowHelper rowHelper = new ProductRowHelper(instance, instance3);
        instance7.stockManager = rowHelper;
        instance6.priceCalculator = instance3;
        instance6.itemRepository = instance3;
        stockLogic.stockDao = instance3;
        instance6.productRowHelper = rowHelper;
        instance7.documentNumbering = instance3;
        AuthService.getInstance().orderManager = instance3;
        FestiveReportService.getInstance();
        ReminderService.getInstance();
        final Hashtable hashtable;
        (hashtable = new Hashtable<>()).put("Runtime_Jetty_Key", server);
        // Modules are looked up under the package prefix "ro.ixsanix.restaurant.modules.".
        this.loadModules(array, "ro.ixsanix.restaurant.modules.", "", hashtable);
        // A failure to start the server is only logged, unlike a failure to create it, which
        // exits.
        if (instance3.getServer() != null) {
            try {
                instance3.startServer();
            }
            catch (Exception ex4) {
                AppLogger.logException(this, ex4);
            }
        }
        if (SwingUtils.mainFrame != null) {
            showMainWindow(this.modules);
        }
        if (this.logo != null) {
            this.logo.ready = true;
        }
        // Stock and client lists load on their own thread after the window is shown, so initialize
        // returns without waiting for them.
        FileHelper.createTempDir();
        new StockWarmupThread().start();
    }
    
    /**
     * The loaded modules' screens in the main window, opened as the administration opens a screen:
     * one fills the window, several are tabs by their labels; with none, the "Administrare" login.
     * Built on the event thread; the caller waits for it.
     */
    static void showMainWindow(final Vector<DataSource> modules) {
        // Off the event thread, the method reruns itself there through invokeAndWait and returns;
        // an interruption or an exception inside is logged, not rethrown.
        if (!SwingUtilities.isEventDispatchThread()) {
            try {
                SwingUtilities.invokeAndWait(() -> showMainWindow(modules));
            } catch (InterruptedException | InvocationTargetException e) {
                AppLogger.logException(AppLauncher2.class, e);
            }
            return;
        }
        final Vector<ScreenEntry> screens = new Vector<ScreenEntry>();
        // Each module row must be a KeyValue, whose key and value become one ScreenEntry; a module
        // with null rows adds nothing.
        for (final DataSource module : modules) {
            if (module.getRows() != null) {
                for (final Object row : module.getRows()) {
                    screens.add(new ScreenEntry(((KeyValue) row).key, -1, ((KeyValue) row).value));
                }
            }
        }
        final JTabbedPane tabs = new JTabbedPane();
        UserService.getInstance().addPanels(tabs, screens, null, UserService.getInstance(), 1);
        final JButton admin = new JButton(InterfaceStrings.administrare);
        admin.addActionListener(new AdministrationPanelListener());
        final JPanel login = new JPanel();
        login.add(admin);
        SwingUtils.mainFrame.getContentPane().add(tabs.getTabCount() == 0 ? login : tabs.getTabCount() == 1 ? tabs.getComponentAt(0) : tabs, BorderLayout.CENTER);
        AddressPicker.maximizeWindow();
    }

    static {
        AppLauncher2.masterKeyValue = null;
    }
}
