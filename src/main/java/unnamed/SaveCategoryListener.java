/*
 * Validates the category form and copies its values onto a new Categorie or onto the one being
 * edited. It stores the category through the DAO from the panel's ProductCatalog in one
 * transaction, which also sets the currency when one is chosen. On success, listeners are notified
 * with 1, the form is cleared and the panel refreshed. On a database error, the transaction is
 * rolled back, an error dialog is shown and the form is left as typed.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.nomenclatura.db.CategoriesImpl;
import ro.ixsanix.nomenclatura.gui.CategoriesPanel;
import ro.ixsanix.utils.tva.Tva;
import ro.prinezo.utils.noarch.Validators;

/**
 * Saves the category in the form: a new one when none is being edited, else the edited one, with
 * its section, color, department code, VAT, commission, sale by weight and currency.
 */
public final class SaveCategoryListener implements ActionListener {
    private final CategoriesPanel panel;
    private final Component parent;

    public SaveCategoryListener(CategoriesPanel panel, Component parent) {
        this.panel = panel;
        this.parent = parent;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String name = CategoriesPanel.getNume(panel).getText();
        String comision = CategoriesPanel.getComision(panel).getText();
        Sectie sectie = (Sectie) CategoriesPanel.getSectiiCombo(panel).getSelectedItem();
        Tva tva = (Tva) CategoriesPanel.getTvaCombo(panel).getSelectedItem();
        // Department code and currency are not checked. An invalid name, a missing section or VAT,
        // or a commission that is not a number stops here, before any database work.
        if (!Validators.correctString(name) || sectie == null || tva == null || !Validators.correctDouble(comision)) {
            LoggerFactory$1.errorDialog(parent, InterfaceStrings.completatiCorectCampurile, InterfaceStrings.nuPotContinua);
            return;
        }
        Currency currency = (Currency) CategoriesPanel.getValuteCombo(panel).getSelectedItem();
        Categorie c = CategoriesPanel.getToEdit(panel);
        boolean isNew = c == null;
        if (isNew) {
            // The placeholder id -1 is replaced after the insert, and the other constructor values
            // are overwritten by the setters below.
            c = new Categorie(-1, sectie.getId(), name, 0, 0, "", tva.getId(), false, 0);
        }
        c.setName(name);
        c.setSectie(sectie.getId());
        c.setCodDepartament(CategoriesPanel.getCodDepartament(panel).getText());
        c.setIdTva(tva.getId());
        c.setPretKg(CategoriesPanel.getPretKg(panel).isSelected());
        c.setComision(NumberParser.parse(comision));
        c.setColor(CategoriesPanel.getColorButton(panel).getBackground().getRGB());
        ProductCatalog catalog = CategoriesPanel.getLogic(panel);
        try {
            CategoriesImpl dao = catalog.openCategories();
            if (isNew) {
                dao.addSubcategory(c);
                // The new id is read from the same connection right after the insert, before the
                // currency update needs it.
                c.setId(catalog.connectionManager.getConnection().getLastValue());
            } else {
                dao.saveSubcategory(c);
            }
            // Without a chosen currency no update runs, and idValuta on the object is left
            // unchanged.
            if (currency != null) {
                dao.updateSubcategoryCurrency.setInt(1, currency.id);
                dao.updateSubcategoryCurrency.setInt(2, c.getId());
                dao.updateSubcategoryCurrency.execute();
                c.setIdValuta(currency.id);
            }
            catalog.connectionManager.commit();
        } catch (SQLException ex) {
            AppLogger.logException(catalog, ex);
            try {
                catalog.connectionManager.rollback();
            } catch (SQLException ex2) {
                AppLogger.logException(catalog, ex2);
            }
            LoggerFactory$1.errorDialog(parent, InterfaceStrings.operatieEsuata, InterfaceStrings.eroare);
            return;
        } finally {
            // Release runs after a commit and after a rollback alike.
            catalog.connectionManager.release();
        }
        catalog.notifyListeners(1);
        CategoriesPanel.populateForm(panel, null);
        panel.refresh();
    }
}
