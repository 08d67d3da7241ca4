/*
 * Handles a menu action on the selected partners of a PersFizicaReport. If nothing is selected it
 * shows an error dialog. Otherwise it passes each selected ClientPersFizica to normalizePhones,
 * saves only those for which that call returns true, and then commits. On SQLException the error
 * is logged and a rollback is attempted, and a failed rollback is logged too. endTransaction runs
 * in finally on every path through the try.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.gui.PersFizicaReport;

final class DeleteSelectedListener implements ActionListener {
	private ExportPopupListener owner;

	DeleteSelectedListener(ExportPopupListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		if (PersFizicaReport.getSelectedPartners(owner.report).size() <= 0) {
			LoggerFactory$1.errorDialog(owner.component, "Nu ati selectat nimic", InterfaceStrings.nuPotContinua);
		} else {
			ClientManager clientManager = ClientManager.getInstance();
			Collection selectedPartners = PersFizicaReport.getSelectedPartners(owner.report);
			ClientPersFizica client;
			try {
				Iterator it = selectedPartners.iterator();
				while (it.hasNext()) {
					client = (ClientPersFizica) it.next();
					if (clientManager.normalizePhones(client)) {
						clientManager.saveClientPersFizica(client);
					}
				}   
				clientManager.sessionManager.commit();
 			}  catch (SQLException ex) {
				AppLogger.logException(clientManager, ex);
				try {
					clientManager.sessionManager.rollback();
				} catch (SQLException rollbackEx) {
					AppLogger.logException(clientManager, rollbackEx);
				}
			} finally {
				clientManager.sessionManager.endTransaction();
			}
		}
	}
}
