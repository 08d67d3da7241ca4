package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.docgen.DocGenDataSource;
import ro.ixsanix.hrSSM.HrContractMunca;
import ro.ixsanix.hrSSM.HrContractMuncaModulationType;
import ro.ixsanix.hrSSM.HrFunctie;
import ro.ixsanix.hrSSM.HrStatusContract;
import ro.ixsanix.hrSSM.HrTipOperatie;
import ro.ixsanix.hrSSM.HrWorkShiftRuleNEW;
import ro.ixsanix.hrSSM.db.HrDao;
import ro.ixsanix.utils.reminders.RemindersDao;
import ro.prinezo.utils.noarch.BulkInfoType;
import ro.prinezo.utils.noarch.Validators;

/**
 * Employment contracts: storing and searching contracts, their history of operations (hiring,
 * additional acts, suspension, termination), leaves, the generated documents and the reminders.
 * Lazily created singleton over the shared DatabaseManager; every write is committed or rolled back
 * by the caller through {@link #transaction}, or here where a method says so.
 */
public final class HrContractManager {

    private static HrContractManager instance;
    public DatabaseManager transaction = DatabaseManager.getInstance();
    // the date format the contracts are written with into hr_history; HrDao.findHistory reads them
    // back with the same one
    private static final String historyDateFormat = "yyyy_MM_dd_HH_mm_ss_SSS";

    private HrContractManager() {
    }

    public static synchronized HrContractManager getInstance() {
        if (instance == null) {
            instance = new HrContractManager();
        }
        return instance;
    }

    /**
     * Loops until the manager hands back a DAO for the current connection.
     */
    public final synchronized HrDao getDao() {
        DbConnection info = transaction.getConnectionInfo();
        HrDao dao = null;
        while (dao == null) {
            dao = (HrDao) transaction.findDao(HrDao.class, info);
            if (dao == null) {
                transaction.registerDao(HrDao.class.getName(), info);
            }
        }
        return dao;
    }

    private synchronized RemindersDao getRemindersDao() {
        DbConnection info = transaction.getConnectionInfo();
        RemindersDao dao = null;
        while (dao == null) {
            dao = (RemindersDao) transaction.findDao(RemindersDao.class, info);
            if (dao == null) {
                transaction.registerDao(RemindersDao.class.getName(), info);
            }
        }
        return dao;
    }

    // ------------------------------------------------------------------ contracts

    /**
     * Contracts matching the filters (see HrDao.findContracts), each with its employee, company,
     * holder and function loaded.
     */
    public final Vector filterContracts(Hashtable filters) throws SQLException {
        Vector<HrContractMunca> contracts = HrDao.findContracts(filters);
        for (HrContractMunca contract : contracts) {
            fillReferences(contract);
        }
        return contracts;
    }

    /**
     * As filterContracts, for the reports: an SQL failure is logged and gives an empty list; the
     * connection is released either way.
     */
    public final Vector searchContracts(Hashtable filters) {
        try {
            return filterContracts(filters);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return new Vector();
        } finally {
            transaction.release();
        }
    }

    private void fillReferences(HrContractMunca contract) throws SQLException {
        if (contract.getIdAngajat() != null && contract.getIdAngajat() > 0) {
            contract.setAngajat(ClientManager.getInstance().getPersFizicaQuietly(contract.getIdAngajat()));
        }
        if (contract.getIdTitular() != null && contract.getIdTitular() > 0) {
            contract.setTitularContract(ClientManager.getInstance().getPersFizicaQuietly(contract.getIdTitular()));
        }
        if (contract.getIdCompanie() != null && contract.getIdCompanie() > 0) {
            contract.setCompanie(ClientManager.getInstance().getPersJuridicaQuietly(contract.getIdCompanie()));
        }
        if (contract.getIdFunctie() != null && contract.getIdFunctie() > 0) {
            contract.setFunctie(getFunctie(contract.getIdFunctie()));
        }
    }

