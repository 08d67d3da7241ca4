/*
 * Renders each PromotionTarget as section, category, product, value, minimum order total and
 * minimum quantity. An id of -1 in any of the first three columns is shown as All; any other id is
 * looked up through the edit panel's nomenclature logic.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.promo.gui.EditPromotionPanel;

final class PromotionTargetsTableModel implements RowTableModel {

    private PromotionTargetsPanel panel;

    PromotionTargetsTableModel(PromotionTargetsPanel parent) {
        panel = parent;
    }

    @Override
    public final void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector rows) {
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex, Vector rows) {
        PromotionTarget target = (PromotionTarget) rows.elementAt(rowIndex);

        switch (columnIndex) {
            case 0:
                int sectionId = target.sectionId;
                if (sectionId != -1) {
                    // An id other than -1 is expected to match a section, since getName is called
                    // on the result directly.
                    return EditPromotionPanel.getNomenclaturaLogic(panel.editPanel).getSectionById(sectionId).getName();
                }
                return "All";
            case 1:
                int categoryId = target.categoryId;
                if (categoryId != -1) {
                    return EditPromotionPanel.getNomenclaturaLogic(panel.editPanel).findCategoryById(categoryId).getName();
                }
                return "All";
            case 2:
                int productId = target.productId;
                if (productId != -1) {
                    // Unlike the other lookups, the product result is returned as is, without
                    // getName.
                    return EditPromotionPanel.getNomenclaturaLogic(panel.editPanel).findProduct(productId);
                }
                return "All";
            case 3:
                // Numeric columns are formatted with AppUtils.formatFixed; an index outside 0 to 5
                // yields null.
                return AppUtils.formatFixed(target.value);
            case 4:
                return AppUtils.formatFixed(target.totalOrder);
            case 5:
                return AppUtils.formatFixed(target.minQuantity);
        }
        return null;
    }

}
