/*
 * Starts the server fixture with the efactura module and rewrites efactura_config.json in the
 * launch directory so that its address points at a local EInvoiceServiceStandIn port. It uploads
 * two invoices through HttpUtils.postJson and records their upload indices, plus one reference
 * that was never sent, as pending rows of facturi_emise. It then runs SyncTask once and checks
 * each row's efactura_status. The rows are deleted at the end so that repeated runs do not find
 * them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import ro.ixsanix.restaurant.modules.efactura.EFacturaServiceConfiguration;
import ro.prinezo.efactura.api.Invoice;
import ro.ixsanix.xmllauncher.XmlLauncher;

/**
 * The efactura module (loaded by name as AppLauncher.loadModules loads it) reads the repository's
 * efactura_config.json (pointed at the e-invoice service stand-in) and its SyncTask stores the
 * service's answer for each pending upload: accepted, rejected, or left pending when the service
 * never received it.
 */
public class EInvoiceSyncTest {

    /**
     * Builds a one-line invoice between two companies, checks the JSON that Gson makes of it, and
     * posts it to the configured upload URL. It returns the index_incarcare number carried in the
     * service's answer.
     */
    private static String upload(EFacturaServiceConfiguration config, String customerId) throws Exception {
        Map<AddressField, String> supplier = new EnumMap<AddressField, String>(AddressField.class);
        supplier.put(AddressField.IS_COMPANY, "true");
        supplier.put(AddressField.COMPANY_NAME, "Furnizor SRL");
        supplier.put(AddressField.COMPANY_ID, "RO1234");
        // The customer starts as a copy of the supplier, so it keeps IS_COMPANY true and differs
        // only in name and ID.
        Map<AddressField, String> customer = new EnumMap<AddressField, String>(supplier);
        customer.put(AddressField.COMPANY_NAME, "Client SRL");
        customer.put(AddressField.COMPANY_ID, customerId);
        InvoiceItem2 item = new InvoiceItem2();
        item.productName = "Ceai";
        item.quantity = 2;
        item.costPrice = 50;
        item.weight = 100; // as the invoice screen keeps a line: weight the value without VAT, volume its VAT
        item.volume = 19;
        item.supplierVatRate = 0.19;
        Vector<InvoiceItem2> items = new Vector<InvoiceItem2>(Collections.singletonList(item));
        StringBuffer answer = new StringBuffer();
        Invoice invoice = EfacturaInvoiceFactory.buildInvoice(items, supplier, customer, "FS_1", new Date(), new Date(), "Factura", "1",
                Collections.singletonMap("RO49AAAA1B31007593840000", "Banca"));
        JsonObject sent = new Gson().toJsonTree(invoice).getAsJsonObject();
        // The line value 100 and the totals 19 and 100 come from the weight and volume set above;
        // 19 is 0.19 of 100.
        assertEquals(100, sent.getAsJsonArray("invoiceLines").get(0).getAsJsonObject().get("value").getAsDouble(), 0.001);
        assertEquals(19, sent.get("totalTaxAmount").getAsDouble(), 0.001);
        assertEquals(100, sent.get("totalValueNoVAT").getAsDouble(), 0.001);
        // as PrintManager publishes a printed invoice
        HttpUtils.postJson(invoice, config.getUploadUrl(), config.getDateFormat(), config.getRequestProperties(), answer);
        // If the answer holds no index_incarcare attribute, find() returns false and group(1)
        // throws IllegalStateException, which fails the test.
        Matcher index = Pattern.compile("index_incarcare=\"(\\d+)\"").matcher(answer);
        index.find();
        return index.group(1);
    }

    @Test
    public void syncTaskStoresTheServiceAnswerPerUpload() throws Exception {
        // The repository's file is read first, so the copy written below differs only in the
        // service's port.
        String config = new String(Files.readAllBytes(Paths.get("efactura_config.json")), "UTF-8");
        try (EInvoiceServiceStandIn service = new EInvoiceServiceStandIn(0)) {
            Connection c = ServerTestFixture.start("efactura");
            XmlLauncher.launchDir = System.getProperty("user.dir");
            Files.write(new File(XmlLauncher.launchDir, "efactura_config.json").toPath(),
                    config.replace("127.0.0.1:8089", "127.0.0.1:" + service.getPort()).getBytes("UTF-8"));
            ServerTestFixture.load("efactura", null);
            EFacturaServiceConfiguration loaded = InvoiceLogic.getInstance().efacturaConfig;
            String accepted = upload(loaded, "RO5678");
            // An empty customer ID is the upload whose row is expected to end as rejected (3).
            String rejected = upload(loaded, "");
            // A "9" followed by nanoTime gives a numeric reference that no upload returned.
            String neverSent = "9" + System.nanoTime();
            String[] references = {accepted, rejected, neverSent};
            for (String reference : references) {
                // Every row starts with efactura_status 1, which is also the status the never-sent
                // reference must still have after the sync.
                ServerTestFixture.insert(c, "insert into facturi_emise (serie_factura, efactura_reference, efactura_status, status_factura)"
                        + " values ('EF', ?, 1, 3)", reference);
            }
            // Committed before the run, so SyncTask finds the three rows.
            DatabaseManager.getInstance().commit();

            new SyncTask(InvoiceLogic.getInstance()).run();

            // The statuses are read back through DatabaseManager's connection, the one SyncTask
            // stored them on.
            c = DatabaseManager.getInstance().getConnection().connection;
            PreparedStatement status = c.prepareStatement("select efactura_status from facturi_emise where efactura_reference = ?");
            int[] expected = {2, 3, 1}; // OK, NOK, still PENDING
            for (int i = 0; i < references.length; i++) {
                status.setString(1, references[i]);
                ResultSet rs = status.executeQuery();
                rs.next();
                assertEquals(references[i], expected[i], rs.getInt(1));
            }
            // Only the three rows inserted above are deleted, matched by series EF and reference,
            // and then committed.
            PreparedStatement delete = c.prepareStatement("delete from facturi_emise where serie_factura = 'EF' and efactura_reference = ?");
            for (String reference : references) {
                delete.setString(1, reference);
                delete.execute();
            }
            DatabaseManager.getInstance().commit();
        }
    }
}
