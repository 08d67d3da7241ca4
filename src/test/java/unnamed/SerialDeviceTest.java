package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The MP55 text protocol engine reads the register's status frame (the answer to a take) with its
 * receipt and Z numbers, and an error frame as an error; a sale line keeps its quantity, and a
 * cancel reverses it. (The receipt sent over a serial line to the
 * register is NewMP55DriverTest.)
 */
public class SerialDeviceTest {

    @BeforeClass
    public static void openLog() throws IOException {
        AppLogger.open(6, File.createTempFile("mp55", ".log").getPath());
    }

    @Test
    public void statusFrameIsReadAsLockAndErrorFrameAsError() {
        byte[] status = "000000;6;A;;4;7;12.50;;2;".getBytes();
        EcrResponse lock = CommandFactory.parseRawResponse(new RawBytes(status));
        assertFalse(lock.isError);
        assertTrue(lock.isLicenseReply());
        assertEquals(2, lock.sessionNo);
        assertEquals(7, lock.receiptNo);
        assertEquals(6, lock.sequence);
        assertEquals(12.5, lock.total, 0.0001);

        EcrResponse error = CommandFactory.parseRawResponse(new RawBytes("000000;6;B;;".getBytes()));
        assertTrue(error.isError);
        assertTrue(error.isLicenseReply());
    }

    @Test
    public void halfUnitLineKeepsItsQuantityAndIsReversedOnCancel() {
        OrderItem sold = CommandFactory.parseCommand("S,1,______,_,__;BRANZA;10.00;0.5;2;1;A;0;0;", 0, 0, null);
        assertEquals(5.0, sold.Price * sold.Quantity, 0.0001);
        java.util.Vector reversal = CommandFactory.rebuildProductCommands(new java.util.Vector(java.util.Arrays.asList(sold)));
        assertEquals(1, reversal.size());
        assertEquals(-0.5, ((OrderItem) reversal.get(0)).Quantity, 0.0001);
    }
}
