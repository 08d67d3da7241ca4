package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.promo.PromotionApplyMode;
import ro.ixsanix.restaurant.store.cl.OrdersImpl;

/**
 * Lets the user pick a supra-promotion and stores it on the current order.
 */
final class ApplySupraPromotionListener implements ActionListener
{
    private TableOrderPanel2 panel;

    ApplySupraPromotionListener(TableOrderPanel2 var1)
    {
        this.panel = var1;
    }

    @Override
    public final void actionPerformed(ActionEvent var1)
    {
        UserRecord var2 = null;

        if (this.panel.config.passwordForPromo)
        {
            var2 = AuthService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().passwordsAllowed);
        }

        if (var2 != null || !this.panel.config.passwordForPromo)
        {
            // ensureOrder runs before the state check, so this.panel.order is expected to be set
            // here.
            this.panel.ensureOrder();

            Vector var4;

            if (!this.panel.order.isClosed() && !this.panel.order.isInProgress())
            {
                if ((var4 = PromotionService.getInstance().getPromotions(PromotionApplyMode.SUPRA_PROMOTIE)).size() <= 0)
                {
                    return;
                }
                else
                {
                    int var5;
                    // The chooser frame returns its selection from the constructor;
                    // this.panel.order is read from it and written to the order and the database.
                    var5 = (new PromotionChooserFrame(var4)).selected;
                    OrderManager logic = this.panel.logic;
                    Order2 var6 = this.panel.order;

                    // store the chosen promotion on the order inside a transaction
                    try
                    {
                        OrdersImpl impl = logic.getOrdersDao();
                        int var7 = var6.id;
                        impl.setSuperPromotion.setInt(1, var5);
                        impl.setSuperPromotion.setInt(2, var7);
                        impl.setSuperPromotion.execute();
                        // The cached id changes only after the update succeeds. The later
                        // assignment at line 592 sets it even when the update failed.
                        var6.idSupraPromotie = var5;
                        logic.transactionManager.commit();
                    }
                    catch (SQLException e)
                    {
                        AppLogger.logException(logic, e);
                        logic.transactionManager.rollbackQuietly();
                    }
                    finally
                    {
                        logic.transactionManager.end();
                    }

                    this.panel.order.idSupraPromotie = var5;
                    this.panel.refreshPromoText();
                    this.panel.refreshAfterSave();
                }
            }
            else
            {
                return;
            }
        }
    }
}
