/*
 * Prepares all SQL of the clinic module once, on the connection given to the constructor, and
 * keeps the statements in fields. Most are public and are bound and run by callers; the three
 * private ones are used only through the methods below. Each query method binds its parameters,
 * runs the statement, copies every row into a new object and closes the result set. Because each
 * statement is a single shared field, calls that bind and run the same statement must not
 * interleave.
 */
package ro.ixsanix.restaurant.clinicabase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

import unnamed.DateFormats3;
import unnamed.DbConnection;
import unnamed.Diagnostic;
import unnamed.ScheduleEntry;
import unnamed.ScheduleSlot;
import unnamed.SqlUtils;
import unnamed.StatementHolder;

/**
 * Statements of the clinic module on one pooled connection: job titles (clinica_functii), doctors
 * (clinica_medici), doctors' percents per product category (clinica_medici_procente), the weekly
 * working hours of each doctor (clinica_program, one row per doctor, year, week and day 1..7),
 * appointments (clinica_programari), diagnoses (clinica_diagnostice), referral tickets
 * (clinica_bilete_trimitere, linked to orders through clinica_orders_bilete) and analyses
 * (clinica_analize).
 */
public class ClinicaDao implements StatementHolder {

	/**
	 * The connection every statement is prepared on; it must be usable when the constructor runs,
	 * since preparation happens there.
	 */
	public DbConnection connection;

	public PreparedStatement clinicsStatement;
	public PreparedStatement insertFunctieStmt;
	public PreparedStatement updateFunctieStmt;
	public PreparedStatement deleteFunctieStmt;

	public PreparedStatement staffStatement;
	public PreparedStatement insertMedicStmt;
	public PreparedStatement updateMedicStmt;
	public PreparedStatement deleteMedicStmt;

	public PreparedStatement medicPercentsStatement;
	public PreparedStatement countMedicProcentStmt;
	public PreparedStatement insertMedicProcentStmt;
	public PreparedStatement updateProcentByMedicStmt;
	public PreparedStatement updateMedicProcentStmt;
	public PreparedStatement deleteMedicProcentStmt;

	public PreparedStatement scheduleForDayStatement;
	public PreparedStatement weeklyScheduleStatement;
	public PreparedStatement insertProgramStmt;
	public PreparedStatement updateProgramStmt;

	public PreparedStatement insertStatement;
	public PreparedStatement updateStatement;
	public PreparedStatement cancelStatement;
	public PreparedStatement appointmentOverlapStatement;
	private PreparedStatement appointmentsStatement;

	public PreparedStatement allDiagnosticsStatement;
	public PreparedStatement diagnosticByNameStatement;
	public PreparedStatement insertDiagnosticStmt;
	public PreparedStatement updateDiagnosticStmt;
	public PreparedStatement deleteDiagnosticStmt;

	public PreparedStatement ticketStatement;
	public PreparedStatement insertTicket;
	public PreparedStatement updateTicket;
	public PreparedStatement linkOrderTicket;

	private PreparedStatement analysisStatusStatement;
	private PreparedStatement ordersByUserStatement;

	public ClinicaDao(DbConnection connection) {
		this.connection = connection;
		// After construction every statement field is set; calling buildPreparedStatements again
		// replaces them all with new statements on the same connection.
		buildPreparedStatements();
	}

