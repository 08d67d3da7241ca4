/*
 * Sets up one file-exchange channel per reader named in -params. For each reader it creates a
 * folder tree under the user directory, an InReader with optional mail alerts and the subscription
 * type names, two worker threads, and a ModuleEntry in SubscriptionManager's syncTargets. The
 * per-reader tables are keyed by reader name and reach those threads through static accessors.
 * RTLOG files are replayed against the matching InReader. The build*Command helpers turn pin maps
 * into CRLF-separated driver payloads.
 */
package ro.ixsanix.restaurant.modules.accesfilereadermaster;


import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import ro.ixsanix.acces.soyal.rules.InReader;
import ro.prinezo.utils.noarch.Validators;

import unnamed.AlertMailer;
import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.CommandResultMonitor;
import unnamed.DataSource;
import unnamed.DateFormats3;
import unnamed.DiskLogic;
import unnamed.DriverResponseWatcher;
import unnamed.FileHelper;
import unnamed.ModuleEntry;
import unnamed.NumberParser;
import unnamed.SubscriptionManager;
import unnamed.SubscriptionType;

public class Module implements DataSource {
    /**
     * Maps each reader name to the InReader that decides access for that reader.
     */
    private Hashtable<String, InReader> readers = new Hashtable<>();
    /**
     * loadRows creates an empty queue and a lock object per reader before its threads start, so
     * the threads find them already in place.
     */
    private Hashtable<String, Vector<AccessDriverCommand>> commandQueues = new Hashtable<>();
    private Hashtable<String, Object> pinLocks = new Hashtable<>();
    /**
     * These three maps are not filled in this class; other code reaches them only through the
     * static getters below.
     */
    private Hashtable<String, String> pinStatuses = new Hashtable<>();
    private HashMap<String, Boolean> pinEnabled = new HashMap<>();
    private HashMap<String, String> pinValues = new HashMap<>();

    public Module() {
    }

    @Override
    public final Collection getRows() {
        return null;
    }

