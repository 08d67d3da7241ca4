/*
 * Sets the order in which focus moves through the NIR line editor. getComponentAfter matches the
 * current component against the panel's fields in a fixed chain and returns the next one. Leaving
 * the product selector also fills unit, VAT and warehouse and may load prices from stock. Backward
 * traversal returns null; the products list is both the first and the default component, and the
 * add button is the last.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

import ro.ixsanix.contabilitate.gui.EditNirPanel;

public final class NirFocusTraversalPolicy extends FocusTraversalPolicy {

    private EditNirPanel panel;

    public NirFocusTraversalPolicy(EditNirPanel panel) {

        this.panel = panel;
    }

    @Override
    public final Component getComponentAfter(Container container, Component component) {

        // The combo editor test comes before every equals comparison, and unit and VAT are filled
        // before checkFocusTarget chooses among package count, products and warehouses.
        if (SwingUtils.isComboEditor(component)) {

            EditNirPanel.updateUnitTextFor(panel);

            EditNirPanel.updateTvaForProductFor(panel);

            EditNirPanel.selectMagazieForProduct(panel);

            Component result = EditNirPanel.checkFocusTarget(panel, EditNirPanel.getNrPachete(panel), EditNirPanel.getProduse(panel), EditNirPanel.getMagazii(panel));
            // Stock prices are loaded only when the chosen target is the package count, not when
            // focus stays on the product or warehouse choice.
            if (result == EditNirPanel.getNrPachete(panel))
                EditNirPanel.fillPricesFromStock(panel);

            return result;

        } else if (component.equals(EditNirPanel.getCodBareTF(panel))) {

            // The barcode field and the invoice product text both go straight to the package
            // count, skipping unit and VAT.
            return EditNirPanel.getNrPachete(panel);

        } else if (component.equals(EditNirPanel.getProdusFacturaText(panel))) {

            return EditNirPanel.getNrPachete(panel);

        } else if (component.equals(EditNirPanel.getUmText(panel))) {

            // Unit leads to VAT, and VAT to the package count.
            return EditNirPanel.getTva(panel);
        } else if (component.equals(EditNirPanel.getTva(panel))) {

            return EditNirPanel.getNrPachete(panel);

        } else if (component.equals(EditNirPanel.getMagazii(panel))) {

            // Leaving the warehouse list uses the same check as the product selector, so stock
            // prices load only when the package count comes next.
            Component result = EditNirPanel.checkFocusTarget(panel, EditNirPanel.getNrPachete(panel), EditNirPanel.getProduse(panel), EditNirPanel.getMagazii(panel));
            if (result == EditNirPanel.getNrPachete(panel))
                EditNirPanel.fillPricesFromStock(panel);

            return result;

        } else if (component.equals(EditNirPanel.getNrPachete(panel))) {

            // From the package count the chain runs through net quantity, discount, purchase
            // value, product VAT value and expenses, then to the price or the add button.
            return EditNirPanel.getCantitateNeta(panel);

        } else if (component.equals(EditNirPanel.getValoareAchizitieText(panel))) {

            return EditNirPanel.getValoareTvaProdus(panel);

        } else if (component.equals(EditNirPanel.getReducereText(panel))) {

            return EditNirPanel.getValoareAchizitieText(panel);
        } else if (component.equals(EditNirPanel.getValoareTvaProdus(panel))) {

            return EditNirPanel.getCheltuieliPeProdus(panel);

        } else if (component.equals(EditNirPanel.getAdaosText(panel))) {

            // The markup field and both price fields all end at the add button.
            return EditNirPanel.getAdauga(panel);

        } else if (component.equals(EditNirPanel.getPretCuTvaText(panel))) {

            return EditNirPanel.getAdauga(panel);

        } else if (component.equals(EditNirPanel.getPretFaraTvaText(panel))) {

            return EditNirPanel.getAdauga(panel);

        } else if (component.equals(EditNirPanel.getCheltuieliPeProdus(panel))) {

            // After the expenses field, focus goes to the price with VAT when that price mode is
            // chosen, otherwise to the add button.
            if (EditNirPanel.getPretCuTvaRadio(panel).isSelected())
                return EditNirPanel.getPretCuTvaText(panel);
            else
                return EditNirPanel.getAdauga(panel);

        } else if (component.equals(EditNirPanel.getAdauga(panel))) {

            // After the add button, focus returns to the package count for the next line.
            return EditNirPanel.getNrPachete(panel);
        } else if (component.equals(EditNirPanel.getAdauga(panel))) {

            return EditNirPanel.getSalveaza(panel);

        } else if (component.equals(EditNirPanel.getSalveaza(panel))) {

            // Save leads to the back button.
            return EditNirPanel.getInapoi(panel);

        } else if (component.equals(EditNirPanel.getInapoi(panel))) {

            return EditNirPanel.getInapoi(panel);

        } else if (component.equals(EditNirPanel.getInapoi(panel))) {

            return EditNirPanel.getInapoi(panel);

        } else if (component.equals(EditNirPanel.getInapoi(panel))) {

            return EditNirPanel.getInapoi(panel);
        } else if (component.equals(EditNirPanel.getCantitateNeta(panel))) {

            return EditNirPanel.getReducereText(panel);
        }

        // Any component not matched above falls back to the default, the products list.
        return getDefaultComponent(container);
    }

    @Override
    public final Component getComponentBefore(Container aContainer, Component aComponent) {

        // Returning null gives no previous component, so backward traversal gets no target from
        // this policy.
        return null;
    }

    @Override
    public final Component getDefaultComponent(Container aContainer) {
        return EditNirPanel.getProduse(panel);
    }

    @Override
    public final Component getFirstComponent(Container aContainer) {

        return EditNirPanel.getProduse(panel);
    }

    @Override
    public final Component getLastComponent(Container aContainer) {

        return EditNirPanel.getAdauga(panel);
    }
}
