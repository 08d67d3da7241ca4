/*
 * Sets the contract's template to angajare_standard.xml, then asks HrContractManager to generate
 * the hire document dated today for the current user.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.hrSSM.HrContractMunca;
import ro.ixsanix.utils.users.gui.AdministrationPanel;

final class HireContractAction implements ActionListener {
  private HrContractMunca contract;

  HireContractAction(HrContractMunca c) {
    this.contract = c;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    contract.setFisierTemplate("angajare_standard.xml");
    HrContractManager.getInstance().generateHireDocumentToday(
        contract, AdministrationPanel.currentUser);
  }
}