    @Override
    public final void loadRows(String[] args, Hashtable params) {
        // Mail alerts are attached only when all four mail arguments are present and valid.
        String mailUser = AppUtils.lookupOrNull("-mailUser", args);
        String mailPass = AppUtils.lookupOrNull("-mailPass", args);
        String mailFrom = AppUtils.lookupOrNull("-mailFrom", args);
        String alertSubjectTemplate = AppUtils.lookupOrNull("-mailSubjectTemplate", args);
        String paramsString = AppUtils.lookupOrNull("-params", args);
        // each entry has the form name=path=state
        Vector readerAndPath = NumberParser.split(paramsString, ',');
        Iterator iter = readerAndPath.iterator();

        while (iter.hasNext()) {
            String currentString = (String) iter.next();
            // An entry such as "gate1=readers/g1=true" gives the name "gate1", the folder
            // "readers/g1" relative to the user directory, and the target state "true". Each entry
            // needs all three parts, or get(2) throws.
            Vector currentAry = NumberParser.split(currentString, '=');

            String readerName = (String) currentAry.get(0);
            String readerPath = (String) currentAry.get(1);

            this.pinLocks.put(readerName, new Object());
            this.commandQueues.put(readerName, new Vector());

            // Boolean.parseBoolean yields true only for "true" in any letter case; any other text
            // gives false.
            Boolean targetState = Boolean.parseBoolean(((String) currentAry.get(2)));

            String userDir = FileHelper.getUserDir();
            // Six folders are created under userDir/readerPath: to_process, results, ok, err,
            // timeout and archive. mkdirs also creates missing parents, and folders that already
            // exist are left untouched.
            String toProcessPath = userDir + File.separator + readerPath + File.separator +
                                   "to_process";
            File toProcessFile = new File(toProcessPath);

            if (!toProcessFile.exists()) {
                toProcessFile.mkdirs();
            }

            String resultsPath = userDir + File.separator + readerPath + File.separator + "results";
            File resultsFolder = new File(resultsPath);

            if (!resultsFolder.exists()) {
                resultsFolder.mkdirs();
            }

            String okPath = userDir + File.separator + readerPath + File.separator + "ok";
            File okFile = new File(okPath);

            if (!okFile.exists()) {
                okFile.mkdirs();
            }

            String errPath = userDir + File.separator + readerPath + File.separator + "err";
            File errFile = new File(errPath);

            if (!errFile.exists()) {
                errFile.mkdirs();
            }

            String timeoutPath = userDir + File.separator + readerPath + File.separator + "timeout";
            File timeoutFile = new File(timeoutPath);

            if (!timeoutFile.exists()) {
                timeoutFile.mkdirs();
            }

            String archivePath = userDir + File.separator + readerPath + File.separator + "archive";
            File archiveFile = new File(archivePath);

            if (!archiveFile.exists()) {
                archiveFile.mkdirs();
            }

            InReader currentReader = new InReader(readerName, targetState);
            this.readers.put(readerName, currentReader);

            if (Validators.correctString(mailUser) && Validators.correctString(mailPass) &&
                Validators.correctString(mailFrom) && Validators.correctString(alertSubjectTemplate)) {
                currentReader.setAlertInterface(new AlertMailer(alertSubjectTemplate, mailUser, mailPass, mailFrom));
            }

            // The reader receives the names of all subscription types known at load time; types
            // added later are not included.
            Vector subscriptions = SubscriptionManager.getInstance().listSubscriptionTypes();
            Vector subCodes = new Vector();
            Iterator iterSubscriptions = subscriptions.iterator();

            while (iterSubscriptions.hasNext()) {
                SubscriptionType currentType = (SubscriptionType) iterSubscriptions.next();
                subCodes.add(currentType.name);
            }

            currentReader.setTipAbonamente(subCodes);

            // The watcher receives the results, archive, to_process and timeout locations. Its
            // name carries the module's hash code, for example
            // "AccesFileReaderMaster_gate1_12345", so threads from different module instances stay
            // distinguishable.
            Thread c = new DriverResponseWatcher(this, resultsFolder, readerName, archiveFile,
                                                 toProcessPath, timeoutFile);
            String threadName = "AccesFileReaderMaster_" + readerName + "_" + this.hashCode();
            c.setName(threadName);
            c.start();

            // The second thread watches the ok and err folders. Its name is the watcher's name
            // prefixed with "Response : ".
            Thread r = new CommandResultMonitor(this, okFile, readerName, errFile, errPath);
            r.setName("Response : " + threadName);
            r.start();

            SubscriptionManager subscriptionManager = SubscriptionManager.getInstance();
            // Registering the entry puts this reader among the subscription manager's sync
            // targets.
            ModuleEntry newEntry = new ModuleEntry(this, readerName);
            subscriptionManager.syncTargets.add(newEntry);
        }
    }

    /**
     * Reads the file line by line and skips blank lines. Each line is split on commas: field 0 is
     * an ISO timestamp, field 1 the reader address, field 2 the pin, field 4 the door and field 6
     * the state code. A failure to open or read the file is logged and ends processing of that
     * file, yet the method still returns true.
     */
    private boolean processRtlogFile(File currentFile, String readerName) {
        AppLogger.logFine(this, "Processing RTLOG file : " + currentFile.getAbsolutePath());

        // The reader is closed when reading ends or fails.
        try (LineNumberReader lnr = new LineNumberReader(new FileReader(currentFile))) {
            String currentLine = null;

            while ((currentLine = lnr.readLine()) != null) {
                if (Validators.correctString(currentLine.trim())) {
                    AppLogger.logFine(this, "Processing line : " + currentLine);

                    try {
                        Vector lineElements = NumberParser.split(currentLine, ',');
                        String pin = (String) lineElements.get(2);
                        String readerAddress = (String) lineElements.get(1);
                        String timestamp = (String) lineElements.get(0);
                        String doorNo = (String) lineElements.get(4);
                        String stateCode = (String) lineElements.get(6);

                        Date parsedTimestamp = DateFormats3.isoDateTimeFormat.parse(timestamp);

                        // Only events with state code "4" are passed to the reader; all other
                        // lines are parsed and then ignored.
                        if (stateCode.equalsIgnoreCase("4")) {
                            // The pin is padded to 10 characters with '0' before the lookup.
                            pin = NumberParser.pad(10, pin, Character.valueOf('0'), true);
                            // The event's own timestamp is passed on, not the current time, so
                            // replayed logs are judged at the moment they happened.
                            boolean response = this.readers.get(readerName).getResponse(pin, parsedTimestamp);
                        }
                    } catch (Exception e) {
                        // A bad line, such as one with fewer than seven fields or an unparsable
                        // date, is logged and the next line is still read.
                        AppLogger.logException(this, e);
                    }
                }
            }

            AppLogger.logFine(this, "Finished Processing RTLOG file : " + currentFile.getAbsolutePath());
        } catch (IOException e1) {
            AppLogger.logException(this, e1);
        }

        return true;
    }

