package ro.ixsanix.restaurant.gui.touch2;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.util.Vector;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import unnamed.AppUser;
import unnamed.RestaurantTable;
import unnamed.AutoRefreshTask;
import unnamed.TableOrderScreen;
import unnamed.BufferTextListener;
import unnamed.MainPanel;
import unnamed.OrderManager;
import unnamed.WeightListener;
import unnamed.StringBufferConsumer;
import unnamed.Action;
import unnamed.UserRecord;
import unnamed.AuthService;
import unnamed.UserListener;
import unnamed.OutputPanel;
import unnamed.Order2;
import unnamed.ModulePanel;
import unnamed.ListenerRegistry;
import unnamed.Locatie;
import unnamed.InterfaceStrings;
import unnamed.AppConfig3;

/**
 * Panel principal de lucru cu POS.
 * 
 * Contine panelul de pozitionare a diverselor locatii, panelul de selectare a personalului
 * si panelul de lucru pentru o masa.
 */
public class TouchMain2 extends ModulePanel implements Action, UserListener {

	/**
	 * Shared order manager used by every sub panel created here.
	 */
	public OrderManager logic = OrderManager.getInstance();
	
	/**
	 * Referintele catre panelurile principale din cadrul ferestrei.
	 */
	public MainPanel locationPanel;
	public OutputPanel waitersPanel;
	public TableOrderScreen orderPanel;

	// --- atributele globale ale ferestrei: configurarea
	
	public static Vector locationList;
	
	/**
	 * Static configuration values are read when the panels are created, so they must be set before
	 * doStuff runs.
	 */
	public static Vector<String> orderCategories;
	
	public static boolean waitersEnabled;
	
	public static boolean printReceipts;
	
	public static boolean autoPrint;
	
	public static boolean kitchenMode;
	
	public static boolean fastOrder;
	
	public static boolean tableLocked;
	
	public static boolean cashDrawerOpen;
	
	public static boolean waiterMode;
	
	public static boolean showTotals;
	
	public static String tableCodePrefix;
	private RestaurantTable table;

	public void createOrderPanel() {
		orderPanel = new TableOrderScreen(logic, this, AppConfig3.getInstance(), orderCategories, printReceipts, autoPrint, 
				tableCodePrefix);
		// The order panel is registered with the shared order manager; every call adds another
		// registration.
		OrderManager.getInstance().addListener2((WeightListener) orderPanel);
	}

	public void createLocationPanel() {
		locationPanel = new MainPanel(logic, this, locationList);
	}

	@Override
	public void doStuff() {
		// The location and order panels must exist before refreshPanels, which uses both.
		createLocationPanel();
		
		createOrderPanel();
		
		waitersPanel = new OutputPanel(this, waitersEnabled, 
				AppConfig3.getInstance().requestPasswordForWaitersSelection, 
				AppConfig3.getInstance().passwordsAllowed,
				AppConfig3.getInstance().waitersPerLine,
				AppConfig3.getInstance().authCodeLength,
				AppConfig3.getInstance().touchSelectorFontSize);
		
		// configurarea ferestrei si a panelurilor
		
		this.setLayout(new MigLayout("insets 2 4 2 4", "grow", "grow"));
		refreshPanels();
		
		int logoutSeconds = AppConfig3.getInstance().touch2LogoutSeconds;
		// Automatic refresh starts only for a positive number of seconds; zero or less turns it
		// off.
		if (logoutSeconds > 0) {
			AutoRefreshTask task = new AutoRefreshTask(this, logoutSeconds);
			task.start();
		}
	}
	
	private void refreshPanels() {
		showPanel(locationPanel);
		if (AppConfig3.getInstance().quickUserSwitchEnabled) {
			orderPanel.clearLoginCardListener();
		}
	}

	@Override
	public final void execute() {

	}
	
	/**
	 * The panel is hidden while its content is swapped and shown again afterwards, so only one
	 * child panel is ever displayed.
	 */
	private void showPanel(JPanel panel) {
		this.setVisible(false);
		this.removeAll();
		add(panel,  "grow");
		this.setVisible(true);
	}

	private UserRecord currentUser;
	
	/**
	 * Returneaza comanda asociata locatiei, sau null.
	 * 
	 * @param table locatia
	 */
	public Order2 findTableOrder(RestaurantTable table) {
		// Returns the first order of the table, or null when none is open.
		return logic.getFirstOrderSafe(table);
	}
	
