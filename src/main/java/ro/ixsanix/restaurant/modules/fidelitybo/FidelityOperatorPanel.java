/*
 * Operator view with ten client and fidelity tabs. Each panel is built with doStuff before it is
 * added. The client list and the add/edit panel are cross-wired through tab-switch listeners. A
 * final loop gives every tab this panel's userLogInterface and an orange tab background.
 * JTabbedPane.add(Component, Object) uses a String constraint as the tab title.
 */
package ro.ixsanix.restaurant.modules.fidelitybo;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JTabbedPane;

import ro.ixsanix.clienti.gui.CentralizatorClientiReport;
import ro.ixsanix.clienti.gui.FisaClientReport;
import ro.ixsanix.clienti.gui.PersFizicaAddEditPanel;
import ro.ixsanix.clienti.gui.PersFizicaReport;
import ro.ixsanix.clienti.gui.TranzactiiManualeReport;
import ro.ixsanix.promo.gui.PromotiiClientiList;

import unnamed.Action;
import unnamed.LabelConstants;
import unnamed.ModulePanel;
import unnamed.PanelTabSwitchListener;
import unnamed.ReportTabSwitchListener;

public class FidelityOperatorPanel extends ModulePanel implements Action {

    private JTabbedPane _tabbedPane;

    @Override
    public void doStuff() {

        this.setLayout(new GridBagLayout());

        this._tabbedPane = new JTabbedPane();
        PersFizicaReport personReport = new PersFizicaReport();
        personReport.doStuff();
        this._tabbedPane.add(personReport, "Lista clienti");
        PersFizicaAddEditPanel customerPanel = new PersFizicaAddEditPanel();
        customerPanel.doStuff();
        this._tabbedPane.add(customerPanel, "Adaugare client");
        // The list and the add form each get a listener that holds this panel and the other form,
        // which links the two tabs both ways.
        personReport.action = new PanelTabSwitchListener(this, customerPanel);
        customerPanel.action = new ReportTabSwitchListener(this, personReport);
        FisaClientReport clientStatement = new FisaClientReport();
        clientStatement.doStuff();
        this._tabbedPane.add(clientStatement, "Fisa client");
        PromotiiClientiList associate = new PromotiiClientiList();
        associate.doStuff();
        this._tabbedPane.add(associate, "Asociere carduri");
        CentralizatorClientiReport customerReport = new CentralizatorClientiReport();
        customerReport.doStuff();
        this._tabbedPane.add(customerReport, "Centralizator");
        TranzactiiManualeReport creditReport = new TranzactiiManualeReport();
        creditReport.doStuff();
        // These reports supply their own tab titles through getName.
        this._tabbedPane.add(creditReport, creditReport.getName());
        EvenimenteFidelityReport eventReport = new EvenimenteFidelityReport();
        eventReport.doStuff();
        this._tabbedPane.add(eventReport, "Evenimente");
        FidelityRaportPunctePanel  pointsTabPanel = new FidelityRaportPunctePanel();
        pointsTabPanel.doStuff();
        this._tabbedPane.add(pointsTabPanel, pointsTabPanel.getName());
        RaportComenziPanel orders = new RaportComenziPanel();
        orders.doStuff();
        this._tabbedPane.add(orders, orders.getName());
        TombolaReport tombolaReport = new TombolaReport();
        tombolaReport.doStuff();
        this._tabbedPane.add(tombolaReport, tombolaReport.getName());
        int n = this._tabbedPane.getTabCount();
        for (int i = 0; i < n; i++) {
            // Every tab must be a ModulePanel, or this cast throws ClassCastException. The
            // reference is copied only once, so userLogInterface must be set before doStuff, and
            // later changes do not reach the tabs.
            ModulePanel panel = (ModulePanel) this._tabbedPane.getComponentAt(i);
            panel.userLogInterface = this.userLogInterface;
            // Every tab, whatever its position, gets the same orange background.
            this._tabbedPane.setBackgroundAt(i, LabelConstants.orangeColor);
        }

        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0D;
        c.weighty = 1.0D;
        // Both weights are 1.0 and fill is BOTH, so the tabs take all available space.
        this.add(this._tabbedPane, c);
    }

    @Override
    public final void execute() {

    }

    /**
     * This static accessor lets the tab-switch listeners reach the private tabbed pane.
     */
    public static JTabbedPane getTabbedPane(FidelityOperatorPanel panel) {
        return panel._tabbedPane;
    }
}
