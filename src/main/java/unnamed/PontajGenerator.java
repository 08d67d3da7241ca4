package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import ro.ixsanix.hrSSM.HrContractMunca;
import ro.ixsanix.hrSSM.HrContractMuncaModulationType;
import ro.ixsanix.hrSSM.HrStatusContract;
import ro.ixsanix.hrSSM.HrWorkShiftRuleNEW;
import ro.ixsanix.hrSSM.HrWorkShiftRuleNEWCycleItem;
import ro.ixsanix.hrSSM.db.PontajDao;
import ro.ixsanix.hrSSM.pontaj.HrPontajDayType;
import ro.ixsanix.hrSSM.pontaj.HrPontajIntervalType;
import ro.prinezo.utils.noarch.BulkInfoType;

/**
 * Singleton that turns contract data and shift rules into punch rows. It reads the stored punches
 * back as per-day timesheets.
 */
public final class PontajGenerator {

    public DatabaseManager session = DatabaseManager.getInstance();

    private static PontajGenerator instance;

    /**
     * Loops until the session hands back a PontajDao, registering it on this connection when it is
     * absent. If registration never makes getDao return a value, the loop never ends.
     */
    private synchronized PontajDao getDao () {

        DbConnection conn = session.getConnection();

        PontajDao dao = null;
        while (dao == null) {
            dao = (PontajDao) session.getDao(PontajDao.class, conn);
            if (dao == null) {
                // dao does not exist ! Create it
                session.registerDao(PontajDao.class.getName(), conn);
            }
        }// end while
        return dao;
    }

    private PontajGenerator() {

    }

    /**
     * Lazy singleton. The synchronized modifier keeps concurrent first calls from creating two
     * instances.
     */
    public static synchronized PontajGenerator getInstance () {

        if (instance == null) {
            instance = new PontajGenerator();
        }
        return instance;
    }

    /**
     * Delete any existent punches for this day
     *
     * @param contractId
     * @param d
     */
    public final void resetDay (int contractId, Date d) {

        // Runs in its own transaction: commit on success, rollback on any exception, and the
        // session is always released.
        try {
            deleteDayEntries(contractId, d);

            DatabaseManager.getInstance().commit();

        } catch (Exception e) {
            AppLogger.logException(this, e);
            try {
                DatabaseManager.getInstance().rollback();
            } catch (SQLException e1) {
                AppLogger.logException(this, e1);
            }
        } finally {
            DatabaseManager.getInstance().release();
        }

    }

    /**
     * Deletes any punches for this date and contract ID. !! does not create a DB
     * transaction
     *
     * @param contractId
     * @param d
     * @throws SQLException
     */
    public final void deleteDayEntries (int contractId, Date d) throws SQLException {

        // The range runs from midnight of d to midnight of the next day. Any time of day in d
        // therefore clears the whole calendar day.
        Date d1 = LoggerFactory$1.getStartOfDay(d);
        Date d2 = LoggerFactory$1.addDaysToDate(d1, 1);

        PontajDao dao = getDao();
        // Parameter order (contract, day start, next day start) must match the SQL of the DAO's
        // deletePunchStatement.
        dao.deletePunchStatement.setInt(1, contractId);
        dao.deletePunchStatement.setTimestamp(2, new Timestamp(d1.getTime()));
        dao.deletePunchStatement.setTimestamp(3, new Timestamp(d2.getTime()));
        dao.deletePunchStatement.execute();
    }

