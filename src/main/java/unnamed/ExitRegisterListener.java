/*
 * Registers an exit for whoever presents a card. The code from CardReaderDialog is resolved to a
 * user by AuthService, and PontajService.deleteRecord is called with that user's id. No session is
 * opened, committed or closed here. The boolean result of deleteRecord alone decides between the
 * error dialog and the confirmation.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class ExitRegisterListener implements ActionListener {
private Component component;

public ExitRegisterListener(Component component) {
this.component=component;
}

@Override
public final void actionPerformed(ActionEvent ae){
            CardReaderDialog crd = new CardReaderDialog(SwingUtils.mainFrame,AppConfig.getInstance().getIntSafe("codAutentificareLength"));
            crd.setVisible(true);
            String codAutentificare = crd.codAutentificare;
            UserRecord ur = AuthService.getInstance().findByCode(codAutentificare);
            if (ur==null) {
                 LoggerFactory$1.errorDialog(component,"Utilizator inexistent",InterfaceStrings.nuPotContinua);
                 return;
            }
            // A false result means the exit was not stored, so the confirmation is skipped.
            if (!PontajService.getInstance().deleteRecord(ur.id)) {
                 LoggerFactory$1.errorDialog(component,"Iesirea nu a putut fi inregistrata",InterfaceStrings.nuPotContinua);
                 return;
            }
            LoggerFactory$1.okDialog(component,"Iesire inregistrata pentru "+ur.displayName,InterfaceStrings.succes);
           
}
}
