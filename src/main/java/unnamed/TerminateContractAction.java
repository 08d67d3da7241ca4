/*
 * Runs the termination flow for one contract. It shows a ContractMuncaPanel in incetare mode
 * inside a dialog, then saves the panel's bean and generates the flux document, dated now, for the
 * current user.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JDialog;

import ro.ixsanix.hrSSM.HrContractMunca;
import ro.ixsanix.hrSSM.HrTipOperatie;
import ro.ixsanix.utils.users.gui.AdministrationPanel;

final class TerminateContractAction implements ActionListener {
  private HrContractMunca contract;

  TerminateContractAction(HrContractMunca contract) {
    this.contract = contract;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    final ContractMuncaPanel panel = new ContractMuncaPanel(contract,
        HrTipOperatie.incetare);
    final JDialog dialog = LoggerFactory$1.getJDialog(panel,
        SwingUtils.mainFrame, "Incetare", 2d, true);
    // The panel closes its own dialog through this closer, so it has to be set before setVisible.
    panel.dialogInterface = new DialogCloser3(dialog);
    dialog.setVisible(true);
    final HrContractMunca bean = panel.bean;
    // A null bean skips both steps, and the document is generated only when saveContract returns a
    // positive value.
    if (bean != null && HrContractManager.getInstance().saveContract(bean) > 0) {
      HrContractManager.getInstance().generateFluxDocument(
          bean.getAngajat(), bean.getCompanie(), null, bean, bean.getFisierTemplate(),
          HrTipOperatie.incetare, AdministrationPanel.currentUser, new Date());
    }
  }
}