    /**
     * Adds a punch for an interval (begin-end), splitting it at the start of the
     * end day if the interval spans two days. A positive overrideId is used as the
     * punch id
     *
     * @param resolver
     * @param begin
     * @param end
     * @param start
     * @param overrideId
     * @throws SQLException
     */
    public final int processPeriod (WorkDateResolver resolver, Date begin, Date end, Date start, int overrideId) throws SQLException {

        // An interval that stays inside one calendar day becomes a single row.
        if (DateUtils.isSameCalendarDay(begin, end)) {
            int id = insertPontaj(resolver, begin, end, start, overrideId);

            // A positive overrideId wins over the generated key. Both parts of a split shift then
            // share one punch id.
            if (overrideId > 0) {
                id = overrideId;
            }

            return id;
        } else {

            // 1. InsertIntervalPart1
            Date dayChange = LoggerFactory$1.getStartOfDay(end);
            // The first part ends at midnight of the end day. For example, 22:00 to 06:00 becomes
            // 22:00 to 00:00 here and 00:00 to 06:00 below.
            int punchId = insertPontaj(resolver, begin, dayChange, start, overrideId);

            if (overrideId > 0) {
                punchId = overrideId;
            }

            // 2. InsertIntervalPart2
            insertPontaj(resolver, dayChange, end, dayChange, punchId);

            return punchId;
        }
    }

    /**
     * Output contracts data (from cache) to DB
     * @param resolver
     * @param begin start of interval
     * @param stop end of interval
     * @param start real punch start
     * @param overrideId
     * @return
     * @throws SQLException
     */
    private int insertPontaj (WorkDateResolver resolver, Date begin, Date stop, Date start, int overrideId) throws SQLException {

        // Returns -1 without writing when no contract or day type is known for the real start.
        // Callers may receive -1 as a punch id.
        HrContractMunca contract = resolver.getContract(start);
        if (contract == null) {
            return -1;
        }
        HrPontajIntervalType type = resolver.getIntervalType(start);

        if (type == null) {
            return -1;
        }

        PontajDao dao = getDao();
        dao.insertPunchStatement.setInt(1, contract.getId());
        dao.insertPunchStatement.setTimestamp(2, new Timestamp(begin.getTime()));
        // A null stop is stored as an SQL NULL end, which leaves the punch open.
        if (stop != null) {
            dao.insertPunchStatement.setTimestamp(3, new Timestamp(stop.getTime()));
        } else {
            dao.insertPunchStatement.setNull(3, Types.TIMESTAMP);
        }
        dao.insertPunchStatement.setInt(4, type.getCode());
        // Column 5 links this row to an earlier punch. Non-positive ids are stored as NULL.
        if (overrideId > 0) {
            dao.insertPunchStatement.setInt(5, overrideId);
        } else {
            dao.insertPunchStatement.setNull(5, Types.INTEGER);
        }
        dao.insertPunchStatement.execute();

        // Reads the last generated key from the session connection, so it must run on the same
        // connection right after execute.
        return DatabaseManager.getInstance().getConnection().getLastInsertId();
    }

