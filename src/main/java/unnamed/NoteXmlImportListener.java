/*
 * Imports notes from a user-chosen XML file by SAX-parsing it with a NoteXmlHandler bound to the
 * current order manager. Read and parse errors are only logged, and no dialog reports the outcome
 * either way.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JPanel;

import org.xml.sax.SAXException;

import ro.ixsanix.restaurant.gui.ActiuniPanel;

/**
 *
 * Importul pentru notele din XML
 *
 */
public final class NoteXmlImportListener implements ActionListener {

	private JPanel panel;
        private ActiuniPanel restaurantPanel;

	public NoteXmlImportListener(ActiuniPanel restaurantPanel, JPanel panel) {
            this.restaurantPanel = restaurantPanel;
            this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		final String notesLocation = LoggerFactory$1.getLoadDialogLocation(panel, "Selectati fisierul de note", "xml");
		// A cancelled chooser returns null and ends the action.
		if (notesLocation != null) {

		final OrderManager orderManager = ActiuniPanel.getOrderManager(restaurantPanel);

		try {
			AppUtils.parseXml(new NoteXmlHandler(orderManager), notesLocation);
		} catch (IOException ex) {
			AppLogger.logException(orderManager, ex);
		} catch (SAXException ex) {
			AppLogger.logException(orderManager, ex);
		}

		}

	}
}
