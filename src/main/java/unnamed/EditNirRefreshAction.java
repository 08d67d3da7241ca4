/*
 * Resets the NIR editing panel on an action event: clears invoice and NIR data, turns off the save
 * control, resets the form, recomputes totals, then has the panel's action object refresh.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.contabilitate.gui.EditNirPanel;

public final class EditNirRefreshAction implements ActionListener {

    private EditNirPanel panel;

    public EditNirRefreshAction(final EditNirPanel panel) {
        this.panel = panel;
    }


    @Override
    public final void actionPerformed(final ActionEvent ae) {

        EditNirPanel.clearFactura(panel);
        EditNirPanel.clearNir(panel);

        EditNirPanel.getSalveaza(panel).setEnabled(false);

        EditNirPanel.resetFormFor(panel);
        // Totals are recomputed only after the form reset, so they match the cleared form.
        EditNirPanel.refreshTotalsFor(panel);

        EditNirPanel.getAction(panel).refresh();
    }
}
