/*
 * Sends one text message to the selected partners. It refuses an empty selection, collects the
 * strings ClientManager.getClientCodes returns for those partners and keeps only those accepted by
 * Validators.correctString. It then asks for the message text and for a confirmation that states
 * how many numbers will receive it. The numbers and text are turned into XML and posted, and a
 * non-null reply counts as success.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;

import ro.ixsanix.clienti.gui.PersFizicaReport;
import ro.prinezo.utils.noarch.Validators;

final class SmsExportListener implements ActionListener {
	private ExportPopupListener owner;

	SmsExportListener(ExportPopupListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		if (PersFizicaReport.getSelectedPartners(owner.report).size() <= 0) {
			LoggerFactory$1.errorDialog(owner.component, "Nu ati selectat nimic", InterfaceStrings.nuPotContinua);
		} else {
			Vector numbers = ClientManager.getInstance().getClientCodes(null, PersFizicaReport.getSelectedPartners(owner.report));
			Vector smsNumbers = new Vector();
			String number;
			Iterator it = numbers.iterator();
			while (it.hasNext()) {
				// Entries that fail Validators.correctString are dropped; if none remain, the user
				// gets an error and is never asked for a message.
				if (Validators.correctString(number = (String) it.next())) {
					smsNumbers.add(number);
				}
			}
			if (smsNumbers.size() == 0) {
				LoggerFactory$1.errorDialog(owner.component, "Nici una din persoanele selectate nu are numarul de SMS configurat", InterfaceStrings.nuPotContinua);
			} else {
				String message = JOptionPane.showInputDialog(owner.component, "Textul mesajului", "Textul mesajului");
				if (LoggerFactory$1.confirmDialog(owner.component, "Doriti sa trimiteti mesajul \""+message+"\" la "+smsNumbers.size()+" numere ", InterfaceStrings.confirmare)) {
					String content = null;
					if ((content = LoggerFactory$1.buildSmsXMLContent(smsNumbers, message)) != null) {
						// The XML is appended to UrlDownloader.cachedText as the xml query
						// parameter. If buildSmsXMLContent returns null, nothing is sent and no
						// dialog appears.
						if (UrlDownloader.postForm(UrlDownloader.cachedText+"?xml="+content) != null) {
							LoggerFactory$1.okDialog(owner.component, "SMS-uri transmise cu succes", InterfaceStrings.succes);
						} else {
							LoggerFactory$1.errorDialog(owner.component, "Eroare la transmitere SMS", InterfaceStrings.nuPotContinua);
						}
					}
				}
			}
		}
	}
}
