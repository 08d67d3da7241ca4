/*
 * Read-only cell source for the verify table. It renders each PromoItem row as HTML text, enlarged
 * by the configured size step. Column 0 shows the product name, with its description in
 * parentheses when present; column 1 shows the item's own HTML; column 2 shows the formatted
 * totalDiscount value. Other columns are empty.
 */
package unnamed;

import java.util.Vector;

import ro.prinezo.utils.noarch.Validators;

final class VerifyCellRenderer implements EditableTableModel {
    private VerifyListPanel panel;

    VerifyCellRenderer(VerifyListPanel sh) {
        this.panel = sh;
    }

    @Override
    public final Object getValueAt(int row, int column, Vector data) {
        PromoItem sl = (PromoItem) data.elementAt(row);
        String var = "";
        switch (column) {
            case 0:
                var = sl.productName;
                String desc;
                if (Validators.correctString(desc = sl.description)) {
                    var += " (" + desc + ")";
                }
                break;
            case 1:
                var += sl.toHtml();
                break;
            case 2:
                var += AppUtils.formatFixed(sl.totalDiscount());
                break;
        }

        // Example: with mouseProductsIncreaseSize 2, the name Tea becomes <html><font
        // size="+2">Tea</font></html>.
        var = "<html><font size=\"+" +
                panel.listener.parent.config.mouseProductsIncreaseSize + "\">" + var + "</font></html>";
        return var;
    }

    @Override
    public final void setValueAt(Object value, int row, int column, Vector data) {
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return false;
    }
}
