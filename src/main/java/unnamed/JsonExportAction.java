/*
 * Exports the rows of an invoice report to JSON after confirmation. It passes the report's start
 * and stop criteria as text and tells the user whether NirManager reported success.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import ro.ixsanix.contabilitate.gui.FacturiReport;

final class JsonExportAction implements ActionListener
{
    private FacturiExportPopupListener popupListener;
    
    JsonExportAction(FacturiExportPopupListener listener)
    {
        this.popupListener = listener;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // The export needs a start date in the criteria. Without one, or if the user declines,
        // nothing happens and no dialog appears.
        if ( LoggerFactory$1.confirmDialog(this.popupListener.component, "Exportam factura in format JSON", InterfaceStrings.confirmare) && FacturiReport.getCriteria2(this.popupListener.report ).get(LabelConstants.startLabel) != null )
        {
            Date startDate = ( Date )FacturiReport.getCriteria3(this.popupListener.report ).get(LabelConstants.startLabel);
            // Both bounds use the pattern day-month-year hours:minutes, with a two-digit day and
            // month and a four-digit year.
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm");
            String firstCriteria = format.format(startDate);
            Date stopDate = ( Date )FacturiReport.getCriteria4(this.popupListener.report ).get(LabelConstants.stopLabel);
            String checkResults = format.format(stopDate);
            // The table model's rows are exported, so the JSON follows what the table lists at
            // that moment.
            if ( NirManager.getInstance().exportNirJson(FacturiReport.getTableModel2(this.popupListener.report ).data, firstCriteria, checkResults) )
            {
                LoggerFactory$1.okDialog(this.popupListener.component, "Exportul a fost efectuat", InterfaceStrings.succes);
                return;
            }
            LoggerFactory$1.errorDialog(this.popupListener.component, "Export esuat", InterfaceStrings.eroare);
        }
    }
}
