/*
 * Hosts one MagaziiPanel filling the whole module area. doStuff creates it, sets a NoOpListener as
 * its action, calls its doStuff, and adds it with weight 1 both ways and BOTH fill so it grows
 * with the panel; execute does nothing.
 */
package ro.ixsanix.stocks.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import unnamed.Action;
import unnamed.ModulePanel;
import unnamed.NoOpListener;

public class StocksAdminPanel extends ModulePanel implements Action {
    private MagaziiPanel magaziiPanel = null;

    @Override
    public final void execute() {
    }

    @Override
    public void doStuff() {
        StocksAdminPanel espThis = this;
        this.magaziiPanel = new MagaziiPanel();
        // The action is set before the child's doStuff runs.
        espThis.magaziiPanel.action = new NoOpListener();
        this.magaziiPanel.doStuff();
        espThis = this;
        this.setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 1.0D;
        constraints.weighty = 1.0D;
        constraints.gridheight = 1;
        constraints.gridwidth = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.insets = new Insets(2, 2, 2, 2);
        espThis.add(espThis.magaziiPanel, constraints);
    }
}