	/**
	 * Selecteaza locatia data si deschide comanda ei, daca userul
	 * curent are drepturi pe tipul de locatie. Fara user curent se
	 * afiseaza panelul de selectare a personalului.
	 * 
	 * @param table
	 */
	public final void selectTable(RestaurantTable table) {
		this.table = table;
		Order2 order = findTableOrder(table);
		
		// asociaza instant comanda
		if (order != null) {
			// A current order id of -1 marks that the table has no open order.
			OrderManager.getInstance().updateCurrentOrder(order.id);
		} else {
			OrderManager.getInstance().updateCurrentOrder(-1);
		}
		
		if (waitersEnabled && order != null) {
			int locatieMode = waitersPanel.tipLocatie;
			
			// With waiters enabled, the order's waiter becomes the current user; findUser must
			// return a user or the group checks below throw.
			currentUser = AuthService.getInstance().findUser(order.user);
			// verifica mod receptionist
			boolean canOpenWaiters = locatieMode == 2 && AuthService.getInstance().isInGroup(currentUser.id, "group_receptioneri");
			canOpenWaiters = canOpenWaiters || (locatieMode == 1 && AuthService.getInstance().isInGroup(currentUser.id, "group_fo_users"));
			
			if (canOpenWaiters) {
				openOrderForUser(table, currentUser, order);
			}
			
			// alternativ, orice alta optiune se considera restrictionata
		} else {
			if (currentUser == null) {
				waitersPanel.loadWaiters();
				showPanel(waitersPanel);
				// adauga listener pentru logarea cu card
				if (waitersPanel.loginWithCardEvent == null) {
					StringBuffer buffer = new StringBuffer();
					ListenerRegistry registry = OrderManager.getInstance().accessInterface;
					if (registry != null) {
						waitersPanel.loginWithCardEvent = new StringBufferConsumer(waitersPanel, buffer);
						registry.addObjectListener(waitersPanel.loginWithCardEvent, 701);
					}
				}
				
				if (AppConfig3.getInstance().quickUserSwitchEnabled) {
					orderPanel.clearLoginCardListener();
				}
				waitersPanel.waitersPanel.requestFocus();
			} else {
				// trebuie sa determine care este ospatarul asociat mesei
				int locatieMode = waitersPanel.tipLocatie;
				boolean canOpenWaiters = locatieMode == 2 && AuthService.getInstance().isInGroup(currentUser.id, "group_receptioneri");
				canOpenWaiters = canOpenWaiters || (locatieMode == 1 && AuthService.getInstance().isInGroup(currentUser.id, "group_fo_users"));
				if (canOpenWaiters) {
					if (order != null) {
						// Mode 2 lets the current user open any order; otherwise the order must
						// belong to the current user or to an active waiter they may act for.
						if (order.user == currentUser.id || locatieMode == 2) {
							// deschide comanda direct
							openOrderForUser(table, currentUser, order);
						} else {
							// ospatarul comenzii trebuie sa fie activ, iar userul curent sa poata actiona in numele lui
							if (AuthService.getInstance().isUserActive(order.user) &&
								AuthService.getInstance().canActOnUser(currentUser.id, order.user)) {
								// The order is then opened under its own waiter, not under the
								// current user.
								int uid = order.user;
								UserRecord user = AuthService.getInstance().findUser(uid);
								openOrderForUser(table, user, order);
							}
						}
					} else {
						openOrderForUser(table, currentUser, order);
					}
				}
			}
		}
	}
	
	/**
	 * Afiseaza panelul de modificare a comenzii pe o locatie.
	 */
	private void openOrderForUser(RestaurantTable table, UserRecord waiter, Order2 order) {
		if (AppConfig3.getInstance().quickUserSwitchEnabled) {
			// daca numele locatiei nu incepe cu numele ospatarului, elibereaza userul si revine la panelul de locatii
			boolean matchesWaiter = table.name.toLowerCase().startsWith(waiter.displayName.toLowerCase());
			
			if (!matchesWaiter) {
				// On a mismatch the user is logged out and the location panel is shown instead of
				// the order.
				releaseCurrentUser();

				currentUser = null;
				locationPanel.setWaiterLoggedIn(currentUser, currentUser);
				refreshPanels();
				
				return;
			}
		}
		this.orderPanel.setTableOrder(table, AppUser.of(waiter), order);
		showPanel(this.orderPanel);
		
		if (AppConfig3.getInstance().quickUserSwitchEnabled) {
			// adauga listener pentru logarea cu card
			if (orderPanel.loginWithCardEvent == null) {
				StringBuffer buffer = new StringBuffer();
				ListenerRegistry registry = OrderManager.getInstance().accessInterface;
				if (registry != null) {
					orderPanel.loginWithCardEvent = new BufferTextListener(orderPanel, buffer);
					registry.addObjectListener(orderPanel.loginWithCardEvent, 701);
				}
			}
		}
	}
	
	public static UserRecord getCurrentUser(TouchMain2 mf) {
		return mf.currentUser;
	}
	
	/**
	 * Operatie care se executa tot ce tine de eliberarea
	 * userului curent.
	 */
	public final void releaseCurrentUser() {
		// The previous user is kept so the location panel can be told who logged out.
		UserRecord tmp = currentUser;
		logic.showProductionMessages(currentUser);
		
		currentUser = null;
		
		if (locationPanel != null) {
			locationPanel.setWaiterLoggedIn(currentUser, tmp);
		}
	}

	/**
	 * Handler pentru selectia unui user pe locatia curenta. In functie de
	 * tipul locatiei si de grupurile userului, deschide comanda locatiei pe
	 * userul selectat sau pe ospatarul comenzii.
	 * 
	 * @param user
	 */
	