    /**
     * Binds the twenty contract columns in the order of HrDao's insert and update statements.
     */
    private static void bindContract(PreparedStatement s, HrContractMunca c) throws SQLException {
        setInteger(s, 1, c.getAngajat() != null ? Integer.valueOf(c.getAngajat().getIdPersFizica()) : c.getIdAngajat());
        setInteger(s, 2, c.getCompanie() != null ? Integer.valueOf(c.getCompanie().getIdPersJuridica()) : c.getIdCompanie());
        setInteger(s, 3, c.getFunctie() != null ? Integer.valueOf(c.getFunctie().getId()) : c.getIdFunctie());
        s.setDouble(4, c.getOre());
        setInteger(s, 5, c.getTipContract() != null ? Integer.valueOf(c.getTipContract().getCod()) : null);
        setInteger(s, 6, c.getStatusContract() != null ? Integer.valueOf(c.getStatusContract().getCod()) : null);
        setInteger(s, 7, c.getTipProgram() != null ? Integer.valueOf(c.getTipProgram().getCod()) : null);
        setDate(s, 8, c.getDataStart());
        setDate(s, 9, c.getDataStop());
        s.setDouble(10, c.getSalariuBrut());
        s.setString(11, c.getLoculMuncii());
        setInteger(s, 12, c.getTitularContract() != null ? Integer.valueOf(c.getTitularContract().getIdPersFizica()) : c.getIdTitular());
        s.setString(13, c.getNumarContract());
        s.setString(14, c.getProgramPeOre() != null ? c.getProgramPeOre().toString() : null);
        s.setString(15, c.getArticolModificare());
        s.setString(16, c.getCerereModificare());
        setTimestamp(s, 17, c.getDataStartModificare());
        setTimestamp(s, 18, c.getDataStopModificare());
        setDate(s, 19, c.getDataIncepere());
        s.setString(20, c.getProgramPeOreNEWString());
    }

    private static void setInteger(PreparedStatement s, int index, Integer value) throws SQLException {
        if (value == null) {
            s.setNull(index, Types.INTEGER);
        } else {
            s.setInt(index, value);
        }
    }

    private static void setDate(PreparedStatement s, int index, Date value) throws SQLException {
        if (value == null) {
            s.setNull(index, Types.DATE);
        } else {
            s.setDate(index, new java.sql.Date(value.getTime()));
        }
    }

    private static void setTimestamp(PreparedStatement s, int index, Date value) throws SQLException {
        if (value == null) {
            s.setNull(index, Types.TIMESTAMP);
        } else {
            s.setTimestamp(index, new Timestamp(value.getTime()));
        }
    }

    /**
     * Inserts the contract and sets its new id on it; nothing is committed here. Returns the id.
     */
    public final int insertContract(HrContractMunca contract) throws SQLException {
        HrDao dao = getDao();
        bindContract(dao.insertContractStatement, contract);
        dao.insertContractStatement.execute();
        int id = transaction.getConnection().getLastInsertId();
        contract.setId(id);
        return id;
    }

    /**
     * Stores a changed contract and commits; on failure rolls back and returns false.
     */
    public final boolean updateContract(HrContractMunca contract) {
        try {
            HrDao dao = getDao();
            bindContract(dao.updateContractStatement, contract);
            dao.updateContractStatement.setInt(21, contract.getId());
            dao.updateContractStatement.execute();
            transaction.commit();
            return true;
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            rollback();
            return false;
        } finally {
            transaction.release();
        }
    }

    /**
     * Inserts a new contract (id 0) or updates an existing one, and commits. Returns the contract
     * id, or -1 on failure.
     */
    public final int saveContract(HrContractMunca contract) {
        if (contract.getId() > 0) {
            return updateContract(contract) ? contract.getId() : -1;
        }
        try {
            int id = insertContract(contract);
            transaction.commit();
            return id;
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            rollback();
            return -1;
        } finally {
            transaction.release();
        }
    }

    private void rollback() {
        try {
            transaction.rollback();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
        }
    }

    // ------------------------------------------------------------------ functions (COR)

    public final Vector<HrFunctie> listFunctii() {
        Vector<HrFunctie> result = new Vector<>();
        try {
            ResultSet rst = getDao().selectAllFunctiiStatement.executeQuery();
            while (rst.next()) {
                result.add(HrDao.readFunctie(rst));
            }
            rst.close();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
        } finally {
            transaction.release();
        }
        return result;
    }

    private HrFunctie getFunctie(int id) throws SQLException {
        HrDao dao = getDao();
        dao.selectFunctieByIdStatement.setInt(1, id);
        ResultSet rst = dao.selectFunctieByIdStatement.executeQuery();
        HrFunctie result = rst.next() ? HrDao.readFunctie(rst) : null;
        rst.close();
        return result;
    }