    /**
     * Generate all contract days working hours based on contract's parameters
     *
     * @param contract
     * @param start
     * @param stop
     * @param legalHolidayDates
     * @param logger
     * @param ruleDetails
     * @param initialCycleItem
     */
    private void generateContractDays (HrContractMunca contract,
                                       Date start, Date stop, Vector<Date> legalHolidayDates,
                                       MessageReporter logger,
                                       HrWorkShiftRuleNEW ruleDetails,
                                       final HrWorkShiftRuleNEWCycleItem initialCycleItem) throws SQLException {

        // 0. Build contract change statuses

        Hashtable<String, Object> filter = new Hashtable<>();

        filter.put("IdContractMunca", contract.getId());

        Vector contractRecords = HrContractManager.getInstance().searchDocumentRecords(filter);

        TreeMap<Date, HrStatusContract> contractByDate = new TreeMap();
        TreeMap<Date, HrContractMunca> contractStatusesByDate = new TreeMap();

        HrStatusContract statusContractAtBegin = null;

        // Each history record adds status change points keyed by date. A Suspendat record adds two
        // points: suspension at its start and a return to Activ at its stop. Entries with an equal
        // date overwrite earlier ones.
        for (Object o : contractRecords) {
            HrOperationRecord record = (HrOperationRecord) o;
            HrContractMunca newRecord = record.newContract;

            HrStatusContract status = newRecord.getStatusContract();

            switch (status) {

                case Activ:
                    Date d = newRecord.getDataIncepere();
                    if (d == null) {
                        d = newRecord.getDataStart();
                    }
                    contractByDate.put(d, HrStatusContract.Activ);
                    break;

                case Incetare:
                    contractByDate.put(newRecord.getDataStartModificare(), HrStatusContract.Incetare);
                    break;

                case Suspendat:
                    contractByDate.put(newRecord.getDataStartModificare(), HrStatusContract.Suspendat);
                    contractByDate.put(newRecord.getDataStopModificare(), HrStatusContract.Activ);
                    break;

                default:
                    // Any status other than Activ, Incetare or Suspendat aborts generation.
                    throw new UnsupportedOperationException("Must implement this new status " + status);
            }
            // add the actual contract at specified date
            Date ds = newRecord.getDataStartModificare();
            // The contract version is keyed by its modification start, or by the contract start
            // for the first record.
            if (ds == null) {
                ds = newRecord.getDataStart();
            }

            contractStatusesByDate.put(ds, newRecord);
        }

        // lookup for "initial" status for this period
        Map.Entry<Date, HrStatusContract> startEntry = contractByDate.floorEntry(start);
        if (startEntry != null) {
            statusContractAtBegin = startEntry.getValue();
        }

        // 1. Determine modifications events
        TreeMap<Date, HrContractMuncaModulationType> modsByDay = new TreeMap<>();

        List<ModulationPeriod> modulationPeriods = HrContractManager.getInstance()
                .listModulations(contract.getId(), new Timestamp(start.getTime()), new Timestamp(stop.getTime()));

        for (ModulationPeriod d : modulationPeriods) {

            Date day = d.begin;

            // Each modulation covers begin..end inclusive, one entry per day. The days are keyed
            // by d.begin stepped by whole days, so lookups by d only match when d.begin has the
            // same time of day as start.
            while (day.after(d.end) == false) {
                HrContractMuncaModulationType existingType = modsByDay.get(day);
                if (existingType == null) {
                    modsByDay.put(day,d.type);
                } else {
                    // must compare priorities
                    if (existingType.getPriority() < d.type.getPriority()) {
                        modsByDay.put(day,d.type);
                    }
                }
                day = LoggerFactory$1.addDaysToDate(day,1);
            }// end while
        }

        // 2. Determine working VS non working days
        if (statusContractAtBegin == null) {
            logger.logMessage(BulkInfoType.INFO,
                    "Contract " + contract.getId() +" / " + contract.getAngajat() + " : " +
                            "Nu exista contract de munca la data de inceput a perioadei !" + "\r\n");

        }

        Hashtable<Date, HrPontajIntervalType> dayTypesByDate = new Hashtable<>();

        Date d = start;

        // set initial day type
        HrStatusContract activeStatus = statusContractAtBegin;

        // Walks start..stop inclusive. A day with no status change keeps the last known status.
        while (d.after(stop) == false) {
            HrStatusContract status = HrContractManager.getInstance().getStatusAt(d, contractByDate);
            if (status != null) {
                activeStatus = status;
            }

            // we retrieve the actual contract at this date
            Map.Entry<Date, HrContractMunca> entry = contractStatusesByDate.floorEntry(d);
            // Days before the first contract version are skipped and get no day type.
            if (entry == null) {
                // if there is no entry for this date, meaning contract begins later
                logger.logMessage(BulkInfoType.WARNING,
                        "Contract " + contract.getId() +" / " + contract.getAngajat() +" : " +
                                "Nu exista contract de munca valid la data de " + DateFormats3.dotDateFormat.format(d) + " . Skipping date !!" + "\r\n");
                d = DateUtils.addDays(d,1);
                continue;
            }

            // Without any known status, the day gets no type. insertPontaj will then write nothing
            // for it.
            if (activeStatus == null) {
                System.out.println("Not adding type of day ! See why !");
                d = DateUtils.addDays(d,1);
                continue;
            }

            switch (activeStatus) {

                case Activ:

                    // check is there is any modulation on this day
                    HrContractMuncaModulationType modType = modsByDay.get(d);
                    if (modType == null) {
                        HrPontajIntervalType day;
                        // check for legal hollyday
                        if (legalHolidayDates.contains(d)) {
                            day = HrPontajIntervalType.ORE_LUCRATE_SARBATORI_LEGALE;
                        } else if (DateUtils.isWeekend(d)) {
                            day = HrPontajIntervalType.ORE_LUCRATE_SAMBATA_SI_DUMINICA;
                        } else {
                            day = HrPontajIntervalType.ORE_LUCRATE_PROGRAM_NORMAL;
                        }
                        putDayType(dayTypesByDate,d,day);
                    } else {
                        switch (modType) {
                            case concediuOdihna:
                                putDayType(dayTypesByDate,d,HrPontajIntervalType.CONCEDIU_ODIHNA);
                                break;
                            case liberPlatit:
                                putDayType(dayTypesByDate,d,HrPontajIntervalType.LIBER_PLATIT);
                                break;
                            case nemotivat:
                                putDayType(dayTypesByDate,d,HrPontajIntervalType.NEMOTIVAT);
                                break;
                            case concediuMedical:
                                putDayType(dayTypesByDate,d,HrPontajIntervalType.CONCEDIU_MEDICAL);
                                break;
                            case concediuCrestereCopil:
                                putDayType(dayTypesByDate,d,HrPontajIntervalType.CONCEDIU_CRESTERE_COPIL);
                                break;
                            // preIncepereMunca leaves the day untyped, so no punch is written for
                            // it.
                            case preIncepereMunca:
                                // do nothing
                                System.out.println("Preincepre munca, nothing to do");
                                break;
                            default:
                                throw new UnsupportedOperationException("Must implement this type : " + modType);
                        }// end switch
                    }
                    break;
                case Suspendat:
                    // determine type of suspendat contract
                    HrContractMunca c = entry.getValue();

                    // check if it is an article that should be accounted as 'technical unemployment'
                    String currentCodSedere = c.getArticolModificare();
                    boolean isSomajTehnic = false;
                    for (String code : AppConfig3.getInstance().hrArticoleSomajTehnic.split(",")) {
                        if (currentCodSedere.equalsIgnoreCase(code)) {
                            isSomajTehnic = true;
                            break;
                        }
                    }
                    if (isSomajTehnic) {
                        putDayType(dayTypesByDate,d,HrPontajIntervalType.SOMAJ_TEHNIC);
                    } else {
                        // else, we do not count it
                        putDayType(dayTypesByDate,d,HrPontajIntervalType.CONCEDIU_FARA_SALARIU);
                    }
                    break;
                // Terminated days get no type and are only logged.
                case Incetare:
                    System.out.println();
                    logger.logMessage(BulkInfoType.INFO,
                        "Contract incetat pentru " + contract.getAngajat() + " la data " + d);
                    break;

                default:
                    throw new UnsupportedOperationException("Must implement this status " + activeStatus);

            }

            d = DateUtils.addDays(d,1);
        }

        ContractSchedule resolver = new ContractSchedule(contractStatusesByDate,dayTypesByDate);
        // The result of this call is not used.
        resolver.getContract(start);

        // 'write' the contract to DB now
        generateWorkIntervals(start,stop,legalHolidayDates,resolver,ruleDetails,initialCycleItem);
    }// end method

