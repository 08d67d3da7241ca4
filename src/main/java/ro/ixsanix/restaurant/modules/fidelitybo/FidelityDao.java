/*
 * Runs the SQL of the loyalty back office on one DbConnection, with every fixed statement prepared
 * once in the constructor. It maps rows of ev_def, ev_instante and ev_clienti onto EventDef, Slot
 * and FidelityRecord objects. Many statements are public fields that other code binds and runs
 * directly. Each is a single shared instance, so two uses of the same statement must not overlap.
 * The yearly report methods instead prepare a new statement on each call, run one aggregate for
 * the chosen year and the two before it, and turn the results into rows of 16 cells.
 */
package ro.ixsanix.restaurant.modules.fidelitybo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.ComandaRow;
import unnamed.DbConnection;
import unnamed.EventDef;
import unnamed.EventSlot;
import unnamed.FidelityRecord;
import unnamed.LabelConstants;
import unnamed.ReminderType;
import unnamed.Slot;
import unnamed.StatementHolder;

/**
 * Data access for the loyalty back office: event definitions (ev_def, status 1 active, 2
 * deleted), their occurrences at locations (ev_instante, cancelled ones flagged in sters) and the
 * points given to clients (ev_clienti). Statements are prepared once per connection.
 */
public class FidelityDao implements StatementHolder {

	/**
	 * Public, and read by every statement built here; replacing it needs a new call to
	 * buildPreparedStatements.
	 */
	public DbConnection connection;

	public PreparedStatement insertEventStmt;
	public PreparedStatement updateEvDefStatement;
	public PreparedStatement updateEventDef;
	public PreparedStatement deleteEvDefStatement;
	public PreparedStatement eventByIdStmt;
	public PreparedStatement eventByCodeStmt;
	private PreparedStatement activeEventsStmt;
	private PreparedStatement updateEventCodeStmt;

	private PreparedStatement insertSlotStmt;
	private PreparedStatement updateSlotCodeStmt;
	public PreparedStatement updateEventInstance;
	public PreparedStatement cancelEventStatement;
	public PreparedStatement slotByIdStmt;
	public PreparedStatement slotByCodeStmt;
	public PreparedStatement allSlotsStmt;
	private PreparedStatement slotsInPeriodStmt;
	private PreparedStatement currentSlotStmt;

	public PreparedStatement findAwardStmt;
	public PreparedStatement insertAwardStmt;
	public PreparedStatement updateAwardCodeStmt;
	public PreparedStatement insertClientEvent;
	public PreparedStatement recordByIdStmt;
	public PreparedStatement recordByCodeStmt;
	public PreparedStatement recordsByEventStmt;
	private PreparedStatement summariesStmt;

	public FidelityDao(DbConnection connection) {
		this.connection = connection;
		buildPreparedStatements();
	}

