/*
 * Cancels editing by nulling panel.bean before clearing the dialog, so anything reading bean after
 * clear finds no contract.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelContractListener implements ActionListener {

    private ContractEditPanel panel;

    CancelContractListener(
            ContractEditPanel k) {
        panel = k;
    }

    public void actionPerformed(ActionEvent e) {
        panel.bean = null;
        panel.dialogInterface.clear();
    }
}
