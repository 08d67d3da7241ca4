/*
 * Reads and writes client records through PreparedStatements that the constructor builds once on
 * the shared DbConnection. The records are natural persons with their identity cards and
 * passports, legal persons, client account entries, locations, groups, follow-ups, queued SMS rows
 * and raffle tickets. Personal text columns are written through cryptExpression, which encrypts
 * each bound value inside the database and marks the row with crypt = 'C'. They are read back
 * through noCryptValue, noCryptDate or SqlUtils.noCryptField. Each query method binds parameters,
 * runs one statement, maps rows through a static read* helper and closes the ResultSet; filters
 * written as "(column = ? or ? = -1)" take the same value twice, and -1 switches them off.
 */
package ro.ixsanix.clienti.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import ro.ixsanix.clienti.AltAct;
import ro.ixsanix.clienti.BiCi;
import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Validators;

import unnamed.AppLauncher2;
import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.BaseEntity;
import unnamed.ClientInfo;
import unnamed.ClientManager;
import unnamed.DatabaseManager;
import unnamed.DateFormats3;
import unnamed.DbConnection;
import unnamed.DetailedEntity;
import unnamed.FisaClientRow;
import unnamed.ClientGroup;
import unnamed.IdentifiedItem;
import unnamed.LabelConstants;
import unnamed.NamedItem;
import unnamed.ClientLocation;
import unnamed.PersFizicaRow;
import unnamed.SmsMessage;
import unnamed.SqlUtils;
import unnamed.StatementHolder;
import unnamed.SyncEntry;
import unnamed.TombolaLot;

/**
 * Data access object for clients (natural and legal persons), their identity
 * documents, accounts and related records.
 */
public class ClientiDao implements StatementHolder {

	/**
	 * SQL fragment that stands in for a single placeholder. The bound string is cast to bytea,
	 * encrypted with AES under AppLauncher2.masterKeyValue and cast back to text. The key is read
	 * when the instance is created and is written into the text of every statement that uses this
	 * fragment, so statements prepared by one ClientiDao keep the key it saw at construction. Each
	 * insert or update built with it also sets crypt = 'C' on the row.
	 */
	private String cryptExpression = " encrypt(? ::bytea, '" + AppLauncher2.masterKeyValue + "', 'aes')::text ";

	/**
	 * Shared column list for legal persons joined to their clienti row. Each text column goes
	 * through SqlUtils.noCryptField with its own name as alias, so readPersJuridica reads plain
	 * column names. id_agent is coalesced to -1, the same value insertPersJuridica and
	 * updatePersJuridica turn into NULL, so a missing agent round-trips as -1. Callers append only
	 * a where clause or a join plus where, which keeps the column shape identical for every
	 * variant.
	 */
	private static final String juridicaQuery = "select persoane_juridice.id as idPersJuridica, clienti.id as idClient, clienti.cod_sync_client,"
			+ SqlUtils.noCryptField("cui", "persoane_juridice", "cui", ",")
			+ SqlUtils.noCryptField("j", "persoane_juridice", "j", ",")
			+ SqlUtils.noCryptField("adresa", "persoane_juridice", "adresa", ",")
			+ SqlUtils.noCryptField("oras", "persoane_juridice", "oras", ",")
			+ SqlUtils.noCryptField("banca", "persoane_juridice", "banca", ",")
			+ SqlUtils.noCryptField("nume", "persoane_juridice", "nume", ",")
			+ SqlUtils.noCryptField("iban", "persoane_juridice", "iban", ",")
			+ " idTara,"
			+ SqlUtils.noCryptField("punct_lucru", "persoane_juridice", "punct_lucru", ",")
			+ SqlUtils.noCryptField("telefon_fix", "persoane_juridice", "telefon_fix", ",")
			+ SqlUtils.noCryptField("fax", "persoane_juridice", "fax", ",")
			+ SqlUtils.noCryptField("telefon_mobil", "persoane_juridice", "telefon_mobil", ",")
			+ SqlUtils.noCryptField("email", "persoane_juridice", "email", ",")
			+ SqlUtils.noCryptField("pagina_web", "persoane_juridice", "pagina_web", ",")
			+ SqlUtils.noCryptField("persoana_contact", "persoane_juridice", "persoana_contact", ",")
			+ SqlUtils.noCryptField("reprezentant_legal", "persoane_juridice", "reprezentant_legal", ",")
			+ " garantie, coalesce(id_agent, -1) as id_agent,"
			+ SqlUtils.noCryptField("observatii", "persoane_juridice", "observatii", ",")
			+ " nr_zile_scadenta, credit, cod_extern_furnizor, cod_extern_client,"
			+ SqlUtils.noCryptField("analitic_furnizor", "persoane_juridice", "analitic_furnizor", ",")
			+ SqlUtils.noCryptField("analitic_client", "persoane_juridice", "analitic_client", ",")
			+ SqlUtils.noCryptField("alias", "persoane_juridice", "alias", ",")
			+ " persoane_juridice.status, persoane_juridice.id_judet, last_updated from persoane_juridice inner join clienti on persoane_juridice.id = clienti.idPersJuridica";

	/**
	 * Connection on which every statement is prepared; searchPersFizica is static and reaches a
	 * connection through ClientManager's DAO rather than through this field.
	 */
	public DbConnection database;

	/**
	 * Maps a judete row with columns id, nume and code to a NamedItem; counties and countyById
	 * select every column, so rows from either statement fit here.
	 */
	public static NamedItem readCounty(ResultSet rs) throws SQLException {
		NamedItem named = new NamedItem(rs.getInt("id"), rs.getString("nume"), rs.getString("code"));
		return named;
	}

	/**
	 * All statements are prepared before the constructor returns, so every method can be called
	 * immediately; the statements live as long as this instance and are reused by every call.
	 */
	public ClientiDao(DbConnection db) {
		database = db;
		buildPreparedStatements();
	}

	public PreparedStatement updateContClientCod;

	public PreparedStatement contClientById;

	public PreparedStatement contClientByCod;

	public PreparedStatement deleteContClientByCod;

	public PreparedStatement insertContClient;

	public PreparedStatement deleteContClient;

	/**
	 * Prepared with generated keys so the caller can read the new clients_locations id;
	 * insertClientLocationWithCod takes the sync code as a third value and is prepared without key
	 * retrieval.
	 */
	public PreparedStatement insertClientLocation;

	public PreparedStatement insertClientLocationWithCod;

	public PreparedStatement updateClientLocationCod;

	private PreparedStatement clientIdByCod;

	private PreparedStatement updateClientCodSyncStmt;

	private PreparedStatement updatePersFizicaCodSyncStmt;

	public PreparedStatement deleteClientLocationsByCod;

	/**
	 * Returns one column, the largest external_id over all persoane_fizice rows, which is NULL
	 * when the table is empty.
	 */
	public PreparedStatement maxExternalId;

	public PreparedStatement insertFollowUp;

	private PreparedStatement followUpsByClientAndDate;

	/**
	 * Queues an SMS with message text, recipient and status, in that parameter order.
	 */
	public PreparedStatement insertSms;
	/** New version of a client's document (file_versions): id_file, contents as text, date. */
	public PreparedStatement insertSmsBatch;

	/**
	 * The pending status value is written into the SQL text at prepare time, so this statement
	 * takes no parameters and always selects that single status.
	 */
	public PreparedStatement smsByStatus;

	public PreparedStatement updateSmsStatus;

	/**
	 * Sets clienti.last_updated to the database clock for one client id; updatePersJuridica runs
	 * it after every legal-person update so the client row records the change.
	 */
	public PreparedStatement touchClient;

	private PreparedStatement insertPersFizicaPicture;

	private PreparedStatement deletePersFizicaPictures;

	public PreparedStatement picturesByPersFizica;

	public PreparedStatement insertAttachedFile;

	public PreparedStatement attachedFilesByClient;

	public PreparedStatement insertClientGroup;

	public PreparedStatement deleteClientGroups;

	public PreparedStatement clientGroupsDetail;

	public PreparedStatement groupDetailById;

	private PreparedStatement groupIdByLabel;

	private PreparedStatement groupsByLang;

	/**
	 * Returns a client's clients_locations rows that either have no location or point at a
	 * location with status 1; it selects every column and so lacks the id_locatie alias that
	 * readClientLocation reads.
	 */
	public PreparedStatement locationsByClient;

	/**
	 * Built on the qe column list, which exposes id_location as id_locatie with -1 when no
	 * location is set, the shape readClientLocation expects.
	 */
	public PreparedStatement locationsByCod;

	public PreparedStatement locationsByLocation;

	public PreparedStatement locationsById;

	public PreparedStatement insertExportedClient;

	public PreparedStatement countyById;

	public PreparedStatement counties;

	/**
	 * Account types come only from active rows with labels in language 1; produs is -1 when the
	 * type has no produs_fictiv.
	 */
	public PreparedStatement accountTypeById;

	public PreparedStatement accountTypes;

	public PreparedStatement accountTypeByLabel;

	private PreparedStatement sumAccountsByClient;

	private PreparedStatement insertAccountEntry;

	private PreparedStatement positiveAccountSums;

	private PreparedStatement negativeAccountSums;

	private PreparedStatement countAccountLoads;

	private PreparedStatement accountEntriesByClient;

	private PreparedStatement insertTombolaTicket;

	private PreparedStatement updateTombolaCod;

	private PreparedStatement tombolaTickets;

	/**
	 * Binds values in the column order of the tombola_tichete insert: nr_tichete, id_client,
	 * id_location taken from idFirmaTombola, card taken from serie, data_emiterii taken from data,
	 * and data_expirarii taken from printdate. The statement is not prepared for generated keys,
	 * so this method cannot return the new ticket id that updateTombolaTicketCod needs.
	 */
	public final void insertTombolaTicket(int nrTichete, int idClient, int idFirmaTombola, String serie, Timestamp data,
			Timestamp printdate) throws SQLException {
		insertTombolaTicket.setInt(1, nrTichete);
		insertTombolaTicket.setInt(2, idClient);
		insertTombolaTicket.setInt(3, idFirmaTombola);

		insertTombolaTicket.setString(4, serie);
		insertTombolaTicket.setTimestamp(5, data);
		insertTombolaTicket.setTimestamp(6, printdate);

		insertTombolaTicket.execute();
	}

	/**
	 * Sets cod_sync on the ticket with this id; an unknown id changes no row and raises no error.
	 */
	public final void updateTombolaTicketCod(String codSync, int id) throws SQLException {

		updateTombolaCod.setString(1, codSync);
		updateTombolaCod.setInt(2, id);

		updateTombolaCod.execute();
	}

