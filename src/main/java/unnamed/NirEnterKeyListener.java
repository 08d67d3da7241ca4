/*
 * Completes a NIR line from a barcode. When Enter is released it asks the panel to find the
 * product by that barcode; if found, it fills unit, VAT, prices from stock and warehouse, then
 * moves focus to the package count, and otherwise focus goes to the products list.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import ro.ixsanix.contabilitate.gui.EditNirPanel;

public final class NirEnterKeyListener implements KeyListener {

    private EditNirPanel panel;

    public NirEnterKeyListener(EditNirPanel panel) {

        this.panel = panel;
    }

    @Override
    public final void keyTyped(KeyEvent keyEvent) {

    }

    @Override
    public final void keyPressed(KeyEvent keyEvent) {

    }

    @Override
    public final void keyReleased(KeyEvent keyEvent) {
        // Only key release is acted on; pressed and typed events do nothing, and keys other than
        // Enter are ignored.
        switch (keyEvent.getKeyCode()) {
            case KeyEvent.VK_ENTER:

                boolean status = EditNirPanel.findProductByCodeBare(panel);

                if (status) {

                    EditNirPanel.updateUnitTextFor(panel);

                    EditNirPanel.updateTvaForProductFor(panel);

                    EditNirPanel.fillPricesFromStock(panel);

                    EditNirPanel.selectMagazieForProduct(panel);

                    EditNirPanel.getNrPachete(panel).requestFocus();

                } else {

                    // On a failed lookup nothing is filled, and the user can pick the product from
                    // the list instead.
                    EditNirPanel.getProduse(panel).requestFocus();
                }

                break;
        }
    }
}
