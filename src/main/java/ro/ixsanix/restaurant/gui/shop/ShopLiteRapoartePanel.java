/*
 * Builds the lite shop reports module with three tabs, each built with doStuff before being added
 * under its getName title. After the tabs exist, each gets this panel's userLogInterface and the
 * orange background, so that field must be set before doStuff. The tabbed pane then fills the
 * panel through a single GridBagLayout cell.
 */
package ro.ixsanix.restaurant.gui.shop;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JTabbedPane;

import ro.ixsanix.restaurant.gui.reports.MonetarReportPanel;
import ro.ixsanix.restaurant.gui.reports.SalesReport;

import unnamed.Action;
import unnamed.AddressPicker;
import unnamed.LabelConstants;
import unnamed.ModulePanel;

/**
 * Reports of the small shop edition: sales, receipts and the cash count.
 */
public class ShopLiteRapoartePanel extends ModulePanel implements Action {

    private JTabbedPane _tabbedPane = null;

    @Override
    public void doStuff() {
        _tabbedPane = new JTabbedPane();

        SalesReport salesReport = new SalesReport();
        salesReport.doStuff();
        _tabbedPane.add(salesReport, salesReport.getName());

        // The lite notes panel replaces NoteReportPanel here, bringing its delete button.
        ShopLiteNoteReportPanel shopLiteNoteReportPanel = new ShopLiteNoteReportPanel();
        shopLiteNoteReportPanel.doStuff();
        _tabbedPane.add(shopLiteNoteReportPanel, shopLiteNoteReportPanel.getName());

        MonetarReportPanel monetarReportPanel = new MonetarReportPanel();
        monetarReportPanel.doStuff();
        _tabbedPane.add(monetarReportPanel, monetarReportPanel.getName());

        // every tab shares this panel's user log and gets the highlight background
        for (int i = 0; i < _tabbedPane.getTabCount(); i++) {
            // All three tabs must be ModulePanel for this cast.
            ModulePanel mpanel = (ModulePanel) _tabbedPane.getComponentAt(i);
            mpanel.userLogInterface = userLogInterface;
            _tabbedPane.setBackgroundAt(i, LabelConstants.orangeColor);
        }

        AddressPicker.addPirateModeListeners(_tabbedPane);

        this.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        // Both weights at 1 with fill BOTH let the pane take all of the panel's space.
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

    @Override
    public final void execute() {
    }
}
