/*
 * Records an advance payment for a saved fisa: it asks for the month count, confirms the amount,
 * calls HotelAnvelopeService.finalizeFisa with the table rows and the fisa's count, weight and
 * index, and marks the fisa PLATIT_AVANS on success.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import ro.ixsanix.restaurant.modules.hotelanvelope.EditFisaPanel;
import ro.prinezo.utils.noarch.Validators;

public final class PayAdvanceAction implements ActionListener
{
    private EditFisaPanel panel;
    private Component parent;

    public PayAdvanceAction(EditFisaPanel panel, Component parent)
    {
        this.panel = panel;
        this.parent = parent;
    }

    public final void actionPerformed(ActionEvent actionEvent)
    {
        String months;

        if (EditFisaPanel.getFisaToEdit(panel) == null)
        {
            LoggerFactory$1.errorDialog(parent, "Fisa nesalvata", InterfaceStrings.nuPotContinua);
            return;
        }

        months = "";
        // Asks again until the text is a valid integer; the p1 check below then rejects zero and
        // anything lower.
        while (!Validators.correctInteger(months))
        {
            months = JOptionPane.showInputDialog(parent, "Numar de luni platite in avans", "2");
        }

        int p1 = Integer.parseInt(months);
        if (p1 <= 0)
        {
            LoggerFactory$1.errorDialog(parent, "Valoare incorecta" , InterfaceStrings.nuPotContinua);
            return;
        }

        // Example: 2 months with a panel total of 100.0 asks to confirm 200.0 in fixed format.
        double totalDePlata = p1 * EditFisaPanel.getTotalDePlata(panel);
        if (!LoggerFactory$1.confirmDialog(parent, "De plata: " + AppUtils.formatFixed(totalDePlata) + ". Confirmati",
                InterfaceStrings.confirmare))
        {
            LoggerFactory$1.errorDialog(parent, "Operatie anulata", InterfaceStrings.nuPotContinua);
            return;
        }

        boolean succ = false;

        //mark fisa
        HotelAnvelopeService service = HotelAnvelopeService.getInstance();
        // The fisa is read again here for its count, weight and index; the check at the start
        // already made sure it is not null.
        succ = service.finalizeFisa(p1, EditFisaPanel.getAnvelopeTm(panel).data, EditFisaPanel.getFisaToEdit(panel).count, parent,
                EditFisaPanel.getFisaToEdit(panel).weight, EditFisaPanel.getFisaToEdit(panel).index);

        if (succ)
        {
            EditFisaPanel.changeState(panel, FisaState.PLATIT_AVANS);
        }
    }
}