	@Override
	public void buildPreparedStatements() {
		// Prepared with keys so that the generated id can be read back. Status is fixed at 1
		// (active), while the activ flag is the second bound parameter.
		insertEventStmt = connection.prepareWithKeys("insert into ev_def (tip, activ, prioritate, puncte, delta_inainte, delta_dupa,"
				+ " perioada_sms, perioada_email, label, numar, status) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 1)");
		// Both updates share these ten parameters in this order, with id or cod_sync bound as the
		// eleventh. Here activ is the ninth parameter, unlike its position in the insert.
		String evDefColumns = "tip = ?, prioritate = ?, puncte = ?, delta_inainte = ?, delta_dupa = ?, perioada_sms = ?,"
				+ " perioada_email = ?, label = ?, activ = ?, numar = ?";
		updateEvDefStatement = connection.prepare("update ev_def set " + evDefColumns + " where id = ?");
		updateEventDef = connection.prepare("update ev_def set " + evDefColumns + " where cod_sync = ?");
		// A definition is never removed, only taken out of the active list.
		deleteEvDefStatement = connection.prepare("update ev_def set status = 2 where id = ?");
		eventByIdStmt = connection.prepare("select * from ev_def where id = ?");
		eventByCodeStmt = connection.prepare("select * from ev_def where cod_sync = ?");
		// A definition counts as active only with status 1 and activ true. Ordering by priority
		// and then by id keeps the order stable when priorities are equal.
		activeEventsStmt = connection.prepare("select * from ev_def where status = 1 and activ = true order by prioritate, id");
		updateEventCodeStmt = connection.prepare("update ev_def set cod_sync = ? where id = ?");

		// The outer joins keep occurrences whose location or definition row is missing; their name
		// columns then come back null.
		String slotSelect = "select ev_instante.*, locations.name as nume_locatie, ev_def.label as nume_eveniment from ev_instante"
				+ " left outer join locations on locations.id = ev_instante.id_locatie"
				+ " left outer join ev_def on ev_def.id = ev_instante.id_ev_def";
		// sters is the cancelled flag of an occurrence.
		insertSlotStmt = connection.prepareWithKeys("insert into ev_instante (id_ev_def, id_locatie, start, stop, sters) values (?, ?, ?, ?, ?)");
		updateSlotCodeStmt = connection.prepare("update ev_instante set cod_sync = ? where id = ?");
		updateEventInstance = connection.prepare("update ev_instante set id_locatie = ?, id_ev_def = ?, start = ?, stop = ?, sters = ? where cod_sync = ?");
		cancelEventStatement = connection.prepare("update ev_instante set sters = ? where id = ?");
		slotByIdStmt = connection.prepare(slotSelect + " where ev_instante.id = ?");
		slotByCodeStmt = connection.prepare(slotSelect + " where ev_instante.cod_sync = ?");
		allSlotsStmt = connection.prepare(slotSelect + " order by ev_instante.start");
		// Occurrences overlapping the period: they start before its end and stop after its start.
		slotsInPeriodStmt = connection.prepare(slotSelect + " where ev_instante.start <= ? and ev_instante.stop >= ? order by ev_instante.start");
		// Excludes cancelled occurrences and requires the occurrence to contain the given instant.
		// The descending start order puts the most recently started occurrence first.
		currentSlotStmt = connection.prepare(slotSelect + " where ev_instante.id_ev_def = ? and ev_instante.id_locatie = ?"
				+ " and ev_instante.sters = false and ev_instante.start <= ? and ev_instante.stop >= ? order by ev_instante.start desc");

		// Points already given for the event to the client inside the window (end first, then start).
		findAwardStmt = connection.prepare("select id from ev_clienti where id_ev_def = ? and id_client = ? and data_puncte <= ? and data_puncte >= ?");
		// The award date comes from the database's now(). The statement below takes an explicit
		// date and sync code instead, so a record can be stored with its own values.
		insertAwardStmt = connection.prepareWithKeys("insert into ev_clienti (id_ev_def, id_client, id_locatie, puncte_client, info, tip_card, data_puncte)"
				+ " values (?, ?, ?, ?, ?, ?, now())");
		updateAwardCodeStmt = connection.prepare("update ev_clienti set cod_sync = ? where id = ?");
		insertClientEvent = connection.prepare("insert into ev_clienti (id_ev_def, id_client, id_locatie, puncte_client, info, tip_card, data_puncte, cod_sync)"
				+ " values (?, ?, ?, ?, ?, ?, ?, ?)");
		recordByIdStmt = connection.prepare("select * from ev_clienti where id = ?");
		recordByCodeStmt = connection.prepare("select * from ev_clienti where cod_sync = ?");
		// Filters by client, not by event, newest entries first.
		recordsByEventStmt = connection.prepare("select * from ev_clienti where id_client = ? order by data_puncte desc");
		// The inner joins drop entries whose definition or location row is missing. Grouping by
		// cod_sync keeps apart definitions that share a label.
		summariesStmt = connection.prepare("select ev_def.label, ev_def.cod_sync, locations.name as nume_locatie, count(ev_clienti.id) as intrari,"
				+ " sum(ev_clienti.puncte_client) as puncte, max(ev_clienti.data_puncte) as ultima from ev_clienti"
				+ " inner join ev_def on ev_def.id = ev_clienti.id_ev_def inner join locations on locations.id = ev_clienti.id_locatie"
				+ " where ev_clienti.data_puncte >= ? and ev_clienti.data_puncte <= ?"
				+ " group by ev_def.label, ev_def.cod_sync, locations.name order by ev_def.label, locations.name");
	}

