/*
 * Checks the fisa form and saves it: date and time, deadline, client, car number and kilometres
 * are checked in that order, and the first failure stops the save. It then creates a new fisa or
 * replaces the loaded one, and finally loads no fisa into the panel.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Date;

import ro.ixsanix.restaurant.modules.hotelanvelope.EditFisaPanel;
import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Validators;

public final class SaveFisaAction implements ActionListener
{
    private EditFisaPanel panel;
    private Component parent;

    public SaveFisaAction(EditFisaPanel panel, Component parent)
    {
        this.panel = panel;
        this.parent = parent;
    }

    public final void actionPerformed(ActionEvent actionEvent)
    {
        // A null result means the date reader rejected the input; the action stops without another
        // message of its own.
        Date data = DateUtils.readDateWithTimeField(parent, EditFisaPanel.getData(panel), EditFisaPanel.getTime(panel));
        if (data == null)
        {
            return;
        }

        // The deadline field has no time input, so its time is fixed at 23:59, the end of that
        // day.
        Date termen = DateUtils.readDateWithTimeText(parent, EditFisaPanel.getTermen(panel), "23:59");
        if (termen == null)
        {
            return;
        }

        Client client = (Client) EditFisaPanel.getClienti(panel).getSelectedItem();
        if (client == null)
        {
            LoggerFactory$1.errorDialog(parent, "Alegeti clientul", InterfaceStrings.nuPotContinua);
            return;
        }

        String nrAuto = EditFisaPanel.getNrAuto(panel).getText();
        String kmText = EditFisaPanel.getNrKm(panel).getText();

        if (!Validators.correctString(nrAuto))
        {
            LoggerFactory$1.errorDialog(parent, "Completati nr auto", InterfaceStrings.nuPotContinua);
            EditFisaPanel.getNrAuto(panel).requestFocus();
            return;
        }

        // Km must parse as an integer; input such as "12a" clears the field and puts the focus
        // back there for new input.
        if (!Validators.correctInteger(kmText))
        {
            LoggerFactory$1.errorDialog(parent, "Nr km trebuie sa fie un numar", InterfaceStrings.nuPotContinua);
            EditFisaPanel.getNrKm(panel).setText("");
            EditFisaPanel.getNrKm(panel).requestFocus();
            return;
        }

        // No loaded fisa means a new record is saved; otherwise the loaded fisa's index picks the
        // record to replace.
        if (EditFisaPanel.getFisaToEdit(panel) == null)
        {
            HotelAnvelopeService service = HotelAnvelopeService.getInstance();
            service.saveFisaItems(client.getId(), nrAuto, Integer.parseInt(kmText), new Timestamp(data.getTime()),
                    EditFisaPanel.getAnvelopeTm(panel).data, new Timestamp(termen.getTime()));
        }
        else
        {
            HotelAnvelopeService service = HotelAnvelopeService.getInstance();
            service.replaceFisaItems(EditFisaPanel.getFisaToEdit(panel).index, client.getId(),
                    nrAuto, Integer.parseInt(kmText), new Timestamp(data.getTime()), EditFisaPanel.getAnvelopeTm(panel).data,
                    new Timestamp(termen.getTime()));
        }

        // Loading null leaves the panel with no fisa, so the next save creates a new record
        // instead of replacing this one.
        panel.loadFisa((FisaRecord) null);
    }
}
