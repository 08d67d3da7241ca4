package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.ResultSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ro.ixsanix.restaurant.store.cl.TablesImpl;
import ro.ixsanix.utils.config.db.ConfigDao;

/**
 * Runs DAO statements against the database loaded from src/main/resources/schema.sql (CI loads it into dever).
 */
public class SchemaTest {

	private DbConnection db;

	@Before
	public void connect() throws Exception {
		AppLauncher2.masterKeyValue = "test-key"; // the key client data is encrypted with, set before any DAO is made
		ConnectionFactory.initialize(5432, "127.0.0.1", "dever", true);
		db = new DbConnection(ConnectionFactory.getInstance().connect(1));
	}

	@After
	public void rollback() throws Exception {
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
		assertEquals(table.id, tables.getFreeTable(77).id);
	}
}
