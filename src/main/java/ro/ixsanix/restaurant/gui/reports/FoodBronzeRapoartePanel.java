/*
 * Builds the restaurant reports module as a tab pane: sales, corrections when AppConfig3 enables
 * it, receipts, the cash count and the user log, added in that order, so tab indexes shift by one
 * when corrections is off. After all tabs exist, each one gets this module's userLogInterface and
 * the orange background, and the pane then fills the whole panel. doStuff must run once before the
 * module is shown, and execute does nothing.
 */
package ro.ixsanix.restaurant.gui.reports;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JTabbedPane;

import ro.ixsanix.users.gui.UserLogReport;

import unnamed.Action;
import unnamed.AddressPicker;
import unnamed.AppConfig3;
import unnamed.LabelConstants;
import unnamed.ModulePanel;

/**
 * Restaurant reports module; the corrections tab exists only when the POS setting enables it.
 */
public class FoodBronzeRapoartePanel extends ModulePanel implements Action {

    private JTabbedPane _tabbedPane = null;

    @Override
    public void doStuff() {
        _tabbedPane = new JTabbedPane();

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

        MonetarReportPanel monetarReportPanel = new MonetarReportPanel();
        monetarReportPanel.doStuff();
        _tabbedPane.add(monetarReportPanel, monetarReportPanel.getName());

        UserLogReport userLogReport = new UserLogReport();
        userLogReport.doStuff();
        _tabbedPane.add(userLogReport, userLogReport.getName());

        // every tab shares this panel's user log and gets the highlight background
        for (int i = 0; i < _tabbedPane.getTabCount(); i++) {
            // Every tab must be a ModulePanel or this cast fails; userLogInterface reaches each
            // tab only after that tab's own doStuff has run.
            ModulePanel mpanel = (ModulePanel) _tabbedPane.getComponentAt(i);
            mpanel.userLogInterface = userLogInterface;
            _tabbedPane.setBackgroundAt(i, LabelConstants.orangeColor);
        }

        // Registers AddressPicker's listeners on the finished pane, after every tab has been
        // added.
        AddressPicker.addPirateModeListeners(_tabbedPane);

        this.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.gridheight = 1;
        c.gridwidth = 1;
        // One grid cell with weights of 1 and fill BOTH makes the tab pane take all of the panel's
        // space.
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.CENTER;
        c.insets = new Insets(0, 0, 0, 0);
        this.add(_tabbedPane, c);
    }

    @Override
    public final void execute() {
    }
}