    /**
     * Keys are normalised to the start of the day. ContractSchedule.getIntervalType looks them up
     * the same way.
     */
    private static void putDayType(Map<Date, HrPontajIntervalType> map, Date day, HrPontajIntervalType type) {
        Date d = LoggerFactory$1.getStartOfDay(day);
        map.put(d,type);
    }

    /**
     *
     * @param start
     * @param stop
     * @param legalHolidays
     * @param resolver
     * @param ruleDetails
     * @param initialCycleItem
     * @throws SQLException
     */
    private void generateWorkIntervals (Date start, Date stop, Vector<Date> legalHolidays, WorkDateResolver resolver, HrWorkShiftRuleNEW ruleDetails, HrWorkShiftRuleNEWCycleItem initialCycleItem) throws SQLException {

        Date idx = start;

        HrWorkShiftRuleNEWCycleItem cycleItem = initialCycleItem;

        // Walks the days of the range, moving one cycle item forward for each day that gets worked
        // or rested.
        while (idx.after(stop) == false) {

            switch (cycleItem.getCycleType()) {

                // A whole rest day uses up one cycle item and one calendar day.
                case REST_WHOLE_DAY:
                    cycleItem = ruleDetails.nextItemInCycle(cycleItem);
                    idx = LoggerFactory$1.addDaysToDate(idx,1);
                    continue;

                case WORK:
                    // this item is a working shift (for one or more hours)

                    // check Saturday / Sunday and legal hollydays against the rule
                    if (isWorkingWeekday(ruleDetails, idx) && isAllowedOnHoliday(idx, legalHolidays, ruleDetails)) {

                        // write this working interval
                        writeWorkInterval(idx,stop,resolver,cycleItem);

                        // get Next one
                        cycleItem = ruleDetails.nextItemInCycle(cycleItem);
                        idx = LoggerFactory$1.addDaysToDate(idx,1);
                        continue;
                    }

                    System.out.println("legal hollydays or workweek conditions not met. Advancing 1 day");
                    idx = LoggerFactory$1.addDaysToDate(idx,1);
                    continue;

                // Any other cycle type leaves idx unchanged, so this loop never ends.
                default:
                    continue;
            }

        }// end working period

    }

