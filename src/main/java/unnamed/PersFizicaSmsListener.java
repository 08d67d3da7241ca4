/*
 * Action listener of the report's export popup that sends a text message to the selected partners.
 * It uses the owner ExportPopupListener's report and component. In order, it checks that some
 * partners are selected and asks for the text. It then collects the partners' numbers through
 * ClientManager and asks for confirmation. Only then does it pass the text and the numbers to
 * documentLogic.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JOptionPane;

import ro.ixsanix.clienti.gui.PersFizicaReport;

/**
 * Sends one typed message to the mobile numbers of all selected partners after the user confirms.
 */
final class PersFizicaSmsListener implements ActionListener {
	private ExportPopupListener owner;

	PersFizicaSmsListener(ExportPopupListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// An empty selection stops here with an error dialog before any input is asked.
		if (PersFizicaReport.getSelectedPartners(owner.report).size() <= 0) {
			LoggerFactory$1.errorDialog(owner.component, "Nu ati selectat nimic", InterfaceStrings.nuPotContinua);
		} else {
			// The typed text goes out unchanged; the dialog's initial value is its own title text.
			String message = JOptionPane.showInputDialog(owner.component, "Textul mesajului", "Textul mesajului");
			// A null location collects the numbers into the returned vector instead of writing a
			// file.
			Vector numbers = ClientManager.getInstance().getClientCodes(null, PersFizicaReport.getSelectedPartners(owner.report));
			// The count shown is the number of collected numbers, not the number of selected
			// partners.
			if (LoggerFactory$1.confirmDialog(owner.component, "Doriti sa trimiteti mesajul \""+message+"\" la "+numbers.size()+" numere ", InterfaceStrings.confirmare)) {
				// The message and the collected numbers are handed over only after the user
				// confirms.
				OrderManager.getInstance().documentLogic.accept(message, numbers);
			}
		}
	}
}
