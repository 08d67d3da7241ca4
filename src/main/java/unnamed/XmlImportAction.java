/*
 * Menu action that asks for an XML file and has the panel's accounting logic parse it as a NIR.
 * Lines are added through a NirLineAdder bound to the parent panel, and the panel's company id is
 * passed along.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.contabilitate.gui.EditNirPanel;

final class XmlImportAction implements ActionListener {

    private ImportMenuMouseAdapter host;

    XmlImportAction(final ImportMenuMouseAdapter host) {
        this.host = host;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        final String location = LoggerFactory$1.getLoadDialogLocation(host.panel, "Selectati fisierul", "xml");

        if (location != null) {

            EditNirPanel.getContaLogic(host.parentPanel).parseNirXml(location, new NirLineAdder(host.parentPanel),
                    host.parentPanel.getSocietateId());
        }
    }
}
