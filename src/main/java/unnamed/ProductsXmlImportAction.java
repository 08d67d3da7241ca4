/*
 * Swing action that lets the user pick an XML file and parses it with a CatalogXmlHandler through
 * AppUtils.parseXml. IOException and SAXException are logged against the order manager of the
 * actions panel. No dialog follows, whether the parse succeeds or fails.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JPanel;

import org.xml.sax.SAXException;

import ro.ixsanix.restaurant.gui.ActiuniPanel;

public final class ProductsXmlImportAction
  implements ActionListener{



    private ActiuniPanel actionsPanel;
    private JPanel panel;

    public ProductsXmlImportAction(ActiuniPanel actiuniPanel, JPanel objPanel) {
        super();
        actionsPanel = actiuniPanel;
        panel = objPanel;
    }
    public final void actionPerformed(ActionEvent event)
    {
      String filePath = LoggerFactory$1.getLoadDialogLocation(panel,
              "Selectati fisierul de produse", "xml");
      if (filePath == null) {
        return;
      }
      // Used here only as the logging target for parse errors.
      OrderManager order = ActiuniPanel.getOrderManager(actionsPanel);
      try
      {
        AppUtils.parseXml(new CatalogXmlHandler(), filePath);
      }
      catch (IOException e) {
          AppLogger.logException(order, e);
      }
      catch (SAXException e) {
        AppLogger.logException(order, e);
      }
    }
  }
