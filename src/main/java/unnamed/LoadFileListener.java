/*
 * Imports sale lines from an XML file into the order of a KeysTouchMain screen. A click opens a
 * load dialog filtered to xml, and a cancelled dialog returns null, so nothing happens. The chosen
 * file is parsed by a SaleXmlHandler that receives this listener as its ProductStockAdjuster. Each
 * line it reports therefore comes back through adjustProductStock.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JComponent;

import org.xml.sax.SAXException;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;

/**
 * Loads sale lines from an XML file picked by the user into the current slot's order.
 */
public final class LoadFileListener implements ActionListener, ProductStockAdjuster {
    public LoadFileListener(final KeysTouchMain main, final JComponent component) {
        this.main = main;
        this.component = component;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        final String file = LoggerFactory$1.getLoadDialogLocation(this.component,
                AppUtils.formatMessage(InterfaceStrings.selectatiFisierul, new String[0]), "xml");
        if (file == null) {
            return;
        }
        // Parse and read failures are only logged, and no dialog tells the user.
        try {
            AppUtils.parseXml(new SaleXmlHandler(this.component, this), file);
        } catch (IOException ex) {
            AppLogger.logException(this, ex);
        } catch (SAXException ex) {
            AppLogger.logException(this, ex);
        }
    }

    /** The text is the quantity read from the file, the number its price. */
    @Override
    public final void adjustProductStock(final Product p, final String detalii, final double cantitate) {
        // The current price is set on the screen before addProduct is called with the parsed
        // quantity.
        KeysTouchMain.setPretCurent(this.main, cantitate);
        this.main.addProduct(p, StringUtils.parseDouble(detalii));
    }

    private JComponent component;
    private KeysTouchMain main;
}
