/*
 * Lets members of group_sef_laborator move every report analysis with status 4 to status 5, after
 * confirming the count; other users get an access error. ClinicaManager.updateStatus is called
 * once per analysis, by analysis id. At the end the report's refresh button is clicked in all
 * cases, including refusal and a cancelled confirmation.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComponent;

import ro.ixsanix.restaurant.gui.clinica.AnalizeReport;
import ro.ixsanix.utils.users.gui.AdministrationPanel;

public final class ValidateAnalysesListener implements ActionListener {
    private AnalizeReport report;
    private JComponent component;

    /**
     * Constructor
     *
     * @param report
     * @param component
     */
    public ValidateAnalysesListener(AnalizeReport report, JComponent component) {
        this.report = report;
        this.component = component;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // The current user from AdministrationPanel is cast to UserRecord, and its id is checked
        // for group membership.
        if (AuthService.getInstance().isInGroup(
                ((UserRecord) AdministrationPanel.currentUser).id, "group_sef_laborator")) {
            Vector analizeFinalizate = new Vector();

            for (int i = 0; i < AnalizeReport.getAnalyses(report).size(); i++) {
                AnalysisResult rez = (AnalysisResult)AnalizeReport.getAnalyses(report).elementAt(i);
                // 4 = finalized
                if (rez.status == 4)
                    analizeFinalizate.add(rez);
            }

            // The count is taken before confirming; with no analysis at status 4, confirming still
            // reports success.
            String message = "Validam " + analizeFinalizate.size() + " analize finalizate";

            if (LoggerFactory$1.confirmDialog(component, message, InterfaceStrings.confirmare)) {
                for (int i = 0; i < analizeFinalizate.size(); i++) {
                    AnalysisResult rez = (AnalysisResult)analizeFinalizate.elementAt(i);
                    // 5 = validated
                    ClinicaManager.getInstance().updateStatus(
                                            rez.analysisId, 5);
                }

                LoggerFactory$1.okDialog(component, InterfaceStrings.operatieExecutata, InterfaceStrings.succes);
            }
        } else {
            LoggerFactory$1.errorDialog(component, "Nu aveti acces la aceasta functie", InterfaceStrings.nuPotContinua);
        }

        // Runs after every path, so the list reloads even when nothing changed.
        AnalizeReport.getRefreshButton(report).doClick();
    }
}
