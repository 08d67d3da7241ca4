/*
 * On its action, asks for confirmation, then for a new markup and a number of rounding decimals,
 * and applies that markup to every selected row of the report panel. Each prompt whose input fails
 * validation ends the action with an error dialog. After the markup is applied, the table is told
 * its data changed and the selection is cleared.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import ro.ixsanix.restaurant.gui.reports.AdaosReportPanel;
import ro.prinezo.utils.noarch.Validators;

/**
 * Se lanseaza o fereastra pentru a introduce noul adaos.
 * 
 * 
 */
public final class MarkupDialogListener implements ActionListener {
	private Component parent;
	private AdaosReportPanel panel;

	public MarkupDialogListener(AdaosReportPanel panel, Component parent) {
		this.panel = panel;
		this.parent = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		if (!(LoggerFactory$1.confirmDialog(this.parent,
				AppUtils.formatMessage(
						InterfaceStrings.confirmareModificamPreturi, new String[0]),
				InterfaceStrings.confirmare)))
			return;

		String sMarkup = JOptionPane.showInputDialog(this.parent, AppUtils
				.formatMessage(InterfaceStrings.noulAdaos, new String[0]), "");
		// The markup is parsed only after this check passes, so NumberParser receives only text
		// that correctDouble accepted.
		if (!Validators.correctDouble(sMarkup)) {
			LoggerFactory$1.errorDialog(this.parent, AppUtils
					.formatMessage(InterfaceStrings.adaosNaN, new String[0]),
					InterfaceStrings.nuPotContinua);
			return;
		}

		String sDecimals = JOptionPane.showInputDialog(this.parent, AppUtils
				.formatMessage(InterfaceStrings.zecimaleRotunjire, new String[0]), "2");
		if (!Validators.correctInteger(sDecimals)) {
			LoggerFactory$1.errorDialog(this.parent, AppUtils
					.formatMessage(InterfaceStrings.integerRequired, new String[0]),
					InterfaceStrings.nuPotContinua);
			return;
		}

		// The selection is fetched again on each pass, and the same markup text is parsed anew for
		// every row.
		for (int i = 0; i < AdaosReportPanel.getSelectedItems(panel).size(); i++) {
			ProductPricing pricing = (ProductPricing) AdaosReportPanel
					.getSelectedItems(panel).elementAt(i);
			AdaosReportPanel.applyMarkup(pricing, NumberParser.parseDouble(sMarkup),
					Integer.parseInt(sDecimals));
		}
		AdaosReportPanel.getTableModel(panel).fireTableDataChanged();
		// The selection is reset only after fireTableDataChanged, so the table is redrawn with the
		// new prices first.
		AdaosReportPanel.resetSelection(panel);
	}
}
