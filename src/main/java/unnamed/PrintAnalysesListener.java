/*
 * Prints the report's analyses whose status is 4 or 5. It filters them from
 * AnalizeReport.getAnalyses, asks for confirmation showing their count, groups them by patient id,
 * and has ClinicaManager generate one result per patient from that patient's list. It then shows a
 * success dialog and clicks the report's refresh button so the view reloads; cancelling skips all
 * of this.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;

import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.restaurant.gui.clinica.AnalizeReport;

/**
 * Prints the finalized and validated analyses, grouped by client
 */
public final class PrintAnalysesListener implements ActionListener {
    private AnalizeReport report;
    private JComponent component;

    /**
     * Constructor
     *
     * @param report
     * @param component
     */
    public PrintAnalysesListener(AnalizeReport report, JComponent component) {
        this.report = report;
        this.component = component;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        Vector analizeFinalizate = new Vector();

        for (int i = 0; i < AnalizeReport.getAnalyses(report).size(); i++) {
            AnalysisResult rez = (AnalysisResult)AnalizeReport.getAnalyses(report).elementAt(i);
            // 4 = finalized, 5 = validated
            if (rez.status == 4 ||
                 rez.status == 5)
                analizeFinalizate.add(rez);
        }

        // The dialog appears even when nothing qualifies; confirming then prints nothing but still
        // reports success.
        String message = "Tiparim " + analizeFinalizate.size() + " analize";

        if (LoggerFactory$1.confirmDialog(component, message, InterfaceStrings.confirmare)) {
            // Maps patient id to the Vector of that patient's analyses; for example, statuses 4
            // and 5 for patient 7 and status 4 for patient 9 give two keys, holding two analyses
            // and one.
            Hashtable hash = new Hashtable();

            for (int i = 0; i < analizeFinalizate.size(); i++) {
                AnalysisResult rez = (AnalysisResult)analizeFinalizate.elementAt(i);
                Integer id = rez.patientId;
                Vector vector = (Vector)hash.get(id);
                if (vector == null) {
                    vector = new Vector();
                    hash.put(id, vector);
                }
                vector.add(rez);
            }

            // Hashtable key order is unspecified, so patients are generated in no particular
            // order, not in report order.
            Iterator iter = hash.keySet().iterator();
            while (iter.hasNext()) {
                Integer id = (Integer)iter.next();
                Vector vector = (Vector)hash.get(id);
                ClientPersFizica client = ClientManager.getInstance().getPersFizicaQuietly(id);
                ClinicaManager.getInstance().generateAnalysisResult(client, vector);
            }

            LoggerFactory$1.okDialog(component, InterfaceStrings.operatieExecutata, InterfaceStrings.succes);
            AnalizeReport.getRefreshButton(report).doClick();
        }
    }
}
