/*
 * Builds and prints a storage contract for the record open in an EditFisaPanel. It reads the
 * record, its table lines and the totals from the panel, and adds the client's identity data to a
 * replacement table. ReportPrinter then fills an ODT template from the conf folder and prints the
 * result on the printer configured under printer_items_reports. The record moves to
 * CONTRACT_PRINTED only when printFile returns true.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.clienti.BiCi;
import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.restaurant.modules.hotelanvelope.EditFisaPanel;
import ro.ixsanix.utils.Client;

public final class ContractPrintAction implements ActionListener {
	private EditFisaPanel fisaPanel;

	public ContractPrintAction(EditFisaPanel fisaPanel) {
		this.fisaPanel = fisaPanel;
	}

	public final void actionPerformed(ActionEvent e) {
		HotelAnvelopeService service = HotelAnvelopeService.getInstance();
		// The record's count field is used as the client id, index as the contract number, and
		// status as the kilometre reading.
		int clientId = EditFisaPanel.getFisaToEdit(fisaPanel).count;
		int nr = EditFisaPanel.getFisaToEdit(fisaPanel).index;
		Timestamp data = EditFisaPanel.getFisaToEdit(fisaPanel).createdAt;
		Vector lines = EditFisaPanel.getAnvelopeTm(fisaPanel).data;
		String nrAuto = EditFisaPanel.getFisaToEdit(fisaPanel).identifier;
		int kilometri = EditFisaPanel.getFisaToEdit(fisaPanel).status;
		double pret = EditFisaPanel.getTotalValoare(fisaPanel);
		
		String obs = "";
		
		Timestamp termen = EditFisaPanel.getFisaToEdit(fisaPanel).updatedAt;
		double avans = 0;
		double discount  = EditFisaPanel.getTotalDiscount(fisaPanel);
		double dePlata = EditFisaPanel.getTotalDePlata(fisaPanel);
		
		// The template is read from the conf folder under the user directory, and every print
		// writes to the same output name in the temp directory.
		String template = FileHelper
				.getUserDir()
				+ File.separator
				+ "conf"
				+ File.separator
				+ "template_contract_depozitare.odt";
		String output = FileHelper.getTempDir() + File.separator
				+ "contract_depozitare.odt";
		// Hashtable throws NullPointerException on a null value, so every value put below, such as
		// nrAuto, the CNP or an address, must be non-null.
		Hashtable replacements = new Hashtable();
		replacements.put("nr", nr);
		replacements.put("data", DateFormats3.dashDateFormat.format(data));
		replacements.put("termen", DateFormats3.dashDateFormat.format(termen));
		replacements.put("nrAuto", nrAuto);
		replacements.put("nrKm", kilometri);
		replacements.put("pret", AppUtils.formatFixed(pret));
		replacements.put("avans", AppUtils.formatFixed(avans));
		replacements.put("discount", AppUtils.formatFixed(discount));
		replacements.put("dePlata", AppUtils.formatFixed(dePlata));

		// The client must exist, because toString is called on the result without a check.
		Client client = ClientManager.getInstance().getClientQuietly(clientId);
		replacements.put("cumparator", client.toString());

		// Any client that is not a ClientPersFizica is cast to ClientPersJuridica.
		if (client instanceof ClientPersFizica) {
			ClientPersFizica clientFizica = (ClientPersFizica) client;
			// For individuals "j" holds the literal label CNP; for companies it holds the value
			// from getJ.
			replacements.put("j", "CNP");
			int idBuletinId = clientFizica.getIdBuletin();
			BiCi buletinClient;
			// A client without a stored ID card gets an empty cui instead of a CNP.
			if ((buletinClient = ClientManager.getInstance().findBuletin(idBuletinId)) != null)
				replacements.put("cui", buletinClient.getCnp());
			else
				replacements.put("cui", "");

			replacements.put("sediu", clientFizica.getAddress1());
			replacements.put("telefon", clientFizica.getTelefoane(","));
		} else {
			ClientPersJuridica clientPj = (ClientPersJuridica) client;
			replacements.put("j", clientPj.getJ());
			replacements.put("cui", clientPj.getCui());
			replacements.put("sediu", clientPj.getAddress1());
			replacements.put("telefon", clientPj.getTelefoane(","));
		}
		StringBuffer buff = new StringBuffer();
		// Each table line becomes one text row, numbered from 1. Discount, VAT and price are
		// joined by '/', the other fields are separated by "; ", and each row ends with a newline.
		for (int i = 0; i < lines.size(); i++) {
			TyreRecord line = (TyreRecord) lines.elementAt(i);
			// Brand, model, code and size come from the record looked up by the line's itemId, not
			// from the line itself.
			HotelAnvelopeRecord fisa = service.getFisaById(line.itemId);
			buff.append((i + 1) + ": ");
			buff.append(fisa.brand + " ");
			buff.append(fisa.model + " ");
			buff.append(AppUtils.formatFixed(line.discount)).append('/');
			buff.append(AppUtils.formatFixed(line.vat)).append('/');
			buff.append(AppUtils.formatFixed(line.price) + "; ");
			buff.append("Indici: " + fisa.code + "/" + fisa.size + "; ");
			buff.append("DOT: " + line.code + "; ");
			buff.append("Uzura: " + AppUtils.formatFixed(line.total) + "; ");
			buff.append("Observatii: " + line.category + "; ");
			// Active lines add the rim details from unit; other lines print "Fara janta".
			if (line.active)
				buff.append("Detalii Janta: " + line.unit);
			else
				buff.append("Fara janta");
			buff.append("\n");
		}
		replacements.put("anvelope", buff.toString());
		replacements.put("observatii", obs);
		String filePath = ReportPrinter.getInstance().fillTemplate(template, replacements,
				output);
		if (ReportPrinter.getInstance().printFile(filePath, "printer_items_reports"))
			EditFisaPanel.changeState(fisaPanel, FisaState.CONTRACT_PRINTED);
	}
}
