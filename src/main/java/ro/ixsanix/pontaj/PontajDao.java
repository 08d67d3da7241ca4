/*
 * Prepares every SQL statement of the time clock once, in the constructor, and keeps them for
 * reuse. Presences live in pontaj_prezente and shift rules in pontaj_reguli, with their intervals
 * in pontaj_intervale and user assignments in pontaj_reguli_useri; pay intervals live in
 * pontaj_plata. Many statements are public, and callers bind and run them directly. The private
 * ones are reached through the methods here, which set every parameter anew before each run and,
 * for queries, turn the rows into Presence or TimeSlot objects.
 */
package ro.ixsanix.pontaj;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

import unnamed.DbConnection;
import unnamed.Presence;
import unnamed.StatementHolder;
import unnamed.TimeSlot;

/**
 * Data access for the access control's time clock: the presences of users and clients (clock in
 * opens one, clock out closes it), the shift rules with their intervals (type 1 shift, type 2
 * break) and who follows which rule, and the pay intervals.
 */
public class PontajDao implements StatementHolder {

    /** Criteria key of the shift rule (type of work) a presence search is limited to. */
    public static final String ruleKey = "Tip departament";

    private DbConnection connection;

    /** Clocks a person in: (id, comment). */
    public PreparedStatement recordStatement;
    private PreparedStatement closeRecordStatement;
    /** The last clock out of a person. */
    public PreparedStatement lastPunchStatement;
    /** How many people are in now. */
    public PreparedStatement countStatement;
    private PreparedStatement userPresencesStatement;
    private PreparedStatement presencesStatement;

    /** Assigns a shift rule to a person: (id, rule, comment, active). */
    public PreparedStatement ruleStatement;
    private PreparedStatement removeRuleStatement;

    /** A new shift rule: (name, early, late, overtime tolerance in minutes). */
    public PreparedStatement departmentStatement;
    /** Changes a shift rule: (name, early, late, overtime, id). */
    public PreparedStatement updateRuleStatement;
    public PreparedStatement shiftRulesStatement;
    public PreparedStatement deleteRuleStatement;
    public PreparedStatement clearRuleShiftsStatement;
    private PreparedStatement insertIntervalStatement;
    private PreparedStatement intervalsStatement;
    public PreparedStatement deleteEntry;

    public PreparedStatement payIntervalsStatement;
    public PreparedStatement insertPlan;
    public PreparedStatement updatePlan;
    public PreparedStatement deletePlan;

    public PontajDao(DbConnection connection) {
        this.connection = connection;
        buildPreparedStatements();
    }

    @Override
    public void buildPreparedStatements() {
        // The start time comes from the database clock; stop is left null, and a null stop is what
        // marks a presence as open.
        recordStatement = connection.prepareStatement("insert into pontaj_prezente (id_user, start, comentariu) values (?, CURRENT_TIMESTAMP, ?)");
        // Closes all open rows of the person at once, so two open presences both get the same
        // stop; with none open, nothing changes.
        closeRecordStatement = connection.prepareStatement("update pontaj_prezente set stop = CURRENT_TIMESTAMP where id_user = ? and stop is null");
        // Open presences are ignored because their stop is null, and the result is null when the
        // person has no closed presence yet.
        lastPunchStatement = connection.prepareStatement("select max(stop) from pontaj_prezente where id_user = ?");
        // Counts open rows, so a person with two open presences counts twice.
        countStatement = connection.prepareStatement("select count(*) from pontaj_prezente where stop is null");
        // The left outer join keeps presences whose id_user has no users row; their name comes
        // back as an empty string.
        String presences = "select p.*, coalesce(u.name, '') as nume from pontaj_prezente p left outer join users u on u.id = p.id_user ";
        userPresencesStatement = connection.prepareStatement(presences + "where p.id_user = ? and p.start >= ? and p.start < ? order by p.start");
        // Each filter id is bound twice, once for the -1 test and once for the match, and -1 turns
        // that filter off. Example: department -1 and rule 3 give everyone with an active
        // assignment to rule 3, ordered by name, then start.
        presencesStatement = connection.prepareStatement(presences
                + "where (? = -1 or p.id_user in (select id_user from users_groups where id_group = ?)) "
                + "and (? = -1 or p.id_user in (select id_user from pontaj_reguli_useri where id_regula = ? and activ = 1)) "
                + "and p.start >= ? and p.start < ? order by nume, p.start");

        ruleStatement = connection.prepareStatement("insert into pontaj_reguli_useri (id_user, id_regula, comentariu, activ) values (?, ?, ?, ?)");
        // Deletes every rule assignment of the person, active or not.
        removeRuleStatement = connection.prepareStatement("delete from pontaj_reguli_useri where id_user = ?");

        departmentStatement = connection.prepareStatement("insert into pontaj_reguli (name, early, late, overtime) values (?, ?, ?, ?)");
        updateRuleStatement = connection.prepareStatement("update pontaj_reguli set name = ?, early = ?, late = ?, overtime = ? where id = ?");
        shiftRulesStatement = connection.prepareStatement("select * from pontaj_reguli order by name");
        // Removes only the rule row; its intervals are cleared separately with
        // clearRuleShiftsStatement, and user assignments are not touched.
        deleteRuleStatement = connection.prepareStatement("delete from pontaj_reguli where id = ?");
        // Clears the rule's intervals of both types, shifts and breaks.
        clearRuleShiftsStatement = connection.prepareStatement("delete from pontaj_intervale where id_regula = ?");
        insertIntervalStatement = connection.prepareStatement("insert into pontaj_intervale (start, stop, id_regula, tip) values (?, ?, ?, ?)");
        intervalsStatement = connection.prepareStatement("select * from pontaj_intervale where id_regula = ? and tip = ? order by start");
        // Deletes one presence by its id, whether open or closed.
        deleteEntry = connection.prepareStatement("delete from pontaj_prezente where id = ?");

        payIntervalsStatement = connection.prepareStatement("select * from pontaj_plata order by start");
        insertPlan = connection.prepareStatement("insert into pontaj_plata (start, stop, pay) values (?, ?, ?)");
        updatePlan = connection.prepareStatement("update pontaj_plata set start = ?, stop = ?, pay = ? where id = ?");
        deletePlan = connection.prepareStatement("delete from pontaj_plata where id = ?");
    }