    /**
     * These static accessors let helper classes use the private state of a specific module
     * instance.
     */
    public static boolean processRtlogFor(Module instance, File currentFile, String readerName) {
        return instance.processRtlogFile(currentFile, readerName);
    }

    public static Hashtable getCommandQueues(Module instance) {
        return instance.commandQueues;
    }

    public static Hashtable getPinLocks(Module instance) {
        return instance.pinLocks;
    }

    public static Hashtable getPinStatuses(Module instance) {
        return instance.pinStatuses;
    }

    public static HashMap getPinEnabled(Module instance) {
        return instance.pinEnabled;
    }
    public static HashMap getPinValues(Module instance){
        return instance.pinValues;
    }

    /**
     * Each map entry from pin to timezone id becomes one line, for example pin "7" with timezone
     * "2" gives "Pin=7\tAuthorizeTimezoneId=2\tAuthorizeDoorId=1" followed by CRLF. The door is
     * always 1. Line order follows the map's key iteration order, and an empty map gives an empty
     * payload.
     */
    public static AccessDriverCommand buildAuthCommand(Map pinValues) {
        String line = "";
        String s = "";
        MessageFormat fmt = new MessageFormat(
                "Pin={0}\tAuthorizeTimezoneId={1}\tAuthorizeDoorId={2}");

        for(Iterator iter = pinValues.keySet().iterator(); iter.hasNext();){
            String pin = (String) iter.next();
            String timezone = (String) pinValues.get(pin);

            // The arguments are Strings, so MessageFormat inserts them as they are and adds no
            // number grouping.
            line = fmt.format(
                    new String[] { pin, timezone, "1" });
                    s += line + "\r\n";

        }

        AccessDriverCommand message = new AccessDriverCommand();
        message.setCommand("SET_AUTH");
        message.setPayload(s);

        return message;
    }

    /**
     * Maps each pin to a DiskLogic object. CardNo is its label with leading zeros stripped, the
     * password is the constant "1234", and the start and end dates use compactFullDateFormat, each
     * followed by ";". Every line ends with CRLF.
     */
    public static AccessDriverCommand buildUsersCommand(Map pinValues) {
        MessageFormat fmt = new MessageFormat(
                "Pin={0}\tCardNo={1}\tPassword={2}\tStartTime={3};\tEndTime={4};");

        AccessDriverCommand message = new AccessDriverCommand();
        String s = "";

        for(Iterator iter = pinValues.keySet().iterator(); iter.hasNext();){
            String pin = (String) iter.next();
            DiskLogic diskLogic = (DiskLogic) pinValues.get(pin);
            Date startDate = diskLogic.startDate;
            Date endDate = diskLogic.endDate;

            String login = diskLogic.label;
            login = AppUtils.stripLeadingZeros(login);
            String line = fmt.format(
                    new String[] { pin, login, "1234",
                    DateFormats3.compactFullDateFormat.format(startDate),
                    DateFormats3.compactFullDateFormat.format(endDate) });
                    s += line + "\r\n";

        }

        message.setCommand("SET_USERS");

        message.setPayload(s);

        return message;
    }

    /**
     * Maps each pin to a subscription type code. AccessDriverCommand.getFullOrarForCentrala builds
     * the whole line for that pair, and each line ends with CRLF.
     */
    public static AccessDriverCommand buildTimezoneCommand(Map pinValues) {
        String s = "";

        for(Iterator iter = pinValues.keySet().iterator(); iter.hasNext();){
            String pin = (String) iter.next();
            String tipAbonamentScm = (String) pinValues.get(pin) ;
            String line = AccessDriverCommand.getFullOrarForCentrala(pin, tipAbonamentScm);

            s += line + "\r\n";
        }

        AccessDriverCommand message = new AccessDriverCommand();
        message.setCommand("SET_TIMEZONE");
        message.setPayload(s);

        return message;
    }
}
