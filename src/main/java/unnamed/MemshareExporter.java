/*
 * Static gateway to the Memshare client. login connects and records whether it succeeded, and the
 * setters fix the root and category names. exportRecord then files a record under a node path
 * built from those names, the document type and today's date. uploadFile attaches files to the id
 * that exportRecord returns. Root and category names are static state shared by every export, so
 * they need to be set before exportRecord runs.
 */
package unnamed;

import eu.memshare.export.main.MemshareClient;
import eu.memshare.filetransfer.FileTransferStatusListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class MemshareExporter {

    /**
     * Result of the last login that did not throw; false before any login.
     */
    private static boolean connected;
    private static String rootName;
    private static String categoryName;

    public static MemshareExporter login(String userName, String pass, String keyId, String secretKey) {
        MemshareExporter memshareExporter = null;
        try {
            Boolean result = MemshareClient.getInstance().loginAndConnect(userName, pass, keyId, secretKey);
            System.out.println("Conexiune la memshare : " + result);
            connected = result;
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        // An instance is returned whether or not the login worked, so success is read from
        // isConnected.
        memshareExporter = new MemshareExporter();

        return memshareExporter;

    }

    public static boolean isConnected() {
        return connected;
    }

    private MemshareExporter() {
    }

    public static void setRootName(String name) {
        rootName = name;
    }

    public static void setCategoryName(String name) {
        categoryName = name;
    }

    /**
     * Each saveMemshareNode call gets the previous id as parent, giving root, category, document
     * title, year, month, date, record title. The month node uses MMMM yyyy, so its name repeats
     * the year and differs between years.
     */
    public static Long exportRecord(ExportNode node, MemshareDocumentType docType) {
        Date dateNow = new Date();
        SimpleDateFormat yearFormatter = new SimpleDateFormat("yyyy");
        SimpleDateFormat monthFormatter = new SimpleDateFormat("MMMM yyyy");
        SimpleDateFormat dateFormatter = DateFormats3.isoDateFormat;
        Long rootId = MemshareClient.getInstance().saveMemshareNode(null, rootName);
        Long categoryId = MemshareClient.getInstance().saveMemshareNode(rootId, categoryName);
        String docName = docType.title;
        Long nodeId = MemshareClient.getInstance().saveMemshareNode(categoryId, docName);
        String yearTitle = yearFormatter.format(dateNow);
        Long yearId = MemshareClient.getInstance().saveMemshareNode(nodeId, yearTitle);
        String monthTitle = monthFormatter.format(dateNow);
        Long monthId = MemshareClient.getInstance().saveMemshareNode(yearId, monthTitle);
        String dateTitle = dateFormatter.format(dateNow);
        Long dateId = MemshareClient.getInstance().saveMemshareNode(monthId, dateTitle);
        Long finalId = MemshareClient.getInstance().saveMemshareNode(dateId, node.title);
        System.out.println("Id nod = " + finalId);
        // The description goes on the last node, whose id is returned so files can be uploaded to
        // it.
        MemshareClient.getInstance().saveMemshareDescription(finalId, node.description);

        return finalId;
    }

    public static Boolean uploadFile(Long nodeId, File file, FileTransferStatusListener listener) {
        // Stays false when the file is not found, because that exception is only printed.
        Boolean saved = false;
        try {
            saved = MemshareClient.getInstance().saveMemshareFile(nodeId, file, listener);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return saved;
    }

}