	/**
	 * Returns tickets whose data_emiterii lies between start and end, both ends included.
	 * clientId, idLocatie and id are each bound twice to match the "(x = ? or ? = -1)" filters, so
	 * -1 switches a filter off. Example: loadTombolaTickets(s, e, -1, 4, -1) returns every ticket
	 * issued at location 4 in the range, for any client.
	 */
	public final Vector<TombolaLot> loadTombolaTickets(Timestamp start, Timestamp end, int clientId, int idLocatie, int id)
			throws SQLException {
		tombolaTickets.setTimestamp(1, start);
		tombolaTickets.setTimestamp(2, end);

		tombolaTickets.setInt(3, clientId);
		tombolaTickets.setInt(4, clientId);

		tombolaTickets.setInt(5, idLocatie);
		tombolaTickets.setInt(6, idLocatie);

		tombolaTickets.setInt(7, id);
		tombolaTickets.setInt(8, id);

		ResultSet rs = tombolaTickets.executeQuery();
		Vector<TombolaLot> results = new Vector<TombolaLot>();
		while (rs.next()) {
			TombolaLot entry = new TombolaLot();
			// Mapping from the row: quantity holds the ticket row id, code the client name, lotId
			// the location id, series the location name, prefix the card, issueDate data_emiterii,
			// printDate data_expirarii and amount nr_tichete; comment, note and label hold the
			// ticket, location and client sync codes.
			entry.quantity = rs.getInt("id");
			entry.clientId = rs.getInt("id_client_");
			String clientName = rs.getString("clientname_pf");
			// The query coalesces both names to '' when the left join finds no person; when the
			// natural-person name fails Validators.correctString, the legal-person name is used
			// instead.
			if (!Validators.correctString(clientName)) {
				clientName = rs.getString("clientname_pj");
			}
			entry.code = clientName;
			entry.lotId = rs.getInt("id_location_");
			entry.series = rs.getString("locationame");
			entry.prefix = rs.getString("card");
			entry.issueDate = rs.getTimestamp("data_emiterii");
			entry.printDate = rs.getTimestamp("data_expirarii");
			entry.amount = rs.getInt("nr_tichete");
			entry.comment = rs.getString("cod_sync_tichet");

			entry.note = rs.getString("cod_sync_locatie");
			entry.label = rs.getString("cod_sync_client");
			results.add(entry);

		}
		rs.close();
		return results;
	}

	/**
	 * Returns, for each listed client, the latest conta_exported_clients row dated strictly before
	 * `before`. rank() partitions by client and orders by exportdate and then id, both descending,
	 * so the newest export wins and an exact date tie goes to the higher id. Example: rows id 7
	 * and id 9 with the same exportdate leave id 9 at pos 1. The map is keyed by client id;
	 * syncEntry.id holds the export row id and name holds fields_at_export.
	 */
	public final Map<Integer, SyncEntry> loadExportedClients(Vector<Integer> clientIds, Timestamp before)
			throws SQLException {
		// The id list and the timestamp are spliced into the SQL text; the timestamp appears in
		// Timestamp.toString form, yyyy-mm-dd hh:mm:ss.fffffffff, which the database reads as a
		// literal.
		String sql = "select * from "
				+ " ( select *, rank() over (partition by id_client order by exportdate desc, id desc) as pos "
				+ " from conta_exported_clients where id_client in " + AppUtils.listToString(clientIds)
				+ " and exportdate < '" + before + "' ) as ss where pos =1";
		// A synchronized LinkedHashMap keeps rows in the order the query returns them and lets the
		// caller share the map between threads.
		Map<Integer, SyncEntry> exportedClients = Collections
				.synchronizedMap(new LinkedHashMap<Integer, SyncEntry>());
		// An empty id list returns the empty map before the query runs, because "in" with an empty
		// list is not valid SQL.
		if (clientIds.size() == 0) {
			return exportedClients;
		}
		ResultSet rs = SqlUtils.query(sql, database);
		while (rs.next()) {

			SyncEntry syncEntry = new SyncEntry();
			syncEntry.id = rs.getInt("id");
			int clientId = rs.getInt("id_client");
			rs.getTimestamp("exportdate");
			syncEntry.name = rs.getString("fields_at_export");
			exportedClients.put(clientId, syncEntry);
		}
		rs.close();

		return exportedClients;
	}

	/**
	 * Lists active groups (status 1) with names in language idLang; a group that has no message in
	 * that language is dropped by the inner join.
	 */
	public final Vector<ClientGroup> loadGroupsByLang(int idLang) throws SQLException {
		Vector<ClientGroup> results = new Vector<>();
		groupsByLang.setInt(1, idLang);
		ResultSet rs = groupsByLang.executeQuery();
		while (rs.next()) {
			results.add(readGroup(rs));
		}
		rs.close();
		return results;
	}

	/**
	 * Expects the aliases id_grup, nume_grup and keyname, which clientGroupsDetail, groupsByLang
	 * and groupDetailById all produce; code receives the key label and label receives the
	 * translated name.
	 */
	public static ClientGroup readGroup(ResultSet rs) throws SQLException {
		ClientGroup group = new ClientGroup();
		group.id = rs.getInt("id_grup");
		group.label = rs.getString("nume_grup");
		group.code = rs.getString("keyname");
		return group;
	}

	/**
	 * Reads rows shaped by quAccounts; productId is -1 for types without produs_fictiv.
	 */
	public static IdentifiedItem readAccountType(ResultSet rs) throws SQLException {
		IdentifiedItem accountType = new IdentifiedItem();
		accountType.id = rs.getInt("id");
		accountType.label = rs.getString("label");
		accountType.productId = rs.getInt("produs");
		return accountType;
	}

	/**
	 * Sums cont_client values of one account type dated strictly before `before`, grouped by
	 * client. clientId is bound twice, so -1 returns a total for every client that has entries. A
	 * client with no matching rows gets no key at all, which loadAccountSheet treats as a zero
	 * opening balance.
	 */
	public final Hashtable<Integer, Double> sumAccountsBefore(int clientId, int accountType, Timestamp before)
			throws SQLException {
		Hashtable<Integer, Double> results = new Hashtable<>();
		sumAccountsByClient.setInt(1, clientId);
		sumAccountsByClient.setInt(2, clientId);
		sumAccountsByClient.setInt(3, accountType);
		sumAccountsByClient.setTimestamp(4, before);
		ResultSet rs = sumAccountsByClient.executeQuery();
		while (rs.next()) {
			double value = rs.getDouble("valoare_cont");
			results.put(rs.getInt("id_client"), value);
		}
		rs.close();
		return results;
	}

	public final Integer addAccountEntry(int accountType, int clientId, double value, String details, int idOrder)
			throws SQLException {
		Integer newId = null;
		insertAccountEntry.setInt(1, clientId);
		insertAccountEntry.setInt(2, accountType);
		insertAccountEntry.setDouble(3, value);
		insertAccountEntry.setString(4, details);
		// An order id of zero or less is stored as NULL, so entries not tied to an order have no
		// id_order.
		if (idOrder > 0) {
			insertAccountEntry.setInt(5, idOrder);
		} else {
			insertAccountEntry.setNull(5, java.sql.Types.INTEGER);
		}
		insertAccountEntry.execute();
		// insertAccountEntry is prepared with generated keys; null is returned when the driver
		// yields no key.
		ResultSet rs = insertAccountEntry.getGeneratedKeys();
		if (rs.next()) {
			newId = rs.getInt(1);
		}
		rs.close();
		return newId;
	}

	/**
	 * Adds up credits only (valoare > 0) per client for one account type in the half-open range
	 * [start, end); the client filter is bound to -1, so every client is included. Example:
	 * entries +100, -30 and +20 for client 5 give 120 here, and sumNegativeAccounts gives -30.
	 */
	public final Hashtable<Integer, Double> sumPositiveAccounts(int accountType, Timestamp start, Timestamp end)
			throws SQLException {
		Hashtable<Integer, Double> results = new Hashtable<>();
		positiveAccountSums.setInt(1, -1);
		positiveAccountSums.setInt(2, -1);
		positiveAccountSums.setInt(3, accountType);
		positiveAccountSums.setTimestamp(4, start);
		positiveAccountSums.setTimestamp(5, end);
		ResultSet rs = positiveAccountSums.executeQuery();
		while (rs.next()) {
			double value = rs.getDouble("valoare_cont");
			results.put(rs.getInt("id_client"), value);
		}
		rs.close();
		return results;
	}

	/**
	 * Same as sumPositiveAccounts but for debits (valoare < 0), so every returned sum is negative.
	 */
	public final Hashtable<Integer, Double> sumNegativeAccounts(int accountType, Timestamp start, Timestamp end)
			throws SQLException {
		Hashtable<Integer, Double> results = new Hashtable<>();
		negativeAccountSums.setInt(1, -1);
		negativeAccountSums.setInt(2, -1);
		negativeAccountSums.setInt(3, accountType);
		negativeAccountSums.setTimestamp(4, start);
		negativeAccountSums.setTimestamp(5, end);
		ResultSet rs = negativeAccountSums.executeQuery();
		while (rs.next()) {
			double value = rs.getDouble("valoare_cont");
			results.put(rs.getInt("id_client"), value);
		}
		rs.close();
		return results;
	}

	/**
	 * Counts, per client, the positive entries in [start, end) whose value rounded to two decimals
	 * is an exact multiple of divisor. Example with divisor 50: entries of 100.00, 150.00 and
	 * 75.00 count 2. The mod runs in the database, so a divisor of zero makes the query fail with
	 * a division-by-zero error.
	 */
	public final Hashtable<Integer, Integer> countLoads(int accountType, Timestamp start, Timestamp end, int divisor)
			throws SQLException {
		Hashtable<Integer, Integer> results = new Hashtable<>();
		countAccountLoads.setInt(1, -1);
		countAccountLoads.setInt(2, -1);
		countAccountLoads.setInt(3, accountType);
		countAccountLoads.setTimestamp(4, start);
		countAccountLoads.setTimestamp(5, end);
		countAccountLoads.setInt(6, divisor);
		ResultSet rs = countAccountLoads.executeQuery();
		while (rs.next()) {
			int count = rs.getInt("nr_incarcari");
			results.put(rs.getInt("id_client"), count);
		}
		rs.close();
		return results;
	}

	/**
	 * Builds an account statement: an opening row followed by one row per entry in [start, end) in
	 * date order, carrying a running balance. A positive value goes to the balance field and a
	 * negative one to paid as a positive amount; debt is the running total after each row.
	 * Example: opening 100, then entries +50 and -30, give debt values 100, 150 and 120.
	 */
	public final Vector<FisaClientRow> loadAccountSheet(int clientId, int accountType, Timestamp start, Timestamp end)
			throws SQLException {
		Vector<FisaClientRow> results = new Vector<>();
		double balance = 0.0;
		// The result holds at most the key for clientId; when it is absent the client had no
		// earlier entries and the opening balance stays 0.
		Hashtable<Integer, Double> previous = sumAccountsBefore(clientId, accountType, start);
		if (previous.get(clientId) != null) {
			balance = previous.get(clientId);
		}
		// first row carries the balance before the period
		FisaClientRow first = new FisaClientRow();
		first.name = DateFormats3.dateFormat.format(start);
		first.reference = "Anterior";
		first.debt = balance;
		results.add(first);
		// The entries query binds accountType twice, so -1 lists entries of every type.
		accountEntriesByClient.setInt(1, clientId);
		accountEntriesByClient.setInt(2, accountType);
		accountEntriesByClient.setInt(3, accountType);
		accountEntriesByClient.setTimestamp(4, start);
		accountEntriesByClient.setTimestamp(5, end);
		ResultSet rs = accountEntriesByClient.executeQuery();
		while (rs.next()) {
			FisaClientRow row = new FisaClientRow();
			row.count = rs.getInt("id");
			row.name = DateFormats3.dateFormat.format(rs.getTimestamp("data"));
			double value = rs.getDouble("valoare");
			// A value of exactly zero sets neither field, so its row repeats the previous running
			// balance.
			if (value > 0.0) {
				row.balance = value;
			} else if (value < 0.0) {
				row.paid = -value;
			}
			row.reference = rs.getString("detalii");
			row.debt = balance + row.balance - row.paid;
			balance = row.debt;
			results.add(row);
		}
		rs.close();
		return results;
	}

