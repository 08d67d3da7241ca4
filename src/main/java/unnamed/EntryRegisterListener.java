/*
 * Registers an entry for whoever presents a card. The code read by CardReaderDialog is looked up
 * through AuthService. For a known user, PontajService writes the record inside its session,
 * committing on success and rolling back on SQLException. The user sees an error dialog for an
 * unknown code or a failed write, and otherwise a confirmation naming the user.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

public final class EntryRegisterListener implements ActionListener {
   
/**
 * Parent component for the error and confirmation dialogs.
 */
private Component component;

public EntryRegisterListener(Component component) {
      this.component=component;
}

@Override
public final void actionPerformed(ActionEvent ae){
	  // The expected code length comes from the codAutentificareLength setting, and the code field
	  // is read straight after setVisible returns.
	  CardReaderDialog crd = new CardReaderDialog(SwingUtils.mainFrame,AppConfig.getInstance().getIntSafe("codAutentificareLength"));
      crd.setVisible(true);
      String codAutentificare = crd.codAutentificare;
      UserRecord ur = AuthService.getInstance().findByCode(codAutentificare);
      // An unrecognised code stops here, before any session is touched.
      if (ur==null) {
           LoggerFactory$1.errorDialog(component,"Utilizator inexistent",InterfaceStrings.nuPotContinua);
           return;
      }
      PontajService pontajService = PontajService.getInstance();
      // record the entry and commit, rolling back on failure
      try {
           pontajService.renameRecord(ur.id,"");
           pontajService.sessionManager.commit();
      } catch (SQLException e) {
           AppLogger.logException(pontajService,e);
           try {
                if (false) {
                     throw (SQLException) null;
                }
                // A rollback failure is only logged, so the user still gets the error dialog
                // below.
                pontajService.sessionManager.rollback();
           } catch (SQLException e1) {
                AppLogger.logException(pontajService,e1);
           }
           LoggerFactory$1.errorDialog(component,"Intrarea nu a putut fi inregistrata",InterfaceStrings.nuPotContinua);
           return;
      } finally {
           // Runs on every path out of the try, including the early return from the catch, so the
           // session is closed after both commit and rollback.
           pontajService.sessionManager.close();
      }
      // This success dialog is shown only when the write succeeded, because the catch block returns.
      LoggerFactory$1.okDialog(component,"Intrare inregistrata pentru "+ur.displayName,InterfaceStrings.succes);
}
}
