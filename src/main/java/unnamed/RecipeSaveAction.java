/*
 * Action that saves the recipe form either as a new product or as an update of the loaded one. It
 * gathers category, name, price and per-key price updates into a DoubleValues, and saves nothing
 * unless category, name and price are all filled. A new product needs a numeric code not used in
 * the catalog and, unless duplicates are allowed, an unused name; it is then persisted through
 * OrderManager. An existing product has its fields set in memory and its article type written in
 * its own transaction. Picture, attributes, prices and barcodes then go to the catalog before
 * listeners are notified.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Map;
import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.gui.admin.recipe.AddRecipePanel;
import ro.ixsanix.restaurant.store.cl.RestProductsImpl;
import ro.ixsanix.utils.gui.table.AbstractListPanel;
import ro.prinezo.utils.noarch.Validators;

public final class RecipeSaveAction implements ActionListener
{
    private AddRecipePanel recipePanel;
    private JPanel buttonsPanel;

    public RecipeSaveAction(AddRecipePanel recipePanel, JPanel buttonsPanel)
    {
        this.recipePanel = recipePanel;
        this.buttonsPanel = buttonsPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent actionevent)
    {
        Categorie cat = (Categorie) AddRecipePanel.getCategoriesComboBox(recipePanel).getSelectedItem();
        String name = AddRecipePanel.getNameField(recipePanel).getText();
        String price = AddRecipePanel.getPriceField(recipePanel).getText();
        Vector recipeItems = AddRecipePanel.getIngredientsListTableModel(recipePanel)._recipeItems;
        double mainPrice = NumberParser.parse(price);
        // dval starts from the main price, and any entries in the price field's updatedValues map
        // are applied on top with setAll.
        DoubleValues dval = new DoubleValues(mainPrice);

        Map updates = AddRecipePanel.getPriceField(recipePanel).updatedValues;

        if (updates.size() > 0) {
            dval.setAll(updates);
        }

        // When the category is unset or the name or price is empty, nothing is saved and no
        // message is shown.
        if (cat != null && name != null && name.length() > 0 && price != null && price.length() > 0) {
            String houseName = AddRecipePanel.getCasaText(recipePanel).getText();

            // When the house text fails Validators.correctString, the product name is used
            // instead; the section name below follows the same rule. For example, name "Soup" with
            // a rejected house field saves house name "Soup".
            if (!Validators.correctString(houseName)) {
                houseName = name;
            }

            String sectionName = AddRecipePanel.getSectieText(recipePanel).getText();

            if (!Validators.correctString(sectionName)) {
                sectionName = name;
            }

            String liber1 = AddRecipePanel.getFree1Text(recipePanel).getText();
            String liber2 = AddRecipePanel.getFree2Text(recipePanel).getText();
            String label = AddRecipePanel.getModPreparare(recipePanel).getText();
            boolean box = AddRecipePanel.getUzIntern(recipePanel).isSelected();
            boolean active = AddRecipePanel.getProductie(recipePanel).isSelected();
            boolean export = AddRecipePanel.getExportCantar(recipePanel).isSelected();

            try {
                int rowIndex;

                // A null product means the form holds a new recipe, which is created; otherwise
                // the loaded product is updated.
                if (AddRecipePanel.getProduct(recipePanel) == null) {
                    String codStr;
                    int cod;
                    try {
                        // The code must parse as an int. A code already used by a catalog product
                        // is refused, and the field is refilled with findNextId as a suggestion.
                        cod = Integer.parseInt(AddRecipePanel.getCodeField(recipePanel).getText());

                        Product result = ProductCatalog.getInstance().findProduct(cod);

                        if (result != null) {
                            LoggerFactory$1.errorDialog(buttonsPanel, InterfaceStrings.codDejaFolosit, InterfaceStrings.nuPotContinua);
                            AddRecipePanel.getCodeField(recipePanel).setText("" + ProductCatalog.getInstance().findNextId());
                            AddRecipePanel.getCodeField(recipePanel).requestFocus();
                            return;
                        } else {
                            AddRecipePanel.getCodeField(recipePanel).requestFocus();
                        }
                    } catch (NumberFormatException nfe) {
                        LoggerFactory$1.errorDialog(buttonsPanel, InterfaceStrings.codIncorect, InterfaceStrings.nuPotContinua);
                        AddRecipePanel.getCodeField(recipePanel).setText("");
                        AddRecipePanel.getCodeField(recipePanel).setText("" + ProductCatalog.getInstance().findNextId());
                        AddRecipePanel.getCodeField(recipePanel).requestFocus();
                        return;
                    }

                    codStr = String.valueOf(cod);
                    // b is true when a product with this name already exists.
                    boolean b = true;
                    Product prod2 = ProductCatalog.getInstance().findFirstProduct(name);

                    if (prod2 == null) {
                        b = false;
                    }

                    // A name clash blocks the save only when allowProduseDuplicate is false; when
                    // it is true, the product is persisted despite the clash.
                    if (b && !AppConfig3.getInstance().allowProduseDuplicate) {
                        LoggerFactory$1.errorDialog(buttonsPanel, InterfaceStrings.existaUnProdusCuAcestNume, InterfaceStrings.nuPotContinua);
                        return;
                    } else {
                        // persistOrder receives every form value, the attribute table data, the
                        // newly picked picture file, the code as both int and string, and the
                        // barcodes. The barcodes panel is then detached from any product.
                        AddRecipePanel.getLogic(recipePanel).persistOrder(cat.getId(), name, dval,
                                recipeItems,
                                cod, houseName,
                                sectionName,
                                liber1,
                                liber2,
                                label, box, active,
                                export, AddRecipePanel.getAtribute(recipePanel).tm.data,
                                AddRecipePanel.getPpp(recipePanel).newPictureFile, codStr,
                                AddRecipePanel.getBarCodesPanel(recipePanel).getBarcodes());
                        AddRecipePanel.getBarCodesPanel(recipePanel).setProduct((Product) null);
                    }
                } else {
                    try {
                        // An edited code must parse as an int; otherwise the field is emptied and
                        // the save stops before any other change to the product.
                        int idCod = Integer.parseInt(AddRecipePanel.getCodeField(recipePanel).getText());
                        AddRecipePanel.getProduct(recipePanel).setCod(idCod);
                    } catch (NumberFormatException nfe) {
                        AddRecipePanel.getCodeField(recipePanel).setText("");
                        AddRecipePanel.getCodeField(recipePanel).requestFocus();
                        return;
                    }

                    // rowIndex comes from getRowCount for the product id and is passed as the
                    // index to updateLabel, setFlag and the article type statement below.
                    rowIndex = AddRecipePanel.getLogic(recipePanel)
                            .getRowCount(AddRecipePanel.getProduct(recipePanel).getId());

                    // Update product metadata
                    AddRecipePanel.getProduct(recipePanel).setIdCategorie(cat.getId());
                    AddRecipePanel.getProduct(recipePanel).setName(name);
                    AddRecipePanel.getProduct(recipePanel).setNumeCasa(houseName);
                    AddRecipePanel.getProduct(recipePanel).setNumeSectie(sectionName);
                    AddRecipePanel.getProduct(recipePanel).setLiber1(liber1);
                    AddRecipePanel.getProduct(recipePanel).setLiber2(liber2);
                    AddRecipePanel.getLogic(recipePanel).updateLabel(rowIndex, label);
                    AddRecipePanel.getProduct(recipePanel).setUzIntern(box);
                    AddRecipePanel.getProduct(recipePanel).setExportCantar(export);
                    AddRecipePanel.getLogic(recipePanel).setFlag(rowIndex, active);

                    // Store the selected article type for this product row
                    OrderManager orderManager = AddRecipePanel.getLogic(recipePanel);
                    // The selected combo item is cast to ArticleType, so the combo must hold
                    // ArticleType items and have one selected.
                    int articleType = ((ArticleType) AddRecipePanel.getTipArticolCombo(recipePanel).getSelectedItem()).id;
                    try {
                        RestProductsImpl restProducts = orderManager.getRestProductsDao();
                        // Parameter 1 is the article type id and parameter 2 the row index. The
                        // write is committed on its own, and a failure is logged and rolled back
                        // without stopping the rest of the save.
                        restProducts.articleTypeStatement.setInt(1, articleType);
                        restProducts.articleTypeStatement.setInt(2, rowIndex);
                        restProducts.articleTypeStatement.execute();
                        orderManager.transactionManager.commit();
                    } catch (SQLException ex) {
                        AppLogger.logError(orderManager, ex);
                        try {
                            orderManager.transactionManager.rollback();
                        } catch (SQLException ex1) {
                            AppLogger.logError(orderManager, ex1);
                        }
                    } finally {
                        orderManager.transactionManager.release();
                    }

                    Product prod2 = ProductCatalog.getInstance().findFirstProduct(name);

                    // Ids are compared so the product's own name never counts as a clash. When the
                    // check stops the save, the values already set on the product object above
                    // stay set.
                    if (prod2 != null && prod2.getId() != AddRecipePanel.getProduct(recipePanel).getId()) {
                        if (!AppConfig3.getInstance().allowProduseDuplicate) {
                            LoggerFactory$1.errorDialog(buttonsPanel, InterfaceStrings.existaUnProdusCuAcestNume, InterfaceStrings.nuPotContinua);
                            return;
                        }
                    }

                    // Update product picture
                    AddRecipePanel.getProduct(recipePanel).setPictureFile(AddRecipePanel.getPpp(recipePanel).newPictureFile);
                    // updateProduct receives the attribute table data and the dval prices built at
                    // the start of the method.
                    ProductCatalog.getInstance().updateProduct(AddRecipePanel.getProduct(recipePanel),
                            AddRecipePanel.getAtribute(recipePanel).tm
                            .data, dval);
                    // The same barcode list from the panel feeds both the barcode replacement and
                    // the search update.
                    ProductCatalog.getInstance().replaceBarcodes(
                            AddRecipePanel.getProduct(recipePanel).getId(), AddRecipePanel.getBarCodesPanel(recipePanel).getBarcodes());
                    ProductCatalog.getInstance().updatePowerSearch(AddRecipePanel.getProduct(recipePanel).getId(),
                            AddRecipePanel.getBarCodesPanel(recipePanel).getBarcodes());
                    // Listeners are notified with code 2, the same code the delete action uses.
                    // The view returns to the recipe list before the form is cleared below.
                    AddRecipePanel.getLogic(recipePanel).notifyListeners(2);
                    AddRecipePanel.getBarCodesPanel(recipePanel).setProduct((Product) null);
                    AddRecipePanel.returnToRecipes(recipePanel);
                }

                // Both save branches end here by clearing the form; the early returns above skip
                // this, so the user's input stays in place.
                AddRecipePanel.clearForm(recipePanel);
            } catch (NumberFormatException nfe) {
                // A NumberFormatException from the save steps is only printed, and the form is not
                // cleared in that case.
                nfe.printStackTrace();
            }
        }
    }
}
