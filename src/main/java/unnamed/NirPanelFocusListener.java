/*
 * Ties a field's focus to EditNirPanel updates. Gaining focus selects all of the ValoareAchizitie
 * text. Losing focus first updates the adaos from the price using the panel's NrPachete value,
 * then recomputes per-product costs.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import ro.ixsanix.contabilitate.gui.EditNirPanel;

public final class NirPanelFocusListener implements FocusListener {

    private EditNirPanel panel;

    public NirPanelFocusListener(EditNirPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void focusGained(FocusEvent focusEvent) {
        AppUtils.selectAllText(EditNirPanel.getValoareAchizitieText(this.panel));
    }

    @Override
    public final void focusLost(FocusEvent focusEvent) {
        EditNirPanel.updateAdaosFromPrice(this.panel, EditNirPanel.getNrPachete(this.panel));
        EditNirPanel.computeCheltuieliPerProdus(this.panel);
    }
}
