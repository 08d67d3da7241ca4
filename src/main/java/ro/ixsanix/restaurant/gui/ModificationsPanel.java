/*
 * Builds the settings screen as a tab strip of nine subpanels, each built by its own doStuff and
 * added in a fixed order. Four subpanels get a callback holding this panel after they are built,
 * and the static getters let code holding this panel reach those subpanels again. Once all tabs
 * exist, every tab gets this panel's userLogInterface and the orange tab colour, so
 * userLogInterface has to be set before doStuff runs. execute works only after doStuff, because
 * categoriesPanel is null until then.
 */
package ro.ixsanix.restaurant.gui;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;

import ro.ixsanix.nomenclatura.gui.CategoriesPanel;
import ro.ixsanix.nomenclatura.gui.SectiiPanel;
import ro.ixsanix.utils.plati.TipPlataPanel;
import ro.ixsanix.utils.tags.gui.TagsPanel;
import ro.ixsanix.utils.tva.TvaPanel;
import ro.ixsanix.utils.units.gui.UnitsPanel;
import ro.ixsanix.utils.valute.ValutePanel;
import unnamed.Action;
import unnamed.ClientManager;
import unnamed.DeleteTagListener;
import unnamed.DeleteUnitListener;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.ModificationsCallback;
import unnamed.ModulePanel;
import unnamed.PromotionService;
import unnamed.TvaCallback;

/**
 * Restaurant settings: one tab per list (sections, categories, payment types, VAT rates,
 * currencies, units, tags, preparation modes and serving orders). Picking a payment type or a VAT
 * rate loads it into its form; picking a unit or a tag offers to delete it; picking a preparation
 * mode or a serving order closes it.
 */
public class ModificationsPanel extends ModulePanel implements Action {
    /**
     * Only the subpanels that execute or the static getters need are kept in fields; the others
     * live only as tabs.
     */
    private JTabbedPane tabs;
    private CategoriesPanel categoriesPanel;
    private TipPlataPanel paymentTypes;
    private TvaPanel tvaPanel;
    private UnitsPanel unitsPanel;
    private TagsPanel tagsPanel;

    @Override
    public void doStuff() {
        tabs = new JTabbedPane();

        SectiiPanel sectiiPanel = new SectiiPanel(false);
        sectiiPanel.doStuff();
        tabs.add("Sectii", sectiiPanel);

        categoriesPanel = new CategoriesPanel();
        categoriesPanel.doStuff();
        tabs.add("Categorii", categoriesPanel);

        paymentTypes = new TipPlataPanel();
        // the services are set before doStuff, which may use them
        paymentTypes.promoInterface = PromotionService.getInstance();
        paymentTypes.conturiInterface = ClientManager.getInstance();
        paymentTypes.doStuff();
        paymentTypes.action = new ModificationsCallback(this);
        tabs.add("Tipuri de plata", paymentTypes);

        tvaPanel = new TvaPanel();
        tvaPanel.doStuff();
        tvaPanel.action = new TvaCallback(this);
        tabs.add(InterfaceStrings.tva, tvaPanel);

        ValutePanel valute = new ValutePanel();
        valute.doStuff();
        tabs.add("Valute", valute);

        unitsPanel = new UnitsPanel();
        unitsPanel.doStuff();
        unitsPanel.action = new DeleteUnitListener(this);
        tabs.add(InterfaceStrings.unitati, unitsPanel);

        tagsPanel = new TagsPanel();
        tagsPanel.doStuff();
        tagsPanel.action = new DeleteTagListener(this);
        tabs.add("Taguri", tagsPanel);

        ModPrepararePanel modPreparare = new ModPrepararePanel();
        modPreparare.doStuff();
        tabs.add(InterfaceStrings.modPreparare, modPreparare);

        OrdineServirePanel ordineServire = new OrdineServirePanel();
        ordineServire.doStuff();
        tabs.add(InterfaceStrings.ordineServire, ordineServire);

        // Runs after every add, so it covers all tabs however many there are; each tab component
        // must be a ModulePanel or the cast throws ClassCastException, so a new tab has to extend
        // ModulePanel.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            ((ModulePanel) tabs.getComponentAt(i)).userLogInterface = userLogInterface;
            tabs.setBackgroundAt(i, LabelConstants.orangeColor);
        }
        setLayout(new BorderLayout());
        add(tabs, BorderLayout.CENTER);
    }

    /** Running the module reloads the categories, which other screens may have changed. */
    @Override
    public final void execute() {
        // Only the categories tab is reloaded; the other tabs keep what they loaded in doStuff.
        categoriesPanel.execute();
    }

    /**
     * Each getter returns the subpanel stored by doStuff, so it gives null before doStuff has run.
     */
    public static TipPlataPanel getPaymentTypeSelector(ModificationsPanel panel) {
        return panel.paymentTypes;
    }

    public static TvaPanel getTvaSelector(ModificationsPanel panel) {
        return panel.tvaPanel;
    }

    public static UnitsPanel getUnitsTable(ModificationsPanel panel) {
        return panel.unitsPanel;
    }

    public static TagsPanel getTagsTable(ModificationsPanel panel) {
        return panel.tagsPanel;
    }
}
