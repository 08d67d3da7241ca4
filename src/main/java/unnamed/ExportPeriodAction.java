/*
 * Exports the invoices in the report's table model as JSON through the NirManager singleton,
 * bounded by the start and stop dates from the report's criteria map. The boolean result picks a
 * success or an error dialog.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import ro.ixsanix.facturi.gui.FacturiEmiseReport;

final class ExportPeriodAction implements ActionListener {
    private FacturiEmiseExportPopupListener owner;
    
    ExportPeriodAction (final FacturiEmiseExportPopupListener owner) {
        this.owner = owner;
    }
    
    public final void actionPerformed (final ActionEvent e) {
        // Both criteria values are cast to Date. A missing key yields null, which is passed to
        // exportEmiseJson unchanged, and a non-Date value throws ClassCastException.
        final Date start = (Date) FacturiEmiseReport.getCriteriaMap(owner.report).get(LabelConstants.startLabel);
        final Date stop = (Date) FacturiEmiseReport.getCriteriaMap(owner.report).get(LabelConstants.stopLabel);
        final NirManager nirm= NirManager.getInstance();
        boolean exported = nirm.exportEmiseJson(FacturiEmiseReport.getTableModel(owner.report).data, start, stop);
        if (exported) {
            LoggerFactory$1.okDialog(owner.component, "Exportul a fost efectuat", InterfaceStrings.succes);
        }
        else {
            LoggerFactory$1.errorDialog(owner.component, "Export esuat", InterfaceStrings.eroare);
        }
    }
}
