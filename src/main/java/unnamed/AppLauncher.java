/*
 * Starts the application from command-line options, read through AppUtils lookups. The constructor
 * sets up output capture and logging, archives earlier log files, and runs the pid-file check. It
 * then connects to the database, records startup facts in the audit log, checks the license and
 * schedules rechecks. Next it calls the subclass hook initialize, and finally wires a
 * notifications label into the status bar. loadModules is called separately; it builds each named
 * module class by reflection and keeps the ones that load. Most of what it sets is static state of
 * other classes (SwingUtils, AppLogger, DatabaseManager, DbBackup), so the order of the steps
 * matters.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;

import ro.ixsanix.notifications.NotificationLogic;
import ro.prinezo.utils.noarch.Validators;

public abstract class AppLauncher {
    /**
     * Filled by loadModules, in list order, with each module whose loadRows returned without an
     * exception.
     */
    public Vector<DataSource> modules = new Vector();
    /**
     * Assigned only outside the db section, from the logo image chosen by -logo.
     */
    public AppWindowManager logo;
    /**
     * Computed once at class load by joining the local addresses with commas; every AuditLog.set
     * call here passes it as the last argument.
     */
    public static String appName = AppUtils.joinWithCommas(AppUtils.getLocalAddresses());
    public static final Vector<String> pendingMessages = new Vector();
    /**
     * Captured when the class loads, not when the constructor runs, and logged as app_start_date.
     */
    private static Date startDate = new Date();

    /**
     * Moves each user-directory file accepted by LogFileFilter into a new folder
     * baseDir/folderName/stamp, where stamp follows yyyy_MM_dd_HH_mm_ss_SSS. It returns false if
     * the folder is missing afterwards, is not a directory, or any file fails to move. Moving
     * continues after a failure. The constructor ignores the result.
     */
    private static boolean archiveLogs(final String baseDir, final String folderName) {
        File[] files = FileHelper.getUserDirFile().listFiles(new LogFileFilter());
        boolean isOk = true;
        SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS");
        String dir = baseDir + File.separator + folderName + File.separator + format.format(new Date());
        File targetDir = new File(dir);

        // The result of mkdirs is not used; the existence check below decides.
        targetDir.mkdirs();

        if (!targetDir.exists()) {
            System.err.println("Directory " + dir + " could not be created !!!!! ");
            isOk = false;
        } else if (targetDir.isDirectory()) {
            File[] arr$ = files;
            int len$ = arr$.length;

            for (int i$ = 0; i$ < len$; ++i$) {
                File file = arr$[i$];
                String target = dir + File.separator + file.getName();
                boolean isRenamed = false;

                try {
                    isRenamed = file.renameTo(new File(target));
                    System.out.println("Log file " + file.getAbsolutePath() + " MOVED to " + target);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // A thrown exception also leaves isRenamed false, so renameTo returning false and
                // throwing both count as a failed move.
                if ( !isRenamed) {
                    isOk = false;
                    System.err.println("Log file " + file.getAbsolutePath() + " could not be moved to " + target);
                }
            }
        } else {
            System.err.println("Directory " + dir + " is not a directory !!!!! ");
            isOk = false;
        }

        return isOk;
    }

    /**
     * The steps run in a fixed order. redirectOutput is set just before openLogStream, and logs
     * are archived before startup.log is opened. The database is initialized before AppConfig, the
     * license and the settings are read. initialize runs only after all of these.
     */
    public AppLauncher(final String args[]) {
        String name;

        // A -name that fails correctString shows an error dialog and exits. Otherwise the name
        // sets the archive folder, the pid key dever_<name> and AppUtils.pendingText.
        if (! Validators.correctString(name = AppUtils.lookupOrNull("-name", args))) {
            LoggerFactory$1.errorDialog(null, "Completati \"-name\" in mod unic !!!!", InterfaceStrings.nuPotContinua);
            NumberParser.exit();
        }

        String backupFolder = AppUtils.lookupOrDefault("-bkfolder", args, "logs");
        String GRAB_OUTPUT = AppUtils.lookupOrDefault("-graboutput", args, "false");

        // On Windows, output is grabbed whatever -graboutput says.
        if (AppUtils.detectOs().toLowerCase().contains("windows"))
            GRAB_OUTPUT = "true";

        AppLogger.redirectOutput = Boolean.parseBoolean(GRAB_OUTPUT);
        AppLogger.openLogStream();
        archiveLogs(backupFolder, name);

        // Every environment variable is logged at fine level as key=value.
        Map env = System.getenv();
        Set keys = env.keySet();
        Iterator i$ = keys.iterator();

        while (i$.hasNext()) {
            String key = (String)i$.next();
            String value = (String) env.get(key);

            AppLogger.logFine(this, key + "=" + value);
        }

        // The default charset is logged three ways: the file.encoding property, a fresh
        // OutputStreamWriter's encoding, and Charset.defaultCharset.
        AppLogger.logFine(this, "default charset property:" + System.getProperty("file.encoding"));
        AppLogger.logFine(this, "default charset 1.4 :" + new OutputStreamWriter(new ByteArrayOutputStream()).getEncoding());
        AppLogger.logFine(this, "default charset property:" + Charset.defaultCharset().name());

        FileHelper.createTempDir();

        String section = AppUtils.lookupOrDefault("-section", args, "fo");
        String logo = AppUtils.lookupOrDefault("-logo", args, "");

        // -section defaults to fo. Only db, in any case, sets SwingUtils.interactive, and then no
        // main frame or logo is created here.
        if (!(SwingUtils.interactive = section.equalsIgnoreCase("db"))) {
            SwingUtils.mainFrame = new JFrame();
            // -logo is inserted into the classpath image name; for example, -logo 2 loads
            // logo2.jpg.
            this.logo = AppWindowManager.loadImage(AppUtils.loadClasspathIcon("logo" + logo + ".jpg"));
        }

        String dbHost = AppUtils.lookupOrNull("-host", args);
        // The port defaults to 1527; a non-numeric -port throws NumberFormatException out of the
        // constructor.
        int dbPort = Integer.parseInt(AppUtils.lookupOrDefault("-port", args, "1527"));

        // Falls back to DatabaseManager's current poolSize, so that value stays unless
        // -maxConnections is given.
        DatabaseManager.poolSize = Integer.parseInt(AppUtils.lookupOrDefault("-maxConnections", args, DatabaseManager.poolSize + ""));
        AppLogger.open(5, "startup.log");

        // backupMinutes is a constant -1, not an option. It is validated and stored in
        // DbBackup.threshold, where a negative value makes isDatabaseDamaged return false without
        // querying. It is also recorded in the audit log.
        String backupMinutes = "-1";
        String defname = "dever";
        boolean disablePidCheck = Boolean.parseBoolean(AppUtils.lookupOrDefault("-disablepidcheck", args, "false"));
        ProcessStatus status = new ProcessStatus(disablePidCheck);

        try {
            // An IOException from the pid check is logged and ends the process.
            PidFileUtil.checkSingleInstance( "dever_" + name, status);
        } catch (IOException ex) {
            AppLogger.logThrowable( AppLauncher.class.getName(), ex);
            NumberParser.exit();
        }

        String dbName = AppUtils.lookupOrDefault("-dbName", args, defname);

        if (! Validators.correctInteger(backupMinutes)) {
            AppLogger.logError(this, "parametru -backupminutes nu reprezinta un numar intreg");
            NumberParser.exit();
        }

        DbBackup.threshold = Integer.parseInt(backupMinutes);

        // LogSink listens only when the section is not db.
        if (! SwingUtils.interactive) AppLogger.addListener(new LogSink());

        AppUtils.pendingText = name;

        ConnectionFactory factory = ConnectionFactory.initialize(dbPort, dbHost, dbName, SwingUtils.interactive);
        AuditLog auditLog = AuditLog.getInstance();

        // Startup facts go to the audit log under fixed keys, each tagged with appName.
        auditLog.set("app_start_date", DateFormats3.isoMillisFormat.format(startDate), appName);
        auditLog.set("db_kind", "postgres", appName);
        auditLog.set("db_host", dbHost, appName);
        auditLog.set("db_port", String.valueOf(dbPort), appName);
        auditLog.set("db_name", dbName, appName);
        auditLog.set("db_backup_minutes", backupMinutes, appName);
        AppLogger.addListener(new ConnectionLostHandler());

        try {
            // A SQLException here is only logged, so startup goes on.
            DatabaseManager.init();
        } catch (SQLException ex) {
            AppLogger.logException(this, ex);
        }

        AppConfig appConfig = AppConfig.getInstance();

        AppConfig3.getOrCreate(appConfig);

        LicenseManager licenseManager = LicenseManager.getInstance();

        licenseManager.validateLicense();
        // The license is checked now and again every 21600000 ms (six hours), starting six hours
        // from now. new Timer() runs its tasks on a non-daemon thread.
        new Timer().schedule(new BackupTask(licenseManager), 21600000L, 21600000L);

        MultilangService.getInstance();
        AppSettings settings = new AppSettings(appConfig);

        settings.loadSettings();

        int logType = appConfig.getIntSafe("logLevel");
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS");

        // Reopens the log at the level stored under logLevel, in a file dever_<stamp>.log, which
        // LogFileFilter matches on the next start.
        AppLogger.open(logType, "dever_" + fmt.format(new Date()) + ".log");

        // -updateURL overrides the settings value; -updateType defaults to 1 and -stability to 3.
        String updateURL = AppUtils.lookupOrDefault("-updateURL", args, settings.updateUrl);
        int updateType = Integer.parseInt(AppUtils.lookupOrDefault("-updateType", args, "1"));
        int stability = Integer.parseInt(AppUtils.lookupOrDefault("-stability", args, "3"));

        SwingUtils.appTitle = AppConfig3.getInstance().appTitle;
        // Version and build both take settings.currentVersion.
        SwingUtils.appVersion = SwingUtils.appBuild = settings.currentVersion;

        String launchCommand = AppUtils.lookupOrDefault("-launchCommand", args, null);
        // Defaults to true; Boolean.valueOf gives true only for the text true, in any case.
        NumberParser.forceDotAsDecimalPoint = Boolean.valueOf(AppUtils.lookupOrDefault("-forceDotAsDecimalPoint", args, "true"));

        // Subclass fields with initializers are not yet assigned when this runs, because Java runs
        // them after the superclass constructor.
        initialize(args, appConfig);

        if ( settings.dbShellEnabled) new ConsoleShell(factory).start();

        // createTempDir runs a second time, and only this result is checked; a failure is just a
        // warning.
        if (! FileHelper.createTempDir()) {
            AppLogger.logWarning(this, "Could not build temp dir");
        }

        NotificationLogic.getInstance().keepNotifyingListeners();

        JLabel notificationsLabel = new JLabel();

        notificationsLabel.addMouseListener(new LabelClickListener());
        // The label is always registered for updates, but it is shown only if a main frame exists,
        // which is set above only outside the db section.
        if (SwingUtils.mainFrame != null) {
            SwingUtils.addStatusBar(SwingUtils.mainFrame, notificationsLabel);
            SwingUtils.mainFrame.validate();
        }
        // Notifications under id 1001 reach LabelUpdater, which changes the icon on the Swing
        // event thread.
        NotificationLogic.getInstance().addObjectListener(new LabelUpdater(notificationsLabel), 1001);

        // In the db section, a thread running KeepAliveRunnable's endless sleep loop is started.
        if (SwingUtils.interactive) new Thread(new KeepAliveRunnable()).start();
    }

    /**
     * Takes -modules or defaultModules, split by AppConfig.splitList. For each entry passing
     * correctString it loads rootName+item+".Module"; for example, rootName app. and item sales
     * give app.sales.Module. It calls loadRows(args, hash) on it and keeps it. Names of kept
     * modules are joined with trailing commas, as in sales,stock, and written under the audit key
     * module once the list runs out.
     */
    public final void loadModules(final String[] args, final String rootName, final String defaultModules, final Hashtable hash) {
        String log = "";
        String ms = AppUtils.lookupOrDefault("-modules", args, defaultModules);
        AppConfig config = AppConfig.getInstance();
        Vector items = config.splitList(ms);
        Iterator i$ = items.iterator();

        while (true) {
            String item;

            // Entries failing correctString are skipped, and the method returns from inside this
            // loop when the iterator is empty.
            do {
                if (! i$.hasNext()) {
                    AuditLog auditLog;

                    auditLog = AuditLog.getInstance();
                    auditLog.set("module", log, appName);

                    return;
                }

                item = (String)i$.next();
            } while (! Validators.correctString(item));

            String className = rootName + item + ".Module";

            try {
                AppLogger.logFine(this, "Instantiem : " + className);

                // Class.newInstance needs an accessible no-argument constructor; a class that is
                // not a DataSource throws ClassCastException, which is not caught here.
                DataSource module = (DataSource) Class.forName(className).newInstance();

                module.loadRows(args, hash);
                modules.add(module);
                log = log + item + ",";
                AppLogger.logFine(this, "Instantiere reusita");
            } catch (ClassNotFoundException ex) {
                // modules that are not installed are skipped
            } catch (ModuleLoadException e) {
                // These failures are logged and the loop moves on to the next entry.
                AppLogger.logException(this, e);
            } catch (InstantiationException e) {
                AppLogger.logException(this, e);
            } catch (IllegalAccessException e) {
                AppLogger.logException(this, e);
            }
        }
    }

    /**
     * Called once, from the end of the constructor's setup, with the shared AppConfig.
     */
    public abstract void initialize(final String[] args, final AppConfig config);

}
