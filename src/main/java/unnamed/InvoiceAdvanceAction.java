/*
 * Bills a saved fisa for months paid in advance: it asks for the month count, confirms the
 * computed amount, asks for a form number if configured to, emits the invoice for the selected
 * client and, on success, marks the fisa PLATIT_AVANS.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import ro.ixsanix.restaurant.modules.hotelanvelope.EditFisaPanel;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Validators;

public final class InvoiceAdvanceAction implements ActionListener
{
    private EditFisaPanel panel;
    private Component parent;

    public InvoiceAdvanceAction(EditFisaPanel panel, Component parent)
    {
        this.panel = panel;
        this.parent = parent;
    }

    public final void actionPerformed(ActionEvent actionEvent)
    {
        String months;

        // A fisa that has not been saved cannot be billed, so the action stops here.
        if (EditFisaPanel.getFisaToEdit(panel) == null)
        {
            LoggerFactory$1.errorDialog(parent, "Fisa nesalvata", InterfaceStrings.nuPotContinua);
            return;
        }

        months = "";
        // Keeps asking until the text is a valid integer, offering 2 as the default; the check
        // below then rejects zero and anything lower.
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

        // The amount is the month count times the panel's total due; for 3 months at 150.0 the
        // dialog asks to confirm 450.0 in fixed format.
        double totalDePlata = p1 * EditFisaPanel.getTotalDePlata(panel);
        if (!LoggerFactory$1.confirmDialog(parent, "De plata: " + AppUtils.formatFixed(totalDePlata) + ". Confirmati", InterfaceStrings.confirmare))
        {
            LoggerFactory$1.errorDialog(parent, "Operatie anulata", InterfaceStrings.nuPotContinua);
            return;
        }

        boolean succ = false;

        //mark fisa
        String ser = "";
        // The form number is requested only when the facturareRequestNrTipizat setting is on;
        // otherwise ser stays empty and is passed as it is.
        while (AppConfig.getInstance().getBooleanSafe("facturareRequestNrTipizat") && !Validators.correctString(ser))
        {
            ser = JOptionPane.showInputDialog(parent, "Introduceti numar tipizat", "");
        }

        HotelAnvelopeService service = HotelAnvelopeService.getInstance();
        succ = service.emitInvoice(p1, EditFisaPanel.getAnvelopeTm(panel).data, (Client) EditFisaPanel.getClienti(panel).getSelectedItem(), parent, ser, "", "", StockLogic.COMANDA_TYPE.EFECTUAT);

        // The state changes only when the invoice was emitted; otherwise changeState is not called
        // here.
        if (succ)
        {
            EditFisaPanel.changeState(panel, FisaState.PLATIT_AVANS);
        }
    }
}
