/*
 * Menu action that loads warehouse stock from a user-chosen XML file into the parent NIR panel. A
 * Xerces SAX parser streams the file into a WarehouseStockXmlHandler. The handler gets a
 * NirLineAdder bound to the panel, along with the panel's stock logic and parent component.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import ro.ixsanix.contabilitate.gui.EditNirPanel;
import ro.ixsanix.stocks.StockLogic;

final class StockXmlImportAction implements ActionListener {

    private ImportMenuMouseAdapter host;

    StockXmlImportAction(final ImportMenuMouseAdapter host) {
        this.host = host;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        final String location = LoggerFactory$1.getLoadDialogLocation(host.panel, "Selectati fisierul de stocuri", "xml");

        if (location != null) {

            final StockLogic logic;

            // The stock logic is fetched before parsing because parse failures are logged under
            // it.
            logic = EditNirPanel.getStockLogic(host.parentPanel);

            try {
                final XMLReader parser = new SAXParser();

                // external entities and DTDs are not loaded from the imported file
                parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
                parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

                final WarehouseStockXmlHandler nxh;

                final NirLineAdder adder;
                adder = new NirLineAdder(host.parentPanel);

                nxh = new WarehouseStockXmlHandler(adder, EditNirPanel.getStockLogic(host.parentPanel),
                        EditNirPanel.getParentComponent(host.parentPanel));


                // Register the handler with the parser
                parser.setContentHandler(nxh);
                // One handler receives both the content events and the parser's warnings and
                // errors.
                parser.setErrorHandler(nxh);

                // Begin the parse
                parser.parse(location);

            } catch (IOException ex) {

                // I/O and SAX failures are logged and the action ends.
                AppLogger.logException(logic, ex);
            } catch (SAXException ex) {

                AppLogger.logException(logic, ex);
            }
        }
    }
}
