package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * A two-step transfer: the first press marks the source table, and a press on another table moves
 * the products.
 */
final class TransferTableListener implements ActionListener
{
    private JPanel panel;
    private TableOrderScreen owner;

    TransferTableListener(TableOrderScreen var1, JPanel var2)
    {
        this.owner = var1;
        this.panel = var2;
    }

    @Override
    public final void actionPerformed(ActionEvent var1)
    {
        // Transfers are refused while presales are still unregistered, and the view returns to the
        // first tab.
        if (this.owner.preSales.size() > 0)
        {
            LoggerFactory$1.errorDialog(this.panel, InterfaceStrings.existaProdNemarcate,
                    InterfaceStrings.marcatiSauStergeti);
            this.owner.refreshAll();
            this.owner.tabs.setSelectedIndex(0);
        }
        else
        {
            String var6;
            int var7;
            Locatie var2;
            var6 = this.owner.config.locatiePerimate;

            // -1 means no expired-goods location is configured, so no location is blocked.
            var7 = -1;

            if ((var2 = this.owner.logic.getLocationByNameSafe(var6)) != null)
            {
                var7 = var2.id;
            }

            if (this.owner.transferSource == null)
            {
                // Products cannot leave the expired-goods location.
                if (this.owner.table.locationId == var7 && var7 != -1)
                {
                    LoggerFactory$1.errorDialog(this.panel, "Produsele nu se pot " +
                            "transfera din aceasta locatie", InterfaceStrings.nuPotContinua);
                }
                else
                {
                    UserRecord var3 = null;

                    if (this.owner.config.passwordForTransfer)
                    {
                        var3 = AuthService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().passwordsAllowed);
                    }

                    // The closed/in-progress check runs before the auth result, so a refusal can
                    // follow a successful login.
                    if (this.owner.order != null && (this.owner.order.isClosed() || this.owner.order.isInProgress()) && !this.owner.config.allowTransferAfterNota)
                    {
                        LoggerFactory$1.errorDialog(this.panel, InterfaceStrings.nuPutetiEfectuaTransferDupaNota, InterfaceStrings.nuPotContinua);
                    }
                    else
                    {
                        if (var3 != null || !this.owner.config.passwordForTransfer)
                        {
                            // With no order on this table there is nothing to move, and no source
                            // is recorded.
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
                if (this.owner.table.id.equals(this.owner.transferSource.id))
                {
                    LoggerFactory$1.errorDialog(this.panel, InterfaceStrings.acceasiMasa, InterfaceStrings.nuPotContinua);
                }
                else
                {
                    this.owner.ensureOrder();

                    Order2 var5;

                    if ((var5 = this.owner.logic.getFirstOrderSafe(this.owner.transferSource)) != null && (var5.isClosed() || var5.isInProgress()) && !this.owner.config.allowTransferAfterNota)
                    {
                        LoggerFactory$1.errorDialog(this.panel, InterfaceStrings.masa + " " + this.owner.transferSource.name + " " + InterfaceStrings.laPlata, InterfaceStrings.nuPotContinua);
                    }
                    else if (this.owner.order != null && (this.owner.order.isClosed() || this.owner.order.isInProgress()) && !this.owner.config.allowTransferAfterNota)
                    {
                        LoggerFactory$1.errorDialog(this.panel, InterfaceStrings.masa + " " + this.owner.table.name + " " + InterfaceStrings.laPlata, InterfaceStrings.nuPotContinua);
                    }
                    else
                    {
                        new TransferDialog(this.owner.logic, this.owner.transferSource, this.owner.table);
                        // The source is cleared once the dialog returns, so the next press starts
                        // a new transfer.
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