    /**
     * The function with the given name, compared without case; null when there is none.
     */
    public final HrFunctie findFunctie(String name) throws SQLException {
        HrDao dao = getDao();
        dao.selectFunctieByNameStatement.setString(1, name);
        ResultSet rst = dao.selectFunctieByNameStatement.executeQuery();
        HrFunctie result = rst.next() ? HrDao.readFunctie(rst) : null;
        rst.close();
        return result;
    }

    // ------------------------------------------------------------------ history

    /**
     * History records (HrOperationRecord) matching the filters, see HrDao.findHistory; an SQL
     * failure is logged and gives an empty list.
     */
    public final Vector searchDocumentRecords(Hashtable filters) {
        try {
            return HrDao.findHistory(filters, transaction.getConnection().connection);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return new Vector();
        }
    }

    /**
     * The documents report's rows from the history records matching the filters: the contract after the operation (before
     * it when there is none), the one before it, the operation, its date, who did it, the file, and the record's id.
     */
    public final Vector<ContractDocument> searchContractDocuments(Hashtable filters) {
        Vector<ContractDocument> documents = new Vector<ContractDocument>();
        for (Object o : searchDocumentRecords(filters)) {
            HrOperationRecord record = (HrOperationRecord) o;
            ContractDocument document = new ContractDocument();
            document.documentId = record.id;
            document.contract = record.newContract != null ? record.newContract : record.oldContract;
            document.sourceContract = record.oldContract;
            document.operation = record.operation;
            document.date = record.dateadded;
            document.details = record.addedBy;
            document.documentName = record.documentName;
            documents.add(document);
        }
        return documents;
    }

    /**
     * History records matching the filters, in the caller's transaction.
     */
    public final Vector<HrOperationRecord> findDocumentHistory(Hashtable filters) throws SQLException {
        return HrDao.findHistory(filters, transaction.getConnection().connection);
    }

    /**
     * Deletes one history row, in the caller's transaction.
     */
    public final void deleteDocumentHistory(HrOperationRecord record) throws SQLException {
        HrDao dao = getDao();
        dao.deleteHistoryStatement.setInt(1, record.id);
        dao.deleteHistoryStatement.execute();
    }

    private static Gson historyGson() {
        return new GsonBuilder().setDateFormat(historyDateFormat).create();
    }

    /**
     * Writes one history row for an operation on a contract; nothing is committed here. The
     * contracts and fill-in texts are stored as base64 JSON, encrypted by the statement.
     */
    public final void insertDocumentLog(HrOperationRecord record) throws SQLException {
        HrDao dao = getDao();
        Gson gson = historyGson();
        PreparedStatement s = dao.insertHistoryStatement;
        s.setInt(1, record.contractId);
        if (record.referenceId > 0) {
            s.setInt(2, record.referenceId);
        } else {
            s.setNull(2, Types.INTEGER);
        }
        s.setString(3, encode(record.previousContract != null ? gson.toJson(record.previousContract) : ""));
        s.setString(4, AppLauncher2.masterKeyValue);
        s.setString(5, encode(record.contract != null ? gson.toJson(record.contract) : ""));
        s.setString(6, AppLauncher2.masterKeyValue);
        s.setString(7, encode(record.fillinTexts != null ? gson.toJson(record.fillinTexts) : ""));
        s.setString(8, AppLauncher2.masterKeyValue);
        s.setString(9, record.operationType.name());
        s.setString(10, record.userName);
        s.setTimestamp(11, new Timestamp((record.operationDate != null ? record.operationDate : new Date()).getTime()));
        s.execute();
    }

    private static String encode(String text) {
        return java.util.Base64.getEncoder().encodeToString(text.getBytes());
    }

    /**
     * Deletes the history row of a document and commits.
     */
    public final void deleteDocumentRecord(ContractDocument document) {
        try {
            HrDao dao = getDao();
            dao.deleteHistoryStatement.setInt(1, document.documentId);
            dao.deleteHistoryStatement.execute();
            transaction.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            rollback();
        } finally {
            transaction.release();
        }
    }

    /**
     * The stored file of a history row: "id" and "title", empty when it has none.
     */
    public final Hashtable getContractParams(int idHistory) {
        try {
            return getDao().getDocumentInfo(idHistory);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return new Hashtable();
        } finally {
            transaction.release();
        }
    }

