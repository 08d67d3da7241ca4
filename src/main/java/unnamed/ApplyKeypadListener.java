/*
 * Handles a button press that takes the integer held in the owner's kp and writes it to the open
 * order through updateOrderField, then resets kp. The press is ignored when there is no order, and
 * shows an error dialog when orderTm has no rows.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import ro.prinezo.utils.noarch.Validators;

final class ApplyKeypadListener implements ActionListener
{
    private JPanel panel;
    private TableOrderScreen owner;

    ApplyKeypadListener(TableOrderScreen owner, JPanel panel)
    {
        this.owner = owner;
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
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
            // This line is only reached when correctInteger accepts valueS, and kp's value is cast
            // to int before it is stored.
            int personCount = (int) this.owner.kp.value;
            this.owner.logic.updateOrderField(this.owner.order, personCount);
            this.owner.kp.reset();
        }
    }
}
