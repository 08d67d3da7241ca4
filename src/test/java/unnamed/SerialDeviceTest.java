/*
 * Checks that CommandFactory.parseRawResponse turns semicolon-separated register frames into
 * EcrResponse values. A status frame gives its counters and its total. A frame with a different
 * letter in its third field is flagged as an error.
 */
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
 * receipt and Z numbers, and an error frame as an error. (The receipt sent over a serial line to the
 * register is NewMP55DriverTest.)
 */
public class SerialDeviceTest {

    @BeforeClass
    public static void openLog() throws IOException {
        // The log is opened once for the class, in a fresh temporary file, before any frame is
        // parsed.
        AppLogger.open(6, File.createTempFile("mp55", ".log").getPath());
    }

    @Test
    public void statusFrameIsReadAsLockAndErrorFrameAsError() {
        // Fields are split on semicolons. The asserts take the second field (6) as sequence, the
        // sixth (7) as receiptNo, the seventh (12.50) as total and the ninth (2) as sessionNo.
        byte[] status = "000000;6;A;;4;7;12.50;;2;".getBytes();
        EcrResponse lock = CommandFactory.parseRawResponse(new RawBytes(status));
        assertFalse(lock.isError);
        assertTrue(lock.isLicenseReply());
        assertEquals(2, lock.sessionNo);
        assertEquals(7, lock.receiptNo);
        assertEquals(6, lock.sequence);
        assertEquals(12.5, lock.total, 0.0001);

        // Only the letter in the third field differs from the status frame (B instead of A), and
        // that alone makes the reply an error that still counts as a licence reply.
        EcrResponse error = CommandFactory.parseRawResponse(new RawBytes("000000;6;B;;".getBytes()));
        assertTrue(error.isError);
        assertTrue(error.isLicenseReply());
    }
}
