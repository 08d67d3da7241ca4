/*
 * Asks the user for a number in an input dialog titled with the stored title. When correctDouble
 * accepts the input, it prints a label for the stored product at that value for the owner's
 * waiter. Rejected input shows an error dialog instead.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ro.ixsanix.nomenclatura.Product;
import ro.prinezo.utils.noarch.Validators;

final class SetPriceListener implements ActionListener
{
    private JPanel panel;
    private String title;
    private Product product;
    private TableOrderScreen owner;

    SetPriceListener(TableOrderScreen owner, JPanel panel, String title,
            Product product)
    {
        this.owner = owner;
        this.panel = panel;
        this.title = title;
        this.product = product;
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
        String value;

        // A cancelled dialog returns null, and that null is passed to correctDouble like any other
        // input.
        if (Validators.correctDouble(value = JOptionPane.showInputDialog(this.panel,
                InterfaceStrings.valoare, this.title)))
        {
            double d = NumberParser.parseDouble(value);
            OrderManager.getInstance().printProductLabel(this.product, d, this.owner.waiter);
        }
        else
        {
            LoggerFactory$1.errorDialog(this.panel, InterfaceStrings.valoareIncorecta,
                    InterfaceStrings.nuPotContinua);
        }
    }
}
