/*
 * Validates the reservation form and saves it when OK is pressed. The checks run in order: a
 * selected client, parseable start and stop dates, start not after stop, a room-overlap check that
 * needs confirmation and authentication to pass, and a selected tariff; any failure shows an error
 * and returns before anything is written. The form's values are then collected and either update
 * the existing booking, when form.idCalendar is not -1, or add one booking per selected row, after
 * which the parent window is disposed.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComboBox;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Validators;

final class ReservationOkListener implements ActionListener
{
   private ReservationPanel form;
   private Component parentComponent;

   ReservationOkListener(ReservationPanel form, Component parentComponent)
   {
      this.form = form;
      this.parentComponent = parentComponent;
   }

   @Override
   public final void actionPerformed(ActionEvent ae)
   {
      // A client must be chosen first, since its id is read later without another check.
      if (!LoggerFactory$1.anythingButAllSelected(form.clienti))
      {
         LoggerFactory$1.errorDialog(parentComponent, InterfaceStrings.alegetiUnClient, InterfaceStrings.nuPotContinua);
         return;
      }

      Date startDate;
      try
      {
         startDate = form._startDayTextField.getValue();
      }
      catch (ParseException pe)
      {
         LoggerFactory$1.errorDialog(parentComponent, "Format data incorect", InterfaceStrings.nuPotContinua);
         // An unparseable date clears its field and moves focus back to it so it can be typed
         // again.
         form._startDayTextField.setText("");
         form._startDayTextField.requestFocus();
         return;
      }
      Date stopDate;
      try
      {
         stopDate = form._stopDayTextField.getValue();
      }
      catch (ParseException pe)
      {
         LoggerFactory$1.errorDialog(parentComponent, "Format data incorect", InterfaceStrings.nuPotContinua);
         form._stopDayTextField.setText("");
         form._stopDayTextField.requestFocus();
         return;
      }

      // setam la 12 ziua de start si la 11 59 ziua de stop
      //
      startDate = DateUtils.setTimeOfDay(startDate, 12, 0, 0, 0);
      stopDate = DateUtils.setTimeOfDay(stopDate, 11, 59, 59, 999);

      // the result of this comparison is not used
      DateUtils.setTimeOfDay(stopDate, 12, 0, 0, 0).equals(startDate);

      Timestamp s = new Timestamp(startDate.getTime());
      Timestamp e = new Timestamp(stopDate.getTime());

      // With the times set above, a stop on the same day as the start, e.g. both the 10th, gives
      // 12:00 after 11:59:59.999 and is rejected, so the stop day must be later; start the 10th
      // and stop the 12th passes.
      if (startDate.after(stopDate))
      {
         LoggerFactory$1.errorDialog(parentComponent, "Data de stop trebuie sa fie mai mare decat data de start", InterfaceStrings.nuPotContinua);
         return;
      }

      // verificam conflictele cu camerele existente
      //
      Vector<RestaurantTable> vc = CalendarService.getInstance().tablesFromRows(form.camereSelectate);

      // The rows in camereSelectate are turned into tables, and describeBusyTables is asked about
      // the span s to e, with form.idCalendar and the "<br><li>" string passed along.
      String VERIFICARE_SUPRAPUNERI = CalendarService.getInstance().describeBusyTables(vc, s, e, form.idCalendar, "<br><li>");
      // A non-null report is shown as HTML, after which the double booking needs a yes in the
      // confirm dialog and a successful authentication; declining or a null user stops the save.
      if (VERIFICARE_SUPRAPUNERI != null && VERIFICARE_SUPRAPUNERI != null)
      {
         LoggerFactory$1.htmlOKDialog(form.parent, VERIFICARE_SUPRAPUNERI, InterfaceStrings.nuPotContinua);
         if (!LoggerFactory$1.confirmDialog(parentComponent, "Doriti sa efectuati rezervare DUBLA", InterfaceStrings.confirmare))
            return;

         UserRecord auth = AuthService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().authPassword);
         if (auth == null)
         {
            LoggerFactory$1.errorDialog(parentComponent, "Operatia necesita autorizare", InterfaceStrings.nuPotContinua);
            return;
         }

         // The logged text lists the period and each room name followed by a comma, e.g. "PERIOADA
         // : <start> - <stop> : A,B,".
         String params = "PERIOADA : " + DateFormats3.dashDateFormat.format(s) + " - " + DateFormats3.dashDateFormat.format(e) + " : ";
         for (RestaurantTable rt : vc)
         {
            params += rt.name + ",";
         }

         AuthService.getInstance().logAction(auth.id, "Rezervare DUBLA : " + params);
      }

      // determinam tariful selectat pentru referinta
      //
      Product tarif = (Product)form.produse.getSelectedItem();
      // tarif is null when the produse combo has no selection, and then nothing is saved.
      if (tarif == null)
      {
         LoggerFactory$1.errorDialog(parentComponent, "Configurati cel putin un tarif hotelier!", InterfaceStrings.nuPotContinua);
         return;
      }
      int tarifId = tarif.getId();

      // determinam ID-ul clientului
      //
      int idClient = ((Client)form.clienti.getSelectedItem()).getId();
      // determinam ID-ul agentiei
      //
      int idAgentie = -1;
      // An agency id of -1 is sent when no specific agency is selected.
      if (LoggerFactory$1.anythingButAllSelected(form.agentii))
         idAgentie = ((Client)form.agentii.getSelectedItem()).getId();

      // Person count and rate fall back to 0 when their fields are not valid numbers, e.g. "abc"
      // gives 0.
      int personNumber = 0;
      if (Validators.correctInteger(form.numarPersoane.getText()))
         personNumber = Integer.parseInt(form.numarPersoane.getText());
      double personRate = 0;
      if (Validators.correctDouble(form.tarifActual1.getText()))
         personRate = AppUtils.parseNumber(form.tarifActual1.getText());

      // groupId stays 0 when no specific group is selected.
      int groupId = 0;
      if (LoggerFactory$1.anythingButAllSelected(form.group))
         groupId = ((IdNameItem)form.group.getSelectedItem()).number;

      String sex = (String)form.sex.getSelectedItem();
      // The sex label from the combo is turned into a numeric code by
      // CalendarService.sexFromLabel.
      int sexCode = CalendarService.sexFromLabel(sex);

      // The data of form.meseTm is passed as is to both save paths.
      Vector<TypedEntry> mps = form.meseTm.data;

      String details = form.detaliiRezervareTA.getText();

      // Updating an existing booking uses only the first selected row's children value as the
      // room, so other selected rows play no part here.
      if (form.idCalendar != -1)
      {
         ReservationRow selCell = form.camereSelectate.get(0);
         int idRoom = selCell.children;

         CalendarService.getInstance().updateBooking(
                 form.idCalendar, s, e,
                 idClient, tarifId, -1, mps, false, idRoom, false, sexCode,
                 -1, idAgentie, personNumber, personRate, groupId, details, form.avansFacturat);
      }
      else
      {
         // A new reservation gets one booking per selected row, all with the same dates, client,
         // tariff, group and details.
         for (Iterator it = form.camereSelectate.iterator(); it.hasNext();)
         {
            ReservationRow selCell = (ReservationRow)it.next();
            int idRoom = selCell.children;

            CalendarService.getInstance().addBooking(idRoom, details, idClient, s, e, tarifId, -1, mps, false,
                    sexCode, personRate, idAgentie, personNumber, groupId, -1, form.avansFacturat);
         }
      }

      // The parent window closes only after every save call has returned.
      form.parent.dispose();
   }
}
