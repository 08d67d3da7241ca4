package ro.ixsanix.ecr.webxml;

import java.util.Properties;
import java.util.Vector;

import org.mortbay.jetty.Server;

import unnamed.AbstractEcrPrinter;
import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.Payment;
import unnamed.PaymentType;
import unnamed.ReceiptData;

/**
 * Virtual ECR that buffers receipts as XML; the buffer is served by the webecr servlet.
 */

public class Generic extends AbstractEcrPrinter {

    private static Vector<String> receiptBuffer = new Vector<String>();

    private static Object bufferLock = new Object();

    @Override
    public final void loadConfig(Properties props) {
        super.loadConfig(props);
        final String discountGlobal = props.getProperty("discountGlobal", "false");
        Boolean.parseBoolean(discountGlobal);
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void setFlag(boolean flag) {
        try {
            AppLogger.logInfo(this, "starting webecr servlets");
            if (webServerHolder != null) {
                final Server server = (Server) webServerHolder.getRow(webServerPort);
                server.addWebApplication("/webecr", "./webapps/webecr/");
            }
        } catch (Exception e) {
            AppLogger.logException(this, e);
        }
    }

    @Override
    public final void processFile(String path) {
    }

    /**
     * Get the XML document and empty the buffer. Called by the servlet.
     *
     * @return the buffered receipts wrapped in a document element
     */
    public static String takeDocument() {
        synchronized (bufferLock) {
            String document = "<?xml version='1.0' encoding='utf-8'?>\n\n<document>\n\n";

            for (String s : receiptBuffer) {
                document += (s);
            }

            document += "\n\n</document>";
            receiptBuffer.clear();
            return document;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void printReceipt(
            final Vector products, final double total, final Vector payments,
            final PaymentType paymentType, final Vector ads,
            final String bonId, final int receiptId,
            final String receiptGUID, final String cashierName, final String cui) {
        synchronized (bufferLock) {

            String s = "<receipt bonId=\"" + escapeXml(bonId) + "\" idOrder=\"" + receiptId + "\">\n\n";
            for (Object o : products) {
                ReceiptData product = (ReceiptData) o;
                final String label = product.product;
                final double q = product.quantity;
                final double priceAfterAll = product.ppuDupaDiscount;
                final String tva = (product.codTva);
                s += "<product label=\"" + escapeXml(label) + "\" price=\"" + AppUtils.formatFixed(priceAfterAll) + "\" quantity=\"" +
                        q + "\" vat=\"" + escapeXml(tva) + "\" priceOriginal=\"" + AppUtils.formatCurrency(product.ppuOriginal) + "\"/>" + "\n";
            }

            s += "\n\n";
            for (Object ad1 : ads) {
                String ad = (String) ad1;
                s += ("<ad text=\"" + escapeXml(ad) + "\"/>" + "\n");
            }

            s += "\n\n";
            for (Object payment1 : payments) {
                Payment payment = (Payment) payment1;
                s += ("<payment type=\"" + escapeXml(payment.note) + "\" amount=\"" + payment.amount + "\"/>\n");
            }

            s += "</receipt>\n\n";
            receiptBuffer.add(s);
        }
    }

    /**
     * Escapes a value for use inside an XML attribute.
     */
    private static String escapeXml(Object value) {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }

    @Override
    public final void flush() {
    }

    @Override
    public final void onStart(boolean ok) {
        super.onStart(ok);
        setFlag(ok);
    }

    @Override
    public final void onClose() {
        synchronized (bufferLock) {
            receiptBuffer.clear();
        }
    }
}