	@Override
	public void buildPreparedStatements() {
		clinicsStatement = connection.prepare("select id, name from clinica_functii order by name");
		insertFunctieStmt = connection.prepare("insert into clinica_functii (name) values (?)");
		updateFunctieStmt = connection.prepare("update clinica_functii set name = ? where id = ?");
		deleteFunctieStmt = connection.prepare("delete from clinica_functii where id = ?");

		// The left join keeps doctors without a job title, and their numeFunctie comes back as an
		// empty string instead of null.
		staffStatement = connection.prepare("select clinica_medici.*, coalesce(clinica_functii.name, '') as numeFunctie from clinica_medici"
				+ " left outer join clinica_functii on clinica_functii.id = clinica_medici.id_functie order by clinica_medici.nume, clinica_medici.prenume");
		insertMedicStmt = connection.prepare("insert into clinica_medici (nume, prenume, id_functie, loc_munca, telefon, telefon_mobil, adresa) values (?, ?, ?, ?, ?, ?, ?)");
		updateMedicStmt = connection.prepare("update clinica_medici set nume = ?, prenume = ?, id_functie = ?, loc_munca = ?, telefon = ?, telefon_mobil = ?, adresa = ? where id = ?");
		deleteMedicStmt = connection.prepare("delete from clinica_medici where id = ?");

		// The inner join drops percent rows whose doctor is missing; a missing category gives an
		// empty categoryName, and rows are ordered by the two aliases.
		medicPercentsStatement = connection.prepare("select clinica_medici_procente.*, clinica_medici.nume || ' ' || clinica_medici.prenume as numeMedic,"
				+ " coalesce(categories.label, '') as categoryName from clinica_medici_procente"
				+ " inner join clinica_medici on clinica_medici.id = clinica_medici_procente.id_medic"
				+ " left outer join categories on categories.id = clinica_medici_procente.id_category order by numeMedic, categoryName");
		// Lets a caller tell whether a doctor and category pair already has a row before choosing
		// between the insert and the update by pair below.
		countMedicProcentStmt = connection.prepare("select count(*) from clinica_medici_procente where id_medic = ? and id_category = ?");
		insertMedicProcentStmt = connection.prepare("insert into clinica_medici_procente (id_medic, id_category, procent) values (?, ?, ?)");
		updateProcentByMedicStmt = connection.prepare("update clinica_medici_procente set procent = ? where id_medic = ? and id_category = ?");
		// Unlike the statement above, this one finds the row by its own id rather than by doctor
		// and category.
		updateMedicProcentStmt = connection.prepare("update clinica_medici_procente set procent = ? where id = ?");
		deleteMedicProcentStmt = connection.prepare("delete from clinica_medici_procente where id = ?");

		// Days are numbered Monday = 1 .. Sunday = 7.
		scheduleForDayStatement = connection.prepare("select * from clinica_program where zi = ? and id_medic = ? and an = ? and saptamana = ?");
		// Same filter as scheduleForDayStatement, but the parameters come in a different order:
		// doctor, year, week, then day, where the other puts day first. Binding by position must
		// follow each statement's own order.
		weeklyScheduleStatement = connection.prepare("select * from clinica_program where id_medic = ? and an = ? and saptamana = ? and zi = ?");
		// Parameter order: doctor, start hour, stop hour, day, year, week.
		insertProgramStmt = connection.prepare("insert into clinica_program (id_medic, ora_start, ora_stop, zi, an, saptamana) values (?, ?, ?, ?, ?, ?)");
		updateProgramStmt = connection.prepare("update clinica_program set ora_start = ?, ora_stop = ? where id = ?");

		// Duration and stop time are both stored and bound separately, so the caller must keep
		// them consistent; the overlap query below reads only data_start and data_stop.
		insertStatement = connection.prepare("insert into clinica_programari (id_pers_fizica, id_medic, id_categorie, data_start, durata, data_stop, observatii)"
				+ " values (?, ?, ?, ?, ?, ?, ?)");
		// Ties the doctor's appointments not yet tied to a consultation to the given one.
		updateStatement = connection.prepare("update clinica_programari set id_consultatie = ? where id_medic = ? and id_consultatie is null");
		// Cancelling only sets the flag; the overlap and listing queries skip rows where anulata
		// is set.
		cancelStatement = connection.prepare("update clinica_programari set anulata = true where id = ?");
		// A booked appointment overlaps [start, end) when it starts before the end and ends after the start.
		appointmentOverlapStatement = connection.prepare("select id from clinica_programari where data_start < ? and data_stop > ? and id_medic = ?"
				+ " and not anulata");
		// The period is half-open on data_start, patient and category names fall back to empty
		// strings, and the doctor filter is switched off when the doctor parameter equals -1.
		appointmentsStatement = connection.prepare("select clinica_programari.*, clinica_medici.nume || ' ' || clinica_medici.prenume as numeMedic,"
				+ " coalesce(clinica_functii.name, '') as numeFunctie, coalesce(" + SqlUtils.noCryptField("nume", "persoane_fizice", null, "")
				+ " || ' ' || " + SqlUtils.noCryptField("prenume", "persoane_fizice", null, "") + ", '') as numePacient,"
				+ " coalesce(subcategories.label, '') as numeCategorie from clinica_programari"
				+ " inner join clinica_medici on clinica_medici.id = clinica_programari.id_medic"
				+ " left outer join clinica_functii on clinica_functii.id = clinica_medici.id_functie"
				+ " left outer join persoane_fizice on persoane_fizice.id = clinica_programari.id_pers_fizica"
				+ " left outer join subcategories on subcategories.id = clinica_programari.id_categorie"
				+ " where clinica_programari.data_start >= ? and clinica_programari.data_start < ? and (clinica_programari.id_medic = ? or ? = -1)"
				+ " and not clinica_programari.anulata order by clinica_programari.data_start");

		allDiagnosticsStatement = connection.prepare("select * from clinica_diagnostice order by cod");
		// The match is on the cod column.
		diagnosticByNameStatement = connection.prepare("select * from clinica_diagnostice where cod = ?");
		insertDiagnosticStmt = connection.prepare("insert into clinica_diagnostice (cod, denumire) values (?, ?)");
		updateDiagnosticStmt = connection.prepare("update clinica_diagnostice set cod = ?, denumire = ? where id = ?");
		deleteDiagnosticStmt = connection.prepare("delete from clinica_diagnostice where id = ?");

		// A ticket is found through the order it is linked to.
		ticketStatement = connection.prepare("select clinica_bilete_trimitere.* from clinica_bilete_trimitere"
				+ " inner join clinica_orders_bilete on clinica_orders_bilete.id_bilet = clinica_bilete_trimitere.id"
				+ " where clinica_orders_bilete.id_order = ? order by clinica_bilete_trimitere.id desc");
		// id_file is the ninth parameter; updateTicket takes the same nine in the same order, plus
		// the ticket id as the tenth.
		insertTicket = connection.prepare("insert into clinica_bilete_trimitere (id_platitor, id_pachet_cas, serie, numar, cod_diagnostic, diagnostic,"
				+ " cod_parafa, cod_asigurat, id_file) values (?, ?, ?, ?, ?, ?, ?, ?, ?)");
		updateTicket = connection.prepare("update clinica_bilete_trimitere set id_platitor = ?, id_pachet_cas = ?, serie = ?, numar = ?, cod_diagnostic = ?,"
				+ " diagnostic = ?, cod_parafa = ?, cod_asigurat = ?, id_file = ? where id = ?");
		// Ties a ticket to an order. ticketStatement finds tickets only through this table, so a
		// ticket never linked is not returned by it, and when several are linked to one order the
		// highest id comes first.
		linkOrderTicket = connection.prepare("insert into clinica_orders_bilete (id_order, id_bilet) values (?, ?)");

		analysisStatusStatement = connection.prepare("update clinica_analize set status = ? where id = ?");
		// Both ends of the period are inclusive, unlike the appointment listing, and the ids come
		// back in closing order.
		ordersByUserStatement = connection.prepare("select id from orders where id_user = ? and closedate >= ? and closedate <= ? order by closedate");
	}

