/*
 * Runs one stock sheet through SimpleStocksContext on the dever database. A sheet row is made for
 * a run-specific warehouse and given a quantity and a consumption through the DAO's prepared
 * statements. Then a counted quantity is saved, and processStocks derives the correction and the
 * final quantity. connect must run first, and cleanup removes the warehouse's sheets after each
 * test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.sql.PreparedStatement;
import java.util.Vector;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.simplestocks.db.SimpleStocksDao;

/**
 * Simple stocks sheets against PostgreSQL (localhost:5432/dever): initial stock, consumption and a
 * counted quantity give, once processed, the correction and the final stock of the sheet.
 */
public class SimpleStocksContextTest {

    private static SimpleStocksContext context;
    /**
     * The warehouse id is built from the clock for each instance, so the rows of one run are told
     * apart and deleted by it.
     */
    private final int warehouseId = 900000000 + (int) (System.nanoTime() % 1000000);
    private final int stockId = 7;

    @BeforeClass
    public static void connect() throws Exception {
        AppLauncher2.masterKeyValue = "test-key"; // the key client data is encrypted with, set before any DAO is made
        ConnectionFactory.initialize(5432, "localhost", "dever", false);
        if (DatabaseManager.getInstance() == null) {
            DatabaseManager.create();
        }
        context = SimpleStocksContext.getInstance();
    }

    @After
    public void cleanup() throws Exception {
        // Every ss_fise row of this warehouse is deleted, committed and the transaction closed,
        // whether or not the test passed.
        PreparedStatement ps = context.transactions.currentConnection().prepare("delete from ss_fise where id_magazie = ?");
        ps.setInt(1, warehouseId);
        ps.execute();
        context.transactions.commit();
        context.transactions.close();
    }

    @Test
    public void processedSheetEndsAtTheCountedQuantity() throws Exception {
        SimpleStocksDao dao = context.openDao();
        dao.insertStockRow(stockId, warehouseId);
        dao.updateQuantityStatement.setDouble(1, 10);
        dao.updateQuantityStatement.setInt(2, stockId);
        dao.updateQuantityStatement.setInt(3, warehouseId);
        dao.updateQuantityStatement.executeUpdate();
        dao.updateConsum.setDouble(1, 3);
        dao.updateConsum.setInt(2, stockId);
        dao.updateConsum.setInt(3, warehouseId);
        dao.updateConsum.executeUpdate();
        context.transactions.commit();
        // The setup is committed and its transaction closed before the context's own calls run.
        context.transactions.close();

        // Worked numbers: an initial 10 minus a consumption of 3 leaves 7. Counting 5 gives a
        // correction of 5 - 7 = -2 and a final quantity of 5.
        context.saveActual(stockId, warehouseId, 5);
        context.processStocks();

        // Exactly one sheet row of this warehouse is expected.
        Vector rows = context.findRows(warehouseId, -1);
        assertEquals(1, rows.size());
        StockSheetRow row = (StockSheetRow) rows.get(0);
        assertEquals(7, row.initialQty - row.outputQty, 1e-9);
        assertEquals(-2, row.correctedQty, 1e-9);
        assertEquals(5, row.finalQty, 1e-9);
    }
}