	// doubles single quotes so the value stays inside its SQL string literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Searches natural persons by free text. A non-empty name must appear, case-insensitively, in
	 * nume or prenume; an address in adresa or oras; a cnp in the identity card CNP, matched
	 * case-sensitively. Criteria that fail Validators.correctString are left out and the rest are
	 * joined with and, so with none given every natural person is listed. The method is static and
	 * runs on the connection of ClientManager's DAO.
	 */
	public static Vector<PersFizicaRow> searchPersFizica(String name, String address, String cnp) throws SQLException {
		Vector<PersFizicaRow> results = new Vector<>();
		// adresa_ joins oras and adresa with a comma. buletin_ is seria and numarul joined by an
		// underscore, each coalesced to '', so a person without a card yields "_". pasaport_ is
		// the passport series, or '' when there is none.
		String sql = "select " + SqlUtils.noCryptField("nume", "pf", "nume_", ",")
				+ SqlUtils.noCryptField("prenume", "pf", "prenume_", ",")
				+ SqlUtils.noCryptField("oras", "pf", null, " ")
				+ " || ', ' || " + SqlUtils.noCryptField("adresa", "pf", null, " ")
				+ " as adresa_ ,pf.id as id_,coalesce(" + SqlUtils.noCryptField("seria", "bul", null, "")
				+ ", '') || '_' || coalesce(" + SqlUtils.noCryptField("numarul", "bul", null, "")
				+ ", '') as buletin_ ,coalesce(" + SqlUtils.noCryptField("seria", "pas", null, "")
				+ ", '') as pasaport_ from persoane_fizice pf left outer join buletine bul on pf.idbuletin = bul.id left outer join pasapoarte pas on pf.idpasaport = pas.id  where 1 = 1 ";
		if (Validators.correctString(name)) {
			// Search text is lower-cased and has its quotes doubled before being placed inside the
			// '%…%' literal, and the column side is lower-cased too, so the match ignores case.
			sql = sql + " and (lower(" + SqlUtils.noCryptField("nume", "pf", null, "") + ") like '%"
					+ escapeSql(name.toLowerCase()) + "%' or lower(" + SqlUtils.noCryptField("prenume", "pf", null, "")
					+ ") like '%" + escapeSql(name.toLowerCase()) + "%')";
		}
		if (Validators.correctString(address)) {
			sql = sql + " and (lower(" + SqlUtils.noCryptField("adresa", "pf", null, "") + ") like '%"
					+ escapeSql(address.toLowerCase()) + "%' or lower(" + SqlUtils.noCryptField("oras", "pf", null, "")
					+ ") like '%" + escapeSql(address.toLowerCase()) + "%' )";
		}
		if (Validators.correctString(cnp)) {
			sql = sql + " and " + SqlUtils.noCryptField("cnp", "bul", null, "") + " like '%" + escapeSql(cnp) + "%' ";
		}
		ResultSet rs = SqlUtils.query(sql, ClientManager.getInstance().getDao().database);
		while (rs.next()) {
			PersFizicaRow row = new PersFizicaRow();
			row.name = rs.getString("nume_");
			row.surname = rs.getString("prenume_");
			String document = rs.getString("buletin_");
			// Falls back to the passport series when the card text is just "_", meaning no card,
			// or fails correctString. Example: card series AB and number 123 give "AB_123", which
			// is kept.
			if (!Validators.correctString(document) || document.equals("_")) {
				document = rs.getString("pasaport_");
			}
			row.address = rs.getString("adresa_");
			// PersFizicaRow carries the chosen document text in cnp and the persoane_fizice id in
			// status.
			row.cnp = document;
			row.status = rs.getInt("id_");
			results.add(row);
		}
		rs.close();
		return results;
	}

	/**
	 * Lists cont_client entries dated in [start, end) for clients linked to a natural person; the
	 * inner joins drop entries of legal-person-only clients. Each row carries the person's full
	 * name, the sync code, the details text and the value split into balance or paid, without a
	 * running total.
	 */
	public final Vector<FisaClientRow> loadAccountEntries(Timestamp start, Timestamp end, String codPrefix,
			Vector<String> excludedSuffixes) throws SQLException {
		String sql = "select cc.data, cc.detalii, cc.valoare, cc.cod_sync as cod_sync_cc, "
				+ SqlUtils.noCryptField("nume ", "persoane_fizice", null, "") + " || ' ' || "
				+ SqlUtils.noCryptField("prenume ", "persoane_fizice", null, "")
				+ " as numepf  from cont_client cc inner join clienti on cc.id_client = clienti.id inner join persoane_fizice on clienti.idpersfizica = persoane_Fizice.id where  1=1 and data >= '"
				+ start + "' and data < '" + end + "'";
		if (Validators.correctString(codPrefix)) {
			// codPrefix is lower-cased and followed by "_%". In LIKE the underscore matches any
			// single character, so a code needs at least one more character after the prefix.
			// Example: prefix "AB" matches "ab1" and "ab-x" but not "ab".
			sql = sql + " and lower(cod_sync) like '" + escapeSql(codPrefix.toLowerCase()) + "_%'";
		}
		String exclusions = "";
		// Each suffix S removes entries whose detalii ends with a space followed by "(S)".
		// Example: the suffix "X" excludes "Plata 10 (X)" but keeps "Plata 10(X)". Escaping is
		// applied after the parentheses are added.
		for (String suffix : excludedSuffixes) {
			String wrapped = "(" + suffix + ")";
			exclusions = exclusions + " and detalii not like '% " + escapeSql(wrapped) + "'";
		}
		String filtered = sql + exclusions;
		// Top-up entries, those whose details begin with "alimentare cont" in any letter case, are
		// always excluded.
		String query = filtered + " and lower(detalii) not like 'alimentare cont%'";
		Vector<FisaClientRow> results = new Vector<>();
		ResultSet rs = SqlUtils.query(query, database);
		while (rs.next()) {
			FisaClientRow row = new FisaClientRow();
			row.reference = rs.getString("detalii");
			row.notes = rs.getString("numepf");
			row.code = rs.getString("cod_sync_cc");
			double value = rs.getDouble("valoare");
			if (value > 0.0) {
				row.balance = value;
			} else if (value < 0.0) {
				row.paid = -value;
			}
			row.name = DateFormats3.dateFormat.format(rs.getTimestamp("data"));
			results.add(row);
		}
		rs.close();
		return results;
	}

	/**
	 * Creates an active clienti row (status 1) that links a legal person, a natural person or
	 * both. An id of zero or less is stored as NULL, so insertClient(12, 0) gives a company-only
	 * client. Returns the generated client id, or null when the driver yields no key.
	 */
	public final Integer insertClient(int idPersJuridica, int idPersFizica) throws SQLException {
		Integer newId = null;
		if (idPersJuridica > 0) {
			insertClient.setInt(1, idPersJuridica);
		} else {
			insertClient.setNull(1, java.sql.Types.INTEGER);
		}
		if (idPersFizica > 0) {
			insertClient.setInt(2, idPersFizica);
		} else {
			insertClient.setNull(2, java.sql.Types.INTEGER);
		}
		insertClient.execute();
		ResultSet rs = insertClient.getGeneratedKeys();
		if (rs.next()) {
			newId = rs.getInt(1);
		}
		rs.close();
		return newId;
	}

	/**
	 * Sets external_id on a persoane_fizice row. buildPreparedStatements assigns this same
	 * statement object to updateClientLink, so parameters bound through either field are shared by
	 * both.
	 */
	public PreparedStatement updatePersFizicaExternalId;

	public PreparedStatement insertPersFizica;

	private PreparedStatement activePersFizica;

	private PreparedStatement personFizicaByGroup;

	public PreparedStatement personFizicaByStatus;

	public PreparedStatement personFizicaById;

	private PreparedStatement personFizicaByJuridica;

	public PreparedStatement deactivatePersFizica;

	public PreparedStatement deactivateClient;

	private PreparedStatement insertBuletin;

	private PreparedStatement buletinById;

	public PreparedStatement deactivateBuletin;

	private PreparedStatement updateBuletinCodSyncStmt;
	private PreparedStatement updatePassportCodSyncStmt;

	public PreparedStatement updateBuletin;

	public PreparedStatement updateBuletinByCodSync;

	private PreparedStatement insertPassport;

	private PreparedStatement passportById;

	public PreparedStatement deactivatePassport;

	public PreparedStatement updatePassport;

	public PreparedStatement updatePassportByCodSync;

	private PreparedStatement personFizicaByPhones;

	private PreparedStatement personFizicaByName;

	private PreparedStatement insertPersJuridica;

	public PreparedStatement activePersJuridica;

	private PreparedStatement persJuridicaByGroup;

	public PreparedStatement persJuridicaByStatus;

	/**
	 * Returns -1 when the clienti row has no natural person, and no row at all when the client id
	 * does not exist.
	 */
	public PreparedStatement personFizicaIdOfClient;

	public PreparedStatement persJuridicaById;
	public PreparedStatement updateClientLink;

	public PreparedStatement deactivatePersJuridica;

	public PreparedStatement updatePersFizica;

	private PreparedStatement updatePersJuridica;

	private PreparedStatement insertClient;

	public PreparedStatement personFizicaByCodSync;

	public PreparedStatement clientAddresses;

	public PreparedStatement personFizicaByDocument;

	public PreparedStatement persJuridicaByCui;

	public PreparedStatement persJuridicaByCuiDigits;

	public PreparedStatement persJuridicaByNume;

	public PreparedStatement persJuridicaByIban;

	public PreparedStatement clientJuridicaIdOfClient;

	public PreparedStatement buletinByCodSync;

	public PreparedStatement passportByCodSync;

	public PreparedStatement updatePersFizicaMustSync;

	public PreparedStatement updatePersJuridicaMustSync;

