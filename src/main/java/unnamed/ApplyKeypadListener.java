package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import ro.prinezo.utils.noarch.Validators;

/**
 * Applies the keypad's integer value to the order; an empty order gets an error dialog.
 */
final class ApplyKeypadListener implements ActionListener
{
    private JPanel panel;
    private TableOrderPanel2 owner;

    ApplyKeypadListener(TableOrderPanel2 var1, JPanel var2)
    {
        this.owner = var1;
        this.panel = var2;
    }

    @Override
    public final void actionPerformed(ActionEvent var1)
    {
        if (this.owner.order == null)
        {
            ;
        }
        else if (this.owner.orderTm.getRowCount() == 0)
        {
            LoggerFactory$1.errorDialog(this.panel, InterfaceStrings.comandaGoala,
                    InterfaceStrings.nuPotContinua);
        }
        else if (Validators.correctInteger(this.owner.kp.valueS))
        {
            // The keypad value is narrowed to int; the keypad keeps its value when the input is
            // not an integer.
            int var2 = (int) this.owner.kp.value;
            this.owner.logic.updateOrderField(this.owner.order, var2);
            this.owner.kp.reset();
        }
    }
}
