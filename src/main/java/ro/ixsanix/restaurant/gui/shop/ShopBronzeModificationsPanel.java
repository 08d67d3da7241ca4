/*
 * Builds the shop's administration screen as a single tabbed pane that holds panels for prices,
 * suppliers, categories, sections, warehouses, payment types, VAT, units, orders and locations.
 * Each child panel is created, set up with its doStuff, wired to any listener or service it needs,
 * and then added as a tab. After all tabs exist, a loop gives every tab this panel's user log and
 * the same background colour. The static accessors let the listener classes reach the supplier
 * editor, the tab pane and the payment, VAT and unit panels.
 */
package ro.ixsanix.restaurant.gui.shop;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JTabbedPane;

import ro.ixsanix.clienti.gui.PersJuridicaAddEditPanel;
import ro.ixsanix.clienti.gui.PersJuridicaReport;
import ro.ixsanix.nomenclatura.gui.CategoriesPanel;
import ro.ixsanix.nomenclatura.gui.SectiiPanel;
import ro.ixsanix.restaurant.gui.LocationsPanel;
import ro.ixsanix.restaurant.gui.SectiiMagaziiPanel;
import ro.ixsanix.restaurant.gui.TablesNoPanel;
import ro.ixsanix.restaurant.gui.admin.prices.PricesReport;
import ro.ixsanix.stocks.gui.MagaziiPanel;
import ro.ixsanix.utils.plati.TipPlataPanel;
import ro.ixsanix.utils.tva.TvaPanel;
import ro.ixsanix.utils.units.gui.UnitsPanel;

import unnamed.Action;
import unnamed.ClientManager;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.ModificationsSelectionListener;
import unnamed.ModificationsTabListener;
import unnamed.ModulePanel;
import unnamed.PromotionService;
import unnamed.ShopItemSelectionListener;
import unnamed.TvaSelectionListener;
import unnamed.UnitDeleteListener;

public class ShopBronzeModificationsPanel extends ModulePanel implements Action {

    /**
     * Stays null until doStuff runs; getTabs returns it.
     */
    private JTabbedPane _tabbedPane = null;

    private SectiiPanel sectiiPanel;
    private CategoriesPanel subcategoriesPanel = null;
    private SectiiMagaziiPanel sectiiMagazii;
    private MagaziiPanel magaziiPanel;
    private TipPlataPanel tipPlataPanel;
    private TvaPanel tvaPanel;
    private UnitsPanel unitsPanel;
    private TablesNoPanel tablesPanel;
    private LocationsPanel locationsPanel;
    private PersJuridicaAddEditPanel juridicAddEdit;


    @Override
    public void doStuff() {
        // Tabs are added in a fixed order, so a tab's index follows from where it is added below.
        _tabbedPane = new JTabbedPane();

        // Price report, created with the mode byte 0.
        PricesReport priceReport = new PricesReport((byte) 0);
        priceReport.doStuff();
        _tabbedPane.add("Preturi", priceReport);

        // The supplier editor uses the client manager for its data; it is kept in a field so
        // getEditorPanel can return it.
        juridicAddEdit = new PersJuridicaAddEditPanel();
        juridicAddEdit.setLogic(ClientManager.getInstance());
        PersJuridicaReport persJuridicaReport = new PersJuridicaReport();
        // The report's action is set before its doStuff, whereas the editor's listener is set
        // afterwards and also receives the report.
        persJuridicaReport.action = new ModificationsSelectionListener(this);
        persJuridicaReport.doStuff();
        juridicAddEdit.action = new ModificationsTabListener(this, persJuridicaReport);
        _tabbedPane.add("Furnizori", persJuridicaReport);
        _tabbedPane.add("Adaugare furnizori", juridicAddEdit);

        subcategoriesPanel = new CategoriesPanel();
        subcategoriesPanel.doStuff();
        _tabbedPane.add("Categorii", subcategoriesPanel);

        // SectiiPanel is created with false, as is TipPlataPanel further down.
        sectiiPanel = new SectiiPanel(false);
        sectiiPanel.doStuff();
        _tabbedPane.add("Sectii", sectiiPanel);

        magaziiPanel = new MagaziiPanel((byte) 0);
        magaziiPanel.doStuff();
        _tabbedPane.add("Magazii", magaziiPanel);

        sectiiMagazii = new SectiiMagaziiPanel();
        sectiiMagazii.doStuff();
        _tabbedPane.add("Sectii - Magazii", sectiiMagazii);

        // The promotion and account services are set before doStuff, and the selection listener
        // only after it.
        tipPlataPanel = new TipPlataPanel(false);
        tipPlataPanel.promoInterface = PromotionService.getInstance();
        tipPlataPanel.conturiInterface = ClientManager.getInstance();
        tipPlataPanel.doStuff();
        tipPlataPanel.action = new ShopItemSelectionListener(this);
        _tabbedPane.add("Tipuri de plata", tipPlataPanel);

        // As with the unit panel, the listener is attached once setup has finished.
        tvaPanel = new TvaPanel();
        tvaPanel.doStuff();
        tvaPanel.action = new TvaSelectionListener(this);
        _tabbedPane.add(InterfaceStrings.tva, tvaPanel);

        unitsPanel = new UnitsPanel();
        unitsPanel.doStuff();
        unitsPanel.action = new UnitDeleteListener(this);
        _tabbedPane.add(InterfaceStrings.unitati, unitsPanel);

        tablesPanel = new TablesNoPanel();
        tablesPanel.doStuff();
        _tabbedPane.add("Comenzi", tablesPanel);

        locationsPanel = new LocationsPanel();
        locationsPanel.doStuff();
        _tabbedPane.add(InterfaceStrings.locatii, locationsPanel);

        // every tab shares this panel's user log and gets the highlight background
        for (int i = 0; i < _tabbedPane.getTabCount(); i++) {
            // The cast needs every tab to be a ModulePanel; adding any other kind of component as
            // a tab would make it throw.
            ModulePanel mpanel = (ModulePanel) _tabbedPane.getComponentAt(i);
            mpanel.userLogInterface = userLogInterface;
            _tabbedPane.setBackgroundAt(i, LabelConstants.orangeColor);
        }

        // A single cell with BOTH fill and full weights, so the tab pane takes up all of this
        // panel.
        this.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.gridheight = 1;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.CENTER;
        c.insets = new Insets(0, 0, 0, 0);
        this.add(_tabbedPane, c);
    }

    /**
     * Passes the action on to the categories tab only.
     */
    @Override
    public final void execute() {
        subcategoriesPanel.execute();
    }

    /**
     * Static accessors for the listener classes created in doStuff.
     */
    public static PersJuridicaAddEditPanel getEditorPanel(ShopBronzeModificationsPanel panel) {
        return panel.juridicAddEdit;
    }

    public static JTabbedPane getTabs(ShopBronzeModificationsPanel panel) {
        return panel._tabbedPane;
    }

    public static TipPlataPanel getPaymentTypePanel(ShopBronzeModificationsPanel panel) {
        return panel.tipPlataPanel;
    }

    public static TvaPanel getTvaPanel(ShopBronzeModificationsPanel panel) {
        return panel.tvaPanel;
    }

    public static UnitsPanel getUnitsPanel(ShopBronzeModificationsPanel panel) {
        return panel.unitsPanel;
    }
}
