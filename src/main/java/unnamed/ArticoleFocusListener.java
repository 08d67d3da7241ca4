/*
 * A focus listener that narrows the category list only when the user leaves the sections list, not
 * on each check, by calling SectionItemListener.showCategoriesOfCheckedSections.
 */
package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Map;
import java.util.Vector;

import ro.ixsanix.restaurant.gui.admin.articole.ArticoleReport;

/**
 * When the sections list of the articles filter loses focus, the category list keeps only the
 * categories of the checked sections.
 */
public final class ArticoleFocusListener extends FocusAdapter {
    private final ArticoleReport report;
    /**
     * The same category list is passed on every focus loss.
     */
    private final Vector categories;
    private final Map categoriesBySection;

    public ArticoleFocusListener(ArticoleReport report, Vector categories, Map categoriesBySection) {
        this.report = report;
        this.categories = categories;
        this.categoriesBySection = categoriesBySection;
    }

    @Override
    public void focusLost(FocusEvent e) {
        SectionItemListener.showCategoriesOfCheckedSections(report, categories);
    }
}
