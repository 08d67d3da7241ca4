/*
 * Builds the reservations module as a tabbed pane with a rooms tab, a stays report, a booking
 * diagram and a second report tab, and fills the panel with it. All of this happens in doStuff:
 * each tab is created, every tab gets this panel's userLogInterface, the pane is laid out, and
 * only then is the diagram tab initialised. execute has an empty body.
 */
package ro.ixsanix.restaurant.modules.rezervari;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JTabbedPane;

import ro.ixsanix.restaurant.gui.hotel.HotelCamerePanel;
import ro.ixsanix.restaurant.gui.hotel.HotelCazariReport;

import unnamed.Action;
import unnamed.ModulePanel;

public class RezervariPanel extends ModulePanel implements Action {

    private JTabbedPane _tabbedPane = null;
    private ListaRezervariPanel rezervariPanel;
    private HotelCamerePanel camerePanel;
    public HotelCazariReport cazariReport;

    @Override
    public void doStuff() {
        RezervariPanel rezPanel = this;
        _tabbedPane = new JTabbedPane();
        rezPanel.camerePanel = new HotelCamerePanel();
        rezPanel.camerePanel.doStuff();
        rezPanel._tabbedPane.add("Camere", rezPanel.camerePanel);
        rezPanel.cazariReport = new HotelCazariReport(rezPanel, rezPanel);
        rezPanel.cazariReport.doStuff();
        rezPanel._tabbedPane.add(rezPanel.cazariReport.getName(), rezPanel.cazariReport);
        // Unlike the other tabs, the diagram tab is not initialised here; its doStuff runs at the
        // end of this method.
        rezPanel.rezervariPanel = new ListaRezervariPanel(rezPanel, rezPanel);
        rezPanel._tabbedPane.add("Diagrama", rezPanel.rezervariPanel);
        CazariReport reportPanel = new CazariReport();
        reportPanel.doStuff();
        rezPanel._tabbedPane.add(reportPanel.getName(), reportPanel);
        int tabCount = rezPanel._tabbedPane.getTabCount();

        // every tab shares this panel's user log
        for (int i = 0; i < tabCount; i++) {
            ((ModulePanel) rezPanel._tabbedPane.getComponentAt(i)).userLogInterface = rezPanel.userLogInterface;
        }

        setLayout(new GridBagLayout());
        GridBagConstraints constraints;
        (constraints = new GridBagConstraints()).gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 1.0D;
        constraints.weighty = 1.0D;
        constraints.gridheight = 1;
        constraints.gridwidth = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.insets = new Insets(0, 0, 0, 0);
        rezPanel.add(rezPanel._tabbedPane, constraints);
        // Runs after the diagram tab has received the shared user log and the pane is in place.
        rezervariPanel.doStuff();
    }

    @Override
    public final void execute() {
    }
}
