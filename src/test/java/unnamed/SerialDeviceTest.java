package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.ecr.datecs.nativeImpl.Bon;

/**
 * The MP55 text protocol engine sends a queued receipt line by line to the register and keeps the
 * receipt and Z numbers the register reports. The register is a fake on piped streams: it answers
 * a take with a status frame and every line with ACK.
 */
public class SerialDeviceTest {

    @BeforeClass
    public static void openLog() throws IOException {
        AppLogger.open(6, File.createTempFile("mp55", ".log").getPath());
    }

    static byte[] frame(String text) {
        byte[] data = (text + "\r").getBytes();
        short crc = Crc.compute(data, data.length);
        byte[] out = new byte[data.length + 3];
        out[0] = 10;
        System.arraycopy(data, 0, out, 1, data.length);
        out[out.length - 2] = (byte) (crc >> 8);
        out[out.length - 1] = (byte) crc;
        return out;
    }

    /** Register side of the pipes: records the lines it was sent. */
    static final class FakeRegister extends Thread {
        final InputStream in;
        final OutputStream out;
        final Vector<String> lines = new Vector<String>();

        FakeRegister(InputStream in, OutputStream out) {
            this.in = in;
            this.out = out;
            setDaemon(true);
        }

        @Override
        public void run() {
            try {
                int b;
                while ((b = in.read()) >= 0) {
                    if (b == 17) {
                        in.read(new byte[3]);
                        out.write(frame("000000;6;A;;4;7;;;2;"));
                    } else if (b == 19) {
                        in.read(new byte[2]);
                    } else if (b == 10) {
                        StringBuilder line = new StringBuilder();
                        while ((b = in.read()) != 13) {
                            line.append((char) b);
                        }
                        in.read();
                        in.read();
                        lines.add(line.toString());
                        out.write(6);
                    }
                    out.flush();
                }
            } catch (IOException e) {
                // pipe closed
            }
        }
    }

    static final class PipedDevice extends SerialDevice {
        final FakeRegister register;
        final String feedbackName = "_test_mp55_feedback_" + System.nanoTime();

        PipedDevice(EcrEventListener listener, String dir) throws IOException {
            super(false, 0, 0, 0, false);
            eventListener = listener;
            productQueue = new PersistentQueue(dir + File.separator + "queue");
            orderList = new PersistentOrderList(feedbackName);
            PipedInputStream fromRegister = new PipedInputStream();
            PipedOutputStream toDevice = new PipedOutputStream(fromRegister);
            PipedInputStream fromDevice = new PipedInputStream();
            PipedOutputStream toRegister = new PipedOutputStream(fromDevice);
            inputStream = fromRegister;
            outputStream = toRegister;
            register = new FakeRegister(fromDevice, toDevice);
            register.start();
        }

        @Override
        public boolean open() {
            return true;
        }

        @Override
        public void applyDtr() {
        }

        @Override
        public boolean readSerialNumber() {
            return false;
        }
    }

    @Test
    public void queuedReceiptIsSentAndRecordedWithRegisterNumbers() throws Exception {
        final Vector<String> sales = new Vector<String>();
        EcrEventListener listener = new EcrEventListener() {
            public void showError(String text) {
            }

            public boolean askConfirm(String text) {
                return false;
            }

            public void sendSale(int receiptNumber, int totalCents, int paymentType, String orderKey, int count, int paymentCode) {
                sales.add(receiptNumber + "/" + totalCents + "/" + orderKey);
            }

            public void sendCancel(String orderKey) {
                sales.add("cancel " + orderKey);
            }
        };
        String dir = Files.createTempDirectory("mp55").toFile().getPath();
        PipedDevice device = new PipedDevice(listener, dir);
        device.sendReceipt("S,1,______,_,__;COLA;5.00;2;1;1;0;0;\nT,1,______,_,__;\n", 12, "12.xml");
        device.start();
        for (int i = 0; i < 100 && sales.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals("7/1000/12.xml", sales.get(0));
        assertEquals(2, device.register.lines.size());
        assertTrue(device.register.lines.get(0).startsWith("L;1;COLA"));
        assertEquals("E;0;;;;;", device.register.lines.get(1));
        Bon recorded = device.orderList.findOrder("12.xml");
        assertEquals("7", recorded.getCasaBon());
        assertEquals("2", recorded.getCasaZ());
        assertEquals(0, device.productQueue.size());
        new File(FileHelper.getUserDir(), device.feedbackName).delete();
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
}