    /**
     * The status that takes effect on the calendar day of date, from the change points of a
     * contract; the latest point of that day wins. Null when the status does not change that day.
     */
    public final HrStatusContract getStatusAt(Date date, TreeMap<Date, HrStatusContract> changes) {
        Calendar c = GregorianCalendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        Date dayStart = c.getTime();
        c.add(Calendar.DAY_OF_MONTH, 1);
        SortedMap<Date, HrStatusContract> day = changes.subMap(dayStart, c.getTime());
        return day.isEmpty() ? null : day.get(day.lastKey());
    }

    /**
     * True when the day is one of the legal holidays of the settings (hrSSMzileSarbatoriLegale, a
     * comma separated list in the hrSSMzileSarbatoriLegaleFormat format); a format without a year
     * matches the day every year.
     */
    public final boolean isLegalHoliday(Date day) {
        AppConfig3 config = AppConfig3.getInstance();
        if (!Validators.correctString(config.hrSSMzileSarbatoriLegale) || !Validators.correctString(config.hrSSMzileSarbatoriLegaleFormat)) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat(config.hrSSMzileSarbatoriLegaleFormat);
        String dayText = format.format(day);
        for (String holiday : config.hrSSMzileSarbatoriLegale.split(",")) {
            try {
                if (format.format(format.parse(holiday.trim())).equals(dayText)) {
                    return true;
                }
            } catch (ParseException e) {
                AppLogger.logWarning(this, "Sarbatoare legala invalida : " + holiday);
            }
        }
        return false;
    }

    /**
     * Leaves and absences of a contract that overlap start..stop.
     */
    public final List<ModulationPeriod> listModulations(int contractId, Timestamp start, Timestamp stop) throws SQLException {
        List<ModulationPeriod> result = new ArrayList<>();
        HrDao dao = getDao();
        // a period overlaps when it starts before the end and ends after the start
        dao.selectModulationsStatement.setInt(1, contractId);
        dao.selectModulationsStatement.setTimestamp(2, stop);
        dao.selectModulationsStatement.setTimestamp(3, start);
        ResultSet rst = dao.selectModulationsStatement.executeQuery();
        while (rst.next()) {
            ModulationPeriod p = new ModulationPeriod();
            p.id = rst.getInt("id");
            p.contractId = rst.getInt("id_cm");
            p.type = HrContractMuncaModulationType.valueOf(rst.getString("modulatie"));
            p.details = rst.getString("details");
            p.begin = rst.getTimestamp("start_modulation");
            p.end = rst.getTimestamp("end_modulation");
            if (p.begin.before(stop) && p.end.after(start)) {
                result.add(p);
            }
        }
        rst.close();
        return result;
    }

    // ------------------------------------------------------------------ suspensions

    /**
     * Ends the suspension of each suspended contract: it becomes active again, its history gets an
     * incetare_suspendare record. Returns the contracts that could not be changed, with the reason.
     */
    public final Map startSuspension(Collection contracts, MessageReporter reporter, UserRecord user) {
        return changeSuspension(contracts, reporter, user, false);
    }

    /**
     * Extends the suspension of each suspended contract up to a date the user gives. Returns the
     * contracts that could not be changed, with the reason.
     */
    public final Map extendSuspension(Collection contracts, MessageReporter reporter, UserRecord user) {
        return changeSuspension(contracts, reporter, user, true);
    }

