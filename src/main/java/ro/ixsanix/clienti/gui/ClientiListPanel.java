/*
 * Base for client list panels: stores the shared ClientManager, builds its table in doStuff and
 * shows no bottom panel.
 */
package ro.ixsanix.clienti.gui;

import javax.swing.JPanel;

import ro.ixsanix.utils.gui.table.AbstractListPanel;

import unnamed.ClientManager;

public abstract class ClientiListPanel extends AbstractListPanel {
    protected ClientManager logic;

    public final void setLogic(ClientManager logic) {
        this.logic = logic;
    }

    @Override
    public void doStuff() {
        buildTable(false);
    }

    @Override
    public final JPanel createBottomPanel() {
        return null;
    }
}
