/*
 * Assembles the shop settings as tabs, each built with doStuff before it is added. The
 * payment-type, VAT and unit panels then get an action holding this panel, and they are kept in
 * fields so those listeners can reach them through the static getters. The categories panel is
 * kept too, because execute forwards to it. After every tab is added, each receives this panel's
 * userLogInterface and the orange background, and the pane fills the panel with BorderLayout.
 */
package ro.ixsanix.restaurant.gui.shop;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;

import ro.ixsanix.nomenclatura.gui.CategoriesPanel;
import ro.ixsanix.nomenclatura.gui.SectiiPanel;
import ro.ixsanix.restaurant.gui.admin.prices.PricesReport;
import ro.ixsanix.stocks.gui.MagaziiPanel;
import ro.ixsanix.utils.plati.TipPlataPanel;
import ro.ixsanix.utils.tva.TvaPanel;
import ro.ixsanix.utils.units.gui.UnitsPanel;
import unnamed.Action;
import unnamed.ClientManager;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.ModulePanel;
import unnamed.PromotionService;
import unnamed.ShopProductSelector;
import unnamed.ShopTvaSelector;
import unnamed.ShopUnitDeleter;

/**
 * Shop settings: prices, categories, sections, warehouses, payment types, VAT rates and units.
 * Picking a payment type or a VAT rate loads it into its form; picking a unit offers to delete it.
 */
public class ShopModificationsPanel extends ModulePanel implements Action {
    private JTabbedPane tabs;
    private CategoriesPanel categoriesPanel;
    private TipPlataPanel paymentTypes;
    private TvaPanel tvaPanel;
    private UnitsPanel unitsPanel;

    @Override
    public void doStuff() {
        tabs = new JTabbedPane();

        // Added first, so it is the tab selected when the panel opens.
        PricesReport prices = new PricesReport((byte) 0);
        prices.doStuff();
        tabs.add("Preturi", prices);

        categoriesPanel = new CategoriesPanel();
        categoriesPanel.doStuff();
        tabs.add("Categorii", categoriesPanel);

        SectiiPanel sectiiPanel = new SectiiPanel(false);
        sectiiPanel.doStuff();
        tabs.add("Sectii", sectiiPanel);

        MagaziiPanel magaziiPanel = new MagaziiPanel((byte) 0);
        magaziiPanel.doStuff();
        tabs.add("Magazii", magaziiPanel);

        paymentTypes = new TipPlataPanel(false);
        // The promotion and account services are set before doStuff, so they are already present
        // while the panel builds itself.
        paymentTypes.promoInterface = PromotionService.getInstance();
        paymentTypes.conturiInterface = ClientManager.getInstance();
        paymentTypes.doStuff();
        // The action is set only after doStuff has built the panel.
        paymentTypes.action = new ShopProductSelector(this);
        tabs.add("Tipuri de plata", paymentTypes);

        tvaPanel = new TvaPanel();
        tvaPanel.doStuff();
        tvaPanel.action = new ShopTvaSelector(this);
        tabs.add(InterfaceStrings.tva, tvaPanel);

        unitsPanel = new UnitsPanel();
        unitsPanel.doStuff();
        unitsPanel.action = new ShopUnitDeleter(this);
        tabs.add(InterfaceStrings.unitati, unitsPanel);

        // Every tab must be a ModulePanel for the cast, and each gets the userLogInterface this
        // panel holds at this moment.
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
        // doStuff must have run first, or categoriesPanel is null.
        categoriesPanel.execute();
    }

    /**
     * This getter and the two below return null until doStuff has run.
     */
    public static TipPlataPanel getPaymentTypeEditor(ShopModificationsPanel panel) {
        return panel.paymentTypes;
    }

    public static TvaPanel getTvaEditor(ShopModificationsPanel panel) {
        return panel.tvaPanel;
    }

    public static UnitsPanel getUnitsList(ShopModificationsPanel panel) {
        return panel.unitsPanel;
    }
}
