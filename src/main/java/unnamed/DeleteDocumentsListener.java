/*
 * Asks two confirmation questions in turn before doing anything. It then reads the report period
 * from the documents panel's parameter map and clears the order manager's state. Declining either
 * question returns without any further step.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Date;

import javax.swing.JComponent;

import ro.ixsanix.restaurant.gui.reports.DocumenteReportPanel;

public final class DeleteDocumentsListener
implements ActionListener {

	private JComponent component;

	private DocumenteReportPanel panel;

	public DeleteDocumentsListener(final DocumenteReportPanel panel,
			final JComponent component) {
		this.panel = panel;
		this.component = component;
	}

	public final void actionPerformed(final ActionEvent e) {
		final String deleteQuestion = AppUtils.formatMessage(
				InterfaceStrings.stergemDocumenteleAfisate, new String[] {});
		if (LoggerFactory$1.confirmDialog(component, deleteQuestion, InterfaceStrings.confirmare)) {
			final String recalcQuestion = AppUtils.formatMessage(
					InterfaceStrings.recalculamW1, new String[] {});
			if (LoggerFactory$1.confirmDialog(component, recalcQuestion,
					InterfaceStrings.confirmare)) {

				// The period is looked up under LabelConstants.startLabel and stopLabel. If an
				// entry is missing, the value is null and the getTime call below throws
				// NullPointerException.
				final Date startDate = (Date) DocumenteReportPanel
				.buildParams(panel).get(LabelConstants.startLabel);
				final Date endDate = (Date) DocumenteReportPanel
				.buildParams(panel).get(LabelConstants.stopLabel);
				final Timestamp startStamp = new Timestamp(startDate.getTime());
				final Timestamp stopStamp = new Timestamp(endDate.getTime());

				final OrderManager orderManager = OrderManager.getInstance();
				// clearState is called on the class itself, so it acts through the static method
				// and not through the orderManager reference.
				OrderManager.clearState();
			}
		}
	}

}
