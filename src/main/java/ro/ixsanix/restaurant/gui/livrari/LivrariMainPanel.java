/*
 * Runs a delivery order module: it first shows a waiter selector, and once a user is picked it
 * builds a split pane with a control column and a table of working orders on the left and an order
 * panel on the right. Orders are gathered location by location for the current client (idClient),
 * sorted with DeliveryComparator and shown in the table; showOrder swaps the right side between
 * the order panel and an empty panel. Choosing a client shows a one-year history and asks for
 * acceptance before idClient and the delivery address are stored. Phone call events update the
 * caller id shown beside the waiter name. The widgets built in onUserSelected (split, tm,
 * waiterName, clientButton, hangUp) must exist before resetState, applyClient or loadOrders run.
 */
package ro.ixsanix.restaurant.gui.livrari;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.TableColumn;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Validators;

import unnamed.AppUser;
import unnamed.Action;
import unnamed.AppUtils;
import unnamed.AuthService;
import unnamed.CallEventListener;
import unnamed.ClientChooser;
import unnamed.ClientEditDialog;
import unnamed.ClientManager;
import unnamed.ClientNoteSetter;
import unnamed.DeliveryClientButtonListener;
import unnamed.CloseProgramListener;
import unnamed.DateFormats3;
import unnamed.DateUtils;
import unnamed.DeliveryActionListener;
import unnamed.DeliveryCellRenderer;
import unnamed.DeliveryComparator;
import unnamed.DeliveryOtherListener;
import unnamed.DeliveryRefreshThread;
import unnamed.DeliveryRowHelper;
import unnamed.InterfaceStrings;
import unnamed.KeypadButton;
import unnamed.LivrariActionListener;
import unnamed.LivrariRefreshCallback;
import unnamed.ManagementModuleListener;
import unnamed.ModulePanel;
import unnamed.NumberParser;
import unnamed.OrderManager;
import unnamed.Locatie;
import unnamed.Order2;
import unnamed.DeliveryOrdersMouseListener;
import unnamed.PersonPanelFactory2;
import unnamed.AddEditPanelFactory;
import unnamed.AppConfig3;
import unnamed.AddressPicker;
import unnamed.PrintReportListener;
import unnamed.ReportPrintListener;
import unnamed.ReportTableModel2;
import unnamed.RestaurantTable;
import unnamed.SubscriptionManager;
import unnamed.SwingUtils;
import unnamed.LivrariOrderPanel;
import unnamed.UserListener;
import unnamed.UserRecord;
import unnamed.OutputPanel;
import unnamed.WeightListener;