	/**
	 * Prepares every statement once; the constructor calls it. Several statements are a shared
	 * column list (qe, quAccounts, quPersFizica, juridicaQuery) plus a different where clause, so
	 * all variants return the same columns and share one read* mapper. Each method's parameter
	 * positions must follow the placeholder order in the SQL, including the placeholder hidden
	 * inside every cryptExpression.
	 */
	@Override
	public void buildPreparedStatements() {
		counties = database.prepare("select * from judete");
		database.prepare("select * from judete where code = ?");
		countyById = database.prepare("select * from judete where id = ?");
		insertExportedClient = database
				.prepare("insert into conta_exported_clients ( id_client, fields_at_export, exportdate ) values (?, ?, ? ) ");
		updatePersFizicaMustSync = database
				.prepare("update persoane_fizice set must_sync = ? where id = ?");
		updatePersJuridicaMustSync = database
				.prepare("update persoane_juridice set must_sync = ? where id = ?");
		database.prepare("update persoane_juridice set cod_sync_pj = ? where id = ?");

		deleteClientLocationsByCod = database.prepare("delete from clients_locations where cod_sync = ?");

		locationsByClient = database
				.prepare("select * from clients_locations where id_client = ? and (id_location is null or id_location in ( select id from locations where locations.status = 1 ) )");

		// qe supplies the columns readClientLocation reads, with id_location coalesced to -1 and
		// aliased id_locatie.
		String qe = "select cod_sync, id, id_client, coalesce(id_location, -1) as id_locatie from clients_locations ";
		locationsByCod = database.prepare(qe + " where cod_sync = ?");
		locationsByLocation = database.prepare(qe + " where id_location = ?");
		locationsById = database.prepare(qe + " where id = ?");

		insertClientLocation = database
				.prepareGenerated("insert into clients_locations ( id_client, id_location ) values ( ?, ? )");
		insertClientLocationWithCod = database
				.prepare("insert into clients_locations ( id_client, id_location, cod_sync ) values ( ?, ?, ? )");
		updateClientLocationCod = database
				.prepare("update clients_locations set cod_sync = ? where id = ?");

		updateContClientCod = database
				.prepare("update cont_client set cod_sync = ? where id = ?");

		// Compares prenume with the encrypted form of the bound value, not with a decrypted
		// column.
		personIdByPrenume = database.prepare("select id from persoane_fizice where prenume = " + cryptExpression);

		clientIdByCod = database.prepare("select id from clienti where cod_sync_client = ?");

		updateClientCodSyncStmt = database.prepare("update clienti set cod_sync_client = ? where id = ?");

		updatePersFizicaExternalId = database.prepare("update persoane_fizice set external_id = ? where id = ?");

		updatePersFizicaCodSyncStmt = database.prepare("update persoane_fizice set cod_sync_pf = ? where id = ?");

		maxExternalId = database.prepare("select max(external_id) from persoane_fizice");
		database.prepare("select * from pers_fizice where fax = ?");
		// Parameters are bound in the order scheduled, scopul_declarat, id_client.
		insertFollowUp = database.prepare("insert into client_follow_up(scheduled, scopul_declarat, id_client) "
				+ "values ( ? ,?, ?)");
		// Only follow-ups with status 1; the client id is bound twice with -1 meaning all clients,
		// and scheduled must lie between the two timestamps, both ends included.
		followUpsByClientAndDate = database
				.prepare("select * from client_follow_up where status = 1 "
						+ "and (id_client = ? or ? = -1) and scheduled >= ? and scheduled <= ?");

		insertAttachedFile = database.prepare("insert into client_attached_files ( categorie_document, id_client, id_file ) values ( ?, ?,? )");
		attachedFilesByClient = database
				.prepare("select client_attached_files.*, files.title from client_attached_files inner join files on "
						+ "client_attached_files.id_file = files.id where id_client = ?");
		touchClient = database.prepare("update clienti set last_updated = CURRENT_TIMESTAMP where id = ?");

		groupIdByLabel = database
				.prepare("select pers_juridice_groups.id as id_grup from pers_juridice_groups inner join keys on pers_juridice_groups.id_key = keys.id "
						+ "where keys.label = ? ");
		database.prepare("select id_client from clients_groups where id_group = ?");
		insertClientGroup = database.prepare("insert into clients_groups ( id_client, id_group ) values ( ?, ? )");
		deleteClientGroups = database.prepare("delete from clients_groups where id_client = ?");
		// Binds the client id twice, with -1 meaning every client, then the language id; clients
		// with no group rows are left out by the inner joins.
		clientGroupsDetail = database
				.prepare("select pers_juridice_groups.id as id_grup, keys.label as keyname, messages.label as nume_grup, clienti.id as id_client "
						+ "from clienti inner join clients_groups on clienti.id = clients_groups.id_client inner join pers_juridice_groups on clients_groups.id_group "
						+ "= pers_juridice_groups.id inner join keys on pers_juridice_groups.id_key = keys.id inner join messages on keys.id = messages.id_key "
						+ "where (clienti.id = ? or ? = -1)  and messages.id_lang = ?");

		groupsByLang = database
				.prepare("select pers_juridice_groups.id as id_grup, keys.label as keyname, messages.label as nume_grup from pers_juridice_groups inner join keys on "
						+ "pers_juridice_groups.id_key = keys.id inner join messages on keys.id = messages.id_key where messages.id_lang = ? and pers_juridice_groups.status = 1");

		groupDetailById = database
				.prepare("select pers_juridice_groups.id as id_grup, keys.label as keyname, messages.label as nume_grup from pers_juridice_groups inner join keys "
						+ "on pers_juridice_groups.id_key = keys.id inner join messages on keys.id = messages.id_key where pers_juridice_groups.id = ?");
		// quAccounts fixes the label language to 1 and keeps only active account types; the ById
		// and ByLabel variants add one condition each.
		String quAccounts = "select tip_cont_client.id as id, messages.label as label, coalesce(tip_cont_client.produs_fictiv, -1) as produs from tip_cont_client inner join keys on "
				+ "tip_cont_client.id_key = keys.id inner join messages on keys.id = messages.id_key where id_lang = 1 and tip_cont_client.status = 1";
		accountTypeById = database.prepare(quAccounts + " and tip_cont_client.id = ?");
		accountTypeByLabel = database.prepare(quAccounts + " and messages.label = ?");

		accountTypes = database.prepare(quAccounts);

		sumAccountsByClient = database.prepare("select sum(valoare) as valoare_cont, id_client from cont_client where (id_client = ? or ? = -1) and tip_cont = ? "
				+ "and data < ? group by id_client");
		insertAccountEntry = database
				.prepareGenerated("insert into cont_client (id_client,tip_cont,valoare,detalii, id_order) values ( ?, ?, ?, ?, ? ) ");

		// tip_cont is bound twice so -1 returns every type; rows come back ordered by data, which
		// loadAccountSheet needs for its running balance.
		accountEntriesByClient = database
				.prepare("select * from cont_client where id_client = ? and (tip_cont = ? OR ? = -1) and data >= ? and data < ? order by data ");

		positiveAccountSums = database.prepare("select sum(valoare) as valoare_cont, id_client from cont_client "
				+ "where (id_client = ? or ? = -1) and tip_cont = ? and data >= ? and data < ? and valoare > 0 group by id_client");

		negativeAccountSums = database.prepare("select sum(valoare) as valoare_cont, id_client from cont_client "
				+ "where (id_client = ? or ? = -1) and tip_cont = ? and data >= ? and data < ? and valoare < 0 group by id_client");

		countAccountLoads = database.prepare("select count(id) as nr_incarcari, id_client from cont_client "
				+ "where (id_client = ? or ? = -1) and tip_cont = ? and data >= ? and data < ? "
				+ "and valoare > 0 and mod( round(valoare::numeric,2) , ?) = 0 group by id_client");

		deleteContClient = database.prepare("delete from cont_client where id = ?");

		// Takes 20 parameters: positions 1–4 are encrypted (nume, prenume, adresa, oras), 5–8 are
		// plain ids (idTara, idPasaport, idBuletin, id_pers_juridica), 9–18 are encrypted
		// (telefon_fix through data_numelui_text), 19 is observatii stored plain and 20 is
		// id_judet. crypt is set to 'C'. Dates are kept as encrypted text in the *_text columns,
		// and noCryptDate casts them back to date when reading.
		insertPersFizica = database
				.prepareGenerated("insert into persoane_fizice (nume, prenume, adresa, oras, idTara, idPasaport, idBuletin, id_pers_juridica, "
						+ "telefon_fix, fax,  telefon_mobil, email, pagina_web, locul_nasterii, cetatenie, nationalitate, data_nasterii_text, data_numelui_text, observatii, crypt, id_judet )  "
						+ "values ( "
						+ cryptExpression
						+ ","
						+ cryptExpression
						+ ","
						+ cryptExpression
						+ ","
						+ cryptExpression
						+ ",?,?,?,?,"
						+ cryptExpression
						+ ","
						+ cryptExpression
						+ ","
						+ cryptExpression
						+ ","
						+ cryptExpression
						+ ","
						+ cryptExpression
						+ ","
						+ cryptExpression
						+ ","
						+ cryptExpression
						+ ","
						+ cryptExpression
						+ ","
						+ cryptExpression + ","+ cryptExpression+",?, 'C', ?)");

		deactivatePersFizica = database.prepare("update persoane_fizice set status = 2 where id = ?");
		deactivateClient = database.prepare("update clienti set status = 2 where id = ?");

		// Uses the same 20-position layout as insertPersFizica with the row id at position 21;
		// observatii stays unencrypted here as well.
		updatePersFizica = database.prepare("update persoane_fizice set nume = " + cryptExpression + ", prenume = "
				+ cryptExpression + ", adresa = " + cryptExpression + ", oras = " + cryptExpression
				+ ", idTara = ? ,idPasaport = ?, idBuletin = ? , id_pers_juridica = ?, telefon_fix = " + cryptExpression
				+ ", fax = " + cryptExpression + ", telefon_mobil = " + cryptExpression + ", email = " + cryptExpression
				+ ", pagina_web = " + cryptExpression + ", locul_nasterii = " + cryptExpression + ", cetatenie = "
				+ cryptExpression + ", nationalitate = " + cryptExpression + ", data_nasterii_text = " + cryptExpression
				+ ", data_numelui_text = " + cryptExpression + ", observatii = ?, id_judet = ?, crypt = 'C' where id = ?");

		personFizicaIdOfClient = database.prepare("select coalesce(idPersFizica, -1) as idPersFizica from clienti where id = ?");
		// quPersFizica decrypts each text column under its own name and decrypts data_nasterii and
		// data_numelui as dates. It coalesces id_pers_juridica to -1 and qualifies status and
		// id_judet with persoane_fizice; readPersFizica reads exactly these aliases.
		String quPersFizica = "select persoane_fizice.id as idPersFizica, clienti.id as idClient, idBuletin, idPasaport,"
				+ SqlUtils.noCryptField("nume", "persoane_fizice", "nume", ",")
				+ SqlUtils.noCryptField("prenume", "persoane_fizice", "prenume", ",")
				+ SqlUtils.noCryptField("oras", "persoane_fizice", "oras", ",")
				+ SqlUtils.noCryptField("adresa", "persoane_fizice", "adresa", ",") + "idTara,"
				+ SqlUtils.noCryptField("telefon_fix", "persoane_fizice", "telefon_fix", ",")
				+ SqlUtils.noCryptField("fax", "persoane_fizice", "fax", ",")
				+ SqlUtils.noCryptField("telefon_mobil", "persoane_fizice", "telefon_mobil", ",")
				+ SqlUtils.noCryptField("email", "persoane_fizice", "email", ",")
				+ SqlUtils.noCryptField("pagina_web", "persoane_fizice", "pagina_web", ",")
				+ SqlUtils.noCryptField("locul_nasterii", "persoane_fizice", "locul_nasterii", ",")
				+ SqlUtils.noCryptField("nationalitate", "persoane_fizice", "nationalitate", ",")
				+ SqlUtils.noCryptField("cetatenie", "persoane_fizice", "cetatenie", ",")
				+ noCryptDate("persoane_fizice", "data_nasterii_text", "data_nasterii", ",")
				+ noCryptDate("persoane_fizice", "data_numelui_text", "data_numelui", ",")
				+ " observatii,  coalesce( id_pers_juridica, -1) as idPersJuridica, persoane_fizice.status, "
				+ "persoane_fizice.id_judet, last_updated, persoane_fizice.cod_sync_pf, clienti.cod_sync_client, persoane_fizice.external_id from persoane_fizice inner join clienti on persoane_fizice.id = clienti.idPersFizica";

		// Four placeholders, each run through cryptExpression, compare the stored phone columns
		// with the encrypted form of the values; only active persons are returned.
		personFizicaByPhones = database.prepare(quPersFizica + " where (telefon_mobil = " + cryptExpression
				+ " or telefon_fix = " + cryptExpression + " or telefon_mobil = " + cryptExpression
				+ " or telefon_fix = " + cryptExpression + ") and persoane_fizice.status = 1");

		// Compares the decrypted nume with the bound plain value and keeps active persons only.
		personFizicaByName = database.prepare(quPersFizica + " where "
				+ noCryptValue("nume", null, "") + " = ? and persoane_fizice.status = 1");

		activePersFizica = database.prepare(quPersFizica + " where persoane_fizice.status = 1");

		// Group and status are each bound twice, with -1 switching that filter off; the inner join
		// to clients_groups leaves out persons that belong to no group.
		personFizicaByGroup = database.prepare(quPersFizica
				+ " inner join clients_groups on clienti.id = clients_groups.id_client "
				+ "where (clients_groups.id_group = ? or ? = -1 )  and (persoane_fizice.status = ? or ? = -1 )");

		personFizicaByStatus = database.prepare(quPersFizica + " where (persoane_fizice.status = ? or ? = -1 )");

		personFizicaById = database.prepare(quPersFizica + " where persoane_fizice.id = ?");

		personFizicaByJuridica = database.prepare(quPersFizica + " where persoane_fizice.id_pers_juridica = ?");

		// Two LIKE patterns: the first against the decrypted card CNP, the second against the
		// decrypted passport series. The outer joins let a person with only one kind of document
		// still match.
		personFizicaByDocument = database.prepare(quPersFizica + " left outer join buletine on persoane_fizice.idBuletin = buletine.id "
				+ "left outer join pasapoarte on persoane_fizice.idPasaport = pasapoarte.id where "
				+ SqlUtils.noCryptField("cnp", "buletine", null, " ") + " like ? or "
				+ SqlUtils.noCryptField("seria", "pasapoarte", null, " ") + " like ?");
		database.prepare(quPersFizica + " where persoane_fizice.external_id = ?");
		personFizicaByCodSync = database.prepare(quPersFizica + " where persoane_fizice.cod_sync_pf = ?");
		database.prepare(quPersFizica
				+ " where " + noCryptValue("persoane_fizice.nume", null, "") + " = ? and "
				+ noCryptValue("persoane_fizice.prenume", null, "") + " = ?  and " +
				noCryptDate("persoane_fizice", "data_nasterii_text", null, "") + " = ?");
		
		// Six encrypted parameters in the order cnp, seria, numarul, sectia, eliberat_la_text,
		// expira_la_text; status is fixed to 1 and crypt to 'C'.
		insertBuletin = database.prepareGenerated("insert into buletine ( cnp, seria, numarul, sectia, status, "
				+ "eliberat_la_text, expira_la_text, crypt) values (" + cryptExpression + "," + cryptExpression + ","
				+ cryptExpression + "," + cryptExpression + ",1," + cryptExpression + "," + cryptExpression + ", 'C')");

		// noCryptValue refers to crypt without a table name, which is unambiguous here because
		// only buletine is queried.
		buletinById = database.prepare("select id," + noCryptValue("cnp", "cnp", ",") + noCryptValue("seria", "seria", ",")
				+ noCryptValue("numarul", "numarul", ",") + noCryptValue("sectia", "sectia", ",")
				+ "status, cod_sync, must_sync,"
				+ noCryptDate("buletine", "eliberat_la_text", "eliberat_la", ",")
				+ noCryptDate("buletine", "expira_la_text", "expira_la", ",") +"crypt from buletine where id = ?");

		deactivateBuletin = database.prepare("update buletine set status = 2 where id = ?");

		// Binds the same six encrypted values as insertBuletin, with the row id at position 7;
		// updateBuletinByCodSync takes the cod_sync value at position 7 instead.
		updateBuletin = database.prepare("update buletine set cnp = "+cryptExpression+", seria = "+cryptExpression+
				", numarul = "+cryptExpression+", sectia = "+cryptExpression+", eliberat_la_text = "+
				cryptExpression+", expira_la_text = "+cryptExpression+", crypt = 'C'  where id = ?");

		updateBuletinByCodSync = database.prepare("update buletine set cnp = "+cryptExpression+", seria = "+cryptExpression+
				", numarul = "+cryptExpression+", sectia = "+cryptExpression+", eliberat_la_text = "+
				cryptExpression+", expira_la_text = "+cryptExpression+", crypt = 'C'  where cod_sync = ?");

		updateBuletinCodSyncStmt = database.prepare("update buletine set cod_sync = ? where id = ?");

		buletinByCodSync = database.prepare("select id, "+noCryptValue("cnp", "cnp", ",") + noCryptValue("seria", "seria", ",")
				+ noCryptValue("numarul", "numarul", ",") + noCryptValue("sectia", "sectia", ",")
				+"status, cod_sync, must_sync,"
				+ noCryptDate("buletine", "eliberat_la_text", "eliberat_la", ",")
				+ noCryptDate("buletine", "expira_la_text", "expira_la", ",") 
				+"crypt from buletine where cod_sync = ?");


		database.prepare("delete from pasapoarte");

		// Four encrypted parameters in the order seria, eliberat_la_text, expira_la_text, tip_act;
		// status starts at 1.
		insertPassport = database
				.prepareGenerated("insert into pasapoarte ( seria, status, eliberat_la_text, expira_la_text, tip_act, crypt ) values ( "
						+ cryptExpression + ", 1, " + cryptExpression + ", " + cryptExpression + ", " + cryptExpression + ", 'C')");

		passportById = database.prepare("select id, " + noCryptValue("seria", "seria", ",") + "status, "
				+ noCryptValue("tip_act", "tip_act", ",") + " cod_sync, must_sync, "
				+ noCryptDate("pasapoarte", "eliberat_la_text", "eliberat_la", ",")
				+ noCryptDate("pasapoarte", "expira_la_text", "expira_la", ",")
				+ "crypt from pasapoarte where id = ?");

		deactivatePassport = database.prepare("update pasapoarte set status = 2 where id = ?");

		updatePassport = database.prepare("update pasapoarte set seria = "+
				cryptExpression+", eliberat_la_text = "+cryptExpression+", expira_la_text = "+
				cryptExpression +
				", tip_act = "+cryptExpression+", crypt = 'C' where id = ?");

		updatePassportByCodSync = database.prepare("update pasapoarte set seria = "+
				cryptExpression+", eliberat_la_text = "+cryptExpression+", expira_la_text = "+
				cryptExpression +
				", tip_act = "+cryptExpression+", crypt = 'C' where cod_sync = ?");

		updatePassportCodSyncStmt = database.prepare("update pasapoarte set cod_sync = ? where id = ?");

		passportByCodSync = database.prepare("select id, "+noCryptValue("seria", "seria", ",")+"status, "
				+ noCryptValue("tip_act", "tip_act", ",") + " cod_sync, must_sync, "
				+ noCryptDate("pasapoarte", "eliberat_la_text", "eliberat_la", ",")
				+ noCryptDate("pasapoarte", "expira_la_text", "expira_la", ",")
				+ "crypt from pasapoarte where cod_sync = ?");

		// Takes 27 placeholders. Plain positions are 6 idTara, 17 garantie, 18 id_agent, 20
		// nr_zile_scadenta, 21 credit, 22–23 the external supplier and client codes, and 27
		// id_judet; every other position is encrypted. status is fixed to 1.
		insertPersJuridica = database
				.prepareGenerated("insert into persoane_juridice ( nume, cui, j, adresa, oras, idTara, banca, iban, reprezentant_legal, punct_lucru, "
						+ "telefon_fix, fax, telefon_mobil, email, pagina_web, persoana_contact, garantie, id_agent, observatii, nr_zile_scadenta, credit, "
						+ "cod_extern_furnizor, cod_extern_client, analitic_furnizor, analitic_client, alias, status, id_judet, crypt ) "
						+ "values ( "
						+ cryptExpression
						+ ", "
						+ cryptExpression
						+ ", "
						+ cryptExpression
						+ ", "
						+ cryptExpression
						+ ", "
						+ cryptExpression
						+ ", ?, "
						+ cryptExpression
						+ ", "
						+ cryptExpression
						+ ", "
						+ cryptExpression
						+ ", "
						+ cryptExpression
						+ ", "
						+ cryptExpression
						+ ", "
						+ cryptExpression
						+ ", "
						+ cryptExpression
						+ ", "
						+ cryptExpression
						+ ", "
						+ cryptExpression
						+ ", "
						+ cryptExpression
						+ ", ?, ?, "
						+ cryptExpression
						+ ", ?, ?, ?, ?, "
						+ cryptExpression
						+ ", "
						+ cryptExpression
						+ ", "
						+ cryptExpression
						+ ", 1, ?, 'C')");

		deactivatePersJuridica = database.prepare("update persoane_juridice set status = 2 where id = ?");

		// The order differs from insertPersJuridica: banca and iban come before
		// reprezentant_legal, idTara moves to position 9, and the row id is position 28, so the
		// two binders cannot share indexes.
		updatePersJuridica = database.prepare("update persoane_juridice set nume = " + cryptExpression + ", cui = "
				+ cryptExpression + ", j = " + cryptExpression + ", adresa = " + cryptExpression + ", oras = "
				+ cryptExpression + ", banca = " + cryptExpression + ", iban = " + cryptExpression
				+ ", reprezentant_legal = " + cryptExpression + ", idTara = ?, punct_lucru = " + cryptExpression
				+ ", telefon_fix = " + cryptExpression + ", fax = " + cryptExpression + ", telefon_mobil = "
				+ cryptExpression + ", email = " + cryptExpression + ", pagina_web = " + cryptExpression
				+ ", persoana_contact = " + cryptExpression + ", garantie = ?, id_agent = ?, observatii = "
				+ cryptExpression + ", nr_zile_scadenta = ?, credit = ?, "
				+ "cod_extern_furnizor = ?, cod_extern_client = ?, analitic_furnizor = " + cryptExpression
				+ ", analitic_client = " + cryptExpression + ", alias = " + cryptExpression
				+ ", id_judet = ?,  crypt = 'C'  where id = ?");

		persJuridicaById = database.prepare(juridicaQuery + " where persoane_juridice.id = ?");
		updateClientLink = updatePersFizicaExternalId; // the pin SubscriptionManager gives a client (ClientManager.updateClientRelation)

		activePersJuridica = database.prepare(juridicaQuery + " where persoane_juridice.status = 1");

		persJuridicaByGroup = database.prepare(juridicaQuery
				+ " inner join clients_groups on clienti.id = clients_groups.id_client where "
				+ "(clients_groups.id_group = ? or ? = -1 ) and (persoane_juridice.status = ? or ? = -1 )");

		persJuridicaByStatus = database.prepare(juridicaQuery + " where (persoane_juridice.status = ? or ? = -1 )");

		persJuridicaByCui = database.prepare(juridicaQuery + " where "
				+ SqlUtils.noCryptField("cui", "persoane_juridice", null, " ") + " like ?");

		// Non-digit characters are removed from the decrypted cui before the LIKE, so a stored "RO
		// 123" is compared as "123" and the caller passes a digits-only pattern.
		persJuridicaByCuiDigits = database.prepare(juridicaQuery + " where regexp_replace( "
				+ SqlUtils.noCryptField("cui", "persoane_juridice", null, " ") + " , '[^0-9]+', '', 'g') like ?");

		persJuridicaByNume = database.prepare(juridicaQuery + " where "
				+ SqlUtils.noCryptField("nume", "persoane_juridice", null, " ") + " like ?");

		// The decrypted iban is upper-cased before the LIKE, so the caller's pattern has to be
		// upper-case to match.
		persJuridicaByIban = database.prepare(juridicaQuery + " where upper( "
				+ SqlUtils.noCryptField("iban", "persoane_juridice", null, "") + " ) like ? ");

		clientJuridicaIdOfClient = database
				.prepare("select coalesce(idPersJuridica, -1) as idPersJuridica from clienti where id = ?");

		database.prepare("insert into clienti_adrese (purpose, body, id_client , label, crypt ) values (?,"+cryptExpression+", ? ,?, 'C')"
						+ " ON CONFLICT ON CONSTRAINT unique_purpose_label_client DO UPDATE SET body = "+cryptExpression+", last_updated = current_timestamp "
						+ ", crypt = 'C'");

		database.prepare("delete from clienti_adrese where id_client = ? and purpose = ? and label = ?");

		// Returns a client's addresses newest first, ordered by last_updated, with body decrypted
		// under the alias body_.
		clientAddresses = database.prepare("select purpose, label, "
				+ SqlUtils.noCryptField("body", "clienti_adrese", "body_", "") + " from clienti_adrese where "
				+ "id_client = ? order by last_updated desc");
		insertClient = database.prepareGenerated("insert into clienti ( idPersJuridica, idPersFizica, status ) values (?, ?, 1)");

		insertPersFizicaPicture = database.prepare("insert into persoane_fizice_picture (id_file, id_pers_fizica) values ( ?,?)");
		deletePersFizicaPictures = database.prepare("delete from persoane_fizice_picture where id_pers_fizica = ?");
		picturesByPersFizica = database.prepare("select * from persoane_fizice_picture where id_pers_fizica = ?");
		this.contClientById = database.prepare("select * from cont_client where id = ?");
		this.contClientByCod = database.prepare("select * from cont_client where cod_sync = ?");
		this.deleteContClientByCod = database.prepare("delete from cont_client where cod_sync = ?");
		this.insertContClient = database
				.prepare("insert into cont_client (id_client,tip_cont,valoare,detalii,data,cod_sync) values ( ?, ?, ?, ?, ?, ? )");
		database.prepare("delete from cont_client where id = ?");
		database.prepare("select idpersfizica from clienti where id = ?");

		insertSms = database.prepare("insert into sms_queue (mesaj, destinatar, status) values (?, ?, ?)");
		insertSmsBatch = database.prepare("insert into file_versions (id_file, bytes, date_add) values (?, convert_to(?, 'UTF8'), ?)");
		smsByStatus = database.prepare("select * from sms_queue where status = " + LabelConstants.SMS_STATUS_PENDING);
		updateSmsStatus = database.prepare("update sms_queue set status = ? where id = ?");

		insertTombolaTicket = database
				.prepare("insert into tombola_tichete (nr_tichete, id_client, id_location, card, data_emiterii, data_expirarii ) values (?,?,?,?,?,?)");
		updateTombolaCod = database.prepare("update tombola_tichete set cod_sync = ? where id = ?");
		// Left joins to both person tables let a client be either kind. Inner joins to clienti and
		// locations drop tickets whose client or location row is missing. Issue dates are
		// inclusive at both ends, and the client, location and ticket filters each take a value
		// twice.
		tombolaTickets = database.prepare("select tombola_tichete.*, locations.name as locationame, coalesce("
				+ SqlUtils.noCryptField("nume ", "persoane_fizice", null, "") + "|| ' ' ||"
				+ SqlUtils.noCryptField("prenume", "persoane_fizice", null, "") + ",'') as clientname_pf, coalesce("
				+ SqlUtils.noCryptField("nume", "persoane_juridice", null, "")
				+ ",'') as clientname_pj, locations.id as id_location_, clienti.id as id_client_, locations.cod as cod_sync_locatie, cod_sync_client, "
				+ "tombola_tichete.cod_sync as cod_sync_tichet from tombola_tichete inner join clienti on tombola_Tichete.id_client = clienti.id "
				+ "inner join locations on tombola_tichete.id_location = locations.id left outer join persoane_fizice on clienti.idpersfizica = persoane_fizice.id "
				+ "left outer join persoane_juridice on clienti.idpersjuridica = persoane_juridice.id where data_emiterii >= ? and data_emiterii <= ? "
				+ "and (id_client = ? or ? = -1) and (id_location = ? or ? = -1) and (tombola_tichete.id = ? or ? = -1)");
	}

