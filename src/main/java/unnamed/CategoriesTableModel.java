/*
 * Read-only adapter that shows the panel's Categorie rows in seven columns, turning section, VAT
 * and currency ids into names on every cell read.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.nomenclatura.gui.CategoriesPanel;
import ro.ixsanix.utils.tva.Tva;

/**
 * Rows of the categories list: name, section, department code, VAT, commission, currency and sale
 * by weight.
 */
public final class CategoriesTableModel implements RowTableModel {
    private final CategoriesPanel panel;

    public CategoriesTableModel(CategoriesPanel panel) {
        this.panel = panel;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex, Vector data) {
        Categorie c = (Categorie) data.elementAt(rowIndex);
        switch (columnIndex) {
            case 0:
                return c.getName();
            case 1:
                // A section the panel's logic can't find shows as empty text; VAT and currency
                // below are handled the same way.
                Sectie s = CategoriesPanel.getLogic(panel).findSectionById(Integer.valueOf(c.getSectie()));
                return s == null ? "" : s.getName();
            case 2:
                return c.getCodDepartament();
            case 3:
                Tva tva = TvaManager.getInstance().findTvaById(c.getIdTva());
                return tva == null ? "" : tva.toString();
            case 4:
                // The commission cell holds text from AppUtils.formatFixed, not a number.
                return AppUtils.formatFixed(c.getComision());
            case 5:
                Currency currency = CurrencyDao.getInstance().getById(c.getIdValuta());
                return currency == null ? "" : currency.name;
            default:
                // Every column index from 6 up lands here and shows the sale-by-weight flag.
                return Boolean.valueOf(c.isPretKg());
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    /**
     * Left empty because isCellEditable returns false for every cell.
     */
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector data) {
    }
}
