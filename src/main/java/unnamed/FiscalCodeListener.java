/*
 * Sets the fiscal code on the delivery panel's current order through AddressPicker, passing the
 * parent panel along.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

final class FiscalCodeListener implements ActionListener {
    FiscalCodeListener(final LivrariOrderPanel tableOrderPanel, final JPanel parentPanel) {
        this.owner = tableOrderPanel;
        this.parentPanel = parentPanel;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        // With no order loaded, the click does nothing.
        if (this.owner.order != null) {
            AddressPicker.setFiscalCode(this.parentPanel, this.owner.order);
        }
    }

    private JPanel parentPanel;
    private LivrariOrderPanel owner;
}
