/*
 * Moves products between tables in two presses, keeping owner.transferSource as the state between
 * them. The first press, made while no source is set, stores the current table as the source and
 * closes the order. The second press, made on another table, opens a TransferDialog from the
 * source to the current table, clears the source and refreshes the order view. Both presses are
 * blocked while preSales holds items. Transfers involving a closed or in-progress order are
 * refused unless allowTransferAfterNota is set.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

final class TransferTableListener implements ActionListener
{
    private JPanel panel;
    private TableOrderScreen owner;

    TransferTableListener(TableOrderScreen owner, JPanel panel)
    {
        this.owner = owner;
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
        if (this.owner.preSales.size() > 0)
        {
            LoggerFactory$1.errorDialog(this.panel, InterfaceStrings.existaProdNemarcate,
                    InterfaceStrings.marcatiSauStergeti);
            this.owner.refreshAll();
            this.owner.tabs.setSelectedIndex(0);
        }
        else
        {
            String expiredLocationName;
            int expiredLocationId;
            Locatie expiredLocation;
            expiredLocationName = this.owner.config.locatiePerimate;

            expiredLocationId = -1;

            // An expiredLocationId of -1 means the configured locatiePerimate name matched no
            // location, which turns off the check below.
            if ((expiredLocation = this.owner.logic.getLocationByNameSafe(expiredLocationName)) != null)
            {
                expiredLocationId = expiredLocation.id;
            }

            if (this.owner.transferSource == null)
            {
                // A table in the locatiePerimate location cannot become a transfer source.
                if (this.owner.table.locationId == expiredLocationId && expiredLocationId != -1)
                {
                    LoggerFactory$1.errorDialog(this.panel, "Produsele nu se pot " +
                            "transfera din aceasta locatie", InterfaceStrings.nuPotContinua);
                }
                else
                {
                    UserRecord authorizedUser = null;

                    // Authentication happens before the order state is checked, so a login can be
                    // asked for even when the transfer is then refused.
                    if (this.owner.config.passwordForTransfer)
                    {
                        authorizedUser = AuthService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().passwordsAllowed);
                    }

                    if (this.owner.order != null && (this.owner.order.isClosed() || this.owner.order.isInProgress()) && !this.owner.config.allowTransferAfterNota)
                    {
                        LoggerFactory$1.errorDialog(this.panel, InterfaceStrings.nuPutetiEfectuaTransferDupaNota, InterfaceStrings.nuPotContinua);
                    }
                    else
                    {
                        if (authorizedUser != null || !this.owner.config.passwordForTransfer)
                        {
                            // When the table has no order, nothing is stored and the press has no
                            // effect.
                            if (this.owner.order != null)
                            {
                                this.owner.transferSource = this.owner.table;
                                this.owner.handleCloseOrder();
                            }
                        }
                    }
                }
            }
            else
            {
                // Picking the source table itself as the target is refused. transferSource stays
                // set, so another table can still be picked.
                if (this.owner.table.id.equals(this.owner.transferSource.id))
                {
                    LoggerFactory$1.errorDialog(this.panel, InterfaceStrings.acceasiMasa, InterfaceStrings.nuPotContinua);
                }
                else
                {
                    // ensureOrder runs before the target order's state is checked below.
                    this.owner.ensureOrder();

                    Order2 sourceOrder;

                    // The source's first order is checked before the target's order. Either
                    // refusal names the table in the message and keeps transferSource set.
                    if ((sourceOrder = this.owner.logic.getFirstOrderSafe(this.owner.transferSource)) != null && (sourceOrder.isClosed() || sourceOrder.isInProgress()) && !this.owner.config.allowTransferAfterNota)
                    {
                        LoggerFactory$1.errorDialog(this.panel, InterfaceStrings.masa + " " + this.owner.transferSource.name + " " + InterfaceStrings.laPlata, InterfaceStrings.nuPotContinua);
                    }
                    else if (this.owner.order != null && (this.owner.order.isClosed() || this.owner.order.isInProgress()) && !this.owner.config.allowTransferAfterNota)
                    {
                        LoggerFactory$1.errorDialog(this.panel, InterfaceStrings.masa + " " + this.owner.table.name + " " + InterfaceStrings.laPlata, InterfaceStrings.nuPotContinua);
                    }
                    else
                    {
                        // The dialog is constructed but not kept. transferSource is cleared right
                        // after it, so the next press starts a new transfer.
                        new TransferDialog(this.owner.logic, this.owner.transferSource, this.owner.table);
                        this.owner.transferSource = null;
                        this.owner.reloadOrderTable();
                        this.owner.refreshTotals();
                        this.owner.switchTabForOrder(this.owner.order);
                        this.owner.selectLastOrderRow();
                    }
                }
            }
        }
    }
}