    private Map changeSuspension(Collection contracts, MessageReporter reporter, UserRecord user, boolean extend) {
        Map<HrContractMunca, String> failed = new LinkedHashMap<>();
        Date newStop = null;
        if (extend) {
            String text = javax.swing.JOptionPane.showInputDialog(reporter != null ? reporter.parentComponent : null,
                    "Suspendare pana la (zz.ll.aaaa)", "");
            if (text == null) {
                return failed;
            }
            try {
                newStop = new SimpleDateFormat("dd.MM.yyyy").parse(text);
            } catch (ParseException e) {
                com.j256.ormlite.logger.LoggerFactory$1.errorDialog(reporter != null ? reporter.parentComponent : null, "Data invalida : " + text, InterfaceStrings.nuPotContinua);
                return failed;
            }
        }
        for (Object o : contracts) {
            HrContractMunca contract = (HrContractMunca) o;
            if (contract.getStatusContract() != HrStatusContract.Suspendat) {
                failed.put(contract, "Contractul nu este suspendat");
                continue;
            }
            HrContractMunca previous;
            try {
                previous = (HrContractMunca) contract.clone();
            } catch (CloneNotSupportedException e) {
                previous = null;
            }
            HrTipOperatie operation;
            if (extend) {
                contract.setDataStopModificare(newStop);
                operation = HrTipOperatie.suspendare;
            } else {
                contract.setStatusContract(HrStatusContract.Activ);
                contract.setDataStopModificare(new Date());
                operation = HrTipOperatie.incetare_suspendare;
            }
            if (!updateContract(contract)) {
                failed.put(contract, "Eroare la salvare");
                continue;
            }
            try {
                HrOperationRecord record = new HrOperationRecord();
                record.contractId = contract.getId();
                record.contract = contract;
                record.previousContract = previous;
                record.operationType = operation;
                record.operationDate = new Date();
                record.userName = user != null ? user.firstName : null;
                insertDocumentLog(record);
                transaction.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
                rollback();
                failed.put(contract, e.getMessage());
            } finally {
                transaction.release();
            }
            if (reporter != null) {
                reporter.logMessage(BulkInfoType.INFO, contract.getNumarContract() + " : " + operation);
            }
        }
        return failed;
    }

    // ------------------------------------------------------------------ reminders

    /**
     * Stores a reminder that comes up the given number of working days before the event date; not
     * committed here.
     */
    public static void saveReminder(String message, Date eventDate, UserRecord user, int workingDaysBefore) throws SQLException {
        Calendar c = GregorianCalendar.getInstance();
        c.setTime(eventDate);
        int left = workingDaysBefore;
        while (left > 0) {
            c.add(Calendar.DAY_OF_MONTH, -1);
            int dow = c.get(Calendar.DAY_OF_WEEK);
            if (dow != Calendar.SATURDAY && dow != Calendar.SUNDAY) {
                left--;
            }
        }
        RemindersDao dao = getInstance().getRemindersDao();
        dao.insertStatement.setInt(1, user != null ? user.id : -1);
        dao.insertStatement.setTimestamp(2, new Timestamp(c.getTimeInMillis()));
        dao.insertStatement.setString(3, message);
        dao.insertStatement.execute();
    }

    /**
     * A reminder before the end of a suspension, with the suspension notification text of the
     * settings; not committed here.
     */
    public static void scheduleContractReminder(HrContractMunca contract, UserRecord user, int workingDaysBefore) throws SQLException {
        Date end = contract.getDataStopModificare();
        if (end == null) {
            return;
        }
        String format = AppConfig3.getInstance().hrSSMNotificareSuspendareTextFormat;
        String message = java.text.MessageFormat.format(Validators.correctString(format) ? format : "Sfarsit suspendare {0} / {1} / {2}",
                contract.getAngajat(), contract.getCompanie(), contract.getNumarContract());
        saveReminder(message, end, user, workingDaysBefore);
    }

    // ------------------------------------------------------------------ templates and documents

    /**
     * Folder of the document templates of an operation, relative to conf/templates.
     */
    public static String getFluxPath(HrTipOperatie operation) {
        return "HR" + File.separator + "flux" + File.separator + operation.name();
    }

    private static String templatesRoot() {
        return FileHelper.getUserDir() + File.separator + "conf" + File.separator + "templates" + File.separator;
    }

    /**
     * True when generating a document of this operation consumes a register number: the operation
     * is named in the hrSSMRegNoConsumedFor setting without a leading "!".
     */
    static boolean isRegNoConsumedFor(HrTipOperatie operation) {
        String setting = AppConfig3.getInstance().hrSSMRegNoConsumedFor;
        if (setting == null) {
            return false;
        }
        for (String item : setting.split(",")) {
            if (item.trim().equals(operation.name())) {
                return true;
            }
        }
        return false;
    }

    static String joinKey(String cui, String prefix) {
        return cui + "_" + prefix;
    }

    static String registerDescription(String cui, String prefix, String companyName) {
        return "Registru " + prefix + " " + companyName + " (" + cui + ")";
    }

