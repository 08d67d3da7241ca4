/*
 * On an Enter key release, uses the barcode text for two lookups. A matching HotelAnvelopeRecord
 * is selected in the model combo, or the selection is cleared. Matching TyreSpecs fill height,
 * width, diameter and DOT and move focus to wear. Otherwise those four fields are emptied.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import ro.ixsanix.restaurant.modules.hotelanvelope.EditFisaPanel;

/**
 * Key listener that, when Enter is pressed, looks up the tyre model and the
 * tyre dimensions for the entered barcode. If no dimensions are found the
 * dimension fields are cleared.
 */
public final class EnterKeyLookupListener implements KeyListener {
    private EditFisaPanel panel;

    public EnterKeyLookupListener(EditFisaPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void keyPressed(KeyEvent event) {
    }

    @Override
    public final void keyReleased(KeyEvent event) {
        // Only the release of Enter triggers lookups. The pressed and typed events do nothing.
        if (event.getKeyCode() != KeyEvent.VK_ENTER) {
            return;
        }
        String codBare = EditFisaPanel.getCodBare(panel).getText();
        HotelAnvelopeRecord fisa;
        if ((fisa = HotelAnvelopeService.getInstance().getFisaByNumber(codBare)) != null) {
            EditFisaPanel.getModel(panel).setSelectedItem(fisa);
        } else {
            EditFisaPanel.getModel(panel).setSelectedItem(null);
        }
        TyreSpecs specs;
        if ((specs = HotelAnvelopeService.getInstance().findTyreSpecs(codBare)) != null) {
            // Height is read from specs.discount, width from specs.total and diameter from
            // specs.tax. This mapping must match how TyreSpecs are filled.
            EditFisaPanel.getInaltime(panel).setText(AppUtils.formatFixed(specs.discount));
            EditFisaPanel.getLatime(panel).setText(AppUtils.formatFixed(specs.total));
            EditFisaPanel.getDiametru(panel).setText(AppUtils.formatFixed(specs.tax));
            EditFisaPanel.getDot(panel).setText(specs.label);
            EditFisaPanel.getUzura(panel).requestFocus();
        } else {
            // Without specs the dimensions are cleared, so values from an earlier barcode do not
            // remain. Wear and focus are left as they are.
            EditFisaPanel.getInaltime(panel).setText("");
            EditFisaPanel.getLatime(panel).setText("");
            EditFisaPanel.getDiametru(panel).setText("");
            EditFisaPanel.getDot(panel).setText("");
        }
    }

    @Override
    public final void keyTyped(KeyEvent event) {
        // Unused.
    }
}
