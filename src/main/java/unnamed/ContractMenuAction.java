/*
 * Popup-menu action that runs the report's executeOperation on the single contract the menu was
 * built for, then hides the menu.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Map;

import javax.swing.JPopupMenu;

import ro.ixsanix.contracte.Contract;
import ro.ixsanix.contracte.gui.ContracteReport;

final class ContractMenuAction implements ActionListener {

    private Contract contract;
    private JPopupMenu menu;
    private ContractTableMouseListener owner;

    ContractMenuAction(ContractTableMouseListener contractTableMouseListener, Contract contract, JPopupMenu menu) {
        this.owner = contractTableMouseListener;
        this.contract = contract;
        this.menu = menu;

    }

    public final void actionPerformed(ActionEvent ev) {
                Map docs;
                // singletonMap gives an immutable one-entry map keyed by the contract id; the
                // report and component come from the owning listener.
                ContracteReport.executeOperation(owner.report, docs = Collections.singletonMap(contract.getId(), contract), owner.component);
                // The menu is hidden only after executeOperation returns, so an exception from it
                // leaves the menu showing.
                menu.setVisible(false);
            }
        }
