/*
 * Builds an XML export of the report's selected analyses with status 5, for the insurance house
 * chosen in the report's combo, and writes it to tmp/export_SIUI.xml. A header template and a
 * per-service template are read from conf. Each qualifying analysis fills a copy of the service
 * template, and the copies are joined. The header then gets the payer, dates, total and joined
 * services. SiuiExportPopupListener creates this listener and supplies the report and dialog
 * parent through its fields.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

import ro.ixsanix.restaurant.gui.clinica.AnalizeReport;

/**
 * Exports the validated analyses for the selected health insurance house
 * to an SIUI XML file
 */
final class SiuiExportListener implements ActionListener {
    private SiuiExportPopupListener parent;

    /**
     * Constructor
     *
     * @param popupListener
     */
    SiuiExportListener(SiuiExportPopupListener popupListener) {
        parent = popupListener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Without a specific house chosen, the export is refused with an error dialog.
        if (LoggerFactory$1.anythingButAllSelected(
               AnalizeReport.getHealthInsuranceCombo(parent.report))) {
            ClinicaManager manager = ClinicaManager.getInstance();
            Vector vector = AnalizeReport.getSelectedAnalyses(parent.report);
            String casaAsigurari = AnalizeReport.getHealthInsuranceCombo(
                                              parent.report).getSelectedItem().toString();
            // Both dates come from the start date picker's range: index 0 as start, index 1 as
            // end.
            Date startDate = AnalizeReport.getStartDatePicker(parent.report).getRange()[0];
            Date endDate = AnalizeReport.getStartDatePicker(parent.report).getRange()[1];

            try {
                String template = FileHelper.readFile("conf/clinica_export_siui.xml");

                StringBuffer sb = new StringBuffer();
                double total = 0;
                for (int i = 0; i < vector.size(); i++) {
                    AnalysisResult rez = (AnalysisResult)vector.elementAt(i);

                    // only validated analyses are exported
                    if (rez.status == 5) {
                        // The service template is read again for each exported analysis, giving a
                        // fresh copy with every placeholder intact.
                        String str = FileHelper.readFile("conf/clinica_export_siui_service.xml");
                        int idClient = rez.patientId;
                        // The CNP takes two lookups: the patient's id card id, then the card
                        // itself.
                        int idBuletin = ClientManager.getInstance().getPersFizica(idClient).getIdBuletin();
                        str = str.replaceAll("%%cnp%%", ClientManager.getInstance().findBuletin(idBuletin).getCnp());
                        str = str.replaceAll("%%data_serviciului%%", rez.getServiceDate());
                        str = str.replaceAll("%%casa_asigurari%%", casaAsigurari);
                        Ticket ticket = manager.getTicket(rez.ticketId);
                        // With no ticket, the ticket and price placeholders stay in this entry,
                        // yet its price still counts toward the total.
                        if (ticket != null) {
                            str = str.replaceAll("%%cod_asigurat%%", ticket.insuredCode);
                            str = str.replaceAll("%%cod_diagnostic%%", ticket.diagnosticCode);
                            str = str.replaceAll("%%cod_parafa%%", ticket.parafaCode);
                            str = str.replaceAll("%%numar_bilet%%", ticket.number);
                            str = str.replaceAll("%%serie_bilet%%", ticket.series);
                            int packageId = ticket.packageId;
                            str = str.replaceAll("%%pachet_cas%%",
                                    ProductCatalog.getInstance().findCachedProduct(packageId).getName());
                            str = str.replaceAll("%%pret%%", AppUtils.formatFixed(rez.price));
                        }
                        sb.append(str);
                        sb.append("\n\n");

                        // Sums the prices of exported analyses; for example, 120.5 and 80 give
                        // 200.5, written to the header through formatFixed.
                        total += rez.price;
                    }
                }

                // The path is fixed and relative, so every export targets the same file.
                String fileName = "tmp/export_SIUI.xml";
                template = template.replaceAll("%%platitor%%", casaAsigurari);
                template = template.replaceAll("%%report_date%%", DateFormats3.dashDateFormat.format(new Date()));
                template = template.replaceAll("%%report_start%%", DateFormats3.dashDateFormat.format(startDate));
                template = template.replaceAll("%%report_stop%%", DateFormats3.dashDateFormat.format(endDate));
                template = template.replaceAll("%%total_analisys%%", AppUtils.formatFixed(total));
                // Services are substituted last, so header placeholders are never searched for
                // inside the service text; replaceAll treats each placeholder as a regular
                // expression.
                template = template.replaceAll("%%services%%", sb.toString());

                FileHelper.writeFileSafely(fileName, template);
            } catch (Exception ex) {
                AppLogger.logException(manager, ex);
                return;
            } finally {
                // Commit and release run after success and after any exception, including the
                // early return in the catch block.
                try {
                    manager.connection.commit();
                } catch (SQLException sqlE) {
                    AppLogger.logException(manager, sqlE);
                }
                manager.connection.release();
            }

            // The success dialog appears only when the export completed.
            LoggerFactory$1.okDialog(parent.component,
                    InterfaceStrings.operatieExecutata, InterfaceStrings.succes);
        } else {
            LoggerFactory$1.errorDialog(parent.component, "Alegeti o casa de sanatate",
                     InterfaceStrings.nuPotContinua);
        }
    }
}