    /**
     * Checks the rule's Saturday / Sunday settings for this day
     *
     * @param ruleDetails
     * @param day
     * @return
     */
    private static boolean isWorkingWeekday (HrWorkShiftRuleNEW ruleDetails, Date day) {

        // DAY_OF_WEEK gives Sunday=1..Saturday=7 whatever the first day of week is. Subtracting 1
        // and mapping 0 to 7 gives Monday=1..Sunday=7.
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.setTime(day);

        // 1 = Monday ... 7 = Sunday
        int weekday = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (weekday == 0) {
            weekday = 7;
        }

        if (weekday == 6 && !ruleDetails.isSambata()) {
            return false;
        }
        if (weekday == 7 && !ruleDetails.isDuminica()) {
            return false;
        }
        return true;
    }

    /**
     * Checks if this day is not a legal hollyday, or the rule allows working on legal hollydays
     *
     * @param day
     * @param legalHolidays
     * @param ruleDetails
     * @return
     */
    private static boolean isAllowedOnHoliday (Date day, Vector<Date> legalHolidays, HrWorkShiftRuleNEW ruleDetails) {

        // The day is normalised before the lookup, so the holiday dates are expected at the start
        // of the day.
        return !legalHolidays.contains(LoggerFactory$1.getStartOfDay(day)) || ruleDetails.isSarbatoriLegale();
    }

