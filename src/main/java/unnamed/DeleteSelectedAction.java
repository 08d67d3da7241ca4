/*
 * Asks the user to confirm how many rows are selected in the report's deletion table. On yes, it
 * passes those row indices and the matching data vector to the report logic's sendItemsToKitchen,
 * then reloads the report.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

import ro.ixsanix.restaurant.gui.reports.CentralizareComenziReport;

public final class DeleteSelectedAction implements ActionListener {
    private JComponent component;
    private CentralizareComenziReport report;

    public DeleteSelectedAction(CentralizareComenziReport report, JComponent component_) {
        this.report = report;
        this.component = component_;
    }

    @Override // java.awt.event.ActionListener
    public final void actionPerformed(ActionEvent e) {
        int[] selectedRows = CentralizareComenziReport.tableForDeletion(report).getSelectedRows();
        // The count in the prompt is the number of selected rows, so three selected rows gives
        // "Stergem 3 produse".
        boolean resp = LoggerFactory$1.confirmDialog(this.component, new StringBuilder().append("Stergem ").append(selectedRows.length).append(" produse").toString(), InterfaceStrings.confirmare);
        if (resp) {
            CentralizareComenziReport.logicOf(report).sendItemsToKitchen(selectedRows, CentralizareComenziReport.dataForDeletion(report));
            // Reloading after the call refreshes the table from the report's data.
            report.loadReport();
        }
    }
}
