package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.restaurant.gui.clinica.AnalizeReport;

/**
 * Listen for actions on Juridical combo in Report Panel
 * @see AnalizeReport
 */
public final class JuridicalClientComboListener implements ActionListener {
	private AnalizeReport report;

	/**
	 * Constructor
	 */
	public JuridicalClientComboListener(AnalizeReport report) {
		this.report = report;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		// A concrete legal entity narrows the client combo to its people; the "all" entry restores
		// every natural person.
		if (LoggerFactory$1.anythingButAllSelected(AnalizeReport.getJuridicalCombo(report))) {
			// replace the items in the client combo
			// with the persons of the selected legal entity
			ClientPersJuridica oldCategorie =
				(ClientPersJuridica)AnalizeReport.getJuridicalCombo(report).getSelectedItem();

			// The natural persons of the selected legal entity, sorted.
			Vector vector = ClientManager.getInstance()
				.getClientGroupsSorted(oldCategorie.getIdPersJuridica());

			LoggerFactory$1.replaceItemsForCombo(AnalizeReport.getClientCombo(report), vector, true);
		} else {
			LoggerFactory$1.replaceItemsForCombo(AnalizeReport.getClientCombo(report),
				ClientManager.getInstance().getAllPersFizice(), true);
		}
	}
}