    /**
     *
     * @param begin
     * @param periodEnd end of processed period
     * @param resolver
     * @param cycleItem
     * @throws SQLException
     */
    private void writeWorkInterval (Date begin, Date periodEnd, WorkDateResolver resolver, HrWorkShiftRuleNEWCycleItem cycleItem) throws SQLException {

        // 1. Check if there is a 'pause'
        Date start;
        Date stop;
        Date currentStart = null;
        Date currentEnd = null;

        String breakStart = cycleItem.getBreakStart();
        // With a break, the shift is split in two rows linked by punch id. Without one, it becomes
        // a single row of mainIntervalMinutes.
        if (cycleItem.getBreakIntervalMinutes() > 0 && breakStart != null) {
            // Write two interval records

            // 1. For interval until pause
            int realPunchLength = cycleItem.getMainIntervalMinutes();
            start = DateUtils.applyTimeFromText(begin,cycleItem.getWorkStart());
            stop = DateUtils.applyTimeFromText(begin,breakStart);

            // if a work interval stops earlier than it begins (ie : 21:00->04:00), must add 1 day
            if (stop.before(start)) {
                stop = LoggerFactory$1.addDaysToDate(stop,1);
            }

            // determine length of first part :
            long length1 = DateUtils.minutesBetween(stop,start);

            // 2. For interval AFTER pause (vvvvv)

            currentStart = LoggerFactory$1.addMinutesToDate(stop,cycleItem.getBreakIntervalMinutes());
            currentEnd = LoggerFactory$1.addMinutesToDate(currentStart,realPunchLength - (int) length1);

            // WE have first segment here.
            // Check segment against range
            boolean containsEnd = DateUtils.isSameCalendarDay(start,periodEnd);
            if (currentEnd.before(periodEnd) || containsEnd) {
                // The second part reuses the first part's id as its link.
                int punchId = this.processPeriod(resolver,start,stop,start,-1);
                this.processPeriod(resolver,currentStart,currentEnd,currentStart,punchId);
            }

        } else {
            start = DateUtils.applyTimeFromText(begin,cycleItem.getWorkStart());
            stop = LoggerFactory$1.addMinutesToDate(start,cycleItem.getMainIntervalMinutes());

            boolean containsEnd = DateUtils.isSameCalendarDay(start,periodEnd);
            if (stop.before(periodEnd) || containsEnd) {
                this.processPeriod(resolver,start,stop,start,-1);
            }
        }
    }
    /**
     * Process this contract on requested interval
     *
     * @param start
     * @param stop
     * @param logger
     * @param ruleDetails
     * @param initialCycleItem
     * @param c
     * @return
     */