public class LivrariMainPanel extends ModulePanel
    implements CallEventListener, Action, UserListener
{

    public LivrariMainPanel()
    {
        locations = new Vector();
        idClient = -1;
        emptyPanel = new JPanel();
        _callerId = "";
        loggedIn = false;
        currentOrder = null;
        adresaLivrare = null;
        logic = OrderManager.getInstance();
        // The static initialLocations must be set before construction; it is resolved into the
        // location objects whose orders this panel lists.
        locations = logic.getProductsForNames(initialLocations);
        // When no name matches, every location from findLocations(-1) is used instead, the same
        // fallback createOrder applies.
        if(locations.size() == 0)
            locations = logic.findLocations(-1);
        // Adds this panel to the shared manager's listeners2 list; nothing in this class takes it
        // off again.
        OrderManager.getInstance().listeners2.add(this);
    }

    /**
     * Called on every login, so each session gets a new order panel; the static readOnly and
     * categories are read at that moment.
     */
    public void createOrderPanel()
    {
        orderPanel = new LivrariOrderPanel(logic, this, AppConfig3.getInstance(), categories, false, false, readOnly, null);
    }

    /**
     * Assigns tm and ordersTable, which loadOrders and the cell renderer depend on, so this must
     * run before any orders are loaded.
     */
    public JPanel createOrdersPanel()
    {
        JPanel left = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.CENTER;
        c.insets = new Insets(1, 1, 1, 1);
        c.weightx = 1.0D;
        c.weighty = 1.0D;
        c.gridheight = 1;
        c.gridx = 0;
        c.gridy = 0;
        tm = new ReportTableModel2(new String[] {
            "Comenzi in lucru"
        }, new Class[] {
            String.class
        }, new DeliveryRowHelper(this));
        ordersTable = new JTable(tm);
        ordersTable.addMouseListener(new DeliveryOrdersMouseListener(this));
        Font f = ordersTable.getFont();
        DeliveryCellRenderer lx = new DeliveryCellRenderer(this, f);
        // The loop body is empty because the update clause installs the same renderer on every
        // column.
        for(Enumeration cols = ordersTable.getColumnModel().getColumns(); cols.hasMoreElements(); ((TableColumn)cols.nextElement()).setCellRenderer(lx));
        // Row height is 1.5 times the configured font size, cut to an int: a size of 13 gives
        // 19.5, so rows are 19 pixels high.
        SwingUtils.setTableRowHeight(ordersTable, (int)((double)AppConfig3.getInstance().touchTableFontSize * 1.5D));
        JScrollPane scroller = new JScrollPane(ordersTable, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        left.add(scroller, c);
        return left;
    }

    /**
     * Closed orders are never urgent; an open order becomes urgent once livrariUrgentMinutes have
     * passed since startTime, for example 30 minutes adds 1,800,000 ms to startTime before
     * comparing with the clock.
     */
    private static boolean isUrgent(Order2 o)
    {
        int timeout = AppConfig3.getInstance().livrariUrgentMinutes;
        if(o.isClosed())
            return false;
        if(o.startTime + timeout * 60000 < System.currentTimeMillis())
            return true;
        return false;
    }

    /**
     * Same test as isUrgent with livrariWarningMinutes, so an open order can be both warning and
     * urgent at once.
     */
    private static boolean isWarning(Order2 o)
    {
        int timeout = AppConfig3.getInstance().livrariWarningMinutes;
        if(o.isClosed())
            return false;
        if(o.startTime + timeout * 60000 < System.currentTimeMillis())
            return true;
        return false;
    }

    /**
     * For a non-null order, the table and the order's user are looked up and loaded into the order
     * panel; the split pane is then switched only when its right side holds the other component,
     * so repeated calls with the same kind of argument change nothing. A null order hides the
     * panel without clearing it, and currentOrder is updated in both cases.
     */
    public void showOrder(Order2 o, boolean touchScreenMode, boolean tableOnlyMode)
    {
        if(o != null)
        {
            RestaurantTable table = logic.findTableSafe(Integer.valueOf(o.table));
            int userId = o.user;
            UserRecord user = AuthService.getInstance().findUser(userId);
            orderPanel.setTableAndOrder(table, AppUser.of(user), o, touchScreenMode, tableOnlyMode);
        }
        if(o != null)
        {
            if(split.getRightComponent() == emptyPanel)
            {
                split.remove(emptyPanel);
                split.setRightComponent(orderPanel);
            }
        } else
        if(split.getRightComponent() == orderPanel)
        {
            split.remove(orderPanel);
            split.setRightComponent(emptyPanel);
        }
        currentOrder = o;
    }

    /**
     * The orders of idClient are collected location by location, sorted, and replace every row of
     * the table. showOrder then displays toShow, so passing null also hides any order that was
     * open. The sorted vector is returned to the caller.
     */
    public Vector<Order2> loadOrders(Order2 toShow, boolean touchScreenMode, boolean tableOnlyMode)
    {
        Vector objects = new Vector();
        for(int i = 0; i < locations.size(); i++)
        {
            Locatie loc = (Locatie)locations.elementAt(i);
            objects.addAll(OrderManager.getInstance().getOrders(idClient, loc.id));
        }

        Collections.sort(objects, new DeliveryComparator(this));
        tm.setRows(objects);
        showOrder(toShow, touchScreenMode, tableOnlyMode);
        return objects;
    }

    /**
     * A null client gives null without opening a dialog; otherwise the user picks one of the
     * client's addresses.
     */
    public static String getAddressChoice(Client client)
    {
        if(client != null)
        {
            String adresaDeLivrare = (String)LoggerFactory$1.getItemChooserDialog(client.getAdrese(), 1, false);
            return adresaDeLivrare;
        } else
        {
            return null;
        }
    }

    public ClientEditDialog createClientDialog(JFrame frame, ClientManager manager, Client client, boolean defaultPersJ, AddEditPanelFactory factory, String telefon, String adresa, String localitate, String judet)
    {
        return new ClientEditDialog(frame, manager, client, defaultPersJ, factory, telefon, adresa, localitate, judet);
    }

    /**
     * An existing client picked in the chooser brings the chooser's address and may open the edit
     * dialog. When order is non-null, the edited client is reloaded and the address is chosen
     * again. A new client (mustAdd) uses the phone typed in the chooser and the id saved by the
     * edit dialog. The setter always receives a result: the reloaded client with an address, or
     * null and null when no id was obtained.
     */
    public void selectClientForOrder(ClientNoteSetter setter, String telefon, String adresa, String localitate, String judet, Component parent, Order2 order)
    {
        PersonPanelFactory2 personPanelFactory2 = new PersonPanelFactory2();
        // Starts empty so the check after the chooser falls back to the client's stored address
        // when nothing was picked.
        String adresa_client = "";
        int clientId = -1;
        ClientChooser chooser = new ClientChooser(SwingUtils.mainFrame, telefon);
        clientId = chooser.panel.selected;
        Client client = chooser.panel.selectedClient;
        if(clientId != -1)
        {
            adresa_client = chooser.getAddress();
            if(chooser.panel.mustEdit || AppConfig3.getInstance().showClientEditDialogAtClientSelection)
            {
                // The edit dialog opens as a legal entity exactly when the chosen client is a
                // ClientPersJuridica.
                ClientEditDialog dialog = createClientDialog(SwingUtils.mainFrame, ClientManager.getInstance(), client, client instanceof ClientPersJuridica, personPanelFactory2, telefon, adresa, localitate, judet);
                if(order != null)
                {
                    int editedClientId = dialog.clientId;
                    client = ClientManager.getInstance().getClientQuietly(editedClientId);
                    adresa_client = getAddressChoice(client);
                }
            }
        } else
        if(chooser.panel.mustAdd)
        {
            telefon = chooser.panel.telefon.getText();
            boolean persFizica = true;
            // A confirmed dialog means a natural person; its negation is passed below as the
            // legal-entity default, and without the config flag the new client defaults to a
            // natural person.
            if(AppConfig3.getInstance().livrariAddClientPersJuridicaChoice)
                persFizica = LoggerFactory$1.confirmDialog(parent, InterfaceStrings.adaugamPersFizica, InterfaceStrings.persFizicaJuridica);
            ClientEditDialog dialog = createClientDialog(SwingUtils.mainFrame, ClientManager.getInstance(), null, !persFizica, personPanelFactory2, telefon, adresa, localitate, judet);
            clientId = dialog.clientId;
        }
        if(clientId != -1)
        {
            client = ClientManager.getInstance().getClientQuietly(clientId);
            if(!Validators.correctString(adresa_client))
            {
                // The first '|'-separated part of address1 is used, e.g. "Str A 1|Str B 2" gives
                // "Str A 1"; an empty split leaves the address empty.
                Vector adrese = NumberParser.split(client.getAddress1(), '|');
                if(adrese.size() > 0)
                    adresa_client = (String)adrese.get(0);
            }
            setter.applyToClient(client, adresa_client);
        } else
        {
            setter.applyToClient(null, null);
        }
    }

    /**
     * The address popup only runs when the current client can be loaded; otherwise the stored
     * adresaLivrare is passed on unchanged.
     */
    public void prepareNewOrder()
    {
        if(AppConfig3.getInstance().livrariAdresaPopupAtComandaNoua)
        {
            Client client = ClientManager.getInstance().getClientQuietly(idClient);
            if(client != null)
                adresaLivrare = getAddressChoice(client);
        }
        createOrder(idClient, adresaLivrare);
    }

    /**
     * applyClient(null, null) clears the client, disables hangUp and reloads the orders before the
     * caller id is wiped and the label redrawn.
     */
    public final void resetState()
    {
        applyClient(null, null);
        _callerId = "";
        updateWaiterLabel();
    }

    /**
     * Opens a new order on a table found or created for the candidate locations and shows it. The
     * client and address are attached only for a positive idClient, and the stored user id is -1
     * when nobody is logged in.
     */
    public final Order2 createOrder(int idClient, String adresaLivrare)
    {
        // The locations are copied so that narrowing the list to the chosen location below does
        // not clear the panel's own locations field.
        Vector locat = new Vector();
        if(locations.size() > 0)
            locat.addAll(locations);
        else
            locat = OrderManager.getInstance().findLocations(-1);
        if(AppConfig3.getInstance().livrariAskForLocation)
        {
            Locatie selectedOption = (Locatie)LoggerFactory$1.getItemChooserDialog(locat, 4, false);
            locat.clear();
            locat.add(selectedOption);
        }
        // The table is kept in a field and also loaded into the order panel with the new order.
        table = logic.findOrCreateTableSafe(locat);
        int userId = -1;
        if(currentUser != null)
            userId = currentUser.id;
        Order2 order = OrderManager.getInstance().openOrderForTable(table, userId);
        orderPanel.setTableAndOrder(table, AppUser.of(currentUser), order, false, false);
        if(idClient > 0)
            OrderManager.getInstance().updateClientAndAddress(order, idClient, adresaLivrare);
        // Reloading with the new order makes it both appear in the table and open on the right
        // side.
        loadOrders(order, false, false);
        return order;
    }

    /**
     * The period runs from the start of the day 365 days before today's end up to the end of
     * today. The total adds the given order's own total (when an order is given) to the client's
     * total for that period. The message lists the total, the order count and the client's card
     * numbers. The client must be non-null because its id is read for the cards. The result is the
     * user's answer to the accept prompt.
     */
    public static boolean showClientHistory(Order2 order, Client client, Component parent)
    {
        Date endDate = DateUtils.endOfDay(new Date());
        Date startDate = DateUtils.startOfDay(DateUtils.addDays(endDate, -365));
        double valoare = 0.0D;
        if(order != null)
            valoare += OrderManager.getInstance().getOrderTotal(order, -1);
        valoare += OrderManager.getInstance().computeClientTotal(client, startDate, endDate);
        double total = valoare;
        int nrComenzi = OrderManager.getInstance().countClientOrders(client, startDate, endDate);
        String perioada = DateFormats3.dashDateFormat.format(startDate) + " - " + DateFormats3.dashDateFormat.format(endDate);
        Vector messages = new Vector();
        messages.add((new StringBuilder()).append("TOTAL : ").append(AppUtils.formatCurrency(total)).toString());
        messages.add((new StringBuilder()).append("Numar comenzi : ").append(nrComenzi).toString());
        messages.add("Observatii : ");
        Vector codCarti = SubscriptionManager.getInstance().listCardNumbers(client.getId());
        for(int i = 0; i < codCarti.size(); i++)
            messages.add((String)codCarti.elementAt(i));

        String message = AppUtils.buildHtmlMessage((new StringBuilder()).append("Perioada : ").append(perioada).toString(), "Nu exista inregistrari in istoric", messages);
        LoggerFactory$1.okDialog(parent, message, "Istoric comenzi pe 1 an ; Observatii");
        boolean confirm = LoggerFactory$1.confirmDialog(parent, "Acceptam clientul", InterfaceStrings.confirmare);
        return confirm;
    }

    public final void applyClient(Client client, String adresaLivrare)
    {
        // Selecting a client always opens the history dialog; when the client is not accepted,
        // the client is cleared instead.
        if(client != null && !showClientHistory(orderPanel.order, client, this))
        {
            client = null;
            adresaLivrare = null;
        }
        // A client name is shown in red inside an HTML label; with no client the button shows the
        // plain client caption.
        String clientLbl = InterfaceStrings.client;
        if(client != null)
            clientLbl = (new StringBuilder()).append("<font color=\"red\">").append(client.toString()).append("</font>").toString();
        String html = (new StringBuilder()).append("<html><center>").append(clientLbl).append("</center></html>").toString();
        clientButton.setText(html);
        // idClient -1 marks no client, which also keeps createOrder from attaching one and
        // disables hangUp.
        if(client != null)
        {
            idClient = client.getId();
            hangUp.setEnabled(true);
        } else
        {
            idClient = -1;
            hangUp.setEnabled(false);
        }
        this.adresaLivrare = adresaLivrare;
        // Reloading with null closes any open order and filters the list by the new idClient.
        loadOrders(null, false, false);
    }

    @Override
    public void doStuff()
    {
        // Entry point of the module: the layout is set once, then the waiter selector is shown.
        setLayout(new GridBagLayout());
        buildLoginPanel();
    }

    /**
     * Clears loggedIn and replaces all content with an OutputPanel that gets this panel as its
     * listener; hiding the panel during removeAll and add keeps the partial rebuild off screen.
     */
    private void buildLoginPanel()
    {
        loggedIn = false;
        setVisible(false);
        removeAll();
        OutputPanel myPanel = new OutputPanel(this, loginRequired, AppConfig3.getInstance().requestPasswordForWaitersSelection, AppConfig3.getInstance().passwordsAllowed, AppConfig3.getInstance().waitersPerLine, AppConfig3.getInstance().authCodeLength, AppConfig3.getInstance().touchSelectorFontSize);
        GridBagConstraints c = null;
        c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.CENTER;
        c.insets = new Insets(1, 1, 1, 1);
        c.weightx = 1.0D;
        c.weighty = 1.0D;
        c.gridx = 0;
        c.gridy = 0;
        // tipLocatie is set before loadWaiters so the waiters are loaded with it already in place.
        myPanel.tipLocatie = 1;
        myPanel.loadWaiters();
        add(myPanel, c);
        setVisible(true);
    }

    @Override
    public final void execute()
    {
    }

    /**
     * resetState then clears the client, and its applyClient call loads the orders a second time
     * with idClient -1.
     */
    public final void reloadOrders()
    {
        loadOrders(null, false, false);
        resetState();
    }

    /**
     * whatToPrint 1 gives a bold font, 3 italic and 2 plain, all at the current size; any other
     * value passes null to setFont.
     */
    private void applyWaiterFontStyle()
    {
        Font defaultFont = waiterName.getFont();
        Font defaultBoldFont = null;
        switch(whatToPrint)
        {
        case 1:
            defaultBoldFont = new Font(defaultFont.getName(), 1, defaultFont.getSize());
            break;

        case 3:
            defaultBoldFont = new Font(defaultFont.getName(), 2, defaultFont.getSize());
            break;

        case 2:
            defaultBoldFont = new Font(defaultFont.getName(), 0, defaultFont.getSize());
            break;
        }
        waiterName.setFont(defaultBoldFont);
    }

    @Override
    public final void onUserSelected(UserRecord user)
    {
        System.out.println((new StringBuilder()).append("S-a logat: ").append(user).toString());
        // A null user is only logged; the selector stays on screen.
        if(user != null)
        {
            setVisible(false);
            removeAll();
            setLayout(new GridBagLayout());
            GridBagConstraints c = null;
            c = new GridBagConstraints();
            c.fill = GridBagConstraints.BOTH;
            c.anchor = GridBagConstraints.CENTER;
            c.insets = new Insets(1, 1, 1, 1);
            c.weightx = 1.0D;
            c.weighty = 1.0D;
            c.gridx = 0;
            c.gridy = 0;
            split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
            split.setDividerLocation(0.25D);
            createOrderPanel();
            // The cast requires the order panel to be a WeightListener; it is added to the manager
            // on every login.
            OrderManager.getInstance().addListener2((WeightListener)orderPanel);
            // The right side starts empty until showOrder puts an order there.
            split.setRightComponent(emptyPanel);
            // the split pane itself is added with the constraints built above
            GridBagConstraints splitConstraints = c;
            JPanel left = new JPanel(new GridBagLayout());
            // New constraints are built for the left column, a three-column grid: label, client
            // button, three action buttons, the orders table (the only row that grows), three
            // report buttons, then exit.
            c = new GridBagConstraints();
            c.fill = GridBagConstraints.BOTH;
            c.anchor = GridBagConstraints.CENTER;
            c.insets = new Insets(1, 1, 1, 1);
            c.weightx = 1.0D;
            c.gridheight = 1;
            c.gridx = 0;
            c.gridy = 0;
            c.weighty = 0.0D;
            c.gridwidth = 3;
            waiterName = new JLabel(InterfaceStrings.neautentificat);
            waiterName.setFocusable(true);
            waiterName.setForeground(Color.RED);
            waiterName.setFont(new Font(null, Font.BOLD, AppConfig3.getInstance().touchSelectorFontSize));
            // This mode forces whatToPrint to 2, which makes the label plain, and attaches extra
            // listeners with a refresh callback to the label.
            if(AppConfig3.getInstance().piratMode)
            {
                whatToPrint = 2;
                applyWaiterFontStyle();
                AddressPicker.addPirateModeListenersTo(waiterName, new LivrariRefreshCallback(this, this));
            }
            left.add(waiterName, c);
            c.gridy++;
            c.weighty = 0.0D;
            clientButton = new JButton("");
            clientButton.addActionListener(new DeliveryClientButtonListener(this, this));
            left.add(clientButton, c);
            c.gridy++;
            c.gridwidth = 1;
            logout = new JButton(InterfaceStrings.logout);
            logout.addActionListener(new LivrariActionListener(this));
            left.add(logout, c);
            c.gridx++;
            hangUp = new JButton("Inchide client");
            hangUp.addActionListener(new DeliveryActionListener(this));
            left.add(hangUp, c);
            c.gridx++;
            comandaNoua = new JButton("Comanda noua");
            comandaNoua.addActionListener(new DeliveryOtherListener(this));
            left.add(comandaNoua, c);
            c.gridwidth = 3;
            c.weighty = 1.0D;
            c.gridy++;
            c.gridx = 0;
            left.add(createOrdersPanel(), c);
            c.gridwidth = 1;
            c.gridy++;
            KeypadButton rapoarteButton;
            c.weighty = 0.0D;
            c.gridx = 0;
            rapoarteButton = new KeypadButton("<html><center>Raport X</center></html>");
            rapoarteButton.addActionListener(new ReportPrintListener(this, this));
            left.add(rapoarteButton, c);
            c.gridx++;
            KeypadButton inchidereZiButton;
            inchidereZiButton = new KeypadButton((new StringBuilder()).append("<html><center>Inchidere zi").append("<br>").append("</center></html>").toString());
            inchidereZiButton.addActionListener(new PrintReportListener(this, this));
            left.add(inchidereZiButton, c);
            c.gridx++;
            KeypadButton administrareButton;
            administrareButton = new KeypadButton((new StringBuilder()).append("<html><center>").append(InterfaceStrings.administrare).append("<br>").append("</center></html>").toString());
            administrareButton.addActionListener(new ManagementModuleListener(this, this));
            left.add(administrareButton, c);
            c.gridy++;
            c.gridx = 0;
            c.gridwidth = 3;
            KeypadButton exitButton;
            exitButton = new KeypadButton((new StringBuilder()).append("<html><center>").append(InterfaceStrings.exit).append("<br>").append("</center></html>").toString());
            exitButton.addActionListener(new CloseProgramListener(this));
            left.add(exitButton, c);
            // Read-only mode disables only the report and administration buttons; orders, logout
            // and exit stay usable.
            if(readOnly)
            {
                rapoarteButton.setEnabled(false);
                inchidereZiButton.setEnabled(false);
                administrareButton.setEnabled(false);
            }
            split.setLeftComponent(left);
            add(split, splitConstraints);
            // Each login with the flag set starts another named refresh thread.
            if(refreshOrdersEnabled)
            {
                DeliveryRefreshThread refreshThread = new DeliveryRefreshThread(this);
                refreshThread.setName("LivrariMainPanel.refreshOrders");
                refreshThread.start();
            }
            loggedIn = true;
            setVisible(true);
            // currentUser is set before the label update so the label shows the user's name;
            // resetState then loads the orders, since tm now exists.
            currentUser = user;
            updateWaiterLabel();
            resetState();
        }
    }

    /**
     * Label text is the user's display name, or the not-logged-in caption, then " / " and the
     * caller id, so an empty caller id leaves the label ending in " / ".
     */
    private void updateWaiterLabel()
    {
        String waiter = InterfaceStrings.neautentificat;
        if(currentUser != null)
            waiter = currentUser.displayName;
        String label = (new StringBuilder()).append(waiter).append(" / ").append(_callerId).toString();
        waiterName.setText(label);
    }

    @Override
    public final void onCallHangup(String callerNumber)
    {
        System.out.println((new StringBuilder()).append("HANGUP : extension = ").append(callerNumber).toString());
        // The caller id is cleared and the label redrawn at once.
        _callerId = "";
        updateWaiterLabel();
    }

    @Override
    public final void onCallConnected(String callerNumber)
    {
        System.out.println((new StringBuilder()).append("PICKUP : phone = ").append(callerNumber).toString());
        // The number is always stored, but the label is only redrawn after login; a number stored
        // before login is wiped by the resetState that ends onUserSelected.
        _callerId = callerNumber;
        if(loggedIn)
            updateWaiterLabel();
    }

    public static Order2 getCurrentOrder(LivrariMainPanel panel)
    {
        return panel.currentOrder;
    }

    public static boolean isUrgentOrder(Order2 order)
    {
        return isUrgent(order);
    }

    public static boolean isWarningOrder(Order2 order)
    {
        return isWarning(order);
    }

    /**
     * Lower scores mark more pressing orders. Urgent adds -525,600,000, warning adds -52,560,000,
     * and every order adds its start minute modulo 525,600 (minutes in 365 days). Closed orders
     * pass neither test and add 5,256,000, so closed orders always score above open ones. Example:
     * an open warning order 90 minutes past a wrap point scores -52,560,000 + 90 = -52,559,910.
     */
    public static int priorityOf(Order2 order)
    {
        int o1Score = 0;
        if(isUrgent(order))
            o1Score = -525600000;
        if(isWarning(order))
            o1Score -= 52560000;
        o1Score += (int)(order.startTime / 1000L / 60L % 525600L);
        if(order.isClosed())
            o1Score += 5256000;
        return o1Score;
    }

    public static void refreshPanel(LivrariMainPanel panel)
    {
        LivrariMainPanel m = panel;
        // Puts the order away, then returns to the login screen.
        m.showOrder(null, false, false);
        // buildLoginPanel clears loggedIn, but currentUser is left as it was.
        m.buildLoginPanel();
    }

    public static int getWhatToPrint(LivrariMainPanel panel)
    {
        return panel.whatToPrint;
    }

    /**
     * Forces plain style 2 and returns it, exactly as forcePrintStyle does.
     */
    public static int setPrintStyle(LivrariMainPanel panel)
    {
        panel.whatToPrint = 2;
        return panel.whatToPrint;
    }

    public static void applyWaiterFontStyleTo(LivrariMainPanel panel)
    {
        panel.applyWaiterFontStyle();
    }

    public static int readPrintStyle(LivrariMainPanel panel)
    {
        return panel.whatToPrint;
    }

    public static int forcePrintStyle(LivrariMainPanel panel)
    {
        panel.whatToPrint = 2;
        return panel.whatToPrint;
    }

    /**
     * Table of the most recent order opened by createOrder.
     */
    private RestaurantTable table;
    public OrderManager logic;
    public UserRecord currentUser;
    /**
     * Locations whose orders are listed and offered when a new order is created.
     */
    public Vector locations;
    /**
     * -1 means no client; orders get a client only when this is positive.
     */
    public int idClient;
    public static Vector initialLocations;
    public static Vector categories;
    /**
     * Passed to the waiter selector each time the login panel is built.
     */
    public static boolean loginRequired;
    private JLabel waiterName;
    public JTable ordersTable;
    public JSplitPane split;
    public LivrariOrderPanel orderPanel;
    public JPanel emptyPanel;
    public ReportTableModel2 tm;
    private JButton hangUp;
    private JButton comandaNoua;
    private JButton logout;
    protected JButton clientButton;
    public static String callerIdCache = "";
    /**
     * Number of the current call, shown after the waiter name; empty when no call is active.
     */
    public String _callerId;
    private boolean loggedIn;
    public static boolean readOnly;
    /**
     * Read at each login to decide whether a refresh thread is started.
     */
    public static boolean refreshOrdersEnabled;
    public static boolean skipRefresh = false;
    /**
     * Order last passed to showOrder, null when the right side is empty.
     */
    private Order2 currentOrder;
    /**
     * Delivery address chosen with the current client and given to createOrder.
     */
    private String adresaLivrare;
    public static String pendingAddress = null;
    public static String pendingClient = null;
    /** Set by the orders import module: the order panel then polls the online shop for orders. */
    public static boolean debugEnabled;
    /** Address the imported orders are read from (-importgeturl). */
    public static String defaultValue;
    /** Address each imported order's status is reported to, with the order id filled in (-importfeedbackurl). */
    public static String nullValue;
    /** Keys of the order panel buttons to leave out ("meniu", "nota", "marcaj", "incasat", "cantar", "import"); none by default. */
    public static String emptyString = "";

}
