/*
 * Maps a licensed application name to the lists of panel class names, configuration keys and
 * function flags that the application enables. loadAllForApp builds method names by joining the
 * application name with a fixed suffix. It finds the public static methods of this class with
 * those names by reflection and calls each one with the caller's list, so lists only ever grow.
 * The tier methods are built by composition: most Gold sets call the matching Silver set, full
 * application sets call a shared front-office block before their backoffice set, and groups such
 * as reminders and contracts are appended through their own methods. Panel entries are fully
 * qualified names from Class.getName, while configs and functions are plain string keys.
 */
package ro.ixsanix.utils.licensing;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import ro.ixsanix.clienti.gui.ClientiPanel;
import ro.ixsanix.contabilitate.gui.FinanciarAdvancedPanel;
import ro.ixsanix.contabilitate.gui.FinanciarPanel;
import ro.ixsanix.contabilitate.gui.NirPanel;
import ro.ixsanix.contracte.gui.ContracteReport;
import ro.ixsanix.facturi.gui.FacturiPanel;
import ro.ixsanix.hrSSM.gui.HrTabbedPanel;
import ro.ixsanix.hrSSM.gui.SSMTabbedPanel;
import ro.ixsanix.jocuri.gui.JocuriEditTables;
import ro.ixsanix.jocuri.gui.MeseGui;
import ro.ixsanix.monitor.gui.AlertePanel;
import ro.ixsanix.pontaj.gui.CounterReport;
import ro.ixsanix.pontaj.gui.IntrariClienti;
import ro.ixsanix.pontaj.gui.PontajPanel;
import ro.ixsanix.pontaj.gui.RapoartePontaj;
import ro.ixsanix.productie.gui.ProductieMain;
import ro.ixsanix.productie.gui.ProductieMainComplex;
import ro.ixsanix.productie.gui.SimpleProductieMain;
import ro.ixsanix.productie.gui.quick.QuickProductieMain;
import ro.ixsanix.promo.gui.FidelitateCreditPanel;
import ro.ixsanix.promo.gui.PromotiiPanel;
import ro.ixsanix.restaurant.gui.ActiuniPanel;
import ro.ixsanix.restaurant.gui.AdminPanel;
import ro.ixsanix.restaurant.gui.FoodLiteModificationsPanel;
import ro.ixsanix.restaurant.gui.ModificationsPanel;
import ro.ixsanix.restaurant.gui.ProductiePanel;
import ro.ixsanix.restaurant.gui.achizitii.AchizitiiPanel;
import ro.ixsanix.restaurant.gui.admin.articole.ArticoleReport;
import ro.ixsanix.restaurant.gui.admin.meniuri.MeniuriHolderPanel;
import ro.ixsanix.restaurant.gui.admin.recipe.RetetarPanel;
import ro.ixsanix.restaurant.gui.erpsales.ErpMainPanel;
import ro.ixsanix.restaurant.gui.fastsalenou.TouchMain10;
import ro.ixsanix.restaurant.gui.livrari.LivrariMainPanel;
import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;
import ro.ixsanix.restaurant.gui.productie.ProductionProcessMainPanel;
import ro.ixsanix.restaurant.gui.reports.CentralizareComenziReport;
import ro.ixsanix.restaurant.gui.reports.ComenziReportPanel;
import ro.ixsanix.restaurant.gui.reports.FoodBronzeRapoartePanel;
import ro.ixsanix.restaurant.gui.reports.FoodBronzeRapoarteShortPanel;
import ro.ixsanix.restaurant.gui.reports.FoodLiteRapoartePanel;
import ro.ixsanix.restaurant.gui.reports.FoodLiteRapoarteShortPanel;
import ro.ixsanix.restaurant.gui.reports.FoodSilverRapoarteShortPanel;
import ro.ixsanix.restaurant.gui.reports.GestionarPanel;
import ro.ixsanix.restaurant.gui.reports.RapoartePanel;
import ro.ixsanix.restaurant.gui.restaurant.RestaurantMain;
import ro.ixsanix.restaurant.gui.shop.ShopBronzeModificationsPanel;
import ro.ixsanix.restaurant.gui.shop.ShopBronzeRapoartePanel;
import ro.ixsanix.restaurant.gui.shop.ShopLiteModificationsPanel;
import ro.ixsanix.restaurant.gui.shop.ShopLiteRapoartePanel;
import ro.ixsanix.restaurant.gui.shop.ShopModificationsPanel;
import ro.ixsanix.restaurant.gui.shop.ShopSilverRapoartePanel;
import ro.ixsanix.restaurant.gui.touch2.TouchMain2;
import ro.ixsanix.restaurant.gui.touch6.TouchMain6;
import ro.ixsanix.restaurant.gui.touch7.TouchMain7;
import ro.ixsanix.restaurant.gui.touch8.TouchMain8;
import ro.ixsanix.restaurant.gui.touch9.TouchMain9;
import ro.ixsanix.restaurant.modules.acces.gui.AccesFOPanel;
import ro.ixsanix.restaurant.modules.accesmonitor.AccesMonitorPanel;
import ro.ixsanix.restaurant.modules.afisajclient.gui.AfisajClientPanel;
import ro.ixsanix.restaurant.modules.contracte.AbonamentePanel;
import ro.ixsanix.restaurant.modules.fidelitybo.BackofficeManagerPanel;
import ro.ixsanix.restaurant.modules.fidelitybo.FidelityOperatorPanel;
import ro.ixsanix.restaurant.modules.fidelityfo.FidelityFoPanel;
import ro.ixsanix.restaurant.modules.rezervari.RezervariPanel;
import ro.ixsanix.simplestocks.gui.SimpleStocksPanel;
import ro.ixsanix.stocks.gui.StocuriPanel;
import ro.ixsanix.utils.reminders.gui.RemindersReport;
import ro.prinezo.cashkiosk.gui.MainFrame;
import ro.prinezo.utils.noarch.ProguardKeepMethods;

