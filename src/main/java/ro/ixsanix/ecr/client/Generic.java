/*
 * Turns a receipt into one XML document per configured location and queues each one as an HTTP
 * request URL for a receipt-printing server at that location's host and port. loadConfig builds
 * the location list from a pipe-separated property. When that property is missing or empty, it
 * uses a single "All" location at the client host and port. printReceipt filters products by
 * section name and can first check that the server answers; it then URL-encodes the XML and
 * appends the URL to a queue kept in the file client.ser in the working directory. enqueue,
 * peekUrl and removeFirstUrl each reload the whole file under the instance monitor, and rewrite it
 * when they change it, so a consumer peeks the head URL and removes it only after handling it.
 */
package ro.ixsanix.ecr.client;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Properties;
import java.util.Vector;

import ro.prinezo.utils.noarch.Validators;

import unnamed.AbstractEcrPrinter;
import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.DiskLogic;
import unnamed.HttpUtils;
import unnamed.Payment;
import unnamed.PaymentType;
import unnamed.ReceiptData;
import unnamed.SwingUtils;
import unnamed.UrlSender;

public class Generic extends AbstractEcrPrinter {

    /**
     * Client-wide server port from ecrClientPort; it is copied into the fallback "All" location.
     */
    private int port;
    private String host;
    /**
     * Targets for printReceipt; rebuilt on each loadConfig call, and it holds exactly one "All"
     * entry whenever allLocations is true.
     */
    private Vector<Location> locations;
    /**
     * When false, printReceipt queues the URL without first checking that the server answers.
     */
    private boolean serverErrorNotifications;
    private boolean allLocations = false;

    /**
     * Overwrites client.ser with the whole vector on every call; an IOException is only logged,
     * and the caller is not told.
     */
    private void saveQueue(Vector vector) {
        try {
            FileOutputStream fileInputStream;
            ObjectOutputStream out;
            fileInputStream = new FileOutputStream("client.ser");
            out = new ObjectOutputStream(fileInputStream);
            out.writeObject(vector);
            out.flush();
            out.close();
            fileInputStream.close();
        } catch (IOException e1) {
            AppLogger.logException(this, e1);
        }
    }

    /**
     * Returns a new empty vector when the file does not exist, and also after a logged read or
     * deserialization error, so callers see an empty queue in both cases.
     */
    private Vector loadQueue() {
        try {
            FileInputStream fileInputStream = new FileInputStream("client.ser");
            ObjectInputStream in = new ObjectInputStream(fileInputStream);
            Vector vector = (Vector) in.readObject();
            in.close();
            fileInputStream.close();
            return vector;
        } catch (FileNotFoundException fnf) {
        } catch (IOException e1) {
            AppLogger.logException(this, e1);
        } catch (ClassNotFoundException e2) {
            AppLogger.logException(this, e2);
        }
        return new Vector();
    }

    /**
     * Returns the oldest queued URL without removing it, or null when the queue is empty; each
     * call reads the file again.
     */
    public final synchronized String peekUrl() {
        Vector currentVector;
        currentVector = loadQueue();
        if (currentVector.size() > 0) {
            return (String) currentVector.get(0);
        }
        return null;
    }

    /**
     * Drops whatever URL is currently first and rewrites the file; it does nothing on an empty
     * queue.
     */
    public final synchronized void removeFirstUrl() {
        Vector currentVector;
        currentVector = loadQueue();
        if (currentVector.size() > 0) {
            currentVector.remove(0);
            saveQueue(currentVector);
        }
    }

    /**
     * Appends at the tail, so URLs are read back in the order printReceipt queued them.
     */
    private synchronized void enqueue(String url) {
        Vector currentVector;
        currentVector = loadQueue();
        currentVector.add(url);
        saveQueue(currentVector);
    }

