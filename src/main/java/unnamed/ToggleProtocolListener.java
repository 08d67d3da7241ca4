/*
 * Flips the protocol flag of the owner's order, after a password check when passwordForProtocol is
 * set, and refreshes the promotion text. A closed order is left unchanged.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToggleProtocolListener implements ActionListener {
  ToggleProtocolListener(TableActionsPanel owner) {
    this.owner = owner;
  }
  
  
  public final void actionPerformed(ActionEvent event) {
    UserRecord client = null;
    if (this.owner.config.passwordForProtocol) {
      AuthService authSrv = AuthService.getInstance();
      AppConfig3 posSettings = AppConfig3.getInstance();
      client = authSrv.authenticate(SwingUtils.mainFrame, posSettings.passwordsAllowed);
    } 
    if (client != null || !this.owner.config.passwordForProtocol) {
      this.owner.ensureOrder();
      if (!this.owner.order.isClosed()) {
        // The negated value goes to setProtocol and then to the order field, so both end with the
        // same value; for example, false becomes true in each.
        boolean currProt = !this.owner.order.protocol;
        this.owner.logic.setProtocol(this.owner.order, currProt);
        this.owner.order.protocol = currProt;
        this.owner.refreshPromoText();
      } 
    } 
  }
  
  private TableActionsPanel owner;
}
