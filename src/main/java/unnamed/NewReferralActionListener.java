/*
 * Opens the referral ticket form in a dialog for the panel's order, prefilled when that order
 * already has a ticket, and on save writes the ticket to the clinic database. Editing updates the
 * existing ticket row; otherwise a new row is inserted and linked to the order through its
 * generated id. Each path commits once, and on SQL failure rolls back, logs, reports an error and
 * stops. After a successful save, a promotion found by the payer id is applied to the order if the
 * order is still open.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JDialog;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.clinicabase.ClinicaDao;
import ro.ixsanix.utils.Client;

//opens the referral ticket dialog and saves the ticket
final class NewReferralActionListener
  implements ActionListener
{
  private TableActionsPanel panel;
  
  NewReferralActionListener(TableActionsPanel p)
  {
    this.panel = p;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event)
  {
    // A fresh form per click; its save and edit flags start false and idFile starts at 0.
    TicketReferralForm form = new TicketReferralForm();
    Ticket ticket;
    
    //the order already has a ticket: fill the form for editing
    if ((this.panel.order != null) && 
      ((ticket = ClinicaManager.getInstance().getTicket(this.panel.order.id)) != null)) {
      // Prefill runs only when an order exists and a ticket is found for its id; otherwise the
      // form opens empty and saving inserts.
      Client payer = ClientManager.getInstance().getClientQuietly(ticket.payerId);
      form.platitori.setSelectedItem(payer);
      Product product = ProductCatalog.getInstance().findCachedProduct(ticket.packageId);
      form.pachete.setSelectedItem(product);
      form.serie.setText(ticket.series);
      form.numar.setText(ticket.number);
      
      form.codDiagnostic.setText(ticket.diagnosticCode);
      form.denDiagnostic.setText(ticket.diagnostic);
      form.codAsigurat.setText(ticket.insuredCode);
      
      form.codParafa.setText(ticket.parafaCode);
      // Keeping the ticket id and setting edit lets the save branch update this row instead of
      // inserting a new one.
      form.idBiletTrimitere = ticket.id;
      form.idFile = ticket.fileId;
      form.edit = true;
    } 
    JDialog ticketModal = LoggerFactory$1.getJDialog(form, SwingUtils.mainFrame, "Bilet trimitere", 2.5D);
    form.dialog = ticketModal;
    // form.save is read right after setVisible returns; SaveActionListener sets it true and
    // CancelActionListener sets it false before disposing the dialog.
    ticketModal.setVisible(true);
    if (form.save)
    {
      if (this.panel.order == null) {
        // The order is created only when saving, so cancelling a new ticket leaves the table
        // without an order; the insert branch needs its id for the link row.
        this.panel.order = this.panel.ensureOrder();
      }
      int idFile = form.idFile;
      int payerId;
      
      if (form.edit)
      {
        payerId = form.getPayerId();
        int packageId = form.getPackageId();
        ClinicaManager manager = ClinicaManager.getInstance();
        String series = form.serie.getText();
        String number = form.numar.getText();
        String diagnosticCode = form.codDiagnostic.getText();
        String diagnosticName = form.denDiagnostic.getText();
        String parafaCode = form.codParafa.getText();
        String insuredCode = form.codAsigurat.getText();
        int idBiletTrimitere = form.idBiletTrimitere;
        try
        {
          ClinicaDao dao = manager.getClinicaDao();
          // Parameter order follows the updateTicket statement: payer, package, series, number,
          // diagnostic code, diagnostic name, parafa code, insured code, file id, and the ticket
          // id as the tenth value.
          dao.updateTicket.setInt(1, payerId);
          dao.updateTicket.setInt(2, packageId);
          dao.updateTicket.setString(3, series);
          dao.updateTicket.setString(4, number);
          dao.updateTicket.setString(5, diagnosticCode);
          dao.updateTicket.setString(6, diagnosticName);
          dao.updateTicket.setString(7, parafaCode);
          dao.updateTicket.setString(8, insuredCode);
          // A file id of 0 or less means no scan was attached, and the column is set to SQL NULL
          // (type 4, INTEGER). In edit mode the form starts with the ticket's own file id.
          if (idFile > 0) {
            dao.updateTicket.setInt(9, idFile);
          } else {
            dao.updateTicket.setNull(9, 4);
          }
          dao.updateTicket.setInt(10, idBiletTrimitere);
          dao.updateTicket.execute();
          manager.clinicaConnection.commit();
        } catch (SQLException e) {
          AppLogger.logException(manager, e);
          try {
            manager.clinicaConnection.rollback();
          } catch (SQLException e1) {
            AppLogger.logException(manager, e1);
          }
          LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "Eroare la salvarea biletului de trimitere",
            "Bilet trimitere");
          // Returning here skips the promotion step, so a failed save leaves the order's promotion
          // unchanged.
          return;
        } finally {
          // endTransaction runs on success and on failure alike; after a rollback the error is
          // logged and reported to the user.
          manager.clinicaConnection.endTransaction();
        }
      } else {
        payerId = form.getPayerId();
        int packageId = form.getPackageId();
        ClinicaManager manager = ClinicaManager.getInstance();
        String series = form.serie.getText();
        String number = form.numar.getText();
        String diagnosticCode = form.codDiagnostic.getText();
        String diagnosticName = form.denDiagnostic.getText();
        String parafaCode = form.codParafa.getText();
        String insuredCode = form.codAsigurat.getText();
        int orderId = this.panel.order.id;
        try
        {
          ClinicaDao dao = manager.getClinicaDao();
          // Parameters one to nine follow the same order as the update; the insert has no tenth
          // value because the key is generated.
          dao.insertTicket.setInt(1, payerId);
          dao.insertTicket.setInt(2, packageId);
          dao.insertTicket.setString(3, series);
          dao.insertTicket.setString(4, number);
          dao.insertTicket.setString(5, diagnosticCode);
          dao.insertTicket.setString(6, diagnosticName);
          dao.insertTicket.setString(7, parafaCode);
          dao.insertTicket.setString(8, insuredCode);
          if (idFile > 0) {
            dao.insertTicket.setInt(9, idFile);
          } else {
            dao.insertTicket.setNull(9, 4);
          }
          dao.insertTicket.execute();
          // Read right after the insert on the same connection so it yields the key of the ticket
          // just inserted.
          int ticketId = manager.clinicaConnection.getConnection().lastInsertId();
          
          //links the new ticket to the order
          ClinicaDao linkDao = manager.getClinicaDao();
          linkDao.linkOrderTicket.setInt(1, orderId);
          linkDao.linkOrderTicket.setInt(2, ticketId);
          linkDao.linkOrderTicket.execute();
          // One commit covers both the ticket insert and the order link, and the catch rolls both
          // back together.
          manager.clinicaConnection.commit();
        } catch (SQLException e) {
          AppLogger.logException(manager, e);
          try {
            manager.clinicaConnection.rollback();
          } catch (SQLException e1) {
            AppLogger.logException(manager, e1);
          }
          LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "Eroare la salvarea biletului de trimitere",
            "Bilet trimitere");
          return;
        } finally {
          manager.clinicaConnection.endTransaction();
        }
      }
      Promotion promotion;
      // The payer id is looked up as a promotion type id; a payer with a matching promotion has it
      // applied to the order.
      if ((promotion = ClinicaManager.getInstance().findTypeById(payerId)) != null) {
        this.panel.ensureOrder();
        // A closed order is left as it is; only an open one gets the promotion id and a refreshed
        // promo label.
        if (!this.panel.order.isClosed()) {
          this.panel.order.idPromotie = promotion.id;
          this.panel.refreshPromoText();
        } 
      } 
    } 
  }
}
