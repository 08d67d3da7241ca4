/*
 * Menu action that applies a discount to the owner panel's current order through
 * AddressPicker.applyDiscount, then redraws that panel's order lines and total.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

final class LineDiscountListener implements ActionListener {
    LineDiscountListener(final LivrariOrderPanel tableOrderPanel, final JPanel parentPanel, final int lineIndex) {
        this.owner = tableOrderPanel;
        this.parentPanel = parentPanel;
        this.lineIndex = lineIndex;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        AddressPicker.applyDiscount(this.parentPanel, this.owner.order, this.lineIndex);
        // The lines are reloaded first, because refreshOrderTotal reads its total from the
        // reloaded table model.
        this.owner.refreshOrderTable();
        this.owner.refreshOrderTotal();
    }

    private JPanel parentPanel;
    private int lineIndex;
    private LivrariOrderPanel owner;
}
