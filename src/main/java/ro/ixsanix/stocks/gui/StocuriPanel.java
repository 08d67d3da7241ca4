/*
 * Builds the stock module's screen as one tabbed pane that fills this panel. doStuff creates each
 * tab panel and calls that panel's own doStuff to build it. It attaches listeners to the list and
 * entry tabs, then adds every tab in a fixed order. The listeners receive this panel and reach the
 * tabs through the static accessors at the end. doStuff must therefore run before execute or any
 * listener fires, because until then every field is null.
 */
package ro.ixsanix.stocks.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Component;

import javax.swing.JTabbedPane;

import unnamed.Action;
import unnamed.EditConsumptionListener;
import unnamed.EditTransferListener;
import unnamed.LabelConstants;
import unnamed.ModulePanel;
import unnamed.IntEventListener;
import unnamed.AddressPicker;
import unnamed.StocuriPanelListener;
import unnamed.StocuriSwitchToStockTab;
import unnamed.SwitchToConsumptionTab;
import unnamed.SwitchToTransferTab;

/**
 * The stock module's screen: the stocks list and stock entry, transfers and their list,
 * consumption notes and their list, the stock card, the management and consumption reports (this one also at the average
 * purchase price), the lots report, the supply requests and the inventory, as tabs. Editing a row of a list opens it in
 * its entry tab; saving an entry goes back to its list.
 */
public class StocuriPanel extends ModulePanel implements Action {

    /**
     * Created in doStuff; execute and every accessor read it, so they fail with
     * NullPointerException if doStuff has not run.
     */
    private JTabbedPane tabs;
    private StockViewPanel stockView;
    private StockInput stockInput;
    private AddTransferPanel transferPanel;
    private TransferReport transferList;
    private AddBonConsumPanel bonConsumPanel;
    private BonConsumReport consumptionList;
    private ConsumuriPanel consumptionReport;
    private FisaMagaziePanel stockCard;
    private RaportGestiunePanel managementReport;
    private LoturiReport lotsReport;

    @Override
    public void doStuff() {
        // The anonymous listener below needs the outer panel, and inside it this would mean the
        // listener itself, so the panel is kept under another name.
        final StocuriPanel self = this;
        setLayout(new GridBagLayout());
        tabs = new JTabbedPane();

        // Each tab panel runs its own doStuff before it is added. The tab title comes from the
        // panel's getName where one is used, otherwise from a fixed label.
        stockView = new StockViewPanel();
        stockView.doStuff();
        // The listener gets this panel so that it can reach the entry tabs through the accessors
        // below.
        stockView.action = new StocuriPanelListener(this);
        tabs.add(stockView, stockView.getName());

        stockInput = new StockInput();
        stockInput.doStuff();
        stockInput.action = new StocuriSwitchToStockTab(this);
        tabs.add(stockInput, "Adauga stoc");

        transferPanel = new AddTransferPanel(this);
        transferPanel.doStuff();
        transferPanel.action = new SwitchToTransferTab(this);
        tabs.add(transferPanel, "Adauga transfer");

        transferList = new TransferReport();
        transferList.doStuff();
        transferList.action = new EditTransferListener(this);
        tabs.add(transferList, transferList.getName());

        bonConsumPanel = new AddBonConsumPanel(this);
        bonConsumPanel.doStuff();
        // Unlike the other tabs, which keep one listener object, this listener builds a new
        // SwitchToConsumptionTab on every event and calls refresh on it.
        bonConsumPanel.action = new IntEventListener() {
            @Override
            public void onEvent() {
                new SwitchToConsumptionTab(self).refresh();
            }
        };
        tabs.add(bonConsumPanel, "Adauga bon consum");

        consumptionList = new BonConsumReport();
        consumptionList.doStuff();
        consumptionList.action = new EditConsumptionListener(this);
        tabs.add(consumptionList, consumptionList.getName());

        consumptionReport = new ConsumuriPanel();
        consumptionReport.doStuff();
        tabs.add(consumptionReport, consumptionReport.getName());

        ConsumReport averagePriceConsumption = new ConsumReport();
        averagePriceConsumption.doStuff();
        tabs.add(averagePriceConsumption, "Consum pret mediu");

        stockCard = new FisaMagaziePanel();
        stockCard.doStuff();
        tabs.add(stockCard, "Fisa magazie");

        managementReport = new RaportGestiunePanel();
        managementReport.doStuff();
        tabs.add(managementReport, "Raport gestiune");

        lotsReport = new LoturiReport();
        lotsReport.doStuff();
        tabs.add(lotsReport, "Loturi");

        AprovizionareReport supplyRequests = new AprovizionareReport();
        supplyRequests.doStuff();
        tabs.add(supplyRequests, supplyRequests.getName());

        // Every tab gets the user log interface and the tab colour.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            ((ModulePanel) tabs.getComponentAt(i)).userLogInterface = userLogInterface;
            tabs.setBackgroundAt(i, LabelConstants.orangeColor);
        }
        // the inventory, no ModulePanel, takes no user log interface
        tabs.add(new StocFapticPanel(), "Inventar");
        // getTabCount() - 1 is the inventory tab just added. It is added after the loop because
        // the loop casts every tab to ModulePanel, which would throw ClassCastException for this
        // one.
        tabs.setBackgroundAt(tabs.getTabCount() - 1, LabelConstants.orangeColor);
        AddressPicker.addPirateModeListeners(tabs);

        // The tabbed pane is the only child; BOTH with weights of 1 lets it take all the space the
        // panel gets.
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        add(tabs, c);
    }

    @Override
    public final void execute() {
        // Brings the stocks list to the front; tabs is null before doStuff, so this throws
        // NullPointerException if called earlier.
        tabs.setSelectedComponent(stockView);
    }

    // Accessors used by the screen's listeners.

    public static JTabbedPane getTabs(StocuriPanel panel) { return panel.tabs; }
    public static StockViewPanel getStockViewTab(StocuriPanel panel) { return panel.stockView; }
    public static StockInput getStockInput(StocuriPanel panel) { return panel.stockInput; }
    public static AddTransferPanel getTransferPanel(StocuriPanel panel) { return panel.transferPanel; }
    /**
     * The two lists are handed out only as Component, so callers can select their tabs but cannot
     * call report methods on them without a cast.
     */
    public static Component getTransferListPanel(StocuriPanel panel) { return panel.transferList; }
    public static AddBonConsumPanel getBonConsumPanel(StocuriPanel panel) { return panel.bonConsumPanel; }
    public static Component getConsumptionListPanel(StocuriPanel panel) { return panel.consumptionList; }
}