	public static EventDef readEventDef(ResultSet rs) throws SQLException {
		EventDef def = new EventDef();
		def.id = rs.getInt("id");
		// The numeric tip column is turned into a ReminderType through fromCode.
		def.eventType = ReminderType.fromCode(rs.getInt("tip"));
		def.active = rs.getBoolean("activ");
		def.priority = rs.getInt("prioritate");
		def.points = rs.getInt("puncte");
		def.deltaBefore = rs.getInt("delta_inainte");
		def.deltaAfter = rs.getInt("delta_dupa");
		def.smsPeriod = rs.getInt("perioada_sms");
		def.emailPeriod = rs.getInt("perioada_email");
		def.label = rs.getString("label");
		def.count = Integer.valueOf(rs.getInt("numar"));
		def.syncCode = rs.getString("cod_sync");
		return def;
	}

	/**
	 * The result set must come from one of the occurrence queries, which add the location and
	 * event names.
	 */
	public static Slot readSlot(ResultSet rs) throws SQLException {
		// Slot fields carry occurrence data under other names: total holds id_ev_def, quantity
		// holds id_locatie, paid holds the cancelled flag, comment the location name and note the
		// event name.
		Slot slot = new Slot();
		slot.id = rs.getInt("id");
		slot.total = rs.getInt("id_ev_def");
		slot.quantity = rs.getInt("id_locatie");
		slot.startTime = rs.getTimestamp("start");
		slot.endTime = rs.getTimestamp("stop");
		slot.paid = rs.getBoolean("sters");
		slot.code = rs.getString("cod_sync");
		slot.comment = rs.getString("nume_locatie");
		slot.note = rs.getString("nume_eveniment");
		return slot;
	}

	public static FidelityRecord readRecord(ResultSet rs) throws SQLException {
		// Record fields carry entry data under other names: points holds id_ev_def, minAmount
		// id_client, discount id_locatie, maxAmount the points, clientId tip_card and description
		// cod_sync.
		FidelityRecord record = new FidelityRecord();
		record.id = rs.getInt("id");
		record.points = rs.getInt("id_ev_def");
		record.minAmount = rs.getInt("id_client");
		record.discount = rs.getInt("id_locatie");
		// The points are read as a double and truncated, so 12.7 is stored as 12.
		record.maxAmount = (int) rs.getDouble("puncte_client");
		record.name = rs.getString("info");
		record.clientId = rs.getInt("tip_card");
		record.validFrom = rs.getTimestamp("data_puncte");
		record.description = rs.getString("cod_sync");
		return record;
	}

	public final void updateEventCode(int eventId, String code) throws SQLException {
		updateEventCodeStmt.setString(1, code);
		updateEventCodeStmt.setInt(2, eventId);
		updateEventCodeStmt.execute();
	}

	/**
	 * Stores an occurrence of the event at the location and returns its id (-1 when the database
	 * gives none back).
	 */
	public final int insertSlot(int eventId, int locationId, Timestamp start, Timestamp stop, boolean cancelled)
			throws SQLException {
		insertSlotStmt.setInt(1, eventId);
		insertSlotStmt.setInt(2, locationId);
		insertSlotStmt.setTimestamp(3, start);
		insertSlotStmt.setTimestamp(4, stop);
		insertSlotStmt.setBoolean(5, cancelled);
		insertSlotStmt.execute();
		ResultSet keys = insertSlotStmt.getGeneratedKeys();
		// Only the first generated key is used; when the database returns none the caller gets -1.
		int id = keys.next() ? keys.getInt(1) : -1;
		keys.close();
		return id;
	}