	/**
	 * A diagnosis: its id, its name (the label shown in lists) and its code, kept as description.
	 */
	public static Diagnostic readDiagnostic(ResultSet rs) throws SQLException {
		// Reads the current row, so the caller must already have moved the result set onto it; it
		// fits the rows of the two diagnosis selects, which return every column.
		return new Diagnostic(rs.getInt("id"), rs.getString("denumire"), rs.getString("cod"));
	}

	/**
	 * Maps the current clinica_program row; the year column an is stored in clinicId and the week
	 * column saptamana in programId, so readers of the slot find year and week under those names.
	 */
	public static ScheduleSlot readScheduleSlot(ResultSet rs) throws SQLException {
		ScheduleSlot slot = new ScheduleSlot();
		slot.id = rs.getInt("id");
		slot.start = rs.getTime("ora_start");
		slot.end = rs.getTime("ora_stop");
		slot.day = rs.getInt("zi");
		slot.clinicId = rs.getInt("an");
		slot.programId = rs.getInt("saptamana");
		return slot;
	}

	/**
	 * The appointments starting in [start, stop), of one doctor or of all when doctorId is -1;
	 * hour holds the appointment's id (the cancel action reads it from there).
	 */
	public final Vector getAppointmentsBetween(Timestamp start, Timestamp stop, int doctorId) throws SQLException {
		Vector result = new Vector();
		appointmentsStatement.setTimestamp(1, start);
		appointmentsStatement.setTimestamp(2, stop);
		// The doctor id is bound twice, once for the equality and once for the -1 test; with -1
		// the second test is true, so every doctor's appointments come back.
		appointmentsStatement.setInt(3, doctorId);
		appointmentsStatement.setInt(4, doctorId);
		ResultSet rs = appointmentsStatement.executeQuery();
		while (rs.next()) {
			ScheduleEntry entry = new ScheduleEntry();
			// hour carries the appointment id, not a time; the start time goes into time.
			entry.hour = rs.getInt("id");
			entry.clientId = rs.getInt("id_pers_fizica");
			// Only hours and minutes are kept and the date is dropped, so entries from different
			// days show the same kind of text.
			entry.time = DateFormats3.hourMinuteFormat.format(rs.getTimestamp("data_start"));
			entry.doctorId = rs.getInt("id_medic");
			entry.doctorName = rs.getString("numeMedic");
			entry.specialization = rs.getString("numeFunctie");
			entry.patientName = rs.getString("numePacient");
			String note = rs.getString("observatii");
			// Category Consultatie with note Control gives "Consultatie - Control"; a null or
			// empty note leaves just "Consultatie"; with no category the empty name gives " -
			// Control".
			entry.consultation = rs.getString("numeCategorie") + (note == null || note.length() == 0 ? "" : " - " + note);
			result.add(entry);
		}
		rs.close();
		return result;
	}

	public final void updateAnalysisStatus(int resultId, int status) throws SQLException {
		// Status is bound first and the id second, matching the set clause and then the where
		// clause.
		analysisStatusStatement.setInt(1, status);
		analysisStatusStatement.setInt(2, resultId);
		analysisStatusStatement.execute();
	}

	/**
	 * Ids of the orders the user closed in [start, stop].
	 */
	public final Vector getOrdersByUser(int userId, Timestamp start, Timestamp stop) throws SQLException {
		Vector result = new Vector();
		ordersByUserStatement.setInt(1, userId);
		ordersByUserStatement.setTimestamp(2, start);
		ordersByUserStatement.setTimestamp(3, stop);
		ResultSet rs = ordersByUserStatement.executeQuery();
		while (rs.next()) {
			// Each id is boxed into an Integer in the Vector.
			result.add(rs.getInt(1));
		}
		rs.close();
		return result;
	}
}
