package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ro.ixsanix.nomenclatura.Product;
import ro.prinezo.utils.noarch.Validators;

/**
 * Asks for a value and prints a label for the product at that price.
 */
final class SetPriceListener implements ActionListener
{
    private JPanel panel;
    private String title;
    private Product product;
    private TableOrderScreen owner;

    SetPriceListener(TableOrderScreen var1, JPanel var2, String var3,
            Product var4)
    {
        this.owner = var1;
        this.panel = var2;
        this.title = var3;
        this.product = var4;
    }

    @Override
    public final void actionPerformed(ActionEvent var1)
    {
        JPanel var2 = this.panel;
        String var3 = this.title;
        String var4;

        // Cancelling the dialog gives null, which reaches the validator and can show the
        // invalid-value error.
        if (Validators.correctDouble(var4 = JOptionPane.showInputDialog(var2,
                InterfaceStrings.valoare, var3)))
        {
            double d = NumberParser.parseDouble(var4);
            OrderManager.getInstance().printProductLabel(this.product, d, this.owner.waiter);
        }
        else
        {
            LoggerFactory$1.errorDialog(this.panel, InterfaceStrings.valoareIncorecta,
                    InterfaceStrings.nuPotContinua);
        }
    }
}