	public final void updateSlotCode(int slotId, String code) throws SQLException {
		updateSlotCodeStmt.setString(1, code);
		updateSlotCodeStmt.setInt(2, slotId);
		updateSlotCodeStmt.execute();
	}

	/** Occurrences overlapping the period, cancelled ones included. */
	public final Vector<Slot> findSlots(Timestamp from, Timestamp to) throws SQLException {
		Vector<Slot> slots = new Vector<Slot>();
		// The end is bound first because the SQL tests start <= end, then stop >= start. Example:
		// a period from 10:00 to 12:00 and an occurrence from 11:00 to 13:00 pass both tests (11
		// <= 12 and 13 >= 10), so the occurrence is returned.
		slotsInPeriodStmt.setTimestamp(1, to);
		slotsInPeriodStmt.setTimestamp(2, from);
		ResultSet rs = slotsInPeriodStmt.executeQuery();
		while (rs.next())
			slots.add(readSlot(rs));
		rs.close();
		return slots;
	}

	/**
	 * Every active event definition, each with its occurrence running now at the location (the
	 * latest one, or null).
	 */
	public final Vector<EventSlot> findEventSlots(int locationId) throws SQLException {
		Vector<EventDef> events = new Vector<EventDef>();
		ResultSet rs = activeEventsStmt.executeQuery();
		while (rs.next())
			events.add(readEventDef(rs));
		rs.close();
		// One instant is used for both bounds, so an occurrence qualifies only if start <= now <=
		// stop. There is one extra query per active definition.
		Timestamp now = new Timestamp(System.currentTimeMillis());
		Vector<EventSlot> result = new Vector<EventSlot>();
		for (EventDef event : events) {
			currentSlotStmt.setInt(1, event.id);
			currentSlotStmt.setInt(2, locationId);
			currentSlotStmt.setTimestamp(3, now);
			currentSlotStmt.setTimestamp(4, now);
			ResultSet slots = currentSlotStmt.executeQuery();
			// Only the first row, the latest started, is kept; a definition without a running
			// occurrence still gets an entry with a null slot.
			Slot slot = slots.next() ? readSlot(slots) : null;
			slots.close();
			result.add(new EventSlot(event, slot));
		}
		return result;
	}

	/**
	 * Points given per event and location between the filter's start and stop dates: name is the
	 * event, description the location, code the event's sync code, ticketCount the number of
	 * entries, value the points and date the latest entry.
	 */
	public final Vector<ComandaRow> loadSummaries(Hashtable filter) throws SQLException {
		Vector<ComandaRow> rows = new Vector<ComandaRow>();
		// The filter must hold java.util.Date values under both labels. A missing key throws
		// NullPointerException, and a value of any other type throws ClassCastException.
		summariesStmt.setTimestamp(1, new Timestamp(((java.util.Date) filter.get(LabelConstants.startLabel)).getTime()));
		summariesStmt.setTimestamp(2, new Timestamp(((java.util.Date) filter.get(LabelConstants.stopLabel)).getTime()));
		ResultSet rs = summariesStmt.executeQuery();
		while (rs.next()) {
			ComandaRow row = new ComandaRow();
			row.name = rs.getString("label");
			row.code = rs.getString("cod_sync");
			row.description = rs.getString("nume_locatie");
			row.ticketCount = Integer.valueOf(rs.getInt("intrari"));
			row.value = Double.valueOf(rs.getDouble("puncte"));
			// value and pointCount both come from the same sum; pointCount truncates it, so 15.6
			// gives value 15.6 and pointCount 15.
			row.pointCount = Integer.valueOf((int) rs.getDouble("puncte"));
			row.date = rs.getTimestamp("ultima");
			rows.add(row);
		}
		rs.close();
		return rows;
	}

