/*
 * SAX handler that fills a vector supplied by the caller, adding one NameValuePair per named
 * element in document order. Each pair holds the name on the device and the name to save under.
 * Elements without a non-empty name are skipped, whatever their depth.
 */
package unnamed;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the file list of an XML report download: every element with a "name" attribute is a file on
 * the device; its "saveAs" attribute, when present, is the name to save it under, else the same name.
 * Parse errors are logged through the device thread.
 */
final class XmlFileHandler extends DefaultHandler {

    private final FiscalWireThread controller;
    private final Vector<NameValuePair> files;

    XmlFileHandler(FiscalWireThread controller, Vector<NameValuePair> files) {
        this.controller = controller;
        this.files = files;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        String name = attributes.getValue("name");
        if (name != null && name.length() > 0) {
            String saveAs = attributes.getValue("saveAs");
            // Without a non-empty saveAs, the save name is FiscalWireThread.stripPath(name), so it
            // can differ from the device name.
            files.add(new NameValuePair(name, saveAs != null && saveAs.length() > 0 ? saveAs : FiscalWireThread.stripPath(name)));
        }
    }

    @Override
    public void error(SAXParseException e) {
        // Recoverable errors are logged and not rethrown, so parsing continues.
        controller.logMessage("XMLREPORT list error : " + e.getMessage());
    }

    @Override
    public void fatalError(SAXParseException e) {
        // Logged without rethrowing, unlike DefaultHandler's default, which throws the exception.
        controller.logMessage("XMLREPORT list fatal error : " + e.getMessage());
    }
}
