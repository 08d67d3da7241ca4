/*
 * Handles the cancel button of ContractMuncaPanel. It sets the panel's bean to null and then calls
 * clear() on its dialogInterface.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ContractCancelListener implements ActionListener {
    private ContractMuncaPanel owner;

    ContractCancelListener(ContractMuncaPanel source) {
        owner = source;
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        owner.bean = null;
        owner.dialogInterface.clear();
    }
}
