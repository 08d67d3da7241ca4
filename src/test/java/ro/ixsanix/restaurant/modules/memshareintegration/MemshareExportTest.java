/*
 * Checks the memshare export on the file system. The exchange root is set through the memshare.dir
 * system property, the module is loaded with command-line style rows, and an issued-invoice event
 * is raised through the shared listener registry. The node is then expected at a folder path built
 * from the two level titles, the channel's folder, and year, month-year and ISO date folders of
 * today. That folder must hold a copy of the attached file and a description.txt. The export
 * finishes on another thread than the test's, so the test polls for the copied file.
 */
package ro.ixsanix.restaurant.modules.memshareintegration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.DateFormats3;
import unnamed.MemshareDocumentType;
import unnamed.SharedListenerRegistry;

/**
 * File exchange: with the memshareintegration module loaded, an issued invoice event is exported
 * as a dated node under the configured folders, with its description and its attached file.
 */
public class MemshareExportTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void invoiceEventIsExportedWithItsFile() throws Exception {
        File exchange = tmp.newFolder("exchange");
        // Set before the module loads, so the export root is the temporary exchange folder.
        System.setProperty("memshare.dir", exchange.getPath());
        File pdf = tmp.newFile("factura-17.pdf");
        Files.write(pdf.toPath(), "%PDF factura 17".getBytes(StandardCharsets.UTF_8));

        // The two level titles become the first two folders of the expected path, and
        // -exportchannels turns on the FACTURI_EMISE channel that the event below uses.
        new Module().loadRows(new String[] { "-ipserver", "127.0.0.1", "-username", "firma", "-password", "secret",
                "-owner", "firma", "-exportchannels", "FACTURI_EMISE", "-levelOneTitle", "Firma",
                "-levelTwoTitle", "Documente" }, new Hashtable());

        // node_title names the node's folder, node_description becomes description.txt and
        // node_files lists the files copied into it.
        Hashtable<String, Object> node = new Hashtable<String, Object>();
        node.put("node_title", "Factura 17");
        node.put("node_description", "Factura 17 catre Client SRL");
        Vector<String> files = new Vector<String>();
        files.add(pdf.getPath());
        node.put("node_files", files);
        SharedListenerRegistry.getInstance().notifyObjectListeners(MemshareDocumentType.FACTURI_EMISE.eventType, node);

        Date now = new Date();
        // The month folder uses MMMM, so its name follows the default locale of the JVM running
        // the test.
        File target = new File(exchange, "Firma/Documente/Facturi emise/" + new SimpleDateFormat("yyyy").format(now) + "/"
                + new SimpleDateFormat("MMMM yyyy").format(now) + "/" + DateFormats3.isoDateFormat.format(now) + "/Factura 17");
        File copy = new File(target, "factura-17.pdf");
        // Polls every 100 ms for up to 20 s, since the copy appears only once the listener has
        // handled the event.
        long end = System.currentTimeMillis() + 20000;
        while (!copy.exists() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        // A short extra wait after the file appears, so both files are fully written before they
        // are read.
        Thread.sleep(200);
        assertTrue(copy.getPath(), copy.exists());
        assertEquals("%PDF factura 17", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
        assertEquals("Factura 17 catre Client SRL",
                new String(Files.readAllBytes(new File(target, "description.txt").toPath()), StandardCharsets.UTF_8));
    }
}