	/**
	 * Assigned in buildPreparedStatements although it is declared after it.
	 */
	public PreparedStatement personIdByPrenume;

	/**
	 * Returns every natural person with status 1 that has a clienti row, because quPersFizica
	 * joins through clienti.
	 */
	public final Vector<ClientPersFizica> loadActivePersFizica() throws SQLException {
		Vector<ClientPersFizica> results = new Vector<>();
		ResultSet rs = activePersFizica.executeQuery();
		while (rs.next()) {
			results.add(readPersFizica(rs));
		}
		rs.close();
		return results;
	}

	/**
	 * groupId and status are each bound twice so -1 disables either filter. Example: (3, -1)
	 * returns every person in group 3 regardless of status. With groupId -1, a person in two
	 * groups appears twice, one row per membership.
	 */
	public final Vector<ClientPersFizica> loadPersFizicaByGroup(int groupId, int status) throws SQLException {

		Vector<ClientPersFizica> results = new Vector<>();
		personFizicaByGroup.setInt(1, groupId);
		personFizicaByGroup.setInt(2, groupId);
		personFizicaByGroup.setInt(3, status);
		personFizicaByGroup.setInt(4, status);
		ResultSet rs = personFizicaByGroup.executeQuery();
		while (rs.next()) {
			results.add(readPersFizica(rs));
		}
		rs.close();

		return results;
	}