    public final boolean processContract (Date start, Date stop,
                                          MessageReporter logger, HrWorkShiftRuleNEW ruleDetails,
                                          final HrWorkShiftRuleNEWCycleItem initialCycleItem,
                                          DailyTimesheet c) {
        // Returns true when no contract was found, and also on a database error. Returns false
        // after a generation.
        boolean failed = true;
        try {
            // Build up legal hollyday dates according to settings
            Vector<Date> legalHolidays = LoggerFactory$1.buildLegalHollydaysDates(start,
                    Arrays.asList(AppConfig3.getInstance().hrSSMzileSarbatoriLegale.split(",")),
                    AppConfig3.getInstance().hrSSMzileSarbatoriLegaleFormat
            );

            // fetch the latest contract for this employee
            int idContractMunca = c.contract.getId();

            Hashtable<String, Object> filter = new Hashtable<>();

            filter.put("IdContractMunca", idContractMunca);
            Vector contracts = HrContractManager.getInstance().filterContracts(filter);

            if (contracts.size() > 0) {
                // Only the first contract the filter returns is used.
                HrContractMunca contract = (HrContractMunca) contracts.get(0);

                generateContractDays(contract, start, stop, legalHolidays, logger, ruleDetails, initialCycleItem);
                failed = false;
            } else {
                AppLogger.logWarning(this, "Contractele de munca pt id " + idContractMunca + " sunt 0 .");
            }
            // Commits even when no contract was found. The session is released in every case.
            session.commit();
        } catch (SQLException e) {
            e.printStackTrace();
            try {
                this.session.rollback();
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
            return true;
        } finally {

            session.release();

        }
        return failed;
    }
    /**
     * Loads all information needed to process this period in memory
     *
     * @param savedFilter
     *
     */
    public final Vector<DailyTimesheet> loadContracts (Hashtable savedFilter) {

        // The period bounds come from the filter under the start and stop labels.
        Date contractsBegin = (Date) savedFilter.get(LabelConstants.startLabel);
        Date contractsEnd = (Date) savedFilter.get(LabelConstants.stopLabel);

        Map<Integer, DailyTimesheet> erpContracts = Collections
                .synchronizedMap(new LinkedHashMap<Integer, DailyTimesheet>());

        Vector<HrContractMunca> contracts = null;

        // load punches
        Map<Integer, Map<HrPontajIntervalType, String>> punchesList = null;

        try {
            contracts = HrContractManager.getInstance().filterContracts(savedFilter);

            Map<Integer, HrContractMunca> contractsMap = Collections
                    .synchronizedMap(new LinkedHashMap<Integer, HrContractMunca>());

            // construct list of IDs to use as filter
            List<Integer> indexesList = new ArrayList();

            // Drops terminated contracts only when they started before the range end and their
            // last change was before the range begin. Contracts whose dates are missing are kept.
            contracts.forEach((contract) -> {

                boolean shouldAdd = true;
                switch (contract.getStatusContract()) {
                    case Activ:
                        break;
                    case Incetare:
                        boolean started = contract.getDataIncepere() != null && contract.getDataIncepere().before(contractsEnd);
                        boolean lastChange = contract.getDataStartModificare() != null && contract.getDataStartModificare().before(contractsBegin);
                        // contract was either terminated, or has been terminated before our 'range'
                        if (started && lastChange) {
                            shouldAdd = false;
                        } else {
                            System.out.println("Should add");
                        }
                        break;
                    default:
                        break;
                }

                if (shouldAdd == false) {
                    return;
                }
                indexesList.add(contract.getId());
                // add all relevant information to objects
                DailyTimesheet c = new DailyTimesheet();
                c.contract = contract;
                // put contract in table
                erpContracts.put(contract.getId(), c);
                contractsMap.put(contract.getId(),contract);
            });

            String indexes = AppUtils.listToString(indexesList);
            // Skips the query when the joined id list is shorter than 3 characters. This assumes
            // listToString of an empty list yields less than that.
            if (indexes.length() >= 3) {

                // Punches are loaded for the whole calendar month of the range start, from the
                // first of that month to the first of the next.
                Date dayBegin = LoggerFactory$1.getStartOfDay(contractsBegin);
                Date monthBegin = LoggerFactory$1.getStartOfMonth(dayBegin);
                Date monthEnd = LoggerFactory$1.addMonthsToDate(monthBegin, 1);
                Date finalMonthEnd = LoggerFactory$1.getStartOfMonth(monthEnd);

                PontajDao dao = getDao();
                punchesList = dao.getPunchDurations(indexes, monthBegin, finalMonthEnd);
            }

        } catch (SQLException e) {
            AppLogger.logException(this, e);
            if (contracts == null) {
                contracts = new Vector<>();
            }
        } finally {

            // release all DB related resources
            try {

                // The commit and release run even after a failure, so later session use starts
                // clean.
                session.commit();

            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }
            session.release();
        }

        // iterate and insert punches
        for (HrContractMunca contract : contracts) {
            Map<HrPontajIntervalType, String> punches = punchesList == null ? null : punchesList.get(contract.getId());

            if (punches != null) {
                List<AttendanceInterval> timesheetsForThisDudette = parseIntervals(punches);
                for (AttendanceInterval punch : timesheetsForThisDudette) {
                    // The record's first field is used as the day key.
                    int dayNumber = punch.kind;

                    DailyTimesheet c = erpContracts.get(contract.getId());
                    Vector<AttendanceInterval> slots = c.intervalsByDay.get(dayNumber);
                    if (slots == null) {
                        slots = new Vector();
                        c.intervalsByDay.put(dayNumber, slots);
                    }
                    slots.add(punch);
                }
            }

        }// end for

        // summary info now !!!
        for (DailyTimesheet c : erpContracts.values()) {
            c.buildSummaries();
        }

        Vector<DailyTimesheet> columns = new Vector(erpContracts.values());

        Collections.sort(columns, new ContractNameComparator());

        return columns;
    }

    /**
     * Parses punch data into interval objects
     *
     *
     * @param punch
     */
    private static List<AttendanceInterval> parseIntervals (Map<HrPontajIntervalType, String> punch) {

        // Each value holds ';'-separated records of "kind|start|end|duration". The duration is
        // "days:hours:minutes".
        List<AttendanceInterval> ret = new ArrayList<>();

        // for each available 'type' of interval (odihna, somaj tehnic, etc)
        // format : kind|startTime|endTime|duration;
        for (HrPontajIntervalType type : punch.keySet()) {
            String value = punch.get(type);
            if (value != null) {
                for (String part : value.split(";")) {

                    Vector<String> elements = NumberParser.split(part, '|');
                    // for each interval's record

                    int kind = Integer.parseInt(elements.get(0));
                    String startTime = elements.get(1);
                    String stopTime = elements.get(2);

                    String duration = elements.get(3);
                    // go to int values
                    int start = parseTimeToMinutes(startTime);

                    int stop = parseTimeToMinutes(stopTime);

                    String[] timePattern = duration.split(":");

                    // Converts the duration to minutes. For example, 1:02:30 gives (1*24+2)*60+30
                    // = 1590.
                    int dur = Integer.parseInt(timePattern[0]) * 24;
                    dur += Integer.parseInt(timePattern[1]);
                    dur *= 60;
                    dur += Integer.parseInt(timePattern[2]);

                    AttendanceInterval info = new AttendanceInterval();
                    info.duration = dur;
                    info.endTime = stop;
                    info.startTime = start;
                    info.kind = kind;
                    info.intervalType = type;

                    ret.add(info);
                }

            }
        }
        return ret;
    }
    /**
     * Compute minutes from day start based on 'hh:mm' pattern string
     *
     * @param pattern
     * @return
     */
    private static int parseTimeToMinutes (String pattern) {
        // "hh:mm" to minutes since midnight, so "07:45" gives 465. The input must have both parts,
        // or this throws.
        String[] t = pattern.split(":");
        int ret = Integer.parseInt(t[0]) * 60;
        ret += Integer.parseInt(t[1]);

        return ret;
    }

    /**
     * Format a number of minutes as a text string (1:30)
     *
     * @param minutes
     * @return
     */
    public static String formatMinutes (long minutes) {

        // Whole hours, plus ":m" when minutes remain. The minutes are not zero-padded, so 65 gives
        // "1:5" and 120 gives "2".
        long hours = minutes / 60;// 60 minute
        long minutesRemaining = minutes - hours * 60;

        String val;
        if (minutesRemaining != 0) {
            val = hours + ":" + minutesRemaining;
        } else {
            val = "" + hours;
        }
        return val;

    }

    public final boolean deleteDaysForContracts (Vector<DailyTimesheet> punches, Date start, Date stop, MessageReporter logger) {

        boolean maintenanceOk = true;
        try {

            // All deletions share one transaction, so a failure rolls back every contract.
            for (DailyTimesheet cell : punches) {
                HrContractMunca c = cell.contract;

                // delete all punches between lower and upper
                Date d = start;
                while (d.after(stop) == false) {
                    this.deleteDayEntries(c.getId(), d);

                    d = LoggerFactory$1.addDaysToDate(d, 1);
                }
            }

            DatabaseManager.getInstance().commit();

        } catch (SQLException e) {
            logger.logException(e);
            logger.logMessage(BulkInfoType.ERROR, "TRANSACTION ROLLED BACK !");
            maintenanceOk = false;
            AppLogger.logException(this, e);
            try {
                DatabaseManager.getInstance().rollback();
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
        } finally {
            DatabaseManager.getInstance().release();
        }
        return maintenanceOk;
    }

    /**
     * Returns day type for this date
     *
     * @param day the day
     * @return the day type, or null if day is null
     */
    public static HrPontajDayType getDayType (Date day) {

        if (day == null) {
            return null;
        }
        boolean isSaturday = false;
        boolean isSunday = false;
        // ISO weekday, where 6 is Saturday and 7 is Sunday. Weekends return WE before the holiday
        // lookup.
        switch (DateUtils.getIsoWeekday(day)) {
            case 6:
                isSaturday = true;
                break;
            case 7:
                isSunday = true;
                break;
        }
        if (isSaturday == false && isSunday == false) {
            boolean isHoliday = HrContractManager.getInstance().isLegalHoliday(day);
            if (isHoliday) {
                return HrPontajDayType.SarbatoareLegala;
            } else {
                return HrPontajDayType.ZI_LUCRU;
            }
        } else {
            return HrPontajDayType.WE;
        }
    }
}