    @Override
    public final void loadConfig(Properties config) {
        Location l;
        host = config.getProperty("ecrClientHost");
        String errorNotifications;
        // parseInt throws NumberFormatException if ecrClientPort is absent or not a number, and
        // this happens after host is set but before locations is rebuilt.
        port = Integer.parseInt(config.getProperty("ecrClientPort"));
        locations = new Vector<Location>();
        allLocations = false;
        String locationsList = config.getProperty("locationsList");
        if (locationsList != null && !locationsList.isEmpty()) {
            String[] list;
            // Each pipe-separated entry becomes one Location: "Bar|Kitchen" builds two locations,
            // while "Bar|All|Kitchen" ends with only the All location.
            list = locationsList.split("\\|");
            for (String att : list) {
                // The allLocations flag is reset on each call, so once set, the rest of this list
                // is ignored.
                if (!allLocations) {
                    l = new Location(att);
                    if (l.name.equalsIgnoreCase("All")) {
                        allLocations = true;
                        locations.removeAllElements();
                        locations.add(l);
                        break;
                    }
                    locations.add(l);
                } else {
                    break;
                }
            }
        } else {
            // With no list configured there is one catch-all location pointing at the client host
            // and port.
            l = new Location();
            l.host = host;
            l.port = port;
            l.name = "All";
            allLocations = true;
            locations.add(l);
        }
        // Defaults to true; parseBoolean accepts only "true" in any case, so any other value turns
        // the server check off.
        errorNotifications = config.getProperty("serverErrorNotifications", "true");
        serverErrorNotifications = Boolean.parseBoolean(errorNotifications);
    }
    
    @Override
    public final boolean startPrinting() {
        // Starts a UrlSender given this instance; the result is always true.
        new UrlSender(this).start();
        return true;
    }
    //CONTINUTUL se trimite de aici din GENERIC.JAVA

