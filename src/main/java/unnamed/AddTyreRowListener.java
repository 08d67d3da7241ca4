/*
 * Turns the EditFisaPanel form into a TyreRecord and appends it to the anvelope table. Width,
 * height, diameter, model, wear and barcode are checked in that order. The first failure shows an
 * error dialog, focuses the field and returns, so nothing is saved. A valid record gets a price,
 * optionally reduced by the selected promotion. It is then passed to saveOrUpdateFisa, whose
 * result becomes itemId. The row is added to the table model, totals are refreshed and the form is
 * reset.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.Map;

import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.restaurant.modules.hotelanvelope.EditFisaPanel;
import ro.prinezo.utils.noarch.Validators;

/**
 * Action listener that adds the current tyre entry as a new row in the anvelope
 * table of a {@link EditFisaPanel}.
 */
public final class AddTyreRowListener implements ActionListener {
    private Component component;
    private EditFisaPanel panel;

    public AddTyreRowListener(EditFisaPanel panel, Component component) {
        this.panel = panel;
        this.component = component;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // The fields of TyreRecord are reused for tyre data: stock holds the tariff product id,
        // discount holds width, vat holds height, price holds diameter, quantity holds the model
        // id, total holds wear and name holds the barcode.
        TyreRecord invoice = new TyreRecord();
        Product product = (Product) EditFisaPanel.getTarif(panel).getSelectedItem();
        invoice.stock = product.getId();
        invoice.code = EditFisaPanel.getDot(panel).getText();
        invoice.category = EditFisaPanel.getObservatii(panel).getText();
        invoice.supplier = EditFisaPanel.getPozitiaInDepozit(panel).getText();
        invoice.reference = EditFisaPanel.getPozitiaPeMasina(panel).getSelectedItem().toString();
        String latimeStr;
        // An unparsable number clears the field and puts focus back on it. Width, height, diameter
        // and wear all follow this pattern.
        if (!Validators.correctDouble(latimeStr = EditFisaPanel.getLatime(panel).getText())) {
            LoggerFactory$1.errorDialog(component, "Latimea trebuie sa fie un numar", InterfaceStrings.nuPotContinua);
            EditFisaPanel.getLatime(panel).setText("");
            EditFisaPanel.getLatime(panel).requestFocus();
            return;
        }
        invoice.discount = NumberParser.parseDouble(latimeStr);
        String inaltimeStr;
        if (!Validators.correctDouble(inaltimeStr = EditFisaPanel.getInaltime(panel).getText())) {
            LoggerFactory$1.errorDialog(component, "Inaltimea trebuie sa fie un numar", InterfaceStrings.nuPotContinua);
            EditFisaPanel.getInaltime(panel).setText("");
            EditFisaPanel.getInaltime(panel).requestFocus();
            return;
        }
        invoice.vat = NumberParser.parseDouble(inaltimeStr);
        String diametruStr;
        if (!Validators.correctDouble(diametruStr = EditFisaPanel.getDiametru(panel).getText())) {
            LoggerFactory$1.errorDialog(component, " Diametrul trebuie sa fie un numar", InterfaceStrings.nuPotContinua);
            EditFisaPanel.getDiametru(panel).setText("");
            EditFisaPanel.getDiametru(panel).requestFocus();
            return;
        }
        invoice.price = NumberParser.parseDouble(diametruStr);
        HotelAnvelopeRecord model;
        // A model must be chosen, because its id and display name are copied into the record.
        if ((model = (HotelAnvelopeRecord) EditFisaPanel.getModel(panel).getSelectedItem()) == null) {
            LoggerFactory$1.errorDialog(component, "Alegeti un model de anvelopa", InterfaceStrings.nuPotContinua);
            return;
        }
        invoice.quantity = model.id;
        invoice.notes = model.displayName;
        String uzuraStr;
        if (!Validators.correctDouble(uzuraStr = EditFisaPanel.getUzura(panel).getText())) {
            LoggerFactory$1.errorDialog(component, "Uzura trebuie sa fie un numar", InterfaceStrings.nuPotContinua);
            EditFisaPanel.getUzura(panel).setText("");
            EditFisaPanel.getUzura(panel).requestFocus();
            return;
        }
        invoice.total = NumberParser.parseDouble(uzuraStr);
        // The barcode only has to pass correctString. Its content is not checked further here.
        if (!Validators.correctString(EditFisaPanel.getCodBare(panel).getText())) {
            LoggerFactory$1.errorDialog(component, "Cod bare necompletat", InterfaceStrings.nuPotContinua);
            EditFisaPanel.getCodBare(panel).requestFocus();
            return;
        }
        invoice.name = EditFisaPanel.getCodBare(panel).getText();
        invoice.active = EditFisaPanel.getJanta(panel).isSelected();
        invoice.unit = EditFisaPanel.getDetaliiJanta(panel).getText();
        // newPrice starts from the value getDefaultTaxRate returns for the product id. Without a
        // promotion, subtotal keeps that value and lineTotal stays 0.
        double vatRate = OrderManager.getInstance().getDefaultTaxRate(product.getId());
        double newPrice = vatRate;
        double discountValue = 0.0;
        // The promotion is applied only when anythingButAllSelected returns true for the promotion
        // combo.
        if (LoggerFactory$1.anythingButAllSelected(EditFisaPanel.getPromotie(panel))) {
            Promotion promo = (Promotion) EditFisaPanel.getPromotie(panel).getSelectedItem();
            Categorie category = ProductCatalog.getInstance().findCategoryByIdSafe(product.getIdCategorie());
            Sectie section = ProductCatalog.getInstance().findSectionById(category.getSectie());
            // The promotion is resolved from the product, its category and section, the promotion
            // id, the starting price and the current time.
            Map discountMap = new PromotionResolver().calculatePromotions(product.getId(), category.getId(), section.getId(),
                    promo.id, newPrice, System.currentTimeMillis(), 0.0, true, new LinkedHashMap<>(), -1);
            PromotionService.getInstance();
            newPrice = PromotionService.getInstance().computeCost(discountMap);
            // The discount is the starting value minus the promoted cost. For example, a start of
            // 100 and a computeCost result of 90 give subtotal 90 and lineTotal 10.
            discountValue = vatRate - newPrice;
            invoice.sortOrder = promo.id;
        }
        invoice.subtotal = newPrice;
        invoice.lineTotal = discountValue;
        // The barcode, model id, width, height, diameter and DOT are saved before the row is
        // added, so itemId holds the value the service returned.
        invoice.itemId =
                HotelAnvelopeService.getInstance().saveOrUpdateFisa(invoice.name, invoice.quantity, invoice.discount,
                        invoice.vat, invoice.price, invoice.code);
        EditFisaPanel.getAnvelopeTm(panel).data.add(invoice);
        // The event must follow the add, or the table keeps showing the old rows. refreshTotals
        // then sees the new row.
        EditFisaPanel.getAnvelopeTm(panel).fireTableDataChanged();
        EditFisaPanel.refreshTotals(panel);
        // Passing null refills the form as empty, ready for the next tyre.
        EditFisaPanel.fillFormFromAnvelopa(panel, null);
    }
}
