/*
 * Builds the order-list side of an ERP sales screen on top of the deliveries main panel. It shows
 * a filter box with four status buttons, a colour legend and an order-id search, above a
 * one-column orders table. Every query starts from buildFilterParams, which carries the panel's
 * client id and selected location ids. loadOrders adds status -1 and filterByStatus adds the
 * status a button passes; both write the result into the shared table model tm and into
 * currentOrdersInTableHash. When an order gets a client, applyPromotion attaches one of that
 * client's promotions.
 */
package ro.ixsanix.restaurant.gui.erpsales;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.restaurant.gui.livrari.LivrariMainPanel;
import ro.ixsanix.utils.Client;

import unnamed.AddOrderByIdAction;
import unnamed.AppConfig3;
import unnamed.ClientEditDialog;
import unnamed.ClientNoteSetter;
import unnamed.ClientManager;
import unnamed.ColorLegendPanel;
import unnamed.ReportTableModel2;
import unnamed.FilterStatusFiveAction;
import unnamed.FilterStatusOneAction;
import unnamed.FilterStatusOneForcedAction;
import unnamed.FilterStatusSixAction;
import unnamed.LabelConstants;
import unnamed.Locatie;
import unnamed.SwingUtils;
import unnamed.OrderEditorPanel;
import unnamed.OrderManager;
import unnamed.OrderRowClickListener;
import unnamed.ErpOrderRowModel;
import unnamed.OrderStatusCellRenderer;
import unnamed.AddEditPanelFactory;
import unnamed.Order2;
import unnamed.Promotion;
import unnamed.PromotionService;
import unnamed.UserRecord;

public class ErpMainPanel extends LivrariMainPanel {

	public ErpMainPanel() {
	}

	@Override
	public final void createOrderPanel() {
		// showOrder, prepareNewOrder and applyPromotion all call methods on this editor, so it has
		// to exist before any of them runs.
		orderPanel = new OrderEditorPanel(logic, this,AppConfig3.getInstance(),categories,readOnly);
	}
	
    @Override
    public final JPanel createOrdersPanel() {
        JPanel resultPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = new Insets(1, 1, 1, 1);
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.gridheight = 1;
        gbc.gridx = 0;
        gbc.gridy = 0;
        // weighty goes back to 0 so the filter box keeps its preferred height. It is raised to 1
        // before the table is added, so the table row takes all extra height.
        gbc.weighty = 0;

        JPanel buttonsPanel = new JPanel(new MigLayout("fill"));

        JButton filterInPlan = new JButton("Cereri");
        JButton filterInConfirmata = new JButton("Oferte");
        JButton filterAll = new JButton("Comenzi ferme");
        JButton filterInLucruImpins = new JButton("Gata de livrare");
        JTextField orderId = new JTextField();
        JButton search = new JButton("Search");

        // Labels and colours pair by index; for example, Oferte is drawn in magenta and Gata de
        // livrare in red.
        ColorLegendPanel colorLegend = new ColorLegendPanel(
                new String[]{"Cereri", "Oferte", "Comenzi ferme", "Gata de livrare"},
                new Color[]{Color.BLACK, Color.MAGENTA, Color.BLUE, Color.RED}
        );

        filterInPlan.addActionListener(new FilterStatusOneAction(this));
        filterInConfirmata.addActionListener(new FilterStatusSixAction(this));
        filterAll.addActionListener(new FilterStatusFiveAction(this));
        filterInLucruImpins.addActionListener(new FilterStatusOneForcedAction(this));
        search.addActionListener(new AddOrderByIdAction(this, orderId));

        // The legend spans the first four rows of column 0, and each wrap starts a new row. So the
        // four buttons stack in column 1, and the id field and the Search button share the fifth
        // row.
        buttonsPanel.add(colorLegend, "growx, spany 4");
        buttonsPanel.add(filterInPlan, "grow, wrap");
        buttonsPanel.add(filterInConfirmata, "grow, wrap");
        buttonsPanel.add(filterAll, "grow, wrap");
        buttonsPanel.add(filterInLucruImpins, "grow, wrap");
        buttonsPanel.add(orderId, "grow");
        buttonsPanel.add(search, "grow, wrap");

        buttonsPanel.setBorder(new TitledBorder("Filtre"));
        resultPanel.add(buttonsPanel, gbc);

        // table
        // push down
        gbc.gridy++;
        gbc.weighty = 1;

        // add table
        tm = new ReportTableModel2(new String[]{"Comenzi in lucru"}, new Class[]{String.class}, new ErpOrderRowModel(this));
        ordersTable = new JTable(tm);
        ordersTable.addMouseListener(new OrderRowClickListener(this));
        Font font = ordersTable.getFont();
        OrderStatusCellRenderer customFontRenderer = new OrderStatusCellRenderer(this, font);
        // One OrderStatusCellRenderer, built with the table's own font, is installed on every
        // column.
        Enumeration columns = ordersTable.getColumnModel().getColumns();
        while (columns.hasMoreElements()) {
            TableColumn tb = (TableColumn) columns.nextElement();
            tb.setCellRenderer(customFontRenderer);
        }
        // Row height is the touch font size times 1.5, truncated to int; a size of 15 gives 22.5
        // and so a height of 22.
        SwingUtils.setTableRowHeight(ordersTable, (int) (AppConfig3.getInstance().touchTableFontSize * 1.5));
        resultPanel.add(new JScrollPane(ordersTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED), gbc);

        return resultPanel;

    }

