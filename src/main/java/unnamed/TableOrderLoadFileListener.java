/*
 * Lets the user pick an XML file and feeds its sale lines into the screen's current order. Control
 * goes from the file dialog to ensureOrder and then to SaleXmlHandler, whose ProductAddCallback
 * receives each parsed product.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JPanel;

import org.xml.sax.SAXException;

/**
 * Loads sale lines from an XML file picked by the user into the current order.
 */
final class TableOrderLoadFileListener implements java.awt.event.ActionListener {
    final TableOrderScreen parent;
    final JPanel panel;

    TableOrderLoadFileListener(TableOrderScreen parent, JPanel panel) {
        this.parent = parent;
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Nothing happens until a waiter is set on the panel.
        if (parent.waiter == null) {
            return;
        }
        String file = LoggerFactory$1.
                getLoadDialogLocation(panel, AppUtils.formatMessage(InterfaceStrings.selectatiFisierul, new String[0]), "xml");
        // With no file chosen (null), no order is opened and nothing is parsed.
        if (file != null) {
            // The order must exist before parsing, since each parsed product is added to it
            // through the callback.
            parent.ensureOrder();
            final SaleXmlHandler vu = new SaleXmlHandler(panel, new ProductAddCallback(this));
            try {
                // Read and parse errors are only logged; products added before the failure stay on
                // the order.
                AppUtils.parseXml(vu, file);
            } catch (IOException ex) {
                AppLogger.logException(this, ex);
            } catch (SAXException ex) {
                AppLogger.logException(this, ex);
            }

        }
    }
}
