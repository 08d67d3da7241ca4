/*
 * Lets the user pick a promotion of mode SUPRA_PROMOTIE for the current order and stores its id on
 * the order. When the config's passwordForPromo flag is set, AuthService must return a user first.
 * ensureOrder is called before the order is read. A closed or in-progress order, or an empty
 * promotion list, ends the handler with no message. The id is written by a prepared update inside
 * the logic's transaction, and then the panel's promo text and view are refreshed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.promo.PromotionApplyMode;
import ro.ixsanix.restaurant.store.cl.OrdersImpl;

final class ApplySupraPromotionListener implements ActionListener
{
    private TableOrderScreen panel;

    ApplySupraPromotionListener(TableOrderScreen panel)
    {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
        UserRecord user = null;

        if (this.panel.config.passwordForPromo)
        {
            user = AuthService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().passwordsAllowed);
        }

        // The handler goes on when authentication succeeded or was not required. A failed or
        // cancelled login leaves everything unchanged.
        if (user != null || !this.panel.config.passwordForPromo)
        {
            this.panel.ensureOrder();

            Vector promotions;

            if (!this.panel.order.isClosed() && !this.panel.order.isInProgress())
            {
                if ((promotions = PromotionService.getInstance().getPromotions(PromotionApplyMode.SUPRA_PROMOTIE)).size() <= 0)
                {
                    return;
                }
                else
                {
                    int promotionId;
                    // The chosen id is read from the chooser's selected field right after the
                    // chooser is constructed.
                    promotionId = (new PromotionChooserFrame(promotions)).selected;
                    OrderManager logic = this.panel.logic;
                    Order2 order = this.panel.order;

                    // store the chosen promotion on the order inside a transaction
                    try
                    {
                        OrdersImpl impl = logic.getOrdersDao();
                        int orderId = order.id;
                        // The promotion id is bound to parameter 1 and the order id to parameter 2
                        // before the update executes.
                        impl.setSuperPromotion.setInt(1, promotionId);
                        impl.setSuperPromotion.setInt(2, orderId);
                        impl.setSuperPromotion.execute();
                        // The cached id changes only after the update succeeds. The later
                        // assignment below sets it even when the update failed.
                        order.idSupraPromotie = promotionId;
                        logic.transactionManager.commit();
                    }
                    catch (SQLException e)
                    {
                        AppLogger.logException(logic, e);
                        logic.transactionManager.rollbackQuietly();
                    }
                    finally
                    {
                        // end() runs on both paths, after commit or after rollbackQuietly.
                        logic.transactionManager.end();
                    }

                    this.panel.order.idSupraPromotie = promotionId;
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
