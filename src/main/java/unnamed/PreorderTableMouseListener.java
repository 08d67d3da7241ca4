/*
 * Edits the preorder table row under a mouse press, with the action chosen by column. Column 0
 * sets the item description from a free-text prompt or a preparation mode picker. Column 1 lowers
 * extraDiscount and removes the row when it reaches zero. Column 2 sets the price from the scale
 * panel or the default. It works on the owning LivrariOrderPanel's preorder model, scale panel and
 * totals, and ignores the other mouse events.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import ro.prinezo.utils.noarch.Validators;

final class PreorderTableMouseListener implements MouseListener {
    PreorderTableMouseListener(final LivrariOrderPanel tableOrderPanel) {
        this.owner = tableOrderPanel;
    }

    @Override
    public final void mousePressed(final MouseEvent mouseEvent) {
        final JTable table = (JTable) mouseEvent.getSource();
        final Point point = mouseEvent.getPoint();
        final int rowAtPoint = table.rowAtPoint(point);
        // A press below the last row gives -1 and does nothing.
        if (rowAtPoint == -1) {
            return;
        }
        final PromoItem item = this.owner.preorderTm.getSale(rowAtPoint);
        // Columns other than 0, 1 and 2 match no case and change nothing.
        switch (table.columnAtPoint(point)) {
            case 0: {
                // In free mode, the prompt text replaces the description. Cancelling the prompt
                // stores null.
                if (this.owner.config.touch2ModPreparareLiber) {
                    String description = item.description;
                    if (description == null) {
                        description = "";
                    }
                    item.description = JOptionPane.showInputDialog(SwingUtils.mainFrame, InterfaceStrings.detaliiProdus, description);
                    return;
                }
                final Vector preparationModes = this.owner.logic.getPreparationModes();
                if (preparationModes.size() > 0) {
                    final String modPreparare = new PreparationModePicker(5, preparationModes, item.productName).modPreparare;
                    // A mode that correctString rejects clears any earlier description.
                    if (!Validators.correctString(modPreparare)) {
                        item.description = "";
                        return;
                    }
                    if (!Validators.correctString(item.description)) {
                        item.description = modPreparare;
                        return;
                    }
                    // Modes accumulate as a comma-separated list; for example, "grilled" followed
                    // by "spicy" gives "grilled,spicy".
                    item.description = item.description + "," + modPreparare;
                    return;
                }
                // With no preparation modes defined, the click changes nothing.
                return;
            }
            case 1: {
                // Subtract the scale value (or the whole amount) and drop the row when nothing is left
                double extraDiscount = item.extraDiscount;
                // Without a positive scale value, the amount subtracted equals the whole
                // extraDiscount, so the row is removed. For example, 3 minus a scale value of 1
                // leaves 2, while 3 minus 5 is clamped to 0 and the row is removed.
                if (this.owner.scalePanel.value > 0.0) {
                    extraDiscount = this.owner.scalePanel.value;
                    this.owner.scalePanel.reset();
                }
                double remaining = item.extraDiscount - extraDiscount;
                if (remaining < 0.0) {
                    remaining = 0.0;
                }
                item.extraDiscount = remaining;
                if (remaining == 0.0) {
                    this.owner.preorderTm.removeSale(item, rowAtPoint);
                }
                this.owner.preorderTm.fireTableDataChanged();
                this.owner.updatePreorderTotal();
                return;
            }
            case 2: {
                UserRecord user = null;
                if (this.owner.config.passwordForPret) {
                    user = AuthService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().passwordForLogin);
                }
                // When a password is required and no user was returned, the price stays unchanged.
                if (user == null && this.owner.config.passwordForPret) {
                    return;
                }
                // A numeric scale entry sets both unitPrice and threshold. Otherwise both go back
                // to the OrderManager default for the item's type.
                if (Validators.correctDouble(this.owner.scalePanel.valueS)) {
                    item.threshold = (item.unitPrice = this.owner.scalePanel.value);
                    this.owner.updatePreorderTotal();
                }
                else {
                    item.unitPrice = OrderManager.getDefaultTaxRate(item.type);
                    item.threshold = item.unitPrice;
                    this.owner.updatePreorderTotal();
                }
                // The scale entry is reset after either branch so it is not applied again on the
                // next press.
                this.owner.scalePanel.reset();
            }
        }
    }

    @Override
    public final void mouseReleased(final MouseEvent e) {
    }

    @Override
    public final void mouseEntered(final MouseEvent e) {
    }

    @Override
    public final void mouseExited(final MouseEvent e) {
    }

    @Override
    public final void mouseClicked(final MouseEvent e) {
    }

    private LivrariOrderPanel owner;
}
