/*
 * Lazily created singleton that polls one store server over HTTP and returns a new
 * MultiServerBean. syncServer downloads the status page with UrlDownloader and parses it with a
 * SAX parser whose handler writes into the result bean. On an empty answer or a parse failure, it
 * falls back to a bean that holds only the address and a status text. The bean passed in is only
 * read, never changed.
 */
package unnamed;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import ro.ixsanix.restaurant.gui.admin.multiserver.MultiServerBean;

/**
 * Asks a store server for its state: the server's /system/multiserverstatus page answers with an
 * XML element whose attributes are the state's values (read into a MultiServerBean by setter name).
 */
public final class MultiServerSync {
    private static MultiServerSync instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized MultiServerSync getInstance() {
        if (instance == null) {
            instance = new MultiServerSync();
        }
        return instance;
    }

    private MultiServerSync() {
    }

    /**
     * The server's state in a new bean with the same address; when the server doesn't answer the
     * bean says so in its details and keeps the address only.
     */
    public MultiServerBean syncServer(MultiServerBean server) {
        MultiServerBean result = new MultiServerBean();
        String xml = UrlDownloader.readUrl("http://" + server.getIp() + ":" + server.getPort()
                + "/system/multiserverstatus?password=SERVICE_PASSWORD");
        // A null answer and a blank one are both treated as no response.
        if (xml != null && !xml.trim().isEmpty()) {
            try {
                SAXParserFactory factory = SAXParserFactory.newInstance();
                // External entities and the external DTD are switched off before parsing, so the
                // answer cannot make the parser load other resources.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                factory.newSAXParser()
                        .parse(new InputSource(new StringReader(xml)), new MultiServerXmlHandler(result));
            } catch (SAXException | IOException | ParserConfigurationException e) {
                AppLogger.logException(this, e);
                // A fresh bean replaces the partly filled one, so values the handler set before
                // the error are dropped.
                result = new MultiServerBean();
                result.setServerDetails(server.getIp() + ":" + server.getPort() + " - raspuns invalid");
            }
        } else {
            result.setServerDetails(server.getIp() + ":" + server.getPort() + " - nu raspunde");
        }
        // The address is set on every path and after parsing, so a value from the XML cannot
        // replace it.
        result.setIp(server.getIp());
        result.setPort(server.getPort());
        if (result.getServerDetails() == null) {
            result.setServerDetails(server.getIp() + ":" + server.getPort());
        }
        return result;
    }
}