    /**
     * Orders keyed by id, filled by cacheOrders after every load or filter. Nothing here removes
     * entries, so a later load only overwrites entries that have the same id.
     */
    private Hashtable currentOrdersInTableHash = new Hashtable();

    private void cacheOrders(Vector theOrders) {
        // update caching
        Object order = null;
        for (Object o : theOrders) {
            // Elements that are not Order2 are skipped.
            if ((order = o) instanceof Order2) {
                Order2 orderItem = (Order2) order;
                currentOrdersInTableHash.put(orderItem.id, orderItem);
            }
        }

    }


    /**
     * Builds the filter map for order queries.
     */
    private Hashtable buildFilterParams() {
        // The client filter comes from the panel's idClient and the user filter is fixed at -1. No
        // status key is set here, so each caller adds its own.
        Hashtable resultFilterMap = new Hashtable();
        resultFilterMap.put(LabelConstants.clientLabel, new Integer(idClient));
        resultFilterMap.put("user", new Integer(-1));

        // add current locations
        if (locations.size() > 0) {
            // there are locations selected
            Vector ids = new Vector();
            // A location key is added only when locations are selected, as a Vector of their ids;
            // locations 3 and 7 give [3, 7].
            for (Locatie location : (Vector<Locatie>) locations) {
                ids.add(new Integer(location.id));
            }
            resultFilterMap.put(LabelConstants.locationLabel, ids);
        }

        return resultFilterMap;
    }

    /**
     * Loads the orders matching the current filters.
     */
    @Override
    public final Vector<Order2> loadOrders(Order2 orderToReselect, boolean reselectEditPanel, boolean reselectAdvMode) {
        // These are the same filters filterByStatus uses, but with status -1 in place of a
        // button's status.
        Hashtable filterMap = buildFilterParams();
        filterMap.put(LabelConstants.statusFilterLabel, new Integer(-1));
        Vector theOrders = logic.findOrders(filterMap);
        tm.setRows(theOrders);
        // The table data is set before showOrder, so the reselection runs against the new
        // rows.
        showOrder(orderToReselect, reselectEditPanel, reselectAdvMode);

        // The cache is updated only after showOrder returns, so during reselection the hash still
        // holds entries from earlier loads.
        cacheOrders(theOrders);
        return theOrders;
    }

    @Override
    public final void selectClientForOrder(ClientNoteSetter clientSelectedItem, String loc, String masa, String livrare, String comAng, final Component source, Order2 editedOrder) {
        // applyPromotion reads editedOrder.idClient after the base selection has run; only an id
        // other than -1 leads to a lookup.
        super.selectClientForOrder(clientSelectedItem, loc, masa, livrare, comAng, source, editedOrder);
        // apply promotions
        applyPromotion(editedOrder);
    }

    @Override
    public final void prepareNewOrder() {
        super.prepareNewOrder();
        // The panel-level idClient picks the branch. With a client, the editor's new order is
        // offered promotions; otherwise the editor hides its details.
        if (idClient != -1) {
            applyPromotion(orderPanel.order);
        } else {
            orderPanel.hideDetails(orderPanel);
        }
    }

