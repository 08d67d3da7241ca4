/*
 * Collects the ArticleRow objects for the rows selected in the owning popup listener's report and
 * passes them to OrderManager.exportRecipesPdf. The outcome is then reported in a dialog over the
 * owner's parent component.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import ro.ixsanix.restaurant.gui.admin.articole.ArticoleReport;

final class PrintRetetaListener implements ActionListener {
	private ArticlePopupListener owner;

	PrintRetetaListener(ArticlePopupListener owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {
		Vector selected = new Vector();
		int[] rows = ArticoleReport.getTableView(owner.report).getSelectedRows();
		for (int i = 0; i < rows.length; i++) {
			// Each selected row index from the table view is used as an index into the report's
			// data list.
			ArticleRow row = (ArticleRow) ArticoleReport.getData(owner.report).get(rows[i]);
			selected.add(row);
		}

		String fileName = OrderManager.getInstance().exportRecipesPdf(selected);
		// A null file name counts as failure. Otherwise the returned name is appended to the
		// success message.
		if (fileName != null) {
			LoggerFactory$1.okDialog(owner.parent, InterfaceStrings.fisierulAFostSalvatLaLocatia + fileName, InterfaceStrings.succes);
		} else {
			LoggerFactory$1.errorDialog(owner.parent, InterfaceStrings.operatieEsuata, InterfaceStrings.eroare);
		}
	}
}
