/*
 * Action that deletes the product shown in the recipe form unless a promotion refers to it. It
 * scans every promotion's targets for the product id and collects the names of matching
 * promotions. Any match blocks the delete with an error listing them. With no match and the user's
 * confirmation, it deletes through the catalog, commits, drops the in-memory entry, notifies
 * listeners and clears the form. With no product loaded it only returns to the recipes list.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.promo.PromotionApplyMode;
import ro.ixsanix.restaurant.gui.admin.recipe.AddRecipePanel;

public final class RecipeDeleteAction implements ActionListener
{
    private AddRecipePanel recipePanel;

    public RecipeDeleteAction(AddRecipePanel recipePanel)
    {
        this.recipePanel = recipePanel;
    }

    @Override
    public final void actionPerformed(ActionEvent eve)
    {
        if (AddRecipePanel.getProduct(recipePanel) != null) {
            PromotionService promoSrv = PromotionService.getInstance();
            int prodId = AddRecipePanel.getProduct(recipePanel).getId();
            // occurrences collects each matching promotion name followed by a space. An empty
            // string after the loop means no promotion uses the product.
            String occurrences = "";

            for (Promotion promo : promoSrv.getPromotions((PromotionApplyMode) null)) {
                boolean match = false;

                for (int i = 0; i < promo.elements.size(); i++) {
                    PromotionTarget pt;

                    // Targets with productId -1 are skipped. The first target equal to prodId
                    // marks the promotion and ends its inner loop, so a promotion is listed once
                    // even if it names the product more than once.
                    if ((pt = promo.elements.elementAt(i)).productId == -1) {
                        continue;
                    }

                    if (pt.productId == prodId) {
                        match = true;
                        break;
                    }
                }

                if (match) {
                    AppLogger.logDebug(promoSrv, "product for promotion : " + promo.name + " is : " + prodId);
                    occurrences += promo.name + " ";
                }
            }

            // The delete needs both an empty occurrences string and a positive confirmation;
            // declining the confirmation leaves everything as it was.
            if (occurrences.equals("")) {
                if (LoggerFactory$1.confirmDialog(AddRecipePanel.getParent(recipePanel), InterfaceStrings.aceastaRetetaVaFiStersa, InterfaceStrings.confirmare)) {
                    OrderManager orderManager = AddRecipePanel.getLogic(recipePanel);
                    Product product = AddRecipePanel.getProduct(recipePanel);
                    try {
                        // The row is deleted and committed before the catalog entry is removed and
                        // listeners are told with code 2, so a failed commit skips the in-memory
                        // removal.
                        orderManager.catalog.deleteProduct(product);
                        orderManager.transactionManager.commit();
                        orderManager.catalog.removeEntry(product.getId());
                        orderManager.catalog.notifyListeners(2);
                        orderManager.notifyListeners(2);
                    } catch (SQLException ex) {
                        AppLogger.logError(orderManager, ex);
                        orderManager.transactionManager.rollbackQuietly();
                        LoggerFactory$1.errorDialog(AddRecipePanel.getParent(recipePanel), InterfaceStrings.operatieEsuata, InterfaceStrings.eroare);
                        return;
                    } finally {
                        orderManager.transactionManager.release();
                    }
                    // The form is cleared and the success dialog shown only after a successful delete.
                    AddRecipePanel.clearForm(recipePanel);
                    AddRecipePanel.returnToRecipes(recipePanel);
                    LoggerFactory$1.okDialog(AddRecipePanel.getParent(recipePanel), InterfaceStrings.operatieExecutata, InterfaceStrings.succes);
                }
            } else {
                // The message ends with the collected names. For example, promotions A and B
                // append "A B " to the text.
                LoggerFactory$1.errorDialog(AddRecipePanel.getParent(recipePanel), InterfaceStrings.urmatoarelePromotiiFolosescAcestProdus + occurrences,
                        InterfaceStrings.nuPotContinua);
            }
        } else {
            AddRecipePanel.returnToRecipes(recipePanel);
        }
    }
}
