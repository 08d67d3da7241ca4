/*
 * Builds the shop reports screen as a tabbed pane of sales, notes, cash and user log reports, with
 * a corrections tab added only when the configuration allows it. Each report is set up with its
 * doStuff and added with its own name as the tab title. After the tabs are added, every one gets
 * this panel's user log and the highlight colour, and AddressPicker then adds listeners to the tab
 * pane.
 */
package ro.ixsanix.restaurant.gui.shop;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JTabbedPane;

import ro.ixsanix.restaurant.gui.reports.CorrectionsPanel;
import ro.ixsanix.restaurant.gui.reports.MonetarReportPanel;
import ro.ixsanix.restaurant.gui.reports.SalesReport;

import unnamed.Action;
import unnamed.LabelConstants;
import unnamed.ModulePanel;
import unnamed.AppConfig3;
import unnamed.AddressPicker;

public class ShopBronzeRapoartePanel extends ModulePanel implements Action {

    private JTabbedPane _tabbedPane = null;

    private SalesReport salesReport;
    private CorrectionsPanel correctionsPanel;
    private ShopBronzeNoteReportPanel notePanel;
    private MonetarReportPanel monetarPanel;

    @Override
    public void doStuff() {
        _tabbedPane = new JTabbedPane();

        salesReport = new SalesReport();
        salesReport.doStuff();
        // With a String as the constraint, JTabbedPane uses it as the tab title.
        _tabbedPane.add(salesReport, salesReport.getName());

        // While this flag is off the tab is left out, so every tab added after it sits one index
        // earlier.
        if (AppConfig3.getInstance().showCorrectionsPanel) {
            correctionsPanel = new CorrectionsPanel();
            correctionsPanel.doStuff();
            _tabbedPane.add(correctionsPanel, correctionsPanel.getName());
        }

        notePanel = new ShopBronzeNoteReportPanel();
        notePanel.doStuff();
        _tabbedPane.add(notePanel, notePanel.getName());

        monetarPanel = new MonetarReportPanel();
        monetarPanel.doStuff();
        _tabbedPane.add(monetarPanel, monetarPanel.getName());

        ShopUserLogReport userLogPanel = new ShopUserLogReport();
        userLogPanel.doStuff();
        _tabbedPane.add(userLogPanel, userLogPanel.getName());

        // every tab shares this panel's user log and gets the highlight background
        for (int i = 0; i < _tabbedPane.getTabCount(); i++) {
            // Every tab must be a ModulePanel, because any other component would make this cast
            // fail.
            ModulePanel mpanel = (ModulePanel) _tabbedPane.getComponentAt(i);
            mpanel.userLogInterface = userLogInterface;
            _tabbedPane.setBackgroundAt(i, LabelConstants.orangeColor);
        }

        // Called after all tabs have been added.
        AddressPicker.addPirateModeListeners(_tabbedPane);

        this.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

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
     * Does nothing; each tab runs its own reports.
     */
    @Override
    public final void execute() {
    }
}