	/**
	 * Returns the natural persons linked to one legal person through id_pers_juridica, of any
	 * status.
	 */
	public final Vector loadPersFizicaByJuridica(int idPersJuridica) throws SQLException {
		Vector<ClientPersFizica> results = new Vector<>();
		personFizicaByJuridica.setInt(1, idPersJuridica);
		ResultSet rs = personFizicaByJuridica.executeQuery();
		while (rs.next()) {
			results.add(readPersFizica(rs));
		}
		rs.close();
		return results;
	}

	/**
	 * phone1 is compared with both the mobile and the fixed number, and phone2 likewise; matches
	 * are exact on the encrypted form and limited to active persons.
	 */
	public final Vector<ClientPersFizica> searchPersFizicaByPhone(String phone1, String phone2) throws SQLException {
		Vector<ClientPersFizica> results = new Vector<>();
		personFizicaByPhones.setString(1, phone1);
		personFizicaByPhones.setString(2, phone1);
		personFizicaByPhones.setString(3, phone2);
		personFizicaByPhones.setString(4, phone2);
		ResultSet rs = personFizicaByPhones.executeQuery();
		while (rs.next()) {
			results.add(readPersFizica(rs));
		}
		rs.close();
		return results;
	}

	/**
	 * Returns only the first matching active person, in whatever order the database yields rows,
	 * or null when none matches.
	 */
	public final ClientPersFizica findPersFizicaByName(String name) throws SQLException {
		ClientPersFizica result = null;
		personFizicaByName.setString(1, name);
		ResultSet rs = personFizicaByName.executeQuery();
		if (rs.next()) {
			result = readPersFizica(rs);
		}
		rs.close();
		return result;
	}

	/**
	 * Matches substrings of the decrypted fixed and mobile numbers of active legal persons, with
	 * both phones built into the SQL text. A null phone becomes the text "null" after
	 * concatenation, so that branch searches for that word.
	 */
	public final Vector<ClientPersJuridica> searchPersJuridicaByPhone(String phone1, String phone2) throws SQLException {
		Vector<ClientPersJuridica> results = new Vector<>();
		ResultSet rs = SqlUtils.query(juridicaQuery + " where ( "
				+ SqlUtils.noCryptField("telefon_fix", "persoane_juridice", null, "") + " like '%" + escapeSql(phone1) + "%'"
				+ " OR " + SqlUtils.noCryptField("telefon_fix", "persoane_juridice", null, "") + " like '%" + escapeSql(phone2)
				+ "%'"
				+ " OR " + SqlUtils.noCryptField("telefon_mobil", "persoane_juridice", null, "") + " like '%" + escapeSql(phone1)
				+ "%'"
				+ " OR " + SqlUtils.noCryptField("telefon_mobil", "persoane_juridice", null, "") + " like '%" + escapeSql(phone2)
				+ "%' ) AND persoane_juridice.status = 1", database);
		while (rs.next()) {
			results.add(readPersJuridica(rs));
		}
		rs.close();
		return results;
	}

