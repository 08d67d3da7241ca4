/*
 * Handles deleting one labeled address. After the user confirms in a dialog that names the entry's
 * label, it marks the entry deleted and asks the owner's addresses panel to redraw its visible
 * addresses.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.address.AddressesPanelMultiLineReadOnly;

final class DeleteAddressListener implements ActionListener {
    private MarkableLabeledAddress entry;

    DeleteAddressListener(AddressPopupListener owner, MarkableLabeledAddress entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        boolean confirmed = LoggerFactory$1.confirmDialog(this.owner.parentComponent, "Stergem adresa \"" + this.entry.label + "\"", InterfaceStrings.confirmare);
        if (confirmed) {
            // The entry object is only flagged; nothing is removed from any collection here.
            this.entry.deleted = true;
            AddressesPanelMultiLineReadOnly.refreshVisibleAddresses(this.owner.addressesPanel);
        }
    }

    private AddressPopupListener owner;
}
