/*
 * Asks for a numeric value and prints a label for the bound product through OrderManager, using
 * that value and the owner's waiter. Input that fails correctDouble shows an error dialog instead.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ro.ixsanix.nomenclatura.Product;
import ro.prinezo.utils.noarch.Validators;

final class ProductValueListener implements ActionListener
{
    ProductValueListener(final LivrariOrderPanel tableOrderPanel, final JPanel parentPanel, final String title, final Product product) {
        this.owner = tableOrderPanel;
        this.parentPanel = parentPanel;
        this.title = title;
        this.product = product;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        // The dialog is prefilled with the title passed to the constructor, not with a number.
        final String input = JOptionPane.showInputDialog(this.parentPanel, InterfaceStrings.valoare, this.title);
        if (Validators.correctDouble(input)) {
            OrderManager.getInstance().printProductLabel(this.product, NumberParser.parseDouble(input), this.owner.waiter);
            return;
        }
        LoggerFactory$1.errorDialog(this.parentPanel, InterfaceStrings.valoareIncorecta, InterfaceStrings.nuPotContinua);
    }

    private JPanel parentPanel;
    private String title;
    private Product product;
    private LivrariOrderPanel owner;
}
