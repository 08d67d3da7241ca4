/*
 * Builds the reports module. doStuff creates each report panel, runs its doStuff so the panel is
 * fully built, and adds it as a tab titled with its getName. The order of these calls is the order
 * of the tabs. After every tab is added, each one receives this panel's userLogInterface and the
 * orange tab background. userLogInterface must therefore be set before doStuff, and every tab must
 * be a ModulePanel or the cast fails. The tabbed pane then fills the whole panel, and
 * getTabbedPane exposes it to other code.
 */
package ro.ixsanix.restaurant.gui.reports;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JTabbedPane;

import ro.ixsanix.restaurant.base.reports.BonReport;
import ro.ixsanix.users.gui.UserLogReport;

import unnamed.Action;
import unnamed.AddressPicker;
import unnamed.AppConfig3;
import unnamed.LabelConstants;
import unnamed.ModulePanel;

/**
 * All restaurant reports, one tab each; the corrections tab exists only when the POS setting enables it.
 */
public class RapoartePanel extends ModulePanel implements Action {

    /**
     * Stays null until doStuff runs, so getTabbedPane returns null before then.
     */
    private JTabbedPane _tabbedPane = null;

    @Override
    public void doStuff() {
        _tabbedPane = new JTabbedPane();

        // Each report is built before it is added, and its getName supplies the tab title, for
        // example "Incasari" for this one.
        IncasariReport incasariReport = new IncasariReport();
        incasariReport.doStuff();
        _tabbedPane.add(incasariReport, incasariReport.getName());

        SalesReport salesReport = new SalesReport();
        salesReport.doStuff();
        _tabbedPane.add(salesReport, salesReport.getName());

        // the corrections tab exists only when the POS setting enables it
        if (AppConfig3.getInstance().showCorrectionsPanel) {
            CorrectionsPanel correctionsPanel = new CorrectionsPanel();
            correctionsPanel.doStuff();
            _tabbedPane.add(correctionsPanel, correctionsPanel.getName());
        }

        NoteReportPanel noteReportPanel = new NoteReportPanel();
        noteReportPanel.doStuff();
        _tabbedPane.add(noteReportPanel, noteReportPanel.getName());

        ClientiIncasariReport clientiIncasariReport = new ClientiIncasariReport();
        clientiIncasariReport.doStuff();
        _tabbedPane.add(clientiIncasariReport, clientiIncasariReport.getName());

        ClientiPeZileReport clientiPeZileReport = new ClientiPeZileReport();
        clientiPeZileReport.doStuff();
        _tabbedPane.add(clientiPeZileReport, clientiPeZileReport.getName());

        VanzariPeZileReport vanzariPeZileReport = new VanzariPeZileReport();
        vanzariPeZileReport.doStuff();
        _tabbedPane.add(vanzariPeZileReport, vanzariPeZileReport.getName());

        AdaosReportPanel adaosReportPanel = new AdaosReportPanel();
        adaosReportPanel.doStuff();
        _tabbedPane.add(adaosReportPanel, adaosReportPanel.getName());

        VanzariNedescarcateReport vanzariNedescarcateReport = new VanzariNedescarcateReport();
        vanzariNedescarcateReport.doStuff();
        _tabbedPane.add(vanzariNedescarcateReport, vanzariNedescarcateReport.getName());

        MonetarReportPanel monetarReportPanel = new MonetarReportPanel();
        monetarReportPanel.doStuff();
        _tabbedPane.add(monetarReportPanel, monetarReportPanel.getName());

        UserLogReport userLogReport = new UserLogReport();
        userLogReport.doStuff();
        _tabbedPane.add(userLogReport, userLogReport.getName());

        ManagerReport managerReport = new ManagerReport();
        managerReport.doStuff();
        _tabbedPane.add(managerReport, managerReport.getName());

        BonReport bonReport = new BonReport();
        bonReport.doStuff();
        _tabbedPane.add(bonReport, bonReport.getName());

        // every tab shares this panel's user log and gets the highlight background
        for (int i = 0; i < _tabbedPane.getTabCount(); i++) {
            // The cast needs every tab to be a ModulePanel, including the reports from other
            // packages.
            ModulePanel mpanel = (ModulePanel) _tabbedPane.getComponentAt(i);
            // Copies the reference this panel holds right now; setting userLogInterface later does
            // not reach tabs already built.
            mpanel.userLogInterface = userLogInterface;
            _tabbedPane.setBackgroundAt(i, LabelConstants.orangeColor);
        }

        AddressPicker.addPirateModeListeners(_tabbedPane);

        this.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        // A single cell with both weights at 1 and fill BOTH makes the tabs take all of the
        // panel's space as it resizes.
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.gridheight = 1;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.CENTER;
        c.insets = new Insets(0, 0, 0, 0);
        this.add(_tabbedPane, c);
    }

    /**
     * Running the module does nothing here.
     */
    @Override
    public final void execute() {
    }

    public static JTabbedPane getTabbedPane(RapoartePanel panel) {
        // Returns null if doStuff has not run yet.
        return panel._tabbedPane;
    }
}