import unnamed.KitchenPanel;

/**
 * Holds no state and every member is static. The public method names are the lookup keys that
 * loadAllForApp matches, so renaming a public method changes which application name reaches it. A
 * change of case alone has no effect on matching.
 */
public class LicensingPanelsRO
implements ProguardKeepMethods {
    // Looks up the <app>Panels/Configs/Functions/Modules methods by name and lets each fill its list
    public static void loadAllForApp(String appName, Vector<String> panelsList, Vector<String> configsList, Vector<String> functionsList, Vector<String> moduleNames) throws IllegalAccessException, InvocationTargetException {
        // Holds the current method's name so the four suffix checks compare one string without
        // calling getName again.
        String tmpName;
        // getMethods returns only public methods, including those inherited from Object. The
        // private helpers shopCommonPanels and fitnessCommonPanels can therefore never be selected
        // by name; they are reached only through the public sets that call them.
        Method[] methods = LicensingPanelsRO.class.getMethods();
        // Example: appName "deverShopBronze" yields deverShopBronzePanels, deverShopBronzeConfigs,
        // deverShopBronzeFunctions and deverShopBronzeModules. The first three exist below and
        // fill their lists, no method ends in Modules, so moduleNames stays as passed. A null
        // appName becomes "nullPanels" and so on through string concatenation, which matches
        // nothing.
        String panelsMethod = appName + "Panels";
        String configsMethod = appName + "Configs";
        String functionsMethod = appName + "Functions";
        String modulesMethod =  appName + "Modules";
        // The loop always scans every method, with no early exit. When no name matches a suffix,
        // that list is left exactly as passed and is not cleared. No two public methods here
        // differ only in case, so each built name matches at most one method, and the unspecified
        // order of getMethods cannot change which methods run.
        for (Method m : methods) {
            // Matching ignores case, so "deverfoodgold" and "DEVERFOODGOLD" reach the same methods
            // as "deverFoodGold".
            if ((tmpName = m.getName()).equalsIgnoreCase(panelsMethod)) {
                // A null receiver works because every method a suffix can match is static. The
                // list is appended to in place. An exception thrown inside the target, such as a
                // NullPointerException from a null list, surfaces here as
                // InvocationTargetException.
                m.invoke(null, panelsList);
            }
            if (tmpName.equalsIgnoreCase(configsMethod)) {
                m.invoke(null, configsList);
            }
            if (tmpName.equalsIgnoreCase(functionsMethod)) {
                m.invoke(null, functionsList);
            }
            // No method in this class ends in Modules, so this branch invokes nothing for any
            // application name. A public static method named after the application plus "Modules"
            // and taking a Vector would be picked up with no other change.
            if (!tmpName.equalsIgnoreCase(modulesMethod)) continue;
            m.invoke(null, moduleNames);
        }
    }

    /**
     * Each panel entry is the string from Class.getName, not the Class object. Naming the class
     * literal ties every entry to a class that must exist at compile time.
     */
    public static void jocuriPanels(Vector v) {
        v.add(JocuriEditTables.class.getName());
        v.add(MeseGui.class.getName());
    }

    public static void afisajClientPanels(Vector v) {
        v.add(AfisajClientPanel.class.getName());
    }

    public static void financiarAvansatPanels(Vector v) {
        v.add(FinanciarAdvancedPanel.class.getName());
    }

    /**
     * Shared by deverFoodGoldBackofficePanels, deverShopGoldBackofficePanels and
     * deverGestiuneGoldBackofficePanels, so a change here reaches all three.
     */
    public static void productiePanels(Vector v) {
        v.add(ProductiePanel.class.getName());
        v.add(TouchMain7.class.getName());
        v.add(ProductionProcessMainPanel.class.getName());
    }

    public static void achizitiiPanels(Vector v) {
        v.add(AchizitiiPanel.class.getName());
    }

    /**
     * Called by the food Gold and Gestiune Gold backoffice sets.
     */
    public static void meniuriPanels(Vector v) {
        v.add(MeniuriHolderPanel.class.getName());
    }

    public static void comenziFurnizoriSimplePanels(Vector v) {
        v.add(ComenziReportPanel.class.getName());
    }

    public static void actiuniPanels(Vector v) {
        v.add(ActiuniPanel.class.getName());
    }

    /**
     * Standalone set with no matching Configs or Functions method, so loading "deverFoodKitchen"
     * fills only the panels list.
     */
    public static void deverFoodKitchenPanels(Vector v) {
        v.add(ProductieMain.class.getName());
        v.add(ProductieMainComplex.class.getName());
        v.add(SimpleProductieMain.class.getName());
        v.add(KitchenPanel.class.getName());
        v.add(QuickProductieMain.class.getName());
        v.add(AdminPanel.class.getName());
    }

    /**
     * Delegates to pontajPanels so the same group is reachable under this application name.
     * deverFoodGold, deverFitnessGold and deverGestiuneGold call it from both the full set and the
     * backoffice set, so its four entries appear twice in those full lists.
     */
    public static void deverPontajPanels(Vector v) {
        LicensingPanelsRO.pontajPanels(v);
    }

    /**
     * Also adds ClientiPanel. Sets that add ClientiPanel themselves and then call this method,
     * such as deverFidelityBackofficePanels and deverFoodSilverBackofficePanels, end up with it
     * twice.
     */
    public static void fidelitatePanels(Vector v) {
        v.add(ClientiPanel.class.getName());
        v.add(FidelitateCreditPanel.class.getName());
    }

    public static void niruriPanels(Vector v) {
        v.add(NirPanel.class.getName());
    }

    public static void clientiPanels(Vector v) {
        v.add(ClientiPanel.class.getName());
    }

    /**
     * Delegates to clientiPanels, so loading "parteneri" or "clienti" gives the same single entry.
     */
    public static void parteneriPanels(Vector v) {
        LicensingPanelsRO.clientiPanels(v);
    }

    /**
     * Adds the front-office panel first and then the whole backoffice set, so the full fidelity
     * list contains every entry of deverFidelityBackofficePanels.
     */
    public static void deverFidelityPanels(Vector v) {
        v.add(FidelityFoPanel.class.getName());
        LicensingPanelsRO.deverFidelityBackofficePanels(v);
    }

    public static void deverFidelityBackofficePanels(Vector v) {
        v.add(FidelityOperatorPanel.class.getName());
        v.add(BackofficeManagerPanel.class.getName());
        v.add(RapoartePanel.class.getName());
        v.add(FoodSilverRapoarteShortPanel.class.getName());
        v.add(AdminPanel.class.getName());
        v.add(ModificationsPanel.class.getName());
        v.add(RetetarPanel.class.getName());
        v.add(ArticoleReport.class.getName());
        v.add(ClientiPanel.class.getName());
        LicensingPanelsRO.fidelitatePanels(v);
    }

    /**
     * Every Configs method in this class starts its list with "all", either directly or through
     * the method it delegates to.
     */
    public static void deverFidelityConfigs(Vector v) {
        v.add("all");
        v.add("food");
        v.add("sistem");
        v.add("societate");
        v.add("clienti");
    }

    /**
     * The backoffice name grants the same keys as the full application by delegation. The same
     * pattern recurs for most tiers below.
     */
    public static void deverFidelityBackofficeConfigs(Vector v) {
        LicensingPanelsRO.deverFidelityConfigs(v);
    }

    /**
     * Shared front-office block. The food Lite, Bronze, Silver and Gold sets each call it first,
     * before their tier's panels.
     */
    public static void deverFoodFrontofficePanels(Vector v) {
        v.add(TouchMain2.class.getName());
        v.add(TouchMain6.class.getName());
        v.add(TouchMain8.class.getName());
        v.add(TouchMain9.class.getName());
        v.add(TouchMain10.class.getName());
        v.add(LivrariMainPanel.class.getName());
        v.add(RestaurantMain.class.getName());
        v.add(AlertePanel.class.getName());
    }

    /**
     * Front office followed by the Lite backoffice. There is no deverFoodLiteFunctions, so this
     * tier fills no function flags.
     */
    public static void deverFoodLitePanels(Vector v) {
        LicensingPanelsRO.deverFoodFrontofficePanels(v);
        LicensingPanelsRO.deverFoodLiteBackofficePanels(v);
    }

    public static void deverFoodLiteBackofficePanels(Vector v) {
        v.add(AdminPanel.class.getName());
        v.add(FoodLiteModificationsPanel.class.getName());
        v.add(RetetarPanel.class.getName());
        v.add(FoodLiteRapoartePanel.class.getName());
        v.add(FoodLiteRapoarteShortPanel.class.getName());
        v.add(ArticoleReport.class.getName());
    }

    public static void deverFoodLiteConfigs(Vector v) {
        v.add("all");
        v.add("food");
        v.add("sistem");
        v.add("societate");
    }

    public static void deverFoodLiteBackofficeConfigs(Vector v) {
        LicensingPanelsRO.deverFoodLiteConfigs(v);
    }

    public static void deverFoodBronzePanels(Vector v) {
        LicensingPanelsRO.deverFoodFrontofficePanels(v);
        LicensingPanelsRO.deverFoodBronzeBackofficePanels(v);
    }

    /**
     * Compared with Lite, this set uses ModificationsPanel instead of the Lite variant and Bronze
     * report panels. It also adds SimpleStocksPanel, PromotiiPanel and ClientiPanel.
     */
    public static void deverFoodBronzeBackofficePanels(Vector v) {
        v.add(AdminPanel.class.getName());
        v.add(ModificationsPanel.class.getName());
        v.add(RetetarPanel.class.getName());
        v.add(FoodBronzeRapoartePanel.class.getName());
        v.add(FoodBronzeRapoarteShortPanel.class.getName());
        v.add(SimpleStocksPanel.class.getName());
        v.add(PromotiiPanel.class.getName());
        v.add(ClientiPanel.class.getName());
        v.add(ArticoleReport.class.getName());
    }

    /**
     * The Lite keys plus "clienti" and "fisastoc".
     */
    public static void deverFoodBronzeConfigs(Vector v) {
        v.add("all");
        v.add("food");
        v.add("sistem");
        v.add("societate");
        v.add("clienti");
        v.add("fisastoc");
    }

    public static void deverFoodBronzeBackofficeConfigs(Vector v) {
        LicensingPanelsRO.deverFoodBronzeConfigs(v);
    }

    /**
     * The food Silver and Gold function sets do not include these two flags, and their backoffice
     * panels list StocuriPanel instead of SimpleStocksPanel.
     */
    public static void deverFoodBronzeFunctions(Vector v) {
        v.add("simplestocks");
        v.add("simplestocks_show_retetar_items");
    }

    public static void deverFoodBronzeBackofficeFunctions(Vector v) {
        LicensingPanelsRO.deverFoodBronzeFunctions(v);
    }

    public static void deverFoodSilverPanels(Vector v) {
        LicensingPanelsRO.deverFoodFrontofficePanels(v);
        LicensingPanelsRO.deverFoodSilverBackofficePanels(v);
    }

    /**
     * NirPanel arrives through niruriPanels in second position, so the order of calls here decides
     * where it sits in the list.
     */
    public static void deverFoodSilverBackofficePanels(Vector v) {
        v.add(AdminPanel.class.getName());
        LicensingPanelsRO.niruriPanels(v);
        v.add(StocuriPanel.class.getName());
        v.add(ModificationsPanel.class.getName());
        v.add(RetetarPanel.class.getName());
        v.add(PromotiiPanel.class.getName());
        v.add(RapoartePanel.class.getName());
        v.add(FoodSilverRapoarteShortPanel.class.getName());
        v.add(ClientiPanel.class.getName());
        v.add(FinanciarPanel.class.getName());
        v.add(GestionarPanel.class.getName());
        v.add(FacturiPanel.class.getName());
        v.add(ArticoleReport.class.getName());
        LicensingPanelsRO.fidelitatePanels(v);
    }

    public static void deverFoodSilverConfigs(Vector v) {
        v.add("all");
        v.add("food");
        v.add("sistem");
        v.add("societate");
        v.add("clienti");
    }

    public static void deverFoodSilverBackofficeConfigs(Vector v) {
        LicensingPanelsRO.deverFoodSilverConfigs(v);
    }

    /**
     * Base of deverFoodGoldFunctions, and through delegation of the Checkin Silver and Gold
     * function sets.
     */
    public static void deverFoodSilverFunctions(Vector v) {
        v.add("descarcare");
        v.add("CHECK_STOCK_IN_DEPOSIT_SYSTEM_WIDE");
        v.add("cantar");
    }

    public static void deverFoodSilverBackofficeFunctions(Vector v) {
        LicensingPanelsRO.deverFoodSilverFunctions(v);
    }

    /**
     * Combines front office, pontaj, the Gold backoffice, reminders and contracts. The backoffice
     * set already calls deverPontajPanels, remindersPanels and contractePanels, so those names
     * appear twice in this list.
     */
    public static void deverFoodGoldPanels(Vector v) {
        LicensingPanelsRO.deverFoodFrontofficePanels(v);
        LicensingPanelsRO.deverPontajPanels(v);
        LicensingPanelsRO.deverFoodGoldBackofficePanels(v);
        LicensingPanelsRO.remindersPanels(v);
        LicensingPanelsRO.contractePanels(v);
    }

    /**
     * Builds on the fidelity set and the whole Silver backoffice set. Both contain AdminPanel,
     * ModificationsPanel, RetetarPanel, RapoartePanel and ClientiPanel, so those names repeat in
     * the result.
     */
    public static void deverFoodGoldBackofficePanels(Vector v) {
        LicensingPanelsRO.deverFidelityPanels(v);
        LicensingPanelsRO.deverPontajPanels(v);
        LicensingPanelsRO.meniuriPanels(v);
        LicensingPanelsRO.productiePanels(v);
        LicensingPanelsRO.financiarAvansatPanels(v);
        LicensingPanelsRO.achizitiiPanels(v);
        LicensingPanelsRO.jocuriPanels(v);
        LicensingPanelsRO.afisajClientPanels(v);
        LicensingPanelsRO.comenziFurnizoriSimplePanels(v);
        LicensingPanelsRO.actiuniPanels(v);
        LicensingPanelsRO.deverFoodSilverBackofficePanels(v);
        LicensingPanelsRO.remindersPanels(v);
        LicensingPanelsRO.contractePanels(v);
    }

    public static void deverFoodGoldConfigs(Vector v) {
        v.add("all");
        v.add("food");
        v.add("sistem");
        v.add("societate");
        v.add("clienti");
    }

    public static void deverFoodGoldBackofficeConfigs(Vector v) {
        LicensingPanelsRO.deverFoodGoldConfigs(v);
    }

    /**
     * The three Silver flags followed by four Gold-only flags. For example, "deverFoodGold" fills
     * descarcare, CHECK_STOCK_IN_DEPOSIT_SYSTEM_WIDE and cantar, then the four below, for seven
     * entries.
     */
    public static void deverFoodGoldFunctions(Vector v) {
        LicensingPanelsRO.deverFoodSilverFunctions(v);
        v.add("INVENTAR_CU_TERMINAL_INVENTARIERE");
        v.add("PRODUCTIE_CU_INVENTAR_INTERMITENT");
        v.add("FO_PRODUSE_RECOMANDATE");
        v.add("ALLOW_LOT_CHOOSING_BY_USER");
    }

    public static void deverFoodGoldBackofficeFunctions(Vector v) {
        LicensingPanelsRO.deverFoodGoldFunctions(v);
    }

    /**
     * Each Checkin tier reuses the food tier of the same level and adds RezervariPanel to the full
     * list only. Its backoffice, config and function methods purely delegate to the food ones.
     */
    public static void deverCheckinBronzePanels(Vector v) {
        LicensingPanelsRO.deverFoodBronzePanels(v);
        v.add(RezervariPanel.class.getName());
    }

    public static void deverCheckinBronzeBackofficePanels(Vector v) {
        LicensingPanelsRO.deverFoodBronzeBackofficePanels(v);
    }

    public static void deverCheckinBronzeConfigs(Vector v) {
        LicensingPanelsRO.deverFoodBronzeConfigs(v);
    }

    public static void deverCheckinBronzeBackofficeConfigs(Vector v) {
        LicensingPanelsRO.deverFoodBronzeBackofficeConfigs(v);
    }

    public static void deverCheckinBronzeFunctions(Vector v) {
        LicensingPanelsRO.deverFoodBronzeFunctions(v);
    }

    public static void deverCheckinBronzeBackofficeFunctions(Vector v) {
        LicensingPanelsRO.deverFoodBronzeFunctions(v);
    }

    public static void deverCheckinSilverPanels(Vector v) {
        LicensingPanelsRO.deverFoodSilverPanels(v);
        v.add(RezervariPanel.class.getName());
    }

    public static void deverCheckinSilverBackofficePanels(Vector v) {
        LicensingPanelsRO.deverFoodSilverBackofficePanels(v);
    }

    public static void deverCheckinSilverConfigs(Vector v) {
        LicensingPanelsRO.deverFoodSilverConfigs(v);
    }

    public static void deverCheckinSilverBackofficeConfigs(Vector v) {
        LicensingPanelsRO.deverFoodSilverBackofficeConfigs(v);
    }

    public static void deverCheckinSilverFunctions(Vector v) {
        LicensingPanelsRO.deverFoodSilverFunctions(v);
    }

    public static void deverCheckinSilverBackofficeFunctions(Vector v) {
        LicensingPanelsRO.deverFoodSilverBackofficeFunctions(v);
    }

    /**
     * deverFoodGoldPanels already yields reminders and contracts twice, so these calls add a third
     * copy of each.
     */
    public static void deverCheckinGoldPanels(Vector v) {
        LicensingPanelsRO.deverFoodGoldPanels(v);
        v.add(RezervariPanel.class.getName());
        LicensingPanelsRO.remindersPanels(v);
        LicensingPanelsRO.contractePanels(v);
    }

    public static void deverCheckinGoldBackofficePanels(Vector v) {
        LicensingPanelsRO.deverFoodGoldBackofficePanels(v);
    }

    public static void deverCheckinGoldConfigs(Vector v) {
        LicensingPanelsRO.deverFoodGoldConfigs(v);
    }

    public static void deverCheckinGoldBackofficeConfigs(Vector v) {
        LicensingPanelsRO.deverFoodGoldBackofficeConfigs(v);
    }

    public static void deverCheckinGoldFunctions(Vector v) {
        LicensingPanelsRO.deverFoodGoldFunctions(v);
    }

    public static void deverCheckinGoldBackofficeFunctions(Vector v) {
        LicensingPanelsRO.deverFoodGoldBackofficeFunctions(v);
    }

    /**
     * Front-office block shared by all four shop tiers. It is private, so no application name
     * selects it directly.
     */
    private static void shopCommonPanels(Vector v) {
        v.add(KeysTouchMain.class.getName());
        v.add(AlertePanel.class.getName());
        v.add(TouchMain6.class.getName());
        v.add(TouchMain10.class.getName());
    }

    /**
     * No deverShopLiteFunctions or deverShopLiteBackofficeConfigs exists. "deverShopLite"
     * therefore fills panels and configs only, and "deverShopLiteBackoffice" fills panels only.
     */
    public static void deverShopLitePanels(Vector v) {
        LicensingPanelsRO.shopCommonPanels(v);
        LicensingPanelsRO.deverShopLiteBackofficePanels(v);
    }

    public static void deverShopLiteBackofficePanels(Vector v) {
        v.add(ShopLiteModificationsPanel.class.getName());
        v.add(AdminPanel.class.getName());
        v.add(ShopLiteRapoartePanel.class.getName());
        v.add(ArticoleReport.class.getName());
    }

    public static void deverShopLiteConfigs(Vector v) {
        v.add("all");
        v.add("shop");
        v.add("sistem");
        v.add("societate");
    }

    public static void deverShopBronzePanels(Vector v) {
        LicensingPanelsRO.shopCommonPanels(v);
        LicensingPanelsRO.deverShopBronzeBackofficePanels(v);
    }

    public static void deverShopBronzeBackofficePanels(Vector v) {
        v.add(ShopBronzeModificationsPanel.class.getName());
        v.add(AdminPanel.class.getName());
        v.add(ShopBronzeRapoartePanel.class.getName());
        v.add(SimpleStocksPanel.class.getName());
        v.add(NirPanel.class.getName());
        v.add(ClientiPanel.class.getName());
        v.add(FacturiPanel.class.getName());
        v.add(ArticoleReport.class.getName());
    }

    /**
     * No deverShopBronzeBackofficeConfigs exists, so "deverShopBronzeBackoffice" fills panels and
     * functions but leaves configs untouched.
     */
    public static void deverShopBronzeConfigs(Vector v) {
        v.add("all");
        v.add("shop");
        v.add("sistem");
        v.add("societate");
        v.add("fisastoc");
        v.add("clienti");
        v.add("facturare");
        v.add("conta");
    }

    public static void deverShopBronzeFunctions(Vector v) {
        v.add("simplestocks");
        v.add("cantar");
    }

    public static void deverShopBronzeBackofficeFunctions(Vector v) {
        LicensingPanelsRO.deverShopBronzeFunctions(v);
    }

    public static void deverShopSilverPanels(Vector v) {
        LicensingPanelsRO.shopCommonPanels(v);
        LicensingPanelsRO.deverShopSilverBackofficePanels(v);
    }

    public static void deverShopSilverBackofficePanels(Vector v) {
        v.add(ShopModificationsPanel.class.getName());
        v.add(AdminPanel.class.getName());
        v.add(ShopSilverRapoartePanel.class.getName());
        v.add(StocuriPanel.class.getName());
        v.add(NirPanel.class.getName());
        v.add(ClientiPanel.class.getName());
        v.add(FacturiPanel.class.getName());
        v.add(PromotiiPanel.class.getName());
        v.add(FinanciarPanel.class.getName());
        v.add(GestionarPanel.class.getName());
        v.add(ArticoleReport.class.getName());
    }

    public static void deverShopSilverConfigs(Vector v) {
        v.add("all");
        v.add("shop");
        v.add("sistem");
        v.add("societate");
        v.add("clienti");
        v.add("facturare");
        v.add("conta");
        v.add("stocuri");
    }

    public static void deverShopSilverBackofficeConfigs(Vector v) {
        LicensingPanelsRO.deverShopSilverConfigs(v);
    }

    /**
     * The food Silver flags plus "cantar_etichete", for four entries.
     */
    public static void deverShopSilverFunctions(Vector v) {
        v.add("descarcare");
        v.add("CHECK_STOCK_IN_DEPOSIT_SYSTEM_WIDE");
        v.add("cantar");
        v.add("cantar_etichete");
    }

    public static void deverShopSilverBackofficeFunctions(Vector v) {
        LicensingPanelsRO.deverShopSilverFunctions(v);
    }

    /**
     * AfisajClientPanel is added only here, not in deverShopGoldBackofficePanels, so only the full
     * Gold shop list includes it.
     */
    public static void deverShopGoldPanels(Vector v) {
        LicensingPanelsRO.shopCommonPanels(v);
        LicensingPanelsRO.deverShopGoldBackofficePanels(v);
        LicensingPanelsRO.afisajClientPanels(v);
        LicensingPanelsRO.remindersPanels(v);
        LicensingPanelsRO.contractePanels(v);
    }

    /**
     * The Silver backoffice set comes first and the Gold-only groups follow. fidelitatePanels adds
     * ClientiPanel again after the Silver copy.
     */
    public static void deverShopGoldBackofficePanels(Vector v) {
        LicensingPanelsRO.deverShopSilverBackofficePanels(v);
        LicensingPanelsRO.comenziFurnizoriSimplePanels(v);
        LicensingPanelsRO.fidelitatePanels(v);
        LicensingPanelsRO.actiuniPanels(v);
        LicensingPanelsRO.financiarAvansatPanels(v);
        LicensingPanelsRO.remindersPanels(v);
        LicensingPanelsRO.contractePanels(v);
        LicensingPanelsRO.productiePanels(v);
    }

    public static void deverShopGoldConfigs(Vector v) {
        v.add("all");
        v.add("shop");
        v.add("sistem");
        v.add("societate");
        v.add("clienti");
        v.add("facturare");
        v.add("conta");
        v.add("stocuri");
    }

    public static void deverShopGoldBackofficeConfigs(Vector v) {
        LicensingPanelsRO.deverShopGoldConfigs(v);
    }

    /**
     * The four Silver flags plus three more, for seven entries. Unlike food Gold, this set omits
     * PRODUCTIE_CU_INVENTAR_INTERMITENT.
     */
    public static void deverShopGoldFunctions(Vector v) {
        LicensingPanelsRO.deverShopSilverFunctions(v);
        v.add("INVENTAR_CU_TERMINAL_INVENTARIERE");
        v.add("FO_PRODUSE_RECOMANDATE");
        v.add("ALLOW_LOT_CHOOSING_BY_USER");
    }

    public static void deverShopGoldBackofficeFunctions(Vector v) {
        LicensingPanelsRO.deverShopGoldFunctions(v);
    }

    /**
     * Private front-office block for the fitness tiers. IntrariClienti and AbonamentePanel also
     * appear in every fitness backoffice set, so each full fitness list holds both names at least
     * twice.
     */
    private static void fitnessCommonPanels(Vector v) {
        v.add(AccesFOPanel.class.getName());
        v.add(TouchMain2.class.getName());
        v.add(IntrariClienti.class.getName());
        v.add(AbonamentePanel.class.getName());
    }

    public static void deverFitnessBronzePanels(Vector v) {
        LicensingPanelsRO.fitnessCommonPanels(v);
        LicensingPanelsRO.deverFitnessBronzeBackofficePanels(v);
    }

    /**
     * No tier method calls this, so AccesMonitorPanel reaches a list only when "deverFitnessAcces"
     * is loaded.
     */
    public static void deverFitnessAccesPanels(Vector v) {
        v.add(AccesMonitorPanel.class.getName());
    }

    public static void deverFitnessBronzeBackofficePanels(Vector v) {
        v.add(AdminPanel.class.getName());
        v.add(ModificationsPanel.class.getName());
        v.add(RetetarPanel.class.getName());
        v.add(FoodBronzeRapoartePanel.class.getName());
        v.add(SimpleStocksPanel.class.getName());
        v.add(ClientiPanel.class.getName());
        v.add(AbonamentePanel.class.getName());
        v.add(ArticoleReport.class.getName());
        v.add(IntrariClienti.class.getName());
    }

    /**
     * No deverFitnessBronzeBackofficeConfigs or deverFitnessSilverBackofficeConfigs exists, so
     * those backoffice names fill no configs.
     */
    public static void deverFitnessBronzeConfigs(Vector v) {
        v.add("all");
        v.add("wellness");
        v.add("sistem");
        v.add("societate");
        v.add("clienti");
    }

    /**
     * Declared before the method it delegates to. Declaration order has no effect on the
     * reflective lookup or on the result.
     */
    public static void deverFitnessBronzeBackofficeFunctions(Vector v) {
        LicensingPanelsRO.deverFitnessBronzeFunctions(v);
    }

    public static void deverFitnessBronzeFunctions(Vector v) {
        v.add("simplestocks");
        v.add("simplestocks_show_retetar_items");
    }

    public static void deverFitnessSilverPanels(Vector v) {
        LicensingPanelsRO.fitnessCommonPanels(v);
        LicensingPanelsRO.deverFitnessSilverBackofficePanels(v);
    }

    public static void deverFitnessSilverBackofficePanels(Vector v) {
        v.add(AdminPanel.class.getName());
        v.add(ModificationsPanel.class.getName());
        v.add(RetetarPanel.class.getName());
        v.add(RapoartePanel.class.getName());
        v.add(StocuriPanel.class.getName());
        v.add(ClientiPanel.class.getName());
        v.add(AbonamentePanel.class.getName());
        v.add(NirPanel.class.getName());
        v.add(PromotiiPanel.class.getName());
        v.add(FinanciarPanel.class.getName());
        v.add(GestionarPanel.class.getName());
        v.add(FacturiPanel.class.getName());
        v.add(IntrariClienti.class.getName());
        v.add(ArticoleReport.class.getName());
    }

    public static void deverFitnessSilverConfigs(Vector v) {
        v.add("all");
        v.add("wellness");
        v.add("sistem");
        v.add("societate");
        v.add("clienti");
    }

    public static void deverFitnessSilverBackofficeFunctions(Vector v) {
        LicensingPanelsRO.deverFitnessSilverFunctions(v);
    }

    /**
     * Two flags only. Unlike food and shop Silver, this set has no "cantar".
     */
    public static void deverFitnessSilverFunctions(Vector v) {
        v.add("descarcare");
        v.add("CHECK_STOCK_IN_DEPOSIT_SYSTEM_WIDE");
    }

    public static void deverFitnessGoldPanels(Vector v) {
        LicensingPanelsRO.fitnessCommonPanels(v);
        LicensingPanelsRO.deverPontajPanels(v);
        LicensingPanelsRO.deverFitnessGoldBackofficePanels(v);
        LicensingPanelsRO.remindersPanels(v);
        LicensingPanelsRO.contractePanels(v);
    }

    public static void deverFitnessGoldBackofficePanels(Vector v) {
        LicensingPanelsRO.deverFitnessSilverBackofficePanels(v);
        LicensingPanelsRO.financiarAvansatPanels(v);
        LicensingPanelsRO.actiuniPanels(v);
        LicensingPanelsRO.deverPontajPanels(v);
        LicensingPanelsRO.comenziFurnizoriSimplePanels(v);
        LicensingPanelsRO.remindersPanels(v);
        LicensingPanelsRO.contractePanels(v);
    }

    public static void deverFitnessGoldConfigs(Vector v) {
        v.add("all");
        v.add("wellness");
        v.add("sistem");
        v.add("societate");
        v.add("clienti");
    }

    public static void deverFitnessGoldBackofficeConfigs(Vector v) {
        LicensingPanelsRO.deverFitnessGoldConfigs(v);
    }

    /**
     * Written out instead of delegating to deverFitnessSilverFunctions. Its first two entries
     * equal the Silver set, and FO_PRODUSE_RECOMANDATE is added.
     */
    public static void deverFitnessGoldFunctions(Vector v) {
        v.add("descarcare");
        v.add("CHECK_STOCK_IN_DEPOSIT_SYSTEM_WIDE");
        v.add("FO_PRODUSE_RECOMANDATE");
    }

    public static void deverFitnessGoldBackofficeFunctions(Vector v) {
        LicensingPanelsRO.deverFitnessGoldFunctions(v);
    }

    /**
     * ErpMainPanel takes the place of a front-office block. There is no deverGestiuneSilverPanels
     * or deverGestiuneSilverConfigs; the Silver backoffice set is reached by its own name or
     * through the Gold backoffice set.
     */
    public static void deverGestiuneGoldPanels(Vector v) {
        v.add(ErpMainPanel.class.getName());
        v.add(AlertePanel.class.getName());
        LicensingPanelsRO.deverGestiuneGoldBackofficePanels(v);
        LicensingPanelsRO.deverPontajPanels(v);
        LicensingPanelsRO.remindersPanels(v);
        LicensingPanelsRO.contractePanels(v);
    }

    public static void deverGestiuneSilverBackofficePanels(Vector v) {
        v.add(AdminPanel.class.getName());
        v.add(NirPanel.class.getName());
        v.add(StocuriPanel.class.getName());
        v.add(ModificationsPanel.class.getName());
        v.add(RetetarPanel.class.getName());
        v.add(PromotiiPanel.class.getName());
        v.add(RapoartePanel.class.getName());
        v.add(FoodSilverRapoarteShortPanel.class.getName());
        v.add(ClientiPanel.class.getName());
        v.add(FinanciarPanel.class.getName());
        v.add(GestionarPanel.class.getName());
        v.add(FacturiPanel.class.getName());
        v.add(ArticoleReport.class.getName());
        LicensingPanelsRO.fidelitatePanels(v);
        LicensingPanelsRO.remindersPanels(v);
        LicensingPanelsRO.contractePanels(v);
    }

    /**
     * achizitiiPanels is called twice, so AchizitiiPanel appears twice. Because
     * deverGestiuneGoldPanels also calls deverPontajPanels, the full Gold list holds the pontaj
     * entries twice.
     */
    public static void deverGestiuneGoldBackofficePanels(Vector v) {
        LicensingPanelsRO.deverPontajPanels(v);
        LicensingPanelsRO.financiarAvansatPanels(v);
        LicensingPanelsRO.meniuriPanels(v);
        LicensingPanelsRO.achizitiiPanels(v);
        LicensingPanelsRO.comenziFurnizoriSimplePanels(v);
        LicensingPanelsRO.achizitiiPanels(v);
        LicensingPanelsRO.productiePanels(v);
        LicensingPanelsRO.actiuniPanels(v);
        LicensingPanelsRO.deverGestiuneSilverBackofficePanels(v);
    }

    public static void deverGestiuneGoldConfigs(Vector v) {
        v.add("all");
        v.add("stocuri");
        v.add("sistem");
        v.add("societate");
        v.add("clienti");
        v.add("facturare");
        v.add("financiar");
        v.add("conta");
    }

    /**
     * The same flags as food Gold minus cantar and PRODUCTIE_CU_INVENTAR_INTERMITENT, in a
     * different order, for five entries.
     */
    public static void deverGestiuneGoldFunctions(Vector v) {
        v.add("INVENTAR_CU_TERMINAL_INVENTARIERE");
        v.add("descarcare");
        v.add("CHECK_STOCK_IN_DEPOSIT_SYSTEM_WIDE");
        v.add("FO_PRODUSE_RECOMANDATE");
        v.add("ALLOW_LOT_CHOOSING_BY_USER");
    }

    public static void deverGestiuneGoldBackofficeConfigs(Vector v) {
        LicensingPanelsRO.deverGestiuneGoldConfigs(v);
    }

    public static void deverGestiuneGoldBackofficeFunctions(Vector v) {
        LicensingPanelsRO.deverGestiuneGoldFunctions(v);
    }

    /**
     * Used by deverHRandSSMSilverPanels as well as under its own name.
     */
    public static void facturarePanels(Vector v) {
        v.add(ClientiPanel.class.getName());
        v.add(FacturiPanel.class.getName());
    }

    public static void retetarPanels(Vector v) {
        v.add(RetetarPanel.class.getName());
    }

    /**
     * IntrariClienti also appears in fitnessCommonPanels and in the fitness backoffice sets, so a
     * fitness Gold list holds it several times.
     */
    public static void pontajPanels(Vector v) {
        v.add(PontajPanel.class.getName());
        v.add(RapoartePontaj.class.getName());
        v.add(IntrariClienti.class.getName());
        v.add(CounterReport.class.getName());
    }

    /**
     * The canteen kiosk application has Panels and Configs methods but no Functions method.
     */
    public static void deverCanteenCashKioskPanels(Vector v) {
        v.add(MainFrame.class.getName());
    }

    public static void deverCanteenCashKioskConfigs(Vector v) {
        v.add("all");
        v.add("food");
        v.add("sistem");
        v.add("societate");
        v.add("clienti");
    }

    /**
     * No tier calls this, so it is reachable only as "centralizareComenziAprovizionare".
     */
    public static void centralizareComenziAprovizionarePanels(Vector v) {
        v.add(CentralizareComenziReport.class.getName());
    }

    /**
     * Matching ignores case, so the application name "hr" also selects this method.
     */
    public static void HRPanels(Vector v) {
        v.add(HrTabbedPanel.class.getName());
    }

    public static void SSMPanels(Vector v) {
        v.add(SSMTabbedPanel.class.getName());
    }

    /**
     * No deverHRandSSMBronzeFunctions exists, so the Bronze tier fills panels and configs only.
     */
    public static void deverHRandSSMBronzePanels(Vector v) {
        LicensingPanelsRO.HRPanels(v);
        LicensingPanelsRO.SSMPanels(v);
        LicensingPanelsRO.clientiPanels(v);
    }

    public static void deverHRandSSMBronzeConfigs(Vector v) {
        v.add("all");
        v.add("food");
        v.add("sistem");
        v.add("societate");
        v.add("clienti");
    }

    /**
     * Adds the facturare pair and then a block that matches deverShopSilverBackofficePanels
     * without FacturiPanel, which facturarePanels has already supplied. ClientiPanel arrives three
     * times: through clientiPanels in Bronze, through facturarePanels, and directly.
     */
    public static void deverHRandSSMSilverPanels(Vector v) {
        LicensingPanelsRO.deverHRandSSMBronzePanels(v);
        LicensingPanelsRO.facturarePanels(v);
        v.add(ShopModificationsPanel.class.getName());
        v.add(AdminPanel.class.getName());
        v.add(ShopSilverRapoartePanel.class.getName());
        v.add(StocuriPanel.class.getName());
        v.add(NirPanel.class.getName());
        v.add(ClientiPanel.class.getName());
        v.add(PromotiiPanel.class.getName());
        v.add(FinanciarPanel.class.getName());
        v.add(GestionarPanel.class.getName());
        v.add(ArticoleReport.class.getName());
    }

    /**
     * Silver and Gold configs both delegate to Bronze, so every HR and SSM tier grants the same
     * keys, including "food".
     */
    public static void deverHRandSSMSilverConfigs(Vector v) {
        LicensingPanelsRO.deverHRandSSMBronzeConfigs(v);
    }

    public static void deverHRandSSMSilverFunctions(Vector v) {
        v.add("descarcare");
        v.add("CHECK_STOCK_IN_DEPOSIT_SYSTEM_WIDE");
    }

    /**
     * The Silver list plus Gold groups. fidelitatePanels adds ClientiPanel a fourth time.
     */
    public static void deverHRandSSMGoldPanels(Vector v) {
        LicensingPanelsRO.deverHRandSSMSilverPanels(v);
        LicensingPanelsRO.fidelitatePanels(v);
        LicensingPanelsRO.actiuniPanels(v);
        LicensingPanelsRO.financiarAvansatPanels(v);
        LicensingPanelsRO.remindersPanels(v);
        LicensingPanelsRO.contractePanels(v);
    }

    public static void deverHRandSSMGoldConfigs(Vector v) {
        LicensingPanelsRO.deverHRandSSMBronzeConfigs(v);
    }

    /**
     * Written out rather than delegated: the two Silver flags with
     * INVENTAR_CU_TERMINAL_INVENTARIERE in front.
     */
    public static void deverHRandSSMGoldFunctions(Vector v) {
        v.add("INVENTAR_CU_TERMINAL_INVENTARIERE");
        v.add("descarcare");
        v.add("CHECK_STOCK_IN_DEPOSIT_SYSTEM_WIDE");
    }

    /**
     * Every Gold panels set reaches this, directly or through another set, as does
     * deverGestiuneSilverBackofficePanels.
     */
    public static void remindersPanels(Vector v) {
        v.add(RemindersReport.class.getName());
    }

    /**
     * Each call site invokes this right after remindersPanels, so the two names always arrive as
     * an adjacent pair.
     */
    public static void contractePanels(Vector v) {
        v.add(ContracteReport.class.getName());
    }
}