	@Override
	public final void onUserSelected(UserRecord user) {
		if (user != null) {
			AuthService as = AuthService.getInstance();
			boolean isFoUser = as.isInGroup(user.id, "group_fo_users");
			boolean isBackOffice = as.isInGroup(user.id, "group_bo_users");
			boolean isOperatorRecptie = as.isInGroup(user.id, "group_receptioneri");
			
			// Expects a table to have been selected first; findLocation must return a location or
			// the mode check throws.
			RestaurantTable t = table;
			Locatie pos = logic.findLocation(t.locationId);
			// Mode 2: reception opens the table either way; back office opens it only when an
			// order exists, and then under that order's waiter.
			if (pos.order == 2) {
				Order2 order = findTableOrder(t);
				Integer waiterId = null;
				if (order != null) {
					waiterId = order.user;
				}
				
				currentUser = user;
				locationPanel.setWaiterLoggedIn(currentUser, currentUser);
				
				// daca nu are nota deschisa
				if (order == null) {
					// daca deschide receptionerul:
					if (isOperatorRecptie) {
						openOrderForUser(t, user, order);
						return;
					} else {
						if (isBackOffice) {
							LoggerFactory$1.errorDialog(this, InterfaceStrings.nuPutetiDeschideMese, InterfaceStrings.nuPotContinua);
							refreshPanels();
							return;
						}
					}
				} else {
					// daca deschide receptionerul:
					if (isOperatorRecptie) {
						openOrderForUser(t, user, order);
						return;
					} else if (isBackOffice) {
						// 1) incarca ospatarul comenzii
						int needWaiter = waiterId;	
						currentUser = AuthService.getInstance().findUser(needWaiter);
						locationPanel.setWaiterLoggedIn(currentUser, currentUser);
						// 2) deschide comanda
						openOrderForUser(t, currentUser, order);
						return;
					}
				}

				refreshPanels();
			} else if (pos.order == 1) {
				Order2 order = logic.getFirstOrderSafe(t);
				
				Integer waiterId = null;
				if (order != null) {
					waiterId = order.user;
				}
				
				UserRecord waiter = null;
				if (waiterId != null) {
					waiter = AuthService.getInstance().findUser(waiterId);
				}
				
				if (isFoUser) {
					// verifica daca nota curenta are acest waiter asociat
					if (order == null) {
						locationPanel.setWaiterLoggedIn(user, currentUser);
						currentUser = user;
						openOrderForUser(t, user, order);
						return;
					} else if (waiterId != null && waiterId.equals(user.id)) {
						locationPanel.setWaiterLoggedIn(user, currentUser);
						currentUser = user;
						openOrderForUser(t, user, order);
						return;
					} else {
						if (!AuthService.getInstance().isUserActive(waiterId) 
								|| !AuthService.getInstance().canActOnUser(user.id, waiterId.intValue())) {
							
							if (!isBackOffice) {
								// termina procesarea si redeseneaza panelul
								refreshPanels();
								return;
							}
						}
					}
				} else {
					// A user outside front office and back office gets no response and the panel
					// is not refreshed.
					if (!isBackOffice) {
						return;
					} else {
						if (waiterId == null) {
							LoggerFactory$1.errorDialog(this, InterfaceStrings.nuPutetiDeschideMese, InterfaceStrings.nuPotContinua);
							refreshPanels();
							return;
						}
					}
				}
				
				// Reached for back office on an existing order or an allowed takeover; the order
				// opens under its own waiter.
				locationPanel.setWaiterLoggedIn(waiter, currentUser);
				currentUser = waiter;
				openOrderForUser(t, waiter, order);
			}
		} else {
			// A null selection logs the user out and returns to the locations.
			currentUser = null;
			locationPanel.setWaiterLoggedIn(currentUser, currentUser);
			refreshPanels();
		}
	}

	/**
	 * Elibereaza userul curent si afiseaza comanda data.
	 * 
	 * @param order
	 */
	public final void setOrder(Order2 order) {
		// The user is released before the order is handed back, so the location panel sees no
		// logged-in user.
		releaseCurrentUser();
		
		showOrder(order);
	}
	
	/**
	 * Transmite comanda panelului de locatii si revine la acesta.
	 * 
	 * @param order
	 */
	public final void showOrder(Order2 order) {
		if (locationPanel != null) {
			if (order != null) {
				// The order is given to the last selected table.
				locationPanel.handleOrder(table, order);
			} else {
				locationPanel.handleOrder(table, null);
			}
		
			refreshPanels();
			locationPanel.refreshCurrentLocation();
		}
	}

	/** Closes the order screen: releases the current user and returns to the location panel. */
	public final void close() {
		releaseCurrentUser();
		refreshPanels();
	}

	public final void updateOrder(Order2 order) {
		// Unlike showOrder, this requires the location panel to exist and does not refresh the
		// current location.
		locationPanel.handleOrder(table, order);
		refreshPanels();
	}
}
