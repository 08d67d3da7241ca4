/*
 * Rebuilds the report's category checklist from the fixed list given at construction each time a
 * section checkbox changes. It reads the checked sections from the report on every call.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.restaurant.gui.admin.articole.ArticoleReport;

/**
 * When the checked sections of the articles filter change, the category list keeps only the
 * categories of the checked sections, all checked.
 */
public final class SectionItemListener implements ItemListener {
    private final ArticoleReport report;
    private final Vector categories;

    public SectionItemListener(ArticoleReport report, Vector categories) {
        this.report = report;
        this.categories = categories;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        showCategoriesOfCheckedSections(report, categories);
    }

    /**
     * Example: with sections 1 and 3 checked and categories of sections 1, 2 and 3, the ones of 1
     * and 3 are kept in list order. No checked section gives an empty list.
     */
    static void showCategoriesOfCheckedSections(ArticoleReport report, Vector categories) {
        Vector checked = ArticoleReport.getSectii(report).getCheckedItems();
        Vector shown = new Vector();
        for (Object o : categories) {
            Categorie c = (Categorie) o;
            for (Object s : checked) {
                if (((Sectie) s).getId() == c.getSectie()) {
                    shown.add(c);
                    // Stops at the first matching section, so a category is added only once.
                    break;
                }
            }
        }
        ArticoleReport.getCategorii(report).setItems(shown, true);
    }
}