	/**
	 * Reads rows shaped by quPersFizica; the ClientPersFizica constructor takes prenume before
	 * nume. external_id is read with getInt, so a NULL value becomes 0.
	 */
	public static ClientPersFizica readPersFizica(ResultSet rs) throws SQLException {
		ClientPersFizica pFizica = new ClientPersFizica(rs.getInt("idClient"), rs.getInt("idPersFizica"),
				rs.getInt("idBuletin"), rs.getInt("idPasaport"),
				rs.getString("prenume"), rs.getString("nume"), rs.getString("oras"), rs.getString("adresa"),
				rs.getInt("idTara"), rs.getInt("idPersJuridica"), rs.getString("telefon_fix"), rs.getString("fax"),
				rs.getString("telefon_mobil"), rs.getString("email"), rs.getString("pagina_web"),
				rs.getString("locul_nasterii"), rs.getString("cetatenie"), rs.getString("nationalitate"),
				rs.getDate("data_nasterii"), rs.getTimestamp("last_updated"), rs.getInt("id_judet"));
		pFizica.setStatus(rs.getInt("status"));
		pFizica.setCodSyncPersFizica(rs.getString("cod_sync_pf"));
		pFizica.setCodSyncClient(rs.getString("cod_sync_client"));
		pFizica.setDataNumelui(rs.getDate("data_numelui"));
		pFizica.setObservatii(rs.getString("observatii"));
		pFizica.setExternalId(rs.getInt("external_id"));
		return pFizica;
	}

	/**
	 * Builds " no_crypt_value( column, crypt, key )" with the master key quoted, then " as key"
	 * when key is given, then post. crypt is unqualified, so this suits queries where only one
	 * table has that column. Example: noCryptValue("cnp", "cnp", ",") yields that call aliased as
	 * cnp and followed by a comma.
	 */
	private static String noCryptValue(String column, String key, String post) {
		StringBuilder builder = new StringBuilder(" no_crypt_value( ");
		builder.append(column).append(", crypt, '");
		builder.append(AppLauncher2.masterKeyValue).append("') ");
		if (key != null) {
			builder.append(" as ").append(key);
		}
		builder.append(post);
		return builder.toString();
	}
	
	/**
	 * Like noCryptValue, but crypt is qualified with the table name and the result is cast to
	 * ::date. This lets joined queries read date columns using their own table's flag.
	 */
	private static String noCryptDate(String table, String column, String key, String post) {
		StringBuilder builder = new StringBuilder(" no_crypt_value( ");
		builder.append(column).append(", ").append(table).append(".crypt, '");
		builder.append(AppLauncher2.masterKeyValue).append("')::date ");
		if (key != null) {
			builder.append(" as ").append(key);
		}
		builder.append(post);
		return builder.toString();
	}

	/**
	 * Insert a new Passport record.
	 */
	public final int insertPassport(String seria, Date eliberat_la, Date expira_la, String tipDocument)
			throws SQLException {
		insertPassport.setString(1, seria);
		if (eliberat_la != null) {
			insertPassport.setTimestamp(2, new Timestamp(eliberat_la.getTime()));
		} else {
			insertPassport.setNull(2, java.sql.Types.TIMESTAMP);
		}
		if (expira_la != null) {
			insertPassport.setTimestamp(3, new Timestamp(expira_la.getTime()));
		} else {
			insertPassport.setNull(3, java.sql.Types.TIMESTAMP);
		}

		insertPassport.setString(4, tipDocument);
		insertPassport.execute();
		ResultSet rs = insertPassport.getGeneratedKeys();
		int result = -1;
		if (rs.next()) {
			result = rs.getInt(1);
		}
		rs.close();
		return result;
	}

	/**
	 * Insert a new Buletin de Identitate
	 */
	public final int insertBuletin(String seria, String cnp,
			String numarul, String sectia, Date eliberat_la, Date expira_la) throws SQLException {

		insertBuletin.setString(1, cnp);
		insertBuletin.setString(2, seria);
		insertBuletin.setString(3, numarul);
		insertBuletin.setString(4, sectia);
		if (eliberat_la != null) {
			insertBuletin.setTimestamp(5, new Timestamp(eliberat_la.getTime()));
		} else {
			insertBuletin.setNull(5, java.sql.Types.TIMESTAMP);
		}
		if (expira_la != null) {
			insertBuletin.setTimestamp(6, new Timestamp(expira_la.getTime()));
		} else {
			insertBuletin.setNull(6, java.sql.Types.TIMESTAMP);
		}
		insertBuletin.execute();
		ResultSet rs = insertBuletin.getGeneratedKeys();
		int result = -1;
		if (rs.next()) {
			result = rs.getInt(1);
		}
		rs.close();
		return result;
	}

	/**
	 * Returns null when no passport has this id.
	 */
	public final AltAct findPassport(int id) throws SQLException {
		AltAct result = null;
		passportById.setInt(1, id);
		ResultSet rs = passportById.executeQuery();
		if (rs.next()) {
			result = readPassport(rs);
		}
		rs.close();
		return result;
	}

	/**
	 * Each non-null date is copied into a fresh java.sql.Date; a NULL column leaves that field
	 * unset.
	 */
	public static AltAct readPassport(ResultSet rs) throws SQLException {
		AltAct passport = new AltAct(rs.getInt("id"), rs.getString("seria"), rs.getString("tip_act"));
		java.sql.Date date;
		if ((date = rs.getDate("eliberat_la")) != null) {
			passport.setDataEliberarii(new java.sql.Date(date.getTime()));
		}
		if ((date = rs.getDate("expira_la")) != null) {
			passport.setDataExpirarii(new java.sql.Date(date.getTime()));
		}
		passport.setCodSync(rs.getString("cod_sync"));
		return passport;
	}

	/**
	 * Returns null when no identity card has this id.
	 */
	public final BiCi findBuletin(int id) throws SQLException {
		BiCi result = null;
		buletinById.setInt(1, id);
		ResultSet rs = buletinById.executeQuery();
		if (rs.next()) {
			result = readBuletin(rs);
		}
		rs.close();
		return result;
	}

	/**
	 * Reads rows from buletinById or buletinByCodSync; dates are copied the same way as in
	 * readPassport.
	 */
	public static BiCi readBuletin(ResultSet rs) throws SQLException {
		BiCi buletin = new BiCi(rs.getInt("id"),
				rs.getString("seria"), rs.getString("cnp"), rs.getString("numarul"), rs.getString("sectia"));
		java.sql.Date date;
		if ((date = rs.getDate("eliberat_la")) != null) {
			buletin.setDataEliberarii(new java.sql.Date(date.getTime()));
		}
		if ((date = rs.getDate("expira_la")) != null) {
			buletin.setDataExpirarii(new java.sql.Date(date.getTime()));
		}
		buletin.setCodSync(rs.getString("cod_sync"));
		return buletin;
	}

	/**
	 * Stores only the persoane_juridice row and returns its generated id, or null; the clienti row
	 * that links it comes from insertClient. An agent id of -1 is stored as NULL, which
	 * juridicaQuery turns back into -1.
	 */
	public final Integer insertPersJuridica(ClientPersJuridica jur) throws SQLException {
		insertPersJuridica.setString(1, jur.getCompanyName());
		insertPersJuridica.setString(2, jur.getCui());
		insertPersJuridica.setString(3, jur.getJ());
		insertPersJuridica.setString(4, jur.getAddress1());
		insertPersJuridica.setString(5, jur.getCity());
		insertPersJuridica.setInt(6, jur.getIdCountry());
		insertPersJuridica.setString(7, jur.getBank());
		insertPersJuridica.setString(8, jur.getBankIban());
		insertPersJuridica.setString(9, jur.getReprezentantLegal());
		insertPersJuridica.setString(10, jur.getPunctDeLucru());
		insertPersJuridica.setString(11, jur.getTelefonFix());
		insertPersJuridica.setString(12, jur.getFax());
		insertPersJuridica.setString(13, jur.getTelefonMobil());
		insertPersJuridica.setString(14, jur.getEmail());
		insertPersJuridica.setString(15, jur.getPaginaWeb());
		insertPersJuridica.setString(16, jur.getPersoanaContact());
		insertPersJuridica.setDouble(17, jur.getGarantie());
		int idAgent = jur.getIdAgent();
		if (idAgent == -1) {
			insertPersJuridica.setNull(18, java.sql.Types.INTEGER);
		} else {
			insertPersJuridica.setInt(18, idAgent);
		}
		insertPersJuridica.setString(19, jur.getObservatii());
		insertPersJuridica.setInt(20, jur.getNrZileScadenta());
		insertPersJuridica.setDouble(21, jur.getCredit());
		insertPersJuridica.setString(22, jur.getCodFurnizor());
		insertPersJuridica.setString(23, jur.getCodClient());
		insertPersJuridica.setString(24, jur.getAnaliticFurnizor());
		insertPersJuridica.setString(25, jur.getAnaliticClient());
		insertPersJuridica.setString(26, jur.getAlias());
		insertPersJuridica.setInt(27, jur.getIdJudet());

		insertPersJuridica.execute();
		ResultSet rs = insertPersJuridica.getGeneratedKeys();
		Integer newId = null;
		if (rs.next()) {
			newId = rs.getInt(1);
		}
		rs.close();
		return newId;
	}

	/**
	 * groupId and status are each bound twice, with -1 disabling the filter; companies in no group
	 * are excluded by the join.
	 */
	public final Vector<ClientPersJuridica> loadPersJuridicaByGroup(int groupId, int status) throws SQLException {
		Vector<ClientPersJuridica> results = new Vector<>();
		persJuridicaByGroup.setInt(1, groupId);
		persJuridicaByGroup.setInt(2, groupId);
		persJuridicaByGroup.setInt(3, status);
		persJuridicaByGroup.setInt(4, status);
		ResultSet rs = persJuridicaByGroup.executeQuery();
		while (rs.next()) {
			results.add(readPersJuridica(rs));
		}
		rs.close();
		return results;

	}

	/**
	 * A null reprezentant_legal is replaced with an empty string before construction; every other
	 * value is passed as read, in the constructor's argument order.
	 */
	public static ClientPersJuridica readPersJuridica(ResultSet rs) throws SQLException {
		String reprezentant = rs.getString("reprezentant_legal");
		if (reprezentant == null) {
			reprezentant = "";
		}
		ClientPersJuridica jur = new ClientPersJuridica(rs.getInt("idClient"),
				rs.getInt("idPersJuridica"), rs.getString("nume"),
				rs.getString("cui"), rs.getString("j"), rs.getString("adresa"), rs.getString("oras"),
				rs.getString("banca"), rs.getString("iban"), rs.getInt("idTara"), rs.getString("punct_lucru"),
				rs.getString("telefon_fix"), rs.getString("fax"), rs.getString("telefon_mobil"),
				rs.getString("email"), rs.getString("pagina_web"), rs.getString("persoana_contact"), rs
						.getDouble("garantie"), rs.getInt("id_agent"), rs.getString("observatii"), rs
						.getInt("nr_zile_scadenta"), rs.getDouble("credit"), rs.getString("cod_extern_furnizor"), rs
						.getString("cod_extern_client"), rs.getString("analitic_furnizor"), rs
						.getString("analitic_client"), rs.getString("alias"), rs.getTimestamp("last_updated"),
						reprezentant, rs.getInt("id_judet"));
		jur.setStatus(rs.getInt("status"));
		jur.setCodSyncClient(rs.getString("cod_sync_client"));
		return jur;
	}