    @Override
    public final void printReceipt(Vector bon, double totalBon,//bon=vectorul de produse
            Vector bonuri, PaymentType paymentType, Vector strReclama, String bonId, int orderId, String UserName, String HtmlNotice, String mainFramePeer) {
        String payType;
        // Builds one receipt document per location; a location that matches no product is skipped
        // and gets nothing queued.
        for (Location location : locations) {
            double bonTotal;
            boolean sectieNonEmpty;
            StringBuffer str = new StringBuffer();
            bonTotal = 0;
            sectieNonEmpty = false;
            str.append("<receipt bonId=\"" + bonId + "\" idOrder=\"" + orderId + "\">\n");
            for (int i = 0; i < bon.size(); i++) {//bon=vectorul de produse
                ReceiptData prod = (ReceiptData) bon.elementAt(i);
                // Matching ignores case: a product whose section is "bar" goes to a location named
                // "Bar", and every product also goes to an "All" location.
                if (prod.numeSectie.equalsIgnoreCase(location.name) || location.name.equalsIgnoreCase("All")) {//daca este aceasi SECTIE, sau daca locatia este All
                    sectieNonEmpty = true;
                    String tva = "1";
                    // The VAT code falls back to "1" when prod.codTva fails
                    // Validators.correctString.
                    if (Validators.correctString(prod.codTva)) {
                        tva = "" + prod.codTva;
                    }
                    String product = DiskLogic.escapeXml(prod.product);
                    str.append("<product label=\"" + product + "\" price=\"" + AppUtils.formatCurrency(prod.ppuDupaDiscount)
                            + "\" priceOriginal=\"" + AppUtils.formatCurrency(prod.ppuOriginal)
                            + "\" quantity=\"" + AppUtils.formatDefault(prod.quantity)
                            + "\" department=\"" + prod.departament + "\" group=\"" + prod.grupa + "\""
                            + " vat=\"" + tva + "\" vatRate=\"" + AppUtils.formatFixed(prod.cotaTva) + "\" "
                            + "productCode=\"" + prod.cod + "\" />\n");
                    // Section subtotal from discounted unit prices, e.g. 2 × 10.00 plus 1 × 5.00
                    // gives 25.00; only the single section payment line below uses it.
                    bonTotal += prod.ppuDupaDiscount * prod.quantity;
                }
            }
            if (sectieNonEmpty) {//aici parcurgem RECLAME de sub produse
                for (int i = 0; i < strReclama.size(); i++) {
                    String adString = DiskLogic.escapeXml((String) strReclama.elementAt(i));

                    str.append("<ad text=\"" + adString + "\" />");
                }
                // The All location repeats every payment with its own note and amount, while a
                // section location gets one payment line instead.
                if (location.name.equalsIgnoreCase("All")) {
                    //aici parcurgem PlATILE de sub RECLAME
                    for (int i = 0; i < bonuri.size(); i++) {
                        Payment el = (Payment) bonuri.elementAt(i);
                        str.append("<payment type=\"" + el.note + "\" amount=\"" + AppUtils.formatCurrency(el.amount) + "\" />");
                    }
                } else {
                    // Payment type precedence is the first payment's note, then paymentType's
                    // label, then "Cash".
                    payType = "Cash";
                    if (paymentType != null) {
                        payType = paymentType.label;
                    }
                    if (bonuri.size() > 0) {
                        payType = ((Payment) bonuri.get(0)).note;
                    }
                    // Emits a single line carrying the full section total.
                    str.append("<payment type=\"" + payType + "\" amount=\"" + AppUtils.formatCurrency(bonTotal) + "\" />");
                }
                str.append("</receipt>\n");
            } else {
                continue;
            }
            String bonContent = str.toString();
            AppLogger.logDebug(this, "Locatia " + location.name + ": Content bon fiscal " + bonId + ": " + bonContent);
            // With notifications on, the server's verify URL is fetched before queueing; with them
            // off, the URL is queued without contacting the server.
            if (serverErrorNotifications) {
                //verificare
                String reply = HttpUtils.fetchUrl("http://" + location.host + ":" + location.port + "/ecrPrint/all?verify=on");
                // A null reply means the server could not be reached; the dialog is shown again
                // until the user picks one of the two options.
                if (reply == null) {
                    String question = "<html>Server de casa de marcat negasit la <font color=red size=4>" + location.host + ":" + location.port + "</font><br>" + "Cauze posibile:<br>1) Server inchis<br>2) Greseli de configurare</html>";
                    String[] options = {"Trimite bonul, va fi tiparit la repornirea serverului", "Anuleaza bonul"};
                    String choice = null;
                    while (choice == null) {
                        choice = LoggerFactory$1.choiseDialog(SwingUtils.mainFrame, question, "Atentie", options);
                    }
                    // Cancelling returns from printReceipt, so this location and every later one
                    // in the loop get nothing queued, while earlier locations stay queued.
                    if (choice.equals(options[1])) {
                        LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "BON FISCAL ANULAT !!!! Folositi functia de retiparire !!!", "Atentie");
                        return;
                    }
                } else if (!reply.equalsIgnoreCase("OK")) {
                    // A reply other than OK, compared ignoring case, only shows two warnings; the
                    // receipt is still queued below.
                    LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "<html><font color=red size=5>Casa de marcat deconectata !!!</font><br>Verificati:<font color=blue><br>1) Casa este conectata la calculator<br>2) Casa este in modul vanzare<br>3) Scoateti Z (golire)</font></html>", "Atentie");
                    LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "<html>Bonul fiscal va fi tiparit AUTOMAT dupa conectarea casei de marcat.<br><font color=\"red\" size=5>NU DATI RETIPARIRE</font></html>", "Atentie");
                }
            }
            try {
                // The whole XML is URL-encoded into the xml query parameter; every Java platform
                // must support UTF-8, so the catch below is not expected to run.
                bonContent = URLEncoder.encode(bonContent, "UTF-8");
                enqueue("http://" + location.host + ":" + location.port + "/ecrPrint/all?xml=" + bonContent);
            } catch (UnsupportedEncodingException e1) {
                AppLogger.logException(this, e1);
            } finally {
            }

            
        }
    }

    @Override
    public final void processFile(String filePath) {
    }

    @Override
    public final void flush() {
    }

    @Override
    public final boolean isReady() {
        // Readiness is delegated to the superclass only with an All location; a list of section
        // locations always reports not ready.
        if (allLocations) {
            return super.isReady();
        }
        return false;
    }
}
