/*
 * Assembles the lite shop settings as tabs. Each panel is built with doStuff, and then its action
 * is set to a listener that holds this panel, and for two of them the sibling tab too; this is how
 * one tab drives another. The payment-type, VAT and unit panels are kept in fields so their
 * listeners can reach them through the static getters, along with the tab pane. Once all tabs
 * exist, each receives this panel's userLogInterface and the orange background, and the pane fills
 * the panel through BorderLayout.
 */
package ro.ixsanix.restaurant.gui.shop;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;

import ro.ixsanix.restaurant.gui.admin.prices.PricesReport;
import ro.ixsanix.stocks.gui.StockInput;
import ro.ixsanix.stocks.gui.StockViewPanel;
import ro.ixsanix.utils.plati.TipPlataPanel;
import ro.ixsanix.utils.tva.TvaPanel;
import ro.ixsanix.utils.units.gui.UnitsPanel;
import unnamed.ClientManager;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.ModulePanel;
import unnamed.PricesReportTabListener;
import unnamed.PromotionService;
import unnamed.ShopLiteProductSelector;
import unnamed.ShopLiteTvaSelector;
import unnamed.ShopLiteUnitDeleter;
import unnamed.StockInputTabListener;

/**
 * Settings of the small shop edition: prices, product entry, the stocks list, payment types, VAT rates
 * and units. Saving a product goes back to the prices tab; a stock's Modifica opens it in product entry;
 * picking a payment type or a VAT rate loads it into its form; picking a unit offers to delete it.
 */
public class ShopLiteModificationsPanel extends ModulePanel {
    private JTabbedPane tabs;
    private TipPlataPanel paymentTypes;
    private TvaPanel tvaPanel;
    private UnitsPanel unitsPanel;

    @Override
    public void doStuff() {
        tabs = new JTabbedPane();

        // Added first, so it is the tab shown when the panel opens, and built before product entry
        // so that tab's listener can be handed it.
        PricesReport prices = new PricesReport((byte) 0);
        prices.doStuff();
        tabs.add("Preturi", prices);

        StockInput stockInput = new StockInput();
        stockInput.doStuff();
        // The action is set only after doStuff has built the panel.
        stockInput.action = new PricesReportTabListener(this, prices);
        tabs.add("Produse", stockInput);

        StockViewPanel stockView = new StockViewPanel();
        stockView.doStuff();
        // The listener holds the product entry panel built just above, so stockInput must exist
        // before this line.
        stockView.action = new StockInputTabListener(this, stockInput);
        // This tab takes its title from the panel's getName; the others use fixed or
        // InterfaceStrings titles.
        tabs.add(stockView.getName(), stockView);

        paymentTypes = new TipPlataPanel(false);
        // The promotion and account services are set before doStuff, so they are already in place
        // while the panel builds itself.
        paymentTypes.promoInterface = PromotionService.getInstance();
        paymentTypes.conturiInterface = ClientManager.getInstance();
        paymentTypes.doStuff();
        paymentTypes.action = new ShopLiteProductSelector(this);
        tabs.add("Tipuri de plata", paymentTypes);

        tvaPanel = new TvaPanel();
        tvaPanel.doStuff();
        tvaPanel.action = new ShopLiteTvaSelector(this);
        tabs.add(InterfaceStrings.tva, tvaPanel);

        unitsPanel = new UnitsPanel();
        unitsPanel.doStuff();
        unitsPanel.action = new ShopLiteUnitDeleter(this);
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

    /**
     * This getter and the ones below return null until doStuff has run.
     */
    public static JTabbedPane getTabs(ShopLiteModificationsPanel panel) {
        return panel.tabs;
    }

    public static TipPlataPanel getPaymentTypeEditor(ShopLiteModificationsPanel panel) {
        return panel.paymentTypes;
    }

    public static TvaPanel getTvaEditor(ShopLiteModificationsPanel panel) {
        return panel.tvaPanel;
    }

    public static UnitsPanel getUnitsList(ShopLiteModificationsPanel panel) {
        return panel.unitsPanel;
    }
}
