/*
 * Singleton service that reads and updates presence records through the shared DatabaseManager
 * session, and turns a user's punches into an overtime report. Most public methods get the
 * PontajDao bound to the session's current connection via getDao, run its statements, then commit
 * (rolling back after a failed write) and release the session in finally, logging SQLExceptions
 * instead of throwing them. buildOvertimeReport groups a user's daily presences by shift slot and
 * hands each group to computeOvertime, which reads the rule's slots and pay intervals through
 * getEntries and getPayIntervals. Listeners inherited from ListenerRegistry are notified after a
 * department is saved.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

import ro.ixsanix.pontaj.PontajDao;

public final class AccessSyncService extends ListenerRegistry {
    /**
     * Created lazily by getInstance under the class lock.
     */
    private static AccessSyncService instance = null;

    /**
     * Every method gets its connection, commit, rollback and release through this shared session.
     */
    public DatabaseManager sessionManager = null;

    /**
     * Looks up the DAO registered for the current connection and, when there is none, registers
     * one by class name and looks again until findDao returns it. Synchronized on the instance so
     * two threads never run the lookup and registration at the same time.
     */
    public synchronized PontajDao getDao() {
        DbConnection con = sessionManager.currentConnection();
        PontajDao dao = null;
        while (dao == null) {
            dao = ((PontajDao) sessionManager.findDao(PontajDao.class, con));
            if (dao == null) {
                sessionManager.registerDao(PontajDao.class.getName(), con);
            }
        }
        return dao;
    }

    /**
     * Private, so instances come only from getInstance; binds to the DatabaseManager singleton.
     */
    private AccessSyncService() {
        sessionManager = DatabaseManager.getInstance();
    }

    public synchronized static AccessSyncService getInstance() {
        if (instance == null) {
            instance = new AccessSyncService();
        }
        return instance;
    }

    /**
     * Reads the optional filters "Departament" and PontajDao.ruleKey, each -1 when absent, plus
     * the required start and stop dates from the table; a missing date throws NullPointerException
     * before the query runs. Returns the DAO's presences, or an empty Vector after a logged
     * SQLException.
     */
    public Vector getPresences(Hashtable table) {
        Vector vm = new Vector();
        PontajDao dao = null;
        int idDep = -1;
        Object idDepValue;
        if ((idDepValue = table.get("Departament")) != null) {
            idDep = (Integer) idDepValue;
        }
        int idtipDep = -1;
        Object idtipDepValue;
        if ((idtipDepValue = table.get(PontajDao.ruleKey)) != null) {
            idtipDep = (Integer) idtipDepValue;
        }
        Date de = (Date) table.get(LabelConstants.startLabel);
        Date dePana = (Date) table.get(LabelConstants.stopLabel);
        // The commit in finally runs even for this read, which ends the transaction before the
        // session is released.
        try {/*incepere tranzactie*/
            dao = getDao();
            return dao.findPresences(idDep, idtipDep, new Timestamp(de.getTime()), new Timestamp(dePana.getTime()));
        } catch (SQLException ex) {
            AppLogger.logException(this, ex);
        } finally {
            try {
                sessionManager.commit();
            } catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            sessionManager.release();
        }
        return vm;
    }

    /**
     * Same flow keyed by "user" (-1 when absent) and the start and stop dates; unlike
     * getPresences, a logged SQLException yields null rather than an empty Vector.
     */
    public Vector getPresencesByUser(Hashtable table) {
        Date de = (Date) table.get(LabelConstants.startLabel);
        Date dePana = (Date) table.get(LabelConstants.stopLabel);
        Vector vm = null;
        PontajDao dao = null;
        try {/*incepere tranzactie*/
            int idUser = -1;
            Object idUserValue;
            if ((idUserValue = table.get("user")) != null) {
                idUser = (Integer) idUserValue;
            }

            dao = getDao();
            return dao.findUserPresences(idUser, new Timestamp(de.getTime()), new Timestamp(dePana.getTime()));
        } catch (SQLException ex) {
            AppLogger.logException(this, ex);
        } finally {
            try {
                sessionManager.commit();
            } catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            sessionManager.release();
        }
        return vm;
    }

    /**
     * Runs the same findUserPresences query as getPresencesByUser with the same arguments, and
     * also returns null on failure.
     */
    public Vector getUserPunches(Hashtable table) {
        Date de = (Date) table.get(LabelConstants.startLabel);
        Date dePana = (Date) table.get(LabelConstants.stopLabel);
        Vector vm = null;
        PontajDao dao = null;
        try {/*incepere tranzactie*/
            int idUser = -1;
            Object idUserValue;
            if ((idUserValue = table.get("user")) != null) {
                idUser = (Integer) idUserValue;
            }
            dao = getDao();
            return dao.findUserPresences(idUser, new Timestamp(de.getTime()), new Timestamp(dePana.getTime()));
        } catch (SQLException ex) {
            AppLogger.logException(this, ex);
        } finally {
            try {
                sessionManager.commit();
            } catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            sessionManager.release();
        }
        return vm;
    }

    /**
     * Removes the record with this id in its own transaction: commit on success, rollback after a
     * logged failure, release in every case.
     */
    public void deleteRecord(int id) {
        PontajDao dao = null;
        try {/*incepere tranzactie*/
            dao = getDao();
            dao.removeRecord(id);
            sessionManager.commit();
        } catch (SQLException ex) {
            AppLogger.logException(this, ex);
            try {
                sessionManager.rollback();
            } catch (SQLException ex1) {
                AppLogger.logException(this, ex1);
            }
        } finally {
            sessionManager.release();
        }

    }

    /**
     * Replaces a record by removing the row for id and then inserting (id, modif) through
     * recordStatement. It neither commits nor releases, so the caller must wrap it in a
     * transaction and release the session.
     */
    public void renameRecord(int id, String modif) throws SQLException {
        getDao().removeRecord(id);
        PontajDao dao = getDao();
        dao.recordStatement.setInt(1, id);
        dao.recordStatement.setString(2, modif);
        dao.recordStatement.execute();
    }

    /**
     * Calls removeRule for id, using the same commit, rollback and release pattern as
     * deleteRecord.
     */
    public void clearRecord(int id) {
        PontajDao dao = null;
        try {
            dao = getDao();
            dao.removeRule(id);
            sessionManager.commit();
        } catch (SQLException ex) {
            AppLogger.logException(this, ex);
            try {
                sessionManager.rollback();
            } catch (SQLException ex1) {
                AppLogger.logException(this, ex1);
            }
        } finally {/*sfarsit tranzactie*/
            sessionManager.release();
        }

    }

    /**
     * Wraps insertRule in one transaction, so its delete and insert are committed together or
     * rolled back together.
     */
    public void saveRecord(int id, int id2, String comment) {
        try {/*incepere tranzactie*/
            insertRule(id, id2, comment);
            sessionManager.commit();
        } catch (SQLException ex) {
            AppLogger.logException(this, ex);
            try {
                sessionManager.rollback();
            } catch (SQLException ex1) {
                AppLogger.logException(this, ex1);
            }
        } finally {
            sessionManager.release();
        }
    }

    /**
     * Replaces the rule entry for id: removes any existing one, then inserts id, idRule, comment
     * and a fixed 1 as the fourth parameter through ruleStatement. Transaction control is left to
     * the caller, as saveRecord supplies it.
     */
    public void insertRule(int id, int idRule, String comment) throws SQLException {
        PontajDao dao = null;
        dao = getDao();
        dao.removeRule(id);
        dao = getDao();
        dao.ruleStatement.setInt(1, id);
        dao.ruleStatement.setInt(2, idRule);
        dao.ruleStatement.setString(3, comment);
        dao.ruleStatement.setInt(4, 1);
        dao.ruleStatement.execute();
    }

    /**
     * Returns the user's latest punch time, or null when there is none or the query fails; the
     * session is committed and released either way.
     */
    public Timestamp getLastPunch(int userId) {

        try {/*incepere tranzactie*/
            return queryLastPunch(userId);
        } catch (SQLException ex) {
            AppLogger.logException(this, ex);
        } finally {
            try {
                sessionManager.commit();
            } catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            sessionManager.release();
        }
        return null;
    }

    /**
     * Reads column 1 of the first row of lastPunchStatement and returns null when there is no row.
     * It does not commit or release, so callers other than getLastPunch own the session.
     */
    public Timestamp queryLastPunch(int userId) throws SQLException {
        PontajDao dao = getDao();
        Timestamp max = null;
        dao.lastPunchStatement.setInt(1, userId);
        ResultSet rs = dao.lastPunchStatement.executeQuery();
        if (rs.next()) {
            max = rs.getTimestamp(1);
        }
        rs.close();
        return max;
    }

    /**
     * Maps each row's id, start, stop and pay columns into a ShiftPlanEntry, with pay stored in
     * its hours field; computeOvertime uses that value as a multiplier. On failure any partial
     * list is replaced by an empty one.
     */
    public Vector getPayIntervals() {
        Vector arii;
        PontajDao dao = null;
        try {
            dao = getDao();
            arii = new Vector();
            ResultSet rs = dao.payIntervalsStatement.executeQuery();
            while (rs.next()) {
                ShiftPlanEntry el = new ShiftPlanEntry();
                el.id = rs.getInt("id");
                el.startTime = rs.getTimestamp("start");
                el.endTime = rs.getTimestamp("stop");
                el.hours = rs.getDouble("pay");
                arii.add(el);
            }
            rs.close();
        } catch (SQLException ex) {
            AppLogger.logException(this, ex);
            arii = new Vector();
        } finally {/*sfarsit tranzactie*/
            try {
                sessionManager.commit();
            } catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            sessionManager.release();
        }
        return arii;
    }

    /**
     * Returns the rule's slots of the given kind from findIntervals, or an empty Vector on
     * failure. It commits and releases the session itself, including when computeOvertime calls
     * it.
     */
    public Vector getEntries(int ruleId, int tip) {
        PontajDao dao = null;
        try {

            dao = getDao();
            return dao.findIntervals(ruleId, tip);
        } catch (SQLException ex) {
            AppLogger.logException(this, ex);
        } finally {/*sfarsit tranzactie*/
            try {
                sessionManager.commit();
            } catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            sessionManager.release();
        }

        return new Vector();
    }

    /**
     * In one transaction, inserts the department row (name, id, tipLucru, refId), reads its
     * generated id, then inserts every TimeSlot of v1 and then of v2 under that id, each with its
     * own kind.
     */
    public int saveDepartment(String name, int id, int tipLucru, int refId, Vector v1, Vector v2) {
        int insertedId = -1;
        PontajDao dao = null;
        try {/*incepere tranzactie*/

            dao = getDao();
            dao.departmentStatement.setString(1, name);
            dao.departmentStatement.setInt(2, id);
            dao.departmentStatement.setInt(3, tipLucru);
            dao.departmentStatement.setInt(4, refId);
            dao.departmentStatement.execute();
            // Read right after the department insert, before the interval inserts run on the same
            // connection.
            insertedId = sessionManager.currentConnection().lastInsertId();
            for (int i = 0; i < v1.size(); i++) {
                TimeSlot sp = (TimeSlot) v1.elementAt(i);
                dao = getDao();
                dao.insertInterval(sp.start, sp.stop, insertedId, sp.kind);
            }
            for (int i = 0; i < v2.size(); i++) {
                TimeSlot sp = (TimeSlot) v2.elementAt(i);
                dao = getDao();
                dao.insertInterval(sp.start, sp.stop, insertedId, sp.kind);
            }
            sessionManager.commit();
            // Listeners are notified only after a successful commit; a failure skips notification.
            // The method returns -1 only when the failure comes before the id is read.
            notifyListeners(601);
        } catch (SQLException ex) {
            AppLogger.logException(this, ex);
            try {
                sessionManager.rollback();
            } catch (SQLException ex1) {
                AppLogger.logException(this, ex1);
            }
        } finally {
            sessionManager.release();
        }
        return insertedId;
    }

    /**
     * Builds one ShiftRule from each row's name, early, late, overtime and id columns;
     * computeOvertime treats the three tolerances as minutes. Returns an empty Vector on failure.
     */
    public Vector getShiftRules() {
        Vector entries = null;
        PontajDao dao = null;
        try {
            dao = getDao();
            entries = new Vector();
            ResultSet rs = dao.shiftRulesStatement.executeQuery();
            while (rs.next()) {
                ShiftRule el = new ShiftRule();
                el.name = rs.getString("name");
                el.earlyTolerance = rs.getInt("early");
                el.lateTolerance = rs.getInt("late");
                el.overtimeTolerance = rs.getInt("overtime");
                el.id = rs.getInt("id");
                entries.add(el);

            }
        } catch (SQLException ex) {
            AppLogger.logException(this, ex);
            entries = new Vector();
        } finally {/*sfarsit tranzactie*/
            try {
                sessionManager.commit();
            } catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            sessionManager.release();
        }
        return entries;
    }

    /**
     * Returns {workedTime, overtime} in milliseconds for one day's presences against one rule,
     * comparing times of day only. The first presence decides early arrival (credited beyond
     * earlyTolerance) or late arrival (deducted beyond lateTolerance). The last decides early
     * leave (always deducted in full) or a late stay (credited beyond overtimeTolerance). Gaps
     * between consecutive presences are deducted where they exceed the total of the rule's kind-2
     * break slots.
     */
    private long[] computeOvertime(Vector presences, ShiftRule shiftRule) {
        long[] timeValues = new long[2];
        long extraOvertime = 0, earlyLeaveTime = 0, lateComeTime = 0, commonOvertime = 0, breakTime = 0, delays = 0, shiftTime = 0, lastTime = 0;
        Vector sliceshift = getEntries(shiftRule.id, 1);
        Vector slicepause = getEntries(shiftRule.id, 2);
        for (int i = 0; i < slicepause.size(); i++) {
            TimeSlot sp = (TimeSlot) slicepause.elementAt(i);
            long ora1 = sp.start.getTime();
            long ora2 = sp.stop.getTime();
            breakTime += ora2 - ora1;
        }
        // Only the first kind-1 slot defines the shift; the rule must have one, otherwise get(0)
        // throws.
        TimeSlot sp = (TimeSlot) sliceshift.get(0);
        Timestamp ora1 = sp.start;
        Timestamp ora2 = sp.stop;

        // Taken modulo DateUtils.dayMillis, so shift and presence times are compared as times
        // within a day and their dates are ignored.
        long tIniOrigLong = ora1.getTime() % DateUtils.dayMillis;
        long tFinOrigLong = ora2.getTime() % DateUtils.dayMillis;
        for (int i = 0; i < presences.size(); i++) {
            Presence p = ((PresenceRef) presences.elementAt(i)).presence;
            ora1 = p.start;
            ora2 = p.stop;
            long tIni = ora1.getTime() % DateUtils.dayMillis;
            long tFin = ora2.getTime() % DateUtils.dayMillis;
            // Example: shift 08:00-16:00, tolerances early 10, late 5 and overtime 15 minutes, 30
            // minutes of breaks, presences 07:30-12:00 and 12:45-17:00. Arriving 30 minutes early
            // exceeds 10, so extraOvertime is 30 min, lastTime is 12:00 and shiftTime is 8 h.
            if (i == 0) {
                if (tIniOrigLong > tIni) {
                    long overdiff = tIniOrigLong - tIni;
                    //sosire mai devreme, peste toleranta
                    if (overdiff > shiftRule.earlyTolerance * 60 * 1000) {
                        extraOvertime = overdiff;
                    }
                }
                if (tIniOrigLong < tIni) {
                    long overdiff = tIni - tIniOrigLong;
                    //sosire intarziata, peste toleranta
                    if (overdiff > shiftRule.lateTolerance * 60 * 1000) {
                        lateComeTime = overdiff;
                    }
                }
                lastTime = tFin;
                shiftTime += tFinOrigLong - tIniOrigLong;
            }
            // In the example, leaving at 17:00 is 60 minutes past 16:00, which is above 15, so
            // commonOvertime is 60 min. With a single presence, both this branch and the i == 0
            // branch apply to it.
            if (i == presences.size() - 1) {
                if (tFinOrigLong > tFin) {
                    earlyLeaveTime = tFinOrigLong - tFin;
                }
                if (tFin > tFinOrigLong) {
                    long overdiff = tFin - tFinOrigLong;
                    //plecare dupa program, peste toleranta
                    if (overdiff > shiftRule.overtimeTolerance * 60 * 1000) {
                        commonOvertime = overdiff;
                    }
                }
            }

            // Adds the gap since the previous presence ended; in the example delays is 12:45 -
            // 12:00 = 45 min.
            if (i > 0 && i < presences.size()) {
                delays += tIni - lastTime;
                lastTime = tFin;
            }

        }

        // Example: 8 h + 30 min + 60 min = 9 h 30 min; delays exceed the 30 minutes of breaks by
        // 15 minutes, which leaves 9 h 15 min.
        long workedTime = shiftTime + extraOvertime - lateComeTime + commonOvertime - earlyLeaveTime;
        //nu s-a respectat perioada de pauza, se scade din timp
        if (breakTime < delays) {
            workedTime -= delays - breakTime;
        }
        long overtime;
        //verific daca s-au facut ore in plus fata de programul normal
        if (workedTime > shiftTime) {
            long difer = workedTime - shiftTime;
            //depune ore in plus la overtime
            workedTime = shiftTime;
            //se depunde munca in plus
            if (difer > shiftRule.overtimeTolerance * 60 * 1000) {
                // Weights the overtime window [shift end, shift end + difer] by each overlapping
                // pay interval's hours minus 1, so a factor of 1.5 adds half of the overlap.
                // Example: the window 16:00-17:15 against an interval 16:00-18:00 at 1.5 takes the
                // start <= tIni branch, so bonus = 75 min * 0.5 = 37.5 min and overtime = 112.5
                // min.
                long orePlus = difer;
                long bonus = 0;
                long start = tFinOrigLong;
                long end = tFinOrigLong + orePlus;
                Vector arii = getPayIntervals();
                for (int ii = 0; ii < arii.size(); ii++) {
                    ShiftPlanEntry el = (ShiftPlanEntry) arii.elementAt(ii);
                    long tIni = el.startTime.getTime() % DateUtils.dayMillis;
                    long tFin = el.endTime.getTime() % DateUtils.dayMillis;
                    if (start <= tFin && end >= tIni) {
                        //orele apartin in totalitate
                        if (start <= tIni && end >= tFin) {
                            bonus += (long) ((tFin - tIni) * (el.hours - 1.0));
                        } else if (start <= tIni) {
                            //contribuie ora de pornire depana la prag
                            bonus += (long) ((end - tIni) * (el.hours - 1.0));
                        } else {
                            //contribuie ora depart dupa ora de start
                            bonus += (long) ((Math.min(tFin, end) - start) * (el.hours - 1.0));
                        }
                    }
                }
                overtime = difer + bonus;
            } else {
                overtime = 0;
            }
        } else {
            overtime = 0;
        }
        timeValues[0] = workedTime;
        timeValues[1] = overtime;

        return timeValues;
    }

    /**
     * Reads "user", "rule" and the start and stop dates. For each day in the range it fetches that
     * day's presences for the user, and for each kind-1 slot of the rule it collects the closed
     * presences that overlap the slot by time of day. Each group goes through computeOvertime to
     * become one OvertimeRow.
     */
    public Vector buildOvertimeReport(Hashtable table) {
        Date de = (Date) table.get(LabelConstants.startLabel);
        Date dePana = (Date) table.get(LabelConstants.stopLabel);
        Vector hoursReport = new Vector();
        PontajDao dao = null;
        try {/*incepere tranzactie*/
            // A missing "user" throws NullPointerException on unboxing, which the SQLException
            // handler does not catch.
            int idUser = (int) table.get("user");

            ShiftRule sr = (ShiftRule) table.get("rule");
            dao = getDao();
            Vector shiftHours = dao.findIntervals(sr.id, 1);
            Hashtable reportTable = new Hashtable();
            Vector zileBetween = DateUtils.listDaysBetween(de, dePana);
            for (int j = 0; j < zileBetween.size(); j++) {
                Date d1 = (Date) zileBetween.elementAt(j);
                Date d2 = DateUtils.endOfDay(d1);
                dao = getDao();
                Vector resultList = dao.findUserPresences(idUser, new Timestamp(d1.getTime()), new Timestamp(d2.getTime()));
                for (int i = 0; i < shiftHours.size(); i++) {
                    TimeSlot sp = (TimeSlot) shiftHours.elementAt(i);
                    Timestamp ora1 = sp.start;
                    Timestamp ora2 = sp.stop;
                    long tIniOrigLong = ora1.getTime() % DateUtils.dayMillis;
                    long tFinOrigLong = ora2.getTime() % DateUtils.dayMillis;
                    //colectez prezentele incheiate care se suprapun cu tura
                    for (int i2 = 0; i2 < resultList.size(); i2++) {
                        Presence p = (Presence) resultList.elementAt(i2);
                        ora1 = p.start;
                        ora2 = p.stop;
                        long tIni = ora1.getTime() % DateUtils.dayMillis;
                        // Open presences (null stop) are skipped; every match is also printed to
                        // standard output.
                        if (ora2 != null && tIniOrigLong <= ora2.getTime() % DateUtils.dayMillis && tFinOrigLong >= tIni) {
                            System.out.println("Prezenta: " + ora1 + " - " + ora2);
                            System.out.println("Shift: " + sp.start + " - " + sp.stop + "\n");
                            // The key joins the dashed date and the slot text, so presences of the
                            // same day and slot share one Vector, wrapped in PresenceRef as
                            // computeOvertime expects.
                            String key = DateFormats3.dashDateFormat.format(d1) + "  " + sp.toString();
                            Vector prezente = (Vector) reportTable.get(key);
                            if (prezente == null) {
                                prezente = new Vector();
                            }
                            prezente.add(new PresenceRef(p));
                            reportTable.put(key, prezente);
                        }
                    }

                }

            }
            //colectez valorile reportTable
            OvertimeRow row = null;
            // Hashtable iteration order is unspecified, so rows are not ordered by day or slot.
            for (String key : (Set<String>) reportTable.keySet()) {
                Vector prezente = (Vector) reportTable.get(key);
                if (prezente != null) {
                    long[] values = computeOvertime(prezente, sr);
                    row = new OvertimeRow();
                    row.name = key;
                    row.regularMillis = values[0];
                    row.extraMillis = values[1];
                    // Rows whose worked time is not positive are dropped; the text fields are
                    // filled in after add, on the same object.
                    if (values[0] > 0) {
                        hoursReport.add(row);
                        row.extraText = DateUtils.formatHoursMinutesSeconds(row.extraMillis);
                        row.regularText = DateUtils.formatHoursMinutesSeconds(row.regularMillis);
                    }
                }
            }
        } catch (SQLException ex) {
            AppLogger.logException(this, ex);
            // Any SQL failure discards the rows already built and returns an empty report.
            hoursReport = new Vector();
        } finally {
            try {
                sessionManager.commit();
            } catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            sessionManager.release();
        }
        return hoursReport;
    }

    /**
     * Returns column 1 of the first row of the count query, 0 when there is no row and -1 after a
     * logged failure.
     */
    public int countRecords() {
        PontajDao dao = null;
        int value = 0;
        ResultSet rs = null;
        try {/*incepere tranzactie*/
            dao = getDao();
            rs = dao.countStatement.executeQuery();
            if (rs.next()) {
                value = rs.getInt(1);
            }
            rs.close();
            return value;
        } catch (SQLException ex) {
            AppLogger.logException(this, ex);
        } finally {
            try {
                sessionManager.commit();
            } catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            sessionManager.release();
        }
        return -1;

    }
}