    /**
     * The document templates of every operation (conf/templates/HR/flux/...) and the ones outside
     * the flow (HR/noflux), for filtering the documents history.
     */
    public final Vector<ComboOption> listTemplates() {
        Vector<ComboOption> result = new Vector<>();
        for (HrTipOperatie operation : HrTipOperatie.values()) {
            result.addAll(DocumentGenerator.getTemplates(getFluxPath(operation)));
        }
        result.addAll(DocumentGenerator.getTemplates("HR" + File.separator + "noflux"));
        return result;
    }

    /**
     * The timesheet templates (shift rules in JSON) from conf/templates/pontaj, sorted by name.
     */
    public final Vector<WorkShiftRuleKey> listPontajTemplates() {
        Vector<WorkShiftRuleKey> result = new Vector<>();
        File[] files = new File(templatesRoot() + "pontaj").listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && f.getName().endsWith(".json")) {
                    try {
                        HrWorkShiftRuleNEW rule = HrWorkShiftRuleNEW.buildFromJson(f);
                        if (rule != null) {
                            WorkShiftRuleKey key = new WorkShiftRuleKey();
                            key.name = f.getName();
                            key.rule = rule;
                            result.add(key);
                        }
                    } catch (FileNotFoundException e) {
                        AppLogger.logException(this, e);
                    }
                }
            }
        }
        Collections.sort(result, new WorkShiftRuleNameComparator());
        return result;
    }

    /**
     * The timesheet template with the given name, or null.
     */
    public final WorkShiftRuleKey findTemplate(String name) {
        for (WorkShiftRuleKey key : listPontajTemplates()) {
            if (key.name.equals(name)) {
                return key;
            }
        }
        return null;
    }

    private Map<String, DocGenDataSource> dataSources(ClientPersFizica employee, ClientPersJuridica company, HrContractMunca oldContract, HrContractMunca contract) {
        Map<String, DocGenDataSource> sources = new Hashtable<>();
        if (employee != null) {
            sources.put("Angajat", new PersonDataSource(employee));
        }
        if (company != null) {
            sources.put("Companie", new ClientCompanyDocGenDataSource(company));
        }
        if (contract != null) {
            sources.put("Contract", new ContractDataSource(contract));
        }
        if (oldContract != null) {
            sources.put("ContractVechi", new ContractDataSource(oldContract));
        }
        return sources;
    }

    /**
     * Generates the document of an operation from the template and logs the operation, with the
     * stored document, in the contract's history. Returns the generated file, or null.
     */
    public final String generateFluxDocument(ClientPersFizica employee, ClientPersJuridica company, HrContractMunca oldContract, HrContractMunca contract,
            String templateFile, HrTipOperatie operation, UserRecord user, Date date) {
        Map<String, Object> fillin = Collections.synchronizedMap(new LinkedHashMap<String, Object>());
        Map registerValues = new Hashtable();
        String suffix = DateFormats3.underscoreDateTimeFormat.format(date);
        String output = null;
        try {
            output = DocumentGenerator.getInstance().generate(templatesRoot() + getFluxPath(operation) + File.separator + templateFile,
                    templateFile, new DefaultDataMaps(), user != null ? user.id : -1, new DocumentContext(),
                    dataSources(employee, company, oldContract, contract), fillin, false,
                    DocumentGenerator.getDocumentsDirectory(operation.name(), company),
                    null, new RegistryNumberEntry(this, operation, company, employee, suffix, date, registerValues));
            HrOperationRecord record = new HrOperationRecord();
            record.contractId = contract.getId();
            record.contract = contract;
            record.previousContract = oldContract;
            record.operationType = operation;
            record.operationDate = date;
            record.fillinTexts = fillin;
            record.userName = user != null ? user.firstName : null;
            if (output != null) {
                record.referenceId = DocumentStorage.getInstance().importFromPath(new File(output).getName(), output, "application/vnd.oasis.opendocument.text");
            }
            insertDocumentLog(record);
            transaction.commit();
        } catch (Exception e) {
            AppLogger.logException(this, e);
            rollback();
        } finally {
            transaction.release();
        }
        return output;
    }

    public final String generateHireDocument(HrContractMunca contract, UserRecord user, Date date) {
        return generateFluxDocument(contract.getAngajat(), contract.getCompanie(), null, contract, contract.getFisierTemplate(),
                HrTipOperatie.angajare, user, date);
    }

    public final String generateHireDocumentToday(HrContractMunca contract, UserRecord user) {
        return generateHireDocument(contract, user, new Date());
    }

    /**
     * Generates again the document of a history record, with a template the user chose.
     */
    public final String regenerateFluxDocument(ContractDocument document, UserRecord user, String templateFile) {
        HrContractMunca contract = document.contract;
        return generateFluxDocument(contract.getAngajat(), contract.getCompanie(), document.sourceContract, contract, templateFile,
                document.operation, user, new Date());
    }

    /**
     * A document outside the contract flow (templatePath relative to conf/templates); it takes a
     * register number and is logged as documentGenerat.
     */
    public final String generateNoFluxDocument(ClientPersFizica employee, ClientPersJuridica company, HrContractMunca contract, String templatePath, UserRecord user) {
        Map<String, Object> fillin = Collections.synchronizedMap(new LinkedHashMap<String, Object>());
        Map registerValues = new Hashtable();
        String output = null;
        try {
            output = DocumentGenerator.getInstance().generate(templatesRoot() + templatePath, new File(templatePath).getName(),
                    new DefaultDataMaps(), user != null ? user.id : -1, new DocumentContext(),
                    dataSources(employee, company, null, contract), fillin, false,
                    DocumentGenerator.getDocumentsDirectory(HrTipOperatie.documentGenerat.name(), company),
                    null, new GeneratedDocumentRegistryEntry(this, company, employee, registerValues));
            HrOperationRecord record = new HrOperationRecord();
            record.contractId = contract.getId();
            record.contract = contract;
            record.operationType = HrTipOperatie.documentGenerat;
            record.operationDate = new Date();
            record.fillinTexts = fillin;
            record.userName = user != null ? user.firstName : null;
            if (output != null) {
                record.referenceId = DocumentStorage.getInstance().importFromPath(new File(output).getName(), output, "application/vnd.oasis.opendocument.text");
            }
            insertDocumentLog(record);
            transaction.commit();
        } catch (Exception e) {
            AppLogger.logException(this, e);
            rollback();
        } finally {
            transaction.release();
        }
        return output;
    }

    /**
     * The company's report of the contracts active between the two dates, from the template
     * conf/templates/HR/raport_companie.xml.
     */
    public final String generateCompanyReport(ClientPersJuridica company, UserRecord user, Date from, Date to) {
        Hashtable filters = new Hashtable();
        filters.put("Companie", company);
        Vector contracts = new Vector();
        for (Object o : searchContracts(filters)) {
            HrContractMunca c = (HrContractMunca) o;
            boolean startedBefore = c.getDataStart() == null || !c.getDataStart().after(to);
            boolean endedAfter = c.getStatusContract() != HrStatusContract.Incetare || c.getDataStartModificare() == null
                    || !c.getDataStartModificare().before(from);
            if (startedBefore && endedAfter) {
                contracts.add(c);
            }
        }
        Map<String, DocGenDataSource> sources = new Hashtable<>();
        sources.put("Companie", new ClientCompanyDocGenDataSource(company));
        sources.put("Angajati", new EmploymentDataSource(null, company, contracts));
        String output = null;
        try {
            output = DocumentGenerator.getInstance().generate(templatesRoot() + "HR" + File.separator + "raport_companie.xml", "raport_companie.xml",
                    new DefaultDataMaps(), user != null ? user.id : -1, new DocumentContext(), sources,
                    new Hashtable<String, Object>(), false, DocumentGenerator.getDocumentsDirectory("raport", company), null, null);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
        }
        return output;
    }

    /**
     * Sets the next numbers of the registers from a table of register key to last used number.
     */
    public final void importRegisterNumbers(Map numbers, MessageReporter reporter) {
        if (numbers == null) {
            return;
        }
        Iterator it = numbers.keySet().iterator();
        while (it.hasNext()) {
            Object key = it.next();
            Object value = numbers.get(key);
            if (value instanceof Integer) {
                try {
                    RegistryService.getInstance().recordNumber((Integer) value, key.toString(), key.toString(), "import");
                    transaction.commit();
                } catch (SQLException e) {
                    AppLogger.logException(this, e);
                    rollback();
                    continue;
                } finally {
                    transaction.release();
                }
                if (reporter != null) {
                    reporter.logMessage(BulkInfoType.INFO, key + " : " + value);
                }
            }
        }
    }
}
