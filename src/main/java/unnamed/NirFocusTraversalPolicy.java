package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

import ro.ixsanix.contabilitate.gui.EditNirPanel;

/**
 * Focus order for the NIR edit panel; every target is looked up on the panel at call time, so
 * swapping a field on the panel changes the order without touching this class.
 */
public final class NirFocusTraversalPolicy extends FocusTraversalPolicy {

    private EditNirPanel panel;

    public NirFocusTraversalPolicy(EditNirPanel panel) {

        this.panel = panel;
    }

    @Override
    public final Component getComponentAfter(Container container, Component component) {

        // The combo-editor check runs before any equals test, so the editor part of a combo is
        // handled here even if it also matches a field below.
        if (SwingUtils.isComboEditor(component)) {

            // Tax is updated before totals are recalculated, because the totals read the tax just
            // chosen.
            EditNirPanel.updateTva(panel);

            EditNirPanel.recalcTotals(panel);

            EditNirPanel.selectMagazieForProduct(panel);

            Component result = EditNirPanel.nextFocusTarget(panel, EditNirPanel.getPriceField(panel), EditNirPanel.getFirstField(panel), EditNirPanel.getSecondField(panel));
            // The supplier list is refreshed only when focus lands on the price field, not when it
            // stays on the first or second field.
            if (result == EditNirPanel.getPriceField(panel))
                EditNirPanel.refreshSupplierList(panel);

            return result;

        } else if (component.equals(EditNirPanel.getCodeField(panel))) {

            return EditNirPanel.getPriceField(panel);

        } else if (component.equals(EditNirPanel.getBarcodeField(panel))) {

            return EditNirPanel.getPriceField(panel);

        } else if (component.equals(EditNirPanel.getUnitField(panel))) {

            return EditNirPanel.getTvaField(panel);
        } else if (component.equals(EditNirPanel.getTvaField(panel))) {

            return EditNirPanel.getPriceField(panel);

        } else if (component.equals(EditNirPanel.getSecondField(panel))) {

            // Same decision as the combo-editor branch, without the tax, totals and warehouse
            // updates.
            Component result = EditNirPanel.nextFocusTarget(panel, EditNirPanel.getPriceField(panel), EditNirPanel.getFirstField(panel), EditNirPanel.getSecondField(panel));
            if (result == EditNirPanel.getPriceField(panel))
                EditNirPanel.refreshSupplierList(panel);

            return result;

        } else if (component.equals(EditNirPanel.getPriceField(panel))) {

            return EditNirPanel.getAmountField(panel);

        } else if (component.equals(EditNirPanel.getValueField(panel))) {

            return EditNirPanel.getCostField(panel);

        } else if (component.equals(EditNirPanel.getDiscountField(panel))) {

            return EditNirPanel.getValueField(panel);
        } else if (component.equals(EditNirPanel.getCostField(panel))) {

            return EditNirPanel.getNoteField(panel);

        } else if (component.equals(EditNirPanel.getTotalField(panel))) {

            return EditNirPanel.getLastField(panel);

        } else if (component.equals(EditNirPanel.getProductField(panel))) {

            return EditNirPanel.getLastField(panel);

        } else if (component.equals(EditNirPanel.getQuantityField(panel))) {

            return EditNirPanel.getLastField(panel);

        } else if (component.equals(EditNirPanel.getNoteField(panel))) {

            // After the note, focus returns to the product field while more lines remain,
            // otherwise it goes to the last field.
            if (EditNirPanel.hasMoreLines(panel))
                return EditNirPanel.getProductField(panel);
            else
                return EditNirPanel.getLastField(panel);

        } else if (component.equals(EditNirPanel.getLastField(panel))) {

            return EditNirPanel.getPriceField(panel);
        } else if (component.equals(EditNirPanel.getNewButton(panel))) {

            return EditNirPanel.getSaveButton(panel);

        } else if (component.equals(EditNirPanel.getSaveButton(panel))) {

            return EditNirPanel.getPrintButton(panel);

        } else if (component.equals(EditNirPanel.getPrintButton(panel))) {

            return EditNirPanel.getDeleteButton(panel);

        } else if (component.equals(EditNirPanel.getDeleteButton(panel))) {

            return EditNirPanel.getCloseButton(panel);

        } else if (component.equals(EditNirPanel.getCloseButton(panel))) {

            return EditNirPanel.getLastButton(panel);
        } else if (component.equals(EditNirPanel.getAmountField(panel))) {

            return EditNirPanel.getDiscountField(panel);
        }

        // Any component not listed, including null, falls back to the first field.
        return getDefaultComponent(container);
    }

    @Override
    public final Component getComponentBefore(Container aContainer, Component aComponent) {

        // Backward traversal always yields null, so Shift+Tab moves nowhere under this policy.
        return null;
    }

    @Override
    public final Component getDefaultComponent(Container aContainer) {
        return EditNirPanel.getFirstField(panel);
    }

    @Override
    public final Component getFirstComponent(Container aContainer) {

        return EditNirPanel.getFirstField(panel);
    }

    @Override
    public final Component getLastComponent(Container aContainer) {

        return EditNirPanel.getLastField(panel);
    }
}