    /** Clocks a person out: closes the open presence, if any. */
    public final void removeRecord(int id) throws SQLException {
        closeRecordStatement.setInt(1, id);
        closeRecordStatement.execute();
    }

    /** The person follows no shift rule any more. */
    public final void removeRule(int id) throws SQLException {
        removeRuleStatement.setInt(1, id);
        removeRuleStatement.execute();
    }

    public final void insertInterval(Timestamp start, Timestamp stop, int ruleId, int kind) throws SQLException {
        insertIntervalStatement.setTimestamp(1, start);
        insertIntervalStatement.setTimestamp(2, stop);
        insertIntervalStatement.setInt(3, ruleId);
        insertIntervalStatement.setInt(4, kind);
        insertIntervalStatement.execute();
    }

    /** The intervals of one type (1 shift, 2 break) of a rule, by start. */
    public final Vector findIntervals(int ruleId, int kind) throws SQLException {
        Vector result = new Vector();
        intervalsStatement.setInt(1, ruleId);
        intervalsStatement.setInt(2, kind);
        // The result set is closed after reading, while the statement stays open for the next
        // call.
        ResultSet rs = intervalsStatement.executeQuery();
        while (rs.next()) {
            TimeSlot slot = new TimeSlot();
            slot.start = rs.getTimestamp("start");
            slot.stop = rs.getTimestamp("stop");
            slot.kind = rs.getInt("tip");
            result.add(slot);
        }
        rs.close();
        return result;
    }

    /** The presences of a person that start in [from, to). */
    public final Vector findUserPresences(int userId, Timestamp from, Timestamp to) throws SQLException {
        userPresencesStatement.setInt(1, userId);
        userPresencesStatement.setTimestamp(2, from);
        userPresencesStatement.setTimestamp(3, to);
        return readPresences(userPresencesStatement.executeQuery());
    }

    /**
     * The presences that start in [from, to) of the people of a department (a user group) and of a
     * shift rule; -1 for any.
     */
    public final Vector findPresences(int departmentId, int ruleId, Timestamp from, Timestamp to) throws SQLException {
        // Parameter order matches the query: department twice, rule twice, then the time range.
        presencesStatement.setInt(1, departmentId);
        presencesStatement.setInt(2, departmentId);
        presencesStatement.setInt(3, ruleId);
        presencesStatement.setInt(4, ruleId);
        presencesStatement.setTimestamp(5, from);
        presencesStatement.setTimestamp(6, to);
        return readPresences(presencesStatement.executeQuery());
    }

    /**
     * Shared by both presence queries, which select p.* plus nume, so every column read here
     * exists in both.
     */
    private static Vector readPresences(ResultSet rs) throws SQLException {
        Vector result = new Vector();
        while (rs.next()) {
            Presence p = new Presence();
            p.id = rs.getInt("id");
            p.personId = rs.getInt("id_user");
            p.name = rs.getString("nume");
            p.start = rs.getTimestamp("start");
            p.stop = rs.getTimestamp("stop");
            // comentariu is not coalesced, so note may be null, unlike name, which is at worst an
            // empty string.
            p.note = rs.getString("comentariu");
            // getBoolean returns false for a null aprobat.
            p.approved = rs.getBoolean("aprobat");
            p.minutes = p.id; // the id DeleteEntryAction deletes the presence by
            result.add(p);
        }
        rs.close();
        return result;
    }
}
