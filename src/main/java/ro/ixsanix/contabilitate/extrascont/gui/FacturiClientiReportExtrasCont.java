/*
 * Embeds the client invoice report in the bank-statement workflow, preset for a single bank
 * movement. The constructor stores the client, the movement and the register label, and
 * createCustomParamsPanel adds a read-only HTML pane. doStuff needs that pane to exist already. It
 * fills the pane from a configurable template, locks the client, payment date and document fields
 * to the movement's values, loads the report and schedules a scroll to the last row. Static
 * accessors expose the inherited data and table.
 */
package ro.ixsanix.contabilitate.extrascont.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import net.andreinc.aleph.AlephFormatter;

import ro.ixsanix.contabilitate.gui.FacturiClientiReport;
import ro.ixsanix.utils.Client;

import unnamed.DateFormats3;
import unnamed.KeyedLabel;
import unnamed.Movement;
import unnamed.NumberParser;
import unnamed.AppConfig3;
import unnamed.ScrollToLastRowTask;
import unnamed.SortableTable;

public class FacturiClientiReportExtrasCont extends FacturiClientiReport {

	private Client selectedFurnizor;
	private Movement bean;
	private JTextPane detaliiPlataCurentaPane;	
	private KeyedLabel tipRegistru;	
	
	public JDialog parent;
		
	public FacturiClientiReportExtrasCont(
			final Client selectedFurnizor, 
			final Movement bean,
			final KeyedLabel tipRegistru
			) {
		this.selectedFurnizor = selectedFurnizor;
		this.bean = bean;
		this.tipRegistru = tipRegistru;
	}

	@Override
	public final JPanel createCustomParamsPanel() {
		JPanel result = super.createCustomParamsPanel() ;

		detaliiPlataCurentaPane = new JTextPane();	
		detaliiPlataCurentaPane.setContentType("text/html");
		detaliiPlataCurentaPane.setEditable(false);				
		result.add( detaliiPlataCurentaPane, "span 2, grow, push, wrap" );	
		
		return result;
	}

	@Override
	public final String getExtraInfo() {
		return LoggerFactory$1.getUniqueOurBankReference(bean);
	}

	@Override
	public void doStuff() {
		super.doStuff();
		// With no preselected client, the combo stays editable so the user can choose one.
		if ( selectedFurnizor != null ) {
			clientiCombo.setSelectedItem(selectedFurnizor);
			clientiCombo.setEditable(false);
		}
		
		// The template text comes from configuration, and each named placeholder such as partener
		// or valoare is replaced with the matching movement field. The amount goes through
		// NumberParser.formatAmount and the date is written in ISO form.
		String message = AlephFormatter.str(AppConfig3.getInstance().extrasContFacturiClientiBeanFormat)
			.arg("partener", bean.partnerName)
			.arg("type", bean.type.name())
			.arg("valoare", NumberParser.formatAmount(bean.sum))
			.arg("detalii", bean.transactionDescription)
			.arg("iban", bean.partnerIban)
			.arg("nonUniqueOurBankReference", bean.ourReference)
			.arg("nonUniqueOtherBankReference", bean.otherBankReference)
			.arg("date", DateFormats3.isoDateFormat.format(bean.date))
			.fmt();
		
		detaliiPlataCurentaPane.setText( message );		
		plataChooser.setDate( bean.date);
		plataChooser.setEnabled(false);
		cont.setSelectedItem(tipRegistru);
		
		actCasaPlati.setText(bean.ourReference);
		actCasaPlati.setEditable(false);
		loadReport();
		
		// Queued with invokeLater so it runs after pending Swing events, when the freshly loaded
		// rows are already in the table.
		SwingUtilities.invokeLater(new ScrollToLastRowTask(this));
	}

	@Override
	public final boolean isEmbedded() {
		return true;
	}

	public static Vector getData(FacturiClientiReportExtrasCont instance) {
		return instance.data;
	}

	public static SortableTable getTable(FacturiClientiReportExtrasCont instance) {
		return instance.table;
	}

	/**
	 * Returns the same inherited table as getTable.
	 */
	public static SortableTable getReportTable(FacturiClientiReportExtrasCont instance) {
		return instance.table;
	}

}
