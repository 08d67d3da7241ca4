/*
 * Exports the report's invoice data to WinMentor through AccountingExporter after confirmation,
 * then shows either the saved path or an error.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.contabilitate.gui.FacturiReport;

final class WinMentorExportAction implements ActionListener
{
    private FacturiExportPopupListener popupListener;
    
    WinMentorExportAction(FacturiExportPopupListener listener)
    {
        this.popupListener = listener;
    }
    
    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        if ( LoggerFactory$1.confirmDialog(this.popupListener.component, "Exportam datele pentru WinMentor", InterfaceStrings.confirmare) )
        {
            String path;
            // A non-null path means success and ends the method, while null leads to the error
            // dialog. Declining the confirmation does nothing.
            if ( ( path = AccountingExporter.getInstance().exportSelectedInvoices(this.popupListener.component, FacturiReport.getData5(this.popupListener.report ))) != null )
            {
                LoggerFactory$1.okDialog(this.popupListener.component, new StringBuilder("Datele au fost salvate la ").append(path).toString(), InterfaceStrings.succes);
                return;
            }
            LoggerFactory$1.errorDialog(this.popupListener.component, "Export esuat", InterfaceStrings.eroare);
        }
    }
}
