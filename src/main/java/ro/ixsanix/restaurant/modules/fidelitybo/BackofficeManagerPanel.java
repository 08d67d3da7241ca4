/*
 * Back-office container with two tabs: event type definitions and the centralizer report. Each
 * child panel is built with doStuff before it is added, and the tabbed pane fills the whole panel.
 */
package ro.ixsanix.restaurant.modules.fidelitybo;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JTabbedPane;

import unnamed.Action;
import unnamed.ModulePanel;

public class BackofficeManagerPanel extends ModulePanel implements Action {

    private JTabbedPane _tabbedPane = null;
    private RaportCentralizatorPanel raportCentralizatorPanel;
    private EvDefPanel evDefPanel;

    @Override
    public void doStuff() {

        this.setLayout(new GridBagLayout());

        this._tabbedPane = new JTabbedPane();

        evDefPanel = new EvDefPanel();
        // doStuff builds each child's contents before the child is placed in a tab.
        evDefPanel.doStuff();
        this._tabbedPane.add("Tipuri evenimente", evDefPanel);

        raportCentralizatorPanel = new RaportCentralizatorPanel();
        raportCentralizatorPanel.doStuff();
        // The second tab's title comes from the report's own getName.
        this._tabbedPane.add(raportCentralizatorPanel.getName(), raportCentralizatorPanel);

        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0D;
        // Both weights are 1.0 and fill is BOTH, so the tabbed pane takes all extra space when the
        // panel is resized.
        c.weighty = 1.0D;
        this.add(this._tabbedPane, c);
    }

    @Override
    public final void execute() {}
}
