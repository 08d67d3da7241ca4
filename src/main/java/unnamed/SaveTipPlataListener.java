/*
 * Saves the payment type edited in a TipPlataPanel. When no payment type is loaded it inserts a
 * new row; otherwise it updates the loaded one. Each path uses TipPlataService's DAO statements,
 * commits on success, rolls back and logs on SQLException, and releases the session in finally.
 * Afterwards the panel is reloaded and cleared, and a warning appears if no reloaded row is marked
 * default.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Iterator;

import javax.swing.JPanel;

import ro.ixsanix.utils.plati.TipPlataPanel;
import ro.ixsanix.utils.plati.db.TipPlataDao;
import ro.prinezo.utils.noarch.Validators;

public final class SaveTipPlataListener implements ActionListener {
  private TipPlataPanel panel;
  private JPanel parentPanel;

  public SaveTipPlataListener(TipPlataPanel panel, JPanel parentPanel) {
    this.panel = panel;
    this.parentPanel = parentPanel;
  }

  public final void actionPerformed(ActionEvent e) {
    String denumireText = TipPlataPanel.getMpText(this.panel).getText();
    String codText = TipPlataPanel.getCodText(this.panel).getText();
    // -1 remains when LoggerFactory$1.anythingButAllSelected is false for the combo, and it is
    // bound as SQL NULL in column 5. idTipCont follows the same rule for column 4.
    int idPromo = -1;
    if(LoggerFactory$1.anythingButAllSelected(TipPlataPanel.getPromotii(this.panel))) {
      idPromo = ((Promotion)TipPlataPanel.getPromotii(this.panel).getSelectedItem()).id;
    }

    int idTipCont = -1;
    if(LoggerFactory$1.anythingButAllSelected(TipPlataPanel.getTipCont(this.panel))) {
      idTipCont = ((IdentifiedItem)TipPlataPanel.getTipCont(this.panel).getSelectedItem()).id;
    }

    // If the code fails Validators.correctString, saving goes on only after a confirmation.
    // Declining moves focus to the code field and saves nothing.
    if(Validators.correctString(codText) || LoggerFactory$1.confirmDialog(this.parentPanel, "Cod Casa marcat necompletat! Nu veti putea tipari bonuri fiscale cu acest tip de plata!! Continuam", InterfaceStrings.atentie)) {
      // A name that fails the check shows an error dialog and writes nothing.
      if(Validators.correctString(denumireText)) {
		int i;
        if(TipPlataPanel.getEditableTipPlata(this.panel) == null) {
          boolean isDefault = false;
          // The Implicit checkbox is not read on insert. A new type becomes the default only when
          // the table model has no rows, such as the very first type added; later inserts get 0.
          if(TipPlataPanel.getTableModel(this.panel).data.size() == 0) {
            isDefault = true;
          }

          TipPlataService instance = TipPlataService.getInstance();
          boolean requestComment = TipPlataPanel.getDetalii(this.panel).isSelected();
          boolean parola = TipPlataPanel.getParola(this.panel).isSelected();
          boolean documentDePlata = TipPlataPanel.getDocumentDePlata(this.panel).isSelected();
          boolean parolaValue = parola;
          boolean commentValue = requestComment;
          int promoValue = idPromo;
          int tipContValue = idTipCont;
          boolean defaultValue = isDefault;
          String codValue = codText;
          String denumireValue = denumireText;
          TipPlataService service = instance;

          try {
            TipPlataDao dao = service.getDao();
            boolean documentParam = documentDePlata;
            boolean parolaParam = parolaValue;
            boolean commentParam = commentValue;
            int promoParam = promoValue;
            int tipContParam = tipContValue;
            String codParam = codValue;
            String denumireParam = denumireValue;
            TipPlataDao insertDao = dao;
            // Insert parameters, in order: 1 name, 2 code, 3 default flag, 4 account type or NULL,
            // 5 promotion or NULL, then 6 to 8 the comment, password and payment-document flags as
            // 1 or 0.
            dao.insertStatement.setString(1, denumireParam);
            insertDao.insertStatement.setString(2, codParam);
            insertDao.insertStatement.setInt(3, defaultValue?1:0);
            if(tipContParam == -1) {
              insertDao.insertStatement.setNull(4, Types.INTEGER);
            } else {
              insertDao.insertStatement.setInt(4, tipContParam);
            }

            if(promoParam == -1) {
              insertDao.insertStatement.setNull(5, Types.INTEGER);
            } else {
              insertDao.insertStatement.setInt(5, promoParam);
            }

            insertDao.insertStatement.setInt(6, commentParam?1:0);
            insertDao.insertStatement.setInt(7, parolaParam?1:0);
            insertDao.insertStatement.setInt(8, documentParam?1:0);
            insertDao.insertStatement.execute();
            service.sessionManager.commit();
          } catch (SQLException ex) {
            AppLogger.logException(service, ex);

            try {
              service.sessionManager.rollback();
            } catch (SQLException rollbackEx) {
              AppLogger.logException(service, rollbackEx);
            }
          } finally {
            service.sessionManager.release();
          }
        } else {
          // The loaded PaymentType is changed in place before the update runs, so it keeps the new
          // values even if the update is rolled back.
          TipPlataPanel.getEditableTipPlata(this.panel).ecrMapping = codText;
          TipPlataPanel.getEditableTipPlata(this.panel).label = denumireText;
          TipPlataPanel.getEditableTipPlata(this.panel).isDefault = TipPlataPanel.getImplicit(this.panel).isSelected();
          TipPlataPanel.getEditableTipPlata(this.panel).idTipCont = idTipCont;
          TipPlataPanel.getEditableTipPlata(this.panel).idPromo = idPromo;
          TipPlataPanel.getEditableTipPlata(this.panel).requestComment = TipPlataPanel.getDetalii(this.panel).isSelected();
          TipPlataPanel.getEditableTipPlata(this.panel).requestPassword = TipPlataPanel.getParola(this.panel).isSelected();
          TipPlataPanel.getEditableTipPlata(this.panel).documentDePlata = TipPlataPanel.getDocumentDePlata(this.panel).isSelected();
          TipPlataService instance = TipPlataService.getInstance();
          PaymentType tipPlata = TipPlataPanel.getEditableTipPlata(this.panel);
          TipPlataService service = instance;

          try {
            TipPlataDao dao = service.getDao();
            String denumire = tipPlata.label;
            String ecrMapping = tipPlata.ecrMapping;
            i = tipPlata.isDefault?1:0;
            int id = tipPlata.idTipCont;
            int idPromo1 = tipPlata.idPromo;
            boolean requestComment = tipPlata.requestComment;
            boolean requestPassword = tipPlata.requestPassword;
            boolean documentDePlata = tipPlata.documentDePlata;
            int updateId = tipPlata.id;
            TipPlataDao updateDao = dao;
            // Parameters 1 to 8 follow the insert order, and the row id goes in 9.
            dao.updateStatement.setString(1, denumire);
            updateDao.updateStatement.setString(2, ecrMapping);
            updateDao.updateStatement.setInt(3, i);
            if(id == -1) {
              updateDao.updateStatement.setNull(4, Types.INTEGER);
            } else {
              updateDao.updateStatement.setInt(4, id);
            }

            if(idPromo1 == -1) {
              updateDao.updateStatement.setNull(5, Types.INTEGER);
            } else {
              updateDao.updateStatement.setInt(5, idPromo1);
            }

            updateDao.updateStatement.setInt(6, requestComment?1:0);
            updateDao.updateStatement.setInt(7, requestPassword?1:0);
            updateDao.updateStatement.setInt(8, documentDePlata?1:0);
            updateDao.updateStatement.setInt(9, updateId);
            updateDao.updateStatement.execute();
            // For a default type, clearDefaultStatement runs and then setDefaultStatement for this
            // id. Both are in the same transaction as the update, so a single commit or rollback
            // covers all three.
            if(tipPlata.isDefault) {
              service.getDao().clearDefaultStatement.execute();
              i = tipPlata.id;
              updateDao = service.getDao();
              updateDao.setDefaultStatement.setInt(1, i);
              updateDao.setDefaultStatement.execute();
            }

            service.sessionManager.commit();
          } catch (SQLException ex) {
            try {
              service.sessionManager.rollback();
            } catch (SQLException rollbackEx) {
              AppLogger.logException(service, rollbackEx);
            }

            AppLogger.logException(service, ex);
          } finally {
            service.sessionManager.release();
          }
        }

        // Both paths end here, whether or not the save was committed.
        this.panel.refreshTable();
        this.panel.populateFields((PaymentType)null);
        TipPlataPanel.getMpText(this.panel).requestFocus();
        // Scans the reloaded rows for any isDefault entry. Finding none shows a warning and
        // changes nothing.
        boolean hasDefault = false;
        Iterator iterator = TipPlataPanel.getTableModelRef(this.panel).data.iterator();

        while(iterator.hasNext()) {
          PaymentType paymentType = (PaymentType)iterator.next();
          if(paymentType.isDefault) {
            hasDefault = true;
            break;
          }
        }

        if(!hasDefault) {
          LoggerFactory$1.errorDialog(this.parentPanel, "TREBUIE SA AVETI UN TIP DE PLATA SETAT CA IMPLICIT !!", InterfaceStrings.atentie);
        }

      } else {
        LoggerFactory$1.errorDialog(this.parentPanel, InterfaceStrings.completatiDenumireaTipPlata, InterfaceStrings.nuPotContinua);
      }
    } else {
      TipPlataPanel.getCodText(this.panel).requestFocus();
    }
  }
}
