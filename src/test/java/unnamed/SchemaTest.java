/*
 * Opens a fresh connection to the dever database before each test and rolls it back and closes it
 * after, so reads see the seeded rows and any insert is undone. The tests drive ConfigDao,
 * TablesImpl, ClientiDao, StocksDao and ValuteImpl on that one connection, while one returns the
 * first column of a single-row query.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.ResultSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ro.ixsanix.clienti.db.ClientiDao;
import ro.ixsanix.restaurant.store.cl.TablesImpl;
import ro.ixsanix.stocks.db.StocksDao;
import ro.ixsanix.utils.config.db.ConfigDao;
import ro.ixsanix.utils.valute.ValuteImpl;

/**
 * Runs DAO statements against the database loaded from src/main/resources/schema.sql (CI loads it into dever).
 */
public class SchemaTest {

	private DbConnection db;

	@Before
	public void connect() throws Exception {
		AppLauncher2.masterKeyValue = "test-key"; // the key client data is encrypted with, set before any DAO is made
		// Set up again before every test, before the connection is taken from the factory.
		ConnectionFactory.initialize(5432, "127.0.0.1", "dever", true);
		db = new DbConnection(ConnectionFactory.getInstance().connect(1));
	}

	@After
	public void rollback() throws Exception {
		// Undoes the table and menu inserted through this connection.
		db.connection.rollback();
		db.connection.close();
	}

	@Test
	public void configDaoReadsTheSeededDefaults() {
		ConfigDao configs = new ConfigDao(db);
		assertEquals("20", configs.getValue("productieFontSize"));
		assertEquals(10, configs.getIntValue("codFidelitateLength"));
		// a boolean key is seeded off, as the code reads a missing one
		assertEquals(0, configs.getIntValue("operatorPassword"));
	}

	@Test
	public void insertedTableIsReadBackWholeAndFree() throws Exception {
		TablesImpl tables = new TablesImpl(db);
		// Label, location 77, seats 4 and two more values; the read-back seats must equal the 4
		// given here.
		tables.tableInsert.setString(1, "T-schema");
		tables.tableInsert.setInt(2, 77);
		tables.tableInsert.setInt(3, 4);
		tables.tableInsert.setInt(4, 0);
		tables.tableInsert.setString(5, "");
		tables.tableInsert.execute();

		tables.tableByLocationAndLabel.setInt(1, 77);
		tables.tableByLocationAndLabel.setString(2, "T-schema");
		ResultSet rs = tables.tableByLocationAndLabel.executeQuery();
		assertTrue(rs.next());
		RestaurantTable table = TablesImpl.readTable(rs);
		rs.close();
		assertEquals("T-schema", table.name);
		assertEquals(4, table.seats);
		assertFalse(table.defective);
		// With the new table free, getFreeTable for location 77 must pick it.
		assertEquals(table.id, tables.getFreeTable(77).id);
	}

	/**
	 * The lookup rows and settings a new install's back office reads and no screen writes.
	 */
	@Test
	public void newInstallSeedsTheBackOfficeLookups() throws Exception {
		assertEquals("RO Romania", one("select idtara || ' ' || nume from tari where id = 1"));
		// Counts judete rows with id up to 42 and takes the name of the row coded B.
		assertEquals("42 Bucuresti", one("select count(*) filter (where id <= 42) || ' ' || max(nume) filter (where code = 'B') from judete"));
		ClientiDao clients = new ClientiDao(db);
		assertEquals(1, clients.countGroupIdByLabel("pers_juridice_groups_furnizor")); // the NIR's suppliers
		assertEquals(2, clients.countGroupIdByLabel("pers_juridice_groups_client")); // the invoices' clients
		assertTrue(clients.countGroupIdByLabel("pers_juridice_groups_radiate") > 2);
		ConfigDao configs = new ConfigDao(db);
		assertTrue(configs.getValue("clientPersFizicaRights").contains("nume*#,prenume*#"));
		assertEquals("0.19 export 30 60", configs.getValue("tvaProcent") + " " + configs.getValue("contaExportDir") + " "
				+ configs.getValue("resumeReportNrZilePrag1") + " " + configs.getValue("resumeReportNrZilePrag2"));
		// Each of the nine keys must have a message in language 1, so the count is 9 only when
		// none is missing.
		assertEquals("9", one("select count(*) from messages m join keys k on k.id = m.id_key where m.id_lang = 1 and k.label in"
				+ " ('restaurant_total_discount', 'print_nota_waiter_title', 'utils_events_openDayPlease', 'utils_cannotContinue',"
				+ " 'promo_reducere_procent', 'promo_reducere_fixa', 'promo_pret_fix', 'promo_x_plus_unu', 'common_nedefinit')"));
		ResultSet rs = db.connection.createStatement().executeQuery("select * from tip_articol where id <= 3 order by id");
		StringBuilder types = new StringBuilder();
		while (rs.next()) {
			// accountFromRow maps each row; the first three ids give these three labels in id
			// order.
			types.append(StocksDao.accountFromRow(rs)).append(';');
		}
		assertEquals("Nedefinit;Marfa;Materie prima;", types.toString());
		rs = new ValuteImpl(db).selectDefaultStatement.executeQuery();
		assertTrue(rs.next());
		assertEquals("RON", ValuteImpl.mapRow(rs).name);
		assertEquals("Casa 5311", one("select m.label || ' ' || t.cont from tip_regcasa t join messages m on m.id_key = t.id_key and m.id_lang = 1 where t.id = 1"));
		// LIKE's underscore stands for exactly one character, so labels of Felul followed by a
		// single character are counted.
		assertEquals("3", one("select count(*) from optiuni where label like 'Felul _'"));
		// a menu inserted as the menu screen inserts it is listed and active at once
		assertEquals("1 1", one("insert into meniuri (label, zile, orastart, orastop, cod_sync) values ('M', '*', '11:00', '16:00', 'x')"
				+ " returning status || ' ' || activ"));
	}

	/**
	 * Runs the query, fails unless it returns a row, and gives the first column of the first row
	 * as text.
	 */
	private String one(String sql) throws Exception {
		ResultSet rs = db.connection.createStatement().executeQuery(sql);
		assertTrue(rs.next());
		return rs.getString(1);
	}
}