	/**
	 * Updates the company row by getIdPersJuridica, then refreshes last_updated on the clienti row
	 * identified by getId. The two statements run separately, so a failure in the second leaves
	 * the first already applied.
	 */
	public final void updatePersJuridica(ClientPersJuridica jur) throws SQLException {
		updatePersJuridica.setString(1, jur.getCompanyName());
		updatePersJuridica.setString(2, jur.getCui());
		updatePersJuridica.setString(3, jur.getJ());
		updatePersJuridica.setString(4, jur.getAddress1());
		updatePersJuridica.setString(5, jur.getCity());
		updatePersJuridica.setString(6, jur.getBank());
		updatePersJuridica.setString(7, jur.getBankIban());
		updatePersJuridica.setString(8, jur.getReprezentantLegal());
		updatePersJuridica.setInt(9, jur.getIdCountry());
		updatePersJuridica.setString(10, jur.getPunctDeLucru());
		updatePersJuridica.setString(11, jur.getTelefonFix());
		updatePersJuridica.setString(12, jur.getFax());
		updatePersJuridica.setString(13, jur.getTelefonMobil());
		updatePersJuridica.setString(14, jur.getEmail());
		updatePersJuridica.setString(15, jur.getPaginaWeb());
		updatePersJuridica.setString(16, jur.getPersoanaContact());
		updatePersJuridica.setDouble(17, jur.getGarantie());
		int idAgent = jur.getIdAgent();
		if (idAgent == -1) {
			updatePersJuridica.setNull(18, java.sql.Types.INTEGER);
		} else {
			updatePersJuridica.setInt(18, idAgent);
		}
		updatePersJuridica.setString(19, jur.getObservatii());
		updatePersJuridica.setInt(20, jur.getNrZileScadenta());
		updatePersJuridica.setDouble(21, jur.getCredit());
		updatePersJuridica.setString(22, jur.getCodFurnizor());
		updatePersJuridica.setString(23, jur.getCodClient());
		updatePersJuridica.setString(24, jur.getAnaliticFurnizor());
		updatePersJuridica.setString(25, jur.getAnaliticClient());
		updatePersJuridica.setString(26, jur.getAlias());
		updatePersJuridica.setInt(27, jur.getIdJudet());
		updatePersJuridica.setInt(28, jur.getIdPersJuridica());
		updatePersJuridica.execute();
		touchClient.setInt(1, jur.getId());
		touchClient.execute();
	}

	/**
	 * Deletes every picture link of the person and then inserts one, so after a successful call
	 * this person has exactly one link, to idFile.
	 */
	public final void updatePersFizicaPicture(int idPersFizica, int idFile) throws SQLException {
		deletePersFizicaPictures.setInt(1, idPersFizica);
		deletePersFizicaPictures.execute();
		insertPersFizicaPicture.setInt(1, idFile);
		insertPersFizicaPicture.setInt(2, idPersFizica);
		insertPersFizicaPicture.execute();
	}

	/**
	 * Returns the id of the first group whose key label equals tableLabel, or -1 when none
	 * matches.
	 */
	public final int countGroupIdByLabel(String tableLabel) throws SQLException {
		int result = -1;
		groupIdByLabel.setString(1, tableLabel);
		ResultSet rs = groupIdByLabel.executeQuery();
		if (rs.next()) {
			result = rs.getInt(1);
		}
		rs.close();
		return result;
	}

	/**
	 * Lists active follow-ups for all clients, because the client filter is bound to -1, scheduled
	 * between d1 and d2 inclusive. Each entry holds the client id in id, the schedule in timestamp
	 * and scopul_declarat in name.
	 */
	public final Vector loadFollowUps(Timestamp d1, Timestamp d2) throws SQLException {
		Vector<BaseEntity> results = new Vector<BaseEntity>();
		followUpsByClientAndDate.setInt(1, -1);
		followUpsByClientAndDate.setInt(2, -1);
		followUpsByClientAndDate.setTimestamp(3, d1);
		followUpsByClientAndDate.setTimestamp(4, d2);
		ResultSet rs = followUpsByClientAndDate.executeQuery();
		while (rs.next()) {
			BaseEntity entry = new DetailedEntity();
			entry.id = rs.getInt("id_client");
			rs.getInt("id");
			entry.timestamp = rs.getTimestamp("scheduled");
			entry.name = rs.getString("scopul_declarat");
			results.add(entry);
		}
		rs.close();
		return results;
	}

	/**
	 * Reads a full cont_client row, such as those from contClientById or contClientByCod, into a
	 * ClientInfo.
	 */
	public static ClientInfo readContEntry(ResultSet rs) throws SQLException {
		ClientInfo result = new ClientInfo();
		rs.getInt("id");
		result.accountType = rs.getInt("tip_cont");
		result.clientId = rs.getInt("id_client");
		result.date = rs.getTimestamp("data");
		result.amount = rs.getDouble("valoare");
		result.details = rs.getString("detalii");
		result.codSync = rs.getString("cod_sync");
		return result;
	}

	/**
	 * Returns -1 when no client has the code; if several do, the first row returned wins.
	 */
	public final int findClientIdByCod(String codSync) throws SQLException {
		clientIdByCod.setString(1, codSync);
		ResultSet rs = clientIdByCod.executeQuery();
		int id = -1;
		if (rs.next()) {
			id = rs.getInt("id");
		}
		rs.close();
		return id;
	}

	public final void updateClientCodSync(int idClient, String codSync) throws SQLException {
		updateClientCodSyncStmt.setString(1, codSync);
		updateClientCodSyncStmt.setInt(2, idClient);
		updateClientCodSyncStmt.executeUpdate();
	}

	public final void updatePersFizicaCodSync(int idPersFizica, String codSync) throws SQLException {
		updatePersFizicaCodSyncStmt.setString(1, codSync);
		updatePersFizicaCodSyncStmt.setInt(2, idPersFizica);
		updatePersFizicaCodSyncStmt.executeUpdate();
	}

	/**
	 * Passes -1 to ClientManager.getClient when the code is unknown, so the result then depends on
	 * how getClient treats that id.
	 */
	public final Client findClientByCod(String codSync) throws SQLException {
		int id = findClientIdByCod(codSync);
		Client client = ClientManager.getInstance().getClient(id);
		return client;
	}

	/**
	 * Expects the id_locatie alias from the qe-based statements, so a client without a location
	 * yields locationId -1.
	 */
	public static ClientLocation readClientLocation(ResultSet rs) throws SQLException {
		ClientLocation result = new ClientLocation();
		result.codSync = rs.getString("cod_sync");
		rs.getInt("id");
		result.clientId = rs.getInt("id_client");
		result.locationId = rs.getInt("id_locatie");
		return result;
	}

	/**
	 * idBuletin is unboxed by setInt, so a null Integer throws NullPointerException before the
	 * update runs.
	 */
	public final void updateBuletinCodSync(String codSync, Integer idBuletin) throws SQLException {
		updateBuletinCodSyncStmt.setString(1, codSync);
		updateBuletinCodSyncStmt.setInt(2, idBuletin);
		updateBuletinCodSyncStmt.executeUpdate();
	}

	/**
	 * The same unboxing rule applies: a null idPassport throws before anything is executed.
	 */
	public final void updatePassportCodSync(String codSync, Integer idPassport) throws SQLException {
		updatePassportCodSyncStmt.setString(1, codSync);
		updatePassportCodSyncStmt.setInt(2, idPassport);
		updatePassportCodSyncStmt.executeUpdate();
	}

	/**
	 * Fills only id, text and recipient; status and eroare are read from the row but not stored.
	 */
	public static SmsMessage readSmsMessage(ResultSet rs) throws SQLException { 
		
		SmsMessage result = new SmsMessage();
		result.index = rs.getInt("id");
		result.text = rs.getString("mesaj");
		result.phoneNumber = rs.getString("destinatar");
		rs.getInt("status");
		rs.getString("eroare");
		return result;
	}

	/**
	 * params maps a table name to column/value pairs that must all match, and the check counts
	 * active natural persons joined to their card and passport. It returns true when onlyInsert is
	 * set and the count is below 2, or otherwise when the count is 0. An empty map, no result row
	 * or a SQLException all give false.
	 */
	public boolean hasNoDuplicatePersons(HashMap<String, HashMap<String, String>> params, Boolean onlyInsert) {
		Boolean hasDuplicates = false;
		try {
			if (!params.isEmpty()) {
				StringBuilder query = new StringBuilder(
						"select count(*) as numdupl from persoane_fizice full outer join buletine on "
						+ "persoane_fizice.idbuletin = buletine.id full outer join pasapoarte on persoane_fizice.idpasaport = pasapoarte.id ");
				StringBuilder like = new StringBuilder(" where persoane_fizice.status = 1 ");
				int nr = 1;
				boolean andAdded = false;
				// Each table group opens with " and " and joins its own conditions with " and ".
				// Every column goes through SqlUtils.noCryptField, qualified with the group's
				// table name.
				for (Map.Entry<String, HashMap<String, String>> entry : params.entrySet()) {
					nr = 1;
					for (Map.Entry<String, String> entry2 : entry.getValue().entrySet()) {
						if (!andAdded) {
							like.append(" and ");
							andAdded = true;
						}
						// Columns whose name starts with data_ are compared as dates: the stored
						// text is parsed as yyyy-MM-dd and the bound value as dd-MM-yyyy. Example:
						// the value "05-03-1990" matches stored "1990-03-05".
						if (entry2.getKey().startsWith("data_")) {
							like.append("TO_DATE(");
						}
						like.append(SqlUtils.noCryptField(entry2.getKey(), entry.getKey(), null, ""));

						if (entry2.getKey().startsWith("data_")) {
							like.append(",'yyyy-MM-dd')");
							like.append(" = TO_DATE(? ,'dd-MM-yyyy') ");
						} else {
							like.append(" = ? ");
						}
						if (nr < entry.getValue().entrySet().size()) {
							like.append(" and ");
						}
						nr++;
					}
					// Resetting the flag makes the next table group start with its own " and ".
					andAdded = false;
				}
				PreparedStatement statement;
				query.append(like);
				// The statement is prepared anew on every call, because its text depends on which
				// columns params holds.
				statement = database.prepare(query.toString());

				nr = 1;
				// Binding walks the same maps in the same order used to build the SQL, so
				// positions line up only if params is not changed between the two loops.
				for (Map.Entry<String, HashMap<String, String>> entry : params.entrySet()) {
					for (Map.Entry<String, String> entry2 : entry.getValue().entrySet()) {
						statement.setString(nr++, entry2.getValue());
					}
				}
				ResultSet rs;
				rs = statement.executeQuery();

				if (rs.next()) {
					// With onlyInsert, one existing matching person still passes, which lets an
					// update see its own row; otherwise any match fails the check.
					if (onlyInsert) {
						hasDuplicates = rs.getInt("numdupl") < 2;
					} else {
						hasDuplicates = rs.getInt("numdupl") <= 0;
					}
				}
				rs.close();
			}
		} catch (SQLException e) {
			// Errors are logged through AppLogger and not rethrown, so the caller receives false.
			AppLogger.logException(this, e);
		}
		return hasDuplicates;
	}

}
