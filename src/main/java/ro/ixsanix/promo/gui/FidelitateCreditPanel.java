/*
 * Builds two client reports when doStuff runs, each prepared by its own doStuff before it becomes
 * a tab titled with its getName. Every tab then receives this panel's userLogInterface and the
 * orange tab color, so both reports share the module's interface. tabs stays null until doStuff
 * runs, and execute does nothing.
 */
package ro.ixsanix.promo.gui;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;

import ro.ixsanix.clienti.gui.CentralizatorClientiReport;
import ro.ixsanix.clienti.gui.FisaClientReport;

import unnamed.Action;
import unnamed.LabelConstants;
import unnamed.ModulePanel;

/**
 * The fidelity credit of the clients: the balances of all clients and the account statement of
 * one client.
 */
public class FidelitateCreditPanel extends ModulePanel implements Action {
    private JTabbedPane tabs;

    @Override
    public void doStuff() {
        tabs = new JTabbedPane();

        CentralizatorClientiReport centralizator = new CentralizatorClientiReport();
        centralizator.doStuff();
        tabs.add(centralizator, centralizator.getName());

        FisaClientReport fisaClient = new FisaClientReport();
        fisaClient.doStuff();
        tabs.add(fisaClient, fisaClient.getName());

        for (int i = 0; i < tabs.getTabCount(); i++) {
            ((ModulePanel) tabs.getComponentAt(i)).userLogInterface = userLogInterface;
            tabs.setBackgroundAt(i, LabelConstants.orangeColor);
        }
        setLayout(new BorderLayout());
        add(tabs, BorderLayout.CENTER);
    }

    @Override
    public final void execute() {
    }
}
