/*
 * Builds four settings tabs (sections, categories, payment types, VAT rates), each set up by its
 * own doStuff. Payment types and VAT rates get a selection listener that fills their form with the
 * picked item. execute forwards only to the categories tab.
 */
package ro.ixsanix.restaurant.gui;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;

import ro.ixsanix.nomenclatura.gui.CategoriesPanel;
import ro.ixsanix.nomenclatura.gui.SectiiPanel;
import ro.ixsanix.utils.plati.TipPlataPanel;
import ro.ixsanix.utils.tva.Tva;
import ro.ixsanix.utils.tva.TvaPanel;
import unnamed.Action;
import unnamed.ClientManager;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.ModulePanel;
import unnamed.PaymentType;
import unnamed.PromotionService;
import unnamed.RowSelectionListener;

/**
 * Settings of the small restaurant edition: sections, categories, payment types and VAT rates.
 * Picking a payment type or a VAT rate loads it into its form.
 */
public class FoodLiteModificationsPanel extends ModulePanel implements Action {
    private JTabbedPane tabs;
    /**
     * Kept as a field because execute reaches it after doStuff; calling execute before doStuff
     * would find it null.
     */
    private CategoriesPanel categoriesPanel;
    private TipPlataPanel paymentTypes;
    private TvaPanel tvaPanel;

    @Override
    public void doStuff() {
        tabs = new JTabbedPane();

        SectiiPanel sectiiPanel = new SectiiPanel(false);
        sectiiPanel.doStuff();
        tabs.add("Sectii", sectiiPanel);

        categoriesPanel = new CategoriesPanel();
        categoriesPanel.doStuff();
        tabs.add("Categorii", categoriesPanel);

        paymentTypes = new TipPlataPanel(false);
        // the services are set before doStuff, which may use them
        paymentTypes.promoInterface = PromotionService.getInstance();
        paymentTypes.conturiInterface = ClientManager.getInstance();
        paymentTypes.doStuff();
        // Only onSelected acts; onChanged is left empty, so row changes trigger nothing here.
        paymentTypes.action = new RowSelectionListener() {
            @Override
            public void onSelected(Object item) {
                paymentTypes.populateFields((PaymentType) item);
            }

            @Override
            public void onChanged(Object oldItem, Object item, int row) {
            }
        };
        tabs.add("Tipuri de plata", paymentTypes);

        tvaPanel = new TvaPanel();
        tvaPanel.doStuff();
        tvaPanel.action = new RowSelectionListener() {
            @Override
            public void onSelected(Object item) {
                tvaPanel.fillForm((Tva) item);
            }

            @Override
            public void onChanged(Object oldItem, Object item, int row) {
            }
        };
        tabs.add(InterfaceStrings.tva, tvaPanel);

        // Runs after all four tabs are added. Every tab must be a ModulePanel or the cast fails.
        // Each gets this panel's userLogInterface, so that must be set before doStuff is called.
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
        categoriesPanel.execute();
    }
}