	// ---- yearly report: rows of 16 cells, the label, the twelve months of the year, then the
	// monthly average of the year and of the two years before it.

	private static final String LOCATION_FILTER = " and (ev_clienti.id_locatie = ? or ? = -1)";

	/**
	 * clear() resets every field first, so the result is local midnight on the first day of the
	 * month. The month is 1-based and converted to Calendar's 0-based form, so 12 becomes 11.
	 */
	private static Timestamp monthStart(int year, int month) {
		java.util.Calendar c = java.util.Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, 1);
		return new Timestamp(c.getTimeInMillis());
	}

	/**
	 * Values per month of the year for one aggregate over ev_clienti, grouped by key (one row per
	 * key; a single row under key "" when keyExpr is null).
	 */
	private java.util.Map<String, double[]> monthly(String valueExpr, String keyExpr, String joins, int location, int year)
			throws SQLException {
		// With no key expression, the constant '' puts every row under one key, "".
		String key = keyExpr == null ? "''" : keyExpr;
		// The caller's expressions are pasted into the SQL text, so a new statement is prepared
		// and closed on each call. The range is half-open: from the first instant of the year up
		// to, but not including, the first instant of the next year.
		PreparedStatement ps = connection.prepare("select " + key + " as cheie, extract(month from ev_clienti.data_puncte) as luna, "
				+ valueExpr + " as valoare from ev_clienti" + (joins == null ? "" : joins)
				+ " where ev_clienti.data_puncte >= ? and ev_clienti.data_puncte < ?" + LOCATION_FILTER + " group by cheie, luna");
		ps.setTimestamp(1, monthStart(year, 1));
		ps.setTimestamp(2, monthStart(year + 1, 1));
		// The location is bound twice for "(id = ? or ? = -1)", so -1 selects every location.
		ps.setInt(3, location);
		ps.setInt(4, location);
		// A TreeMap returns the keys sorted. Months without entries stay at 0.
		java.util.Map<String, double[]> values = new java.util.TreeMap<String, double[]>();
		ResultSet rs = ps.executeQuery();
		while (rs.next()) {
			String k = rs.getString("cheie");
			double[] months = values.get(k);
			if (months == null)
				values.put(k, months = new double[12]);
			// The extracted month runs from 1 to 12 and is stored at index 0 to 11.
			months[rs.getInt("luna") - 1] = rs.getDouble("valoare");
		}
		rs.close();
		ps.close();
		return values;
	}

	/**
	 * The sum is always divided by 12, empty months included, and a missing year gives 0. Example:
	 * 120 points in a single month average to 10.0.
	 */
	private static double average(double[] months) {
		if (months == null)
			return 0.0D;
		double sum = 0.0D;
		for (double v : months)
			sum += v;
		return sum / 12.0D;
	}

	/**
	 * Builds the label, the 12 months and 3 averages, 16 cells in all. With whole set, values are
	 * rounded to an Integer; otherwise they are rounded to two decimals, so 3.14159 becomes 3.14.
	 * A null month array gives zeros.
	 */
	private static Vector row(String label, double[] months, double avg, double avg1, double avg2, boolean whole) {
		Vector row = new Vector();
		row.add(label);
		for (int i = 0; i < 12; i++) {
			double v = months == null ? 0.0D : months[i];
			row.add(whole ? (Object) Integer.valueOf((int) Math.round(v)) : (Object) Double.valueOf(Math.round(v * 100.0D) / 100.0D));
		}
		for (double v : new double[] { avg, avg1, avg2 })
			row.add(whole ? (Object) Integer.valueOf((int) Math.round(v)) : (Object) Double.valueOf(Math.round(v * 100.0D) / 100.0D));
		return row;
	}

	/**
	 * Three queries, one per year. The keys come only from the current year, so a key found only
	 * in earlier years gets no row. With no key expression, "" is added, so exactly one row always
	 * exists; this is what lets the single-row methods use get(0).
	 */
	private Vector<Vector> monthlyRows(String label, String valueExpr, String keyExpr, String joins, Integer location,
			Integer year, boolean whole) throws SQLException {
		int loc = location.intValue();
		int y = year.intValue();
		java.util.Map<String, double[]> current = monthly(valueExpr, keyExpr, joins, loc, y);
		java.util.Map<String, double[]> previous = monthly(valueExpr, keyExpr, joins, loc, y - 1);
		java.util.Map<String, double[]> before = monthly(valueExpr, keyExpr, joins, loc, y - 2);
		java.util.Set<String> keys = new java.util.TreeSet<String>(current.keySet());
		if (keyExpr == null)
			keys.add("");
		Vector<Vector> rows = new Vector<Vector>();
		for (String k : keys)
			rows.add(row(keyExpr == null ? label : k, current.get(k), average(current.get(k)), average(previous.get(k)),
					average(before.get(k)), whole));
		return rows;
	}

	/** Points given per month. */
	public final Vector loadSums(Integer location, Integer year) throws SQLException {
		return monthlyRows("Puncte acordate", "sum(ev_clienti.puncte_client)", null, null, location, year, false).get(0);
	}

	/** Card holders per month: clients whose card was registered before the month ended. */
	public final Vector loadTotals(Integer location, Integer year) throws SQLException {
		PreparedStatement ps = connection.prepare("select count(distinct id_client) from promotii_clienti where id_client > 0 and dateadded < ?");
		// Index 0 is the given year, 1 the year before and 2 two years back.
		double[][] years = new double[3][12];
		for (int y = 0; y < 3; y++) {
			for (int m = 1; m <= 12; m++) {
				// The count is cumulative, bounded by the first instant of the following month.
				// December wraps to January of the next year: for y = 1 and m = 12 the bound is
				// January of the given year. The loops run 36 queries.
				ps.setTimestamp(1, m == 12 ? monthStart(year.intValue() - y + 1, 1) : monthStart(year.intValue() - y, m + 1));
				ResultSet rs = ps.executeQuery();
				// A query that returns no row counts as 0.
				years[y][m - 1] = rs.next() ? rs.getInt(1) : 0;
				rs.close();
			}
		}
		ps.close();
		return row("Clienti cu card", years[0], average(years[0]), average(years[1]), average(years[2]), true);
	}

	/** Point entries per month. */
	public final Vector loadSecondarySums(Integer location, Integer year) throws SQLException {
		return monthlyRows("Intrari", "count(ev_clienti.id)", null, null, location, year, true).get(0);
	}

	/** Clients who got points in the month (whole numbers). */
	public final Vector loadActiveCounts(Integer location, Integer year) throws SQLException {
		return monthlyRows("Clienti activi", "count(distinct ev_clienti.id_client)", null, null, location, year, true).get(0);
	}

	/** Points per month for each event. */
	public final Vector<Vector> loadEventRows(Integer location, Integer year) throws SQLException {
		// No label is passed because each row is labelled with its event label; definitions
		// sharing a label merge into one row.
		return monthlyRows(null, "sum(ev_clienti.puncte_client)", "ev_def.label", " inner join ev_def on ev_def.id = ev_clienti.id_ev_def",
				location, year, false);
	}

	/** Points per month for each card type. */
	public final Vector<Vector> loadCardRows(Integer location, Integer year) throws SQLException {
		// Entries are grouped by card type through keys.label. Entries whose tip_card matches no
		// card type are dropped by the inner join.
		return monthlyRows(null, "sum(ev_clienti.puncte_client)", "keys.label",
				" inner join tip_cont_client on tip_cont_client.id = ev_clienti.tip_card inner join keys on keys.id = tip_cont_client.id_key",
				location, year, false);
	}
}
