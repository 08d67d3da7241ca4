/*
 * Exports the document for the contract passed in, through HrContracteMuncaReport; the popup
 * listener given to the constructor is not stored.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.hrSSM.HrContractMunca;
import ro.ixsanix.hrSSM.gui.HrContracteMuncaReport;

final class ShowContractReportAction implements ActionListener {
  private HrContractMunca contract;

  ShowContractReportAction(ContractPopupListener listener, HrContractMunca c) {
    this.contract = c;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    HrContracteMuncaReport.exportContractDocument(contract);
  }
}