    private void applyPromotion(Order2 order) {
        // An order whose idClient is -1 is left unchanged, and the editor is not refreshed.
        if (order.idClient != -1) {
            Vector promoForClient = PromotionService.getInstance().getPromotionsForClient(order.idClient);
            // With no promotions nothing is assigned, but the display is still refreshed. With
            // several, for example three, the chooser opens; a null result keeps the order's
            // current idPromotie.
            if (promoForClient.size() > 0) {
                // show list of promotions for client
                if (promoForClient.size() > 1) {
                    Object promo = LoggerFactory$1.getItemChooserDialog(promoForClient, 4, false);

                    if (promo != null) {
                        Promotion selectedPromo = (Promotion) promo;
                        // The order object and the OrderManager record both receive the same
                        // promotion id.
                        order.idPromotie = selectedPromo.id;
                        OrderManager.getInstance().updateOrderPromotion(order, selectedPromo.id);
                    }
                } else {
                    // auto select promo
                    Promotion selectedPromo = (Promotion) promoForClient.get(0);
                    // A single promotion is assigned without asking.
                    order.idPromotie = selectedPromo.id;
                    OrderManager.getInstance().updateOrderPromotion(order, selectedPromo.id);

                }
            }

            orderPanel.refreshDisplay();
        }
    }

    @Override
    public final void showOrder(Order2 orderToReselect, boolean reselectEditPanel, boolean reselectAdvMode) {
        super.showOrder(orderToReselect, reselectEditPanel, reselectAdvMode);
        // onPanelReady runs after every base showOrder, including the one inside each loadOrders
        // call.
        orderPanel.onPanelReady();
    }

    @Override
    public final ClientEditDialog createClientDialog(JFrame mainWindow, ClientManager instance, Client order, boolean resetDiscount, AddEditPanelFactory panelFactory, String type, String div2, String div3, String div4) {
        // The resetDiscount argument is not passed on; the dialog always gets true in its place.
        return new ClientEditDialog(mainWindow, instance, order, true, panelFactory, type, div2, div3, div4);
    }

    /**
     * These static accessors give code outside the class the panel's state. getLogic, logicOf and
     * accessLogic return the same logic, and getTableModel, tableModelOf and accessTableModel
     * return the same tm.
     */
    public static OrderManager getLogic(ErpMainPanel panel) {
        return panel.logic;
    }

    public static ReportTableModel2 getTableModel(ErpMainPanel panel) {
        return panel.tm;
    }

    public static ReportTableModel2 tableModelOf(ErpMainPanel panel) {
        return panel.tm;
    }

    public static UserRecord getCurrentUser(ErpMainPanel panel) {
        return panel.currentUser;
    }

    public static OrderManager logicOf(ErpMainPanel panel) {
        return panel.logic;
    }

    public static OrderManager accessLogic(ErpMainPanel panel) {
        return panel.logic;
    }

    /**
     * Loads the orders with the given status; when filtered is set, the list is narrowed by the logic first.
     */
    public static void filterByStatus(ErpMainPanel panel, int status, boolean filtered) {
        Hashtable filterMap = panel.buildFilterParams();
        filterMap.put(LabelConstants.statusFilterLabel, new Integer(status));
        Vector theOrders = panel.logic.findOrders(filterMap);
        // When filtered, the same Vector is emptied and refilled with the result of
        // filterValidOrders, so tm and the cache get only the narrowed list.
        if (filtered) {
            Vector selectedOrders = panel.logic.filterValidOrders(theOrders);
            theOrders.removeAllElements();
            theOrders.addAll(selectedOrders);
        }
        // Unlike loadOrders, this does not call showOrder, so no order is reselected.
        panel.tm.setRows(theOrders);
        panel.cacheOrders(theOrders);
    }

    public static void showEmptyPanel(ErpMainPanel panel) {
        // Whatever sits on the right of the split pane is replaced by emptyPanel.
        panel.split.setRightComponent(panel.emptyPanel);
    }

    public static Hashtable getCurrentOrdersInTableHash(ErpMainPanel panel) {
        return panel.currentOrdersInTableHash;
    }

    public static ReportTableModel2 accessTableModel(ErpMainPanel panel) {
        return panel.tm;
    }

}
