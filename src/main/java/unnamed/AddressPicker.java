/*
 * Static Swing helpers for a sales and stock screen: closing the business day, choosing
 * preparation modes, switching the main window between maximized and full-screen, editing fiscal
 * codes and discounts, printing labels, building stock transfers and delivery notes, identifying
 * barcodes, and picking lots, prices and addresses. Most methods take their parent window from
 * SwingUtils.mainFrame and their data from singletons such as OrderManager, StockLogic,
 * ProductCatalog, AppConfig and AppConfig3. Database writes in setFiscalCode and applyDiscount go
 * through OrderManager.transactionManager: commit on success, rollback when an SQLException is
 * caught, and release in a finally block. The window methods move the current content pane into a
 * new JFrame and, except moveToFullScreen, store that frame back in SwingUtils.mainFrame.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.MouseListener;
import java.awt.font.TextAttribute;
import java.io.File;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.nomenclatura.PowerSearchProduct;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.restaurant.gui.admin.recipe.AddRecipePanel;
import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;
import ro.ixsanix.restaurant.store.cl.OrdersImpl;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockTransferItem;
import ro.ixsanix.stocks.gui.StockInput;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.TIP_TRANSFER_PRINT;
import ro.ixsanix.utils.address.AddressEditPanelHeader;
import ro.ixsanix.utils.address.StructuredAddress;
import ro.ixsanix.utils.users.gui.AdministrationPanel;
import ro.prinezo.utils.noarch.Validators;

/**
 * No fields are declared here, so the bare message names used in the dialogs, such as confirmare,
 * nuPotContinua, operatieExecutata and atentie, come from InterfaceStrings or its supertypes.
 */
public class AddressPicker extends InterfaceStrings {

	/**
	 * Asks UserService for a panel matching the given object and shows it in a BaseDialog only
	 * when one is returned; a ConfigException is swallowed, so the caller gets no dialog and no
	 * error.
	 */
	public static void showAdministrationPanel(Cacheable officePlanner) {
		AdministrationPanel officePlannerP = null;
		try {
			if ((officePlannerP = UserService.getInstance().panelFor(officePlanner)) != null) {
				new BaseDialog(officePlannerP).setVisible(true);
			}
		} catch (ConfigException ex) {
			// no panel available: nothing to show
		}
	}

	public static void closeDay(JComponent parentComp, OrderManager buyScene, int buyer, AppUser buySession) {
		// The open day is taken as the last element of OrderManager.listItems(); on an empty
		// vector, Vector.lastElement throws NoSuchElementException before any dialog appears.
		ComboItem lastDay = OrderManager.listItems().lastElement();
		if (LoggerFactory$1.confirmDialog(parentComp, "Doriti sa inchideti ziua " + lastDay.number + " deschisa la " + DateFormats3.isoDateMinuteFormat.format(lastDay.startDate), confirmare)) {
			// Nothing is closed unless purgeEmptyOrders succeeds; a false result shows a message
			// and returns with the day still open.
			if (!buyScene.purgeEmptyOrders()) {
				LoggerFactory$1.okFocusEaterDialog("Va rog inchideti toate notele de plata", nuPotContinua);
				return;
			}
			// The warning is shown before closeDay runs, so the user acknowledges it before the
			// closing work starts.
			LoggerFactory$1.okFocusEaterDialog("NU inchideti programul inainte de \"Ziua a fost inchisa.\" !! Apasati OK pentru a continua", "ATENTIE");
			if (buyScene.closeDay(buyer, lastDay, buySession, parentComp)) {
				LoggerFactory$1.okFocusEaterDialog("Ziua a fost inchisa.", operatieExecutata);
				// The follow-up step runs only when both piratMode and trickySeara are true in
				// AppConfig3; syncPendingOrders is called only if the user confirms the report
				// printed correctly, otherwise they are only told to check the reports.
				if (AppConfig3.getInstance().piratMode && AppConfig3.getInstance().trickySeara) {
					if (LoggerFactory$1.confirmDialog(parentComp, "Raport tiparit corect", confirmare)) {
						if (buyScene.syncPendingOrders()) {
							LoggerFactory$1.okDialog(parentComp, operatieExecutata, succes);
						} else {
							LoggerFactory$1.errorDialog(parentComp, "Eroare. Contactati suport tehnic", "Operatie neefectuata");
						}
					} else {
						LoggerFactory$1.errorDialog(parentComp, "Verificati rapoartele", atentie);
					}
				}
			} else {
				LoggerFactory$1.okFocusEaterDialog("Erori la inchiderea zilei. Contactati suport tehnic", operatieEsuata);
			}
		}
	}

	/**
	 * Maps a table id to a background colour. -1 gives white, and other ids cycle through six
	 * colours by tableId % 6, so 7 gives 7 % 6 = 1, which is cyan, and 12 gives 0, which is
	 * yellow.
	 */
	public static Color colorFor(int tableId) {
		if (tableId == -1) {
			return Color.WHITE;
		}
		switch (tableId % 6) {
			case 0:
				return Color.YELLOW;
			case 1:
				return Color.CYAN;
			case 2:
				return Color.GREEN;
			case 3:
				return Color.ORANGE;
			case 4:
				return Color.PINK;
			case 5:
				return Color.LIGHT_GRAY;
		}

		// Reached for negative ids other than -1, because Java's % keeps the sign: -7 % 6 is -1,
		// which matches no case.
		return Color.WHITE;
	}

	/**
	 * Drops offset + 1 characters from each entry, which is the prefix length plus the single
	 * space that prefixAll inserts. For example, with a prefix of length 1, an entry of the form
	 * "X cheese" becomes "cheese" through substring(2). An entry shorter than offset + 1 throws
	 * StringIndexOutOfBoundsException.
	 */
	private static Vector<String> stripPrefixes(Vector<String> selectedValues, int offset) {
		Vector<String> out = new Vector<>();
		for (String m : selectedValues) {
			out.add(m.substring(offset + 1));
		}
		return out;
	}

	/**
	 * The reverse of stripPrefixes: each entry becomes prefix, one space, then the value, so the
	 * pair round-trips the stored modifier list.
	 */
	private static Vector<String> prefixAll(Vector<String> selectedValues, String prefix) {
		Vector<String> out = new Vector<>();
		for (String m : selectedValues) {
			out.add(prefix + " " + m);
		}
		return out;
	}

	// one toggle button per preparation mode, four per row
	private static void showPreparationModDialog(String prodName, Vector<String> mPreps, Vector<String> selectedValues, SelectableOption option) {
		// weightx and weighty are set to 1.0 and then reset to 0.0 further down, so the buttons
		// keep their preferred size. The 10-pixel insets put space between the buttons.
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(10, 10, 10, 10);
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.gridheight = 1;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 0.0;
		c.weighty = 0.0;
		// Each button's starting state comes from whether its mode is already in selectedValues.
		// The listener receives that same vector, which getPreparationMods later prefixes and
		// joins as its return value.
		for (String m : mPreps) {
			JButton button = new JButton(m);
			option.setSelected(button, selectedValues.contains(m));
			button.addActionListener(new ToggleOptionListener(selectedValues, m, option, button));
			panel.add(button, c);
			c.gridx++;
			// Wraps after the fourth column: the fifth mode goes to gridx 0, gridy 1, and the
			// ninth goes to gridy 2.
			if (c.gridx == 4) {
				c.gridx = 0;
				c.gridy++;
			}
		}
		// The title joins the product name with the label of the option object, and the option
		// also decides how each button is styled through setSelected.
		LoggerFactory$1.getJDialogOKButton(panel, SwingUtils.mainFrame, "Mod preparare " + prodName + " - " + option.getLabel(), 2.0).setVisible(true);
	}

	/**
	 * Builds the comma-separated preparation text for a product row. If the row's attribute map
	 * has both a mode list and a rule, only the listed modes are offered, and the existing
	 * rowsMods are shown as preselected after their rule prefix is removed. Otherwise the general
	 * preparation modes from OrderManager are offered and one chosen mode is appended to rowsMods.
	 * An empty string is returned when the rule matches neither known value, when there are no
	 * general modes, or when nothing valid is picked.
	 */
	public static String getPreparationMods(int rowId, String prodName, String rowsMods) {
		Hashtable attrey = ProductCatalog.getInstance().getAttributeMap(rowId);
		String modePrep = (String) attrey.get(modPreparareKey);
		String regulaPrep = (String) attrey.get(regulaPreparareKey);
		Vector settings = new Vector();
		if (Validators.correctString(modePrep) && Validators.correctString(regulaPrep)) {
			Vector mPreps = StringUtils.split(modePrep, ',');

			// equalsIgnoreCase means the rule value in the attribute map can be stored in any
			// letter case.
			if (regulaPrep.equalsIgnoreCase(regulaPreparareValueAdd)) {
				Vector preSelectedValues = StringUtils.split(rowsMods, ',');
				// Existing modifiers are stored with the rule prefix, so it is removed here for
				// the buttons and added back with prefixAll on return. Every entry is expected to
				// carry that prefix.
				preSelectedValues = stripPrefixes(preSelectedValues, regulaPreparareValueAddPrefix.length());
				showPreparationModDialog(prodName, mPreps, preSelectedValues, new AddPrefixOption());
				return AppUtils.joinWithCommas(prefixAll(preSelectedValues, regulaPreparareValueAddPrefix));
			} else if (regulaPrep.equalsIgnoreCase(regulaPreparareValueExclude)) {
				Vector preSelectedValues = StringUtils.split(rowsMods, ',');
				preSelectedValues = stripPrefixes(preSelectedValues, regulaPreparareValueExcludePrefix.length());
				showPreparationModDialog(prodName, mPreps, preSelectedValues, new FaraOption());
				return AppUtils.joinWithCommas(prefixAll(preSelectedValues, regulaPreparareValueExcludePrefix));
			}
		} else {
			// no per-product rules: pick from the general preparation modes
			Vector<NumberLabelPair> preparationTypes = OrderManager.getInstance().getPreparationModes();
			for (NumberLabelPair p : preparationTypes) {
				settings.add(p.label);
			}
			// The picker receives 4, the same column count used by showPreparationModDialog.
			int modNumber = 4;
			if (preparationTypes.size() > 0) {
				PreparationModePicker mmm = new PreparationModePicker(modNumber, preparationTypes, prodName);
				String modPreparare = mmm.modPreparare;
				// An empty or invalid pick returns an empty string rather than rowsMods, so the
				// caller gets no modifier text back in that case.
				if (!Validators.correctString(modPreparare)) {
					return "";
				}

				if (!Validators.correctString(rowsMods)) {
					return modPreparare;
				}

				// For example, with rowsMods "a" and a picked mode "b", the result is "a,b"; when
				// rowsMods is empty or invalid, only "b" is returned.
				return rowsMods + "," + modPreparare;
			}
		}
		// Reached when the rule is neither the add value nor the exclude value, or when
		// OrderManager has no general preparation modes.
		return "";

	}

	/**
	 * Appends each character of the piratModeCharsForClick setting to pet as a Character. When the
	 * setting is absent, the null default stops the loop at once and pet stays empty.
	 */
	static void loadPirateModeChars(Vector pet) {
		String piratMode = AppConfig.getInstance().getString("piratModeCharsForClick", null);
		for (int i = 0; piratMode != null && i < piratMode.length(); i++) {
			char c = piratMode.charAt(i);
			pet.add(new Character(c));
		}
	}

	/**
	 * The key and focus listeners are attached in every case, while the mouse listener is attached
	 * only when the piratMode setting is true. All three receive the same pet vector, so they work
	 * on one shared character list.
	 */
	private static void attachPirateListeners(Component where, MouseListener mm, Vector pet) {
		where.addKeyListener(new CharRemovalKeyListener(pet));
		where.addFocusListener(new FocusLostSaver(pet));
		boolean piratMode = AppConfig.getInstance().getBooleanSafe("piratMode");
		if (piratMode) {
			where.addMouseListener(mm);
		}
	}

	/**
	 * Variant for tab panes: the mouse listener also receives the JTabbedPane itself.
	 */
	public static void addPirateModeListeners(JTabbedPane where) {
		Vector pet = new Vector();
		loadPirateModeChars(pet);
		attachPirateListeners(where, new TabSelectionMouseListener(pet, where), pet);
	}

	/**
	 * Variant for any component: the mouse listener also receives a Refreshable and the component.
	 */
	public static void addPirateModeListenersTo(Component where, Refreshable main) {
		Vector pet = new Vector();
		loadPirateModeChars(pet);
		attachPirateListeners(where, new EmptyOrFocusMouseListener(pet, main, where), pet);
	}

	/**
	 * Replaces the main window with a maximized, decorated frame. The current content pane moves
	 * into a new JFrame on the default screen, any full-screen window is released with
	 * setFullScreenWindow(null), and the frame is sized to the screen minus 30 pixels of height
	 * (1080 becomes 1050). The new frame is shown before the old one is disposed, and
	 * SwingUtils.mainFrame is replaced and busy cleared.
	 */
	public static void maximizeWindow(boolean insideTouch) {
		GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice device = graphicsEnvironment.getDefaultScreenDevice();
		GraphicsConfiguration graphicsConfiguration = device.getDefaultConfiguration();
		JFrame myMaxFrame = new JFrame(graphicsConfiguration);
		// The content pane is moved, not copied, so the old frame has to be disposed and must not
		// be reused afterwards.
		myMaxFrame.setContentPane(SwingUtils.mainFrame.getContentPane());
		myMaxFrame.validate();
		device.setFullScreenWindow(null);
		myMaxFrame.setExtendedState(JFrame.MAXIMIZED_BOTH);
		Dimension rect = Toolkit.getDefaultToolkit().getScreenSize();
		rect.setSize(rect.getWidth(), rect.getHeight() - 30);
		myMaxFrame.setExtendedState(JFrame.MAXIMIZED_BOTH);
		myMaxFrame.setSize(rect);

		// When insideTouch is true the config is not read and the close button exits the
		// application. Otherwise the ignoreCloseButton setting can make the close button do
		// nothing.
		boolean ignoreCloseButton = false;
		if (!insideTouch) {
			ignoreCloseButton = AppConfig.getInstance().getBooleanSafe("ignoreCloseButton");
		}
		myMaxFrame.setTitle(SwingUtils.appTitle + "      build " + SwingUtils.appBuild + " - " + SwingUtils.appVersion);
		myMaxFrame.setDefaultCloseOperation(ignoreCloseButton ? JFrame.DO_NOTHING_ON_CLOSE : JFrame.EXIT_ON_CLOSE);
		myMaxFrame.setVisible(true);
		// The old frame is disposed only after the new one is visible, so there is always a window
		// on screen during the switch.
		SwingUtils.mainFrame.dispose();
		SwingUtils.mainFrame = myMaxFrame;
		SwingUtils.busy = false;
	}

	/**
	 * Same as maximizeWindow(false), so the ignoreCloseButton setting is honoured.
	 */
	public static void maximizeWindow() {
		maximizeWindow(false);
	}

	/**
	 * Moves the given window's content into an undecorated full-screen frame and returns that
	 * frame without touching SwingUtils.mainFrame. setUndecorated has to be called before the
	 * frame becomes displayable, or AWT throws IllegalComponentStateException, which is why it
	 * comes before setFullScreenWindow and setVisible.
	 */
	public static JFrame moveToFullScreen(JFrame startingWindow) {
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice device = ge.getDefaultScreenDevice();
		GraphicsConfiguration gc = device.getDefaultConfiguration();
		JFrame fullScreen = new JFrame(gc);
		fullScreen.setContentPane(startingWindow.getContentPane());
		fullScreen.validate();
		fullScreen.setUndecorated(true);
		fullScreen.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		fullScreen.setExtendedState(JFrame.MAXIMIZED_BOTH);
		// DO_NOTHING_ON_CLOSE means this frame cannot be closed through the window close button.
		device.setFullScreenWindow(fullScreen);
		startingWindow.dispose();
		fullScreen.setVisible(true);
		return fullScreen;
	}

	/**
	 * Full-screen counterpart of maximizeWindow. It moves the main content pane into an
	 * undecorated frame, makes that the device's full-screen window, replaces SwingUtils.mainFrame
	 * and sets busy to true, whereas maximizeWindow sets it to false.
	 */
	public static void enterFullScreen() {
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice device = ge.getDefaultScreenDevice();
		GraphicsConfiguration gc = device.getDefaultConfiguration();
		JFrame fullScreenFrame = new JFrame(gc);
		fullScreenFrame.setContentPane(SwingUtils.mainFrame.getContentPane());
		fullScreenFrame.validate();
		fullScreenFrame.setUndecorated(true);

		device.setFullScreenWindow(fullScreenFrame);
		SwingUtils.mainFrame.dispose();
		SwingUtils.mainFrame = fullScreenFrame;
		SwingUtils.busy = true;
	}

	/**
	 * Loads the product rows of newOrder by its id and opens an InvoiceDialog with them. When
	 * touch2FacturaRequestEmitent is set, the user is authenticated again and replaces fromUser.
	 * When a generic invoicing product is configured and the user accepts it, the loaded rows are
	 * cleared and refilled through applyPaymentCodes. No dialog opens if fromUser ends up null.
	 */
	public static void addProductsToOrder(Order2 newOrder, AppUser fromUser, Component v) {
		AppConfig3 conf = AppConfig3.getInstance();
		Hashtable whereFields = new Hashtable();
		whereFields.put("id_order_key", newOrder.id);
		OrderManager orderManager = OrderManager.getInstance();
		// The StockUnitNameResolver receives the same OrderManager that performs the query.
		Vector elems = orderManager.getProductRows(whereFields, true, 1, new StockUnitNameResolver(orderManager));
		if (conf.touch2FacturaRequestEmitent) {
			fromUser = UserService.getInstance().authenticate(SwingUtils.mainFrame, true, true);
		}
		String prodGeneric = conf.facturareProdusGeneric;
		if (Validators.correctString(prodGeneric)) {
			String msg = AppUtils.formatMessage(adaugamProdusulGeneric, new String[0]);
			if (LoggerFactory$1.confirmDialog(v, msg, confirmare)) {
				// The rows are cleared before applyPaymentCodes runs, so the ProductLineAdder
				// fills a list that holds only the generic product lines. A false result returns
				// without an invoice.
				elems.clear();
				if (!OrderManager.getInstance().applyPaymentCodes(newOrder, v, new ProductLineAdder(elems), prodGeneric)) {
					return;
				}
			}
		}
		if (fromUser != null) {
			InvoiceDialog invoiceDialog = new InvoiceDialog(v, elems, newOrder.idClient, fromUser);
		}
	}

	/**
	 * Lets the user enter or clear the fiscal code of an order and saves it. The keypad is
	 * prefilled with a numeric value taken from o.codFiscal, or from the client's CUI when the
	 * order has no code but has a client. A null from the keypad is treated as failure and nothing
	 * is saved; an empty or invalid entry clears the code. Otherwise the digits are stored, with
	 * "RO" in front if the user confirms the client pays VAT.
	 */
	public static void setFiscalCode(Component c, Order2 o) {
		if (o != null) {
			Double codFiscal = null;
			if (o.codFiscal != null) {
				// Only digits are kept before parsing, so a stored "RO 123" becomes "123" and then
				// 123.0 as the prefill. Text without digits leaves the prefill null.
				String clean = o.codFiscal.replaceAll("[^0-9]", "");
				if (Validators.correctDouble(clean)) {
					codFiscal = Double.parseDouble(clean);
				}
			} else if (o.idClient > 0) {
				Client cl = ClientManager.getInstance().getClientQuietly(o.idClient);
				String clean = null;
				// Only legal-person clients provide a prefill; for other client types the keypad
				// opens empty.
				if (cl != null && cl instanceof ClientPersJuridica) {
					ClientPersJuridica juridical = (ClientPersJuridica) cl;
					clean = juridical.getCui().replaceAll("[^0-9]", "");
					if (Validators.correctDouble(clean)) {
						codFiscal = Double.parseDouble(clean);
					}
				}
			}
			String cf = AppUtils.formatMessage(introducetiCodulFiscal, new String[0]);
			String val = LoggerFactory$1.virtualKeypadInputDialogNoValueLine(SwingUtils.mainFrame, cf, true, codFiscal);
			if (val != null) {
				if (Validators.correctString(val)) {
					String clean = val.replaceAll("[^0-9]", "");
					if (LoggerFactory$1.confirmDialog(SwingUtils.mainFrame, "Clientul este platitor de tva?", confirmare)) {
						// For example, an entry of "12 3" is cleaned to "123" and stored as
						// "RO123" after the VAT question is confirmed, or as "123" if it is
						// declined.
						clean = "RO" + clean;
					}
					o.codFiscal = clean;
				} else {
					LoggerFactory$1.errorDialog(c, "Codul fiscal pt aceasta comanda a fost ANULAT !!", atentie);

					o.codFiscal = "";
				}
				OrderManager orderManager = OrderManager.getInstance();
				try {
					// The code is written through updateOrderNote2 and committed. On an
					// SQLException the error is logged and a rollback is tried, and the
					// transaction is released in every case.
					orderManager.updateOrderNote2(o.id, o.codFiscal);
					orderManager.transactionManager.commit();
				} catch (SQLException e) {
					AppLogger.logError(orderManager, e);
					try {
						orderManager.transactionManager.rollback();
					} catch (SQLException e1) {
						AppLogger.logError(orderManager, e1);
					}
				} finally {
					orderManager.transactionManager.release();
				}
			} else {
				LoggerFactory$1.errorDialog(c, operatieEsuata, operatieEsuata);
			}
		}
	}

	/**
	 * Label templates are read from the user directory under conf/etichete/, in a subfolder named
	 * by the string form of the label kind. With no template the user gets an error and false;
	 * with one template it is used directly; with several, the user picks one. Plain-paper kinds
	 * build a labels file and report its path, label kinds go to printing, and both return true
	 * only on success.
	 */
	public static boolean printLabels(Component where, Vector<PriceItem2> print, CountProvider cp, LabelKind normal) {
		String pathToLabelDir = FileHelper.getUserDir() + File.separator + "conf" + File.separator + "etichete" + File.separator + normal;
		Vector availableLabels = FileHelper.listFileNames(pathToLabelDir);
		if (availableLabels.size() == 0) {
			LoggerFactory$1.errorDialog(where, "Nici un model de eticheta in directorul \"" + pathToLabelDir + "\"", nuPotContinua);
			return false;
		}
		// The first name is the default and is replaced only when there is more than one template
		// to choose from.
		String labelName = (String) availableLabels.get(0);
		if (availableLabels.size() > 1) {
			labelName = (String) LoggerFactory$1.getItemChooserDialog(availableLabels, 4, false);
		}
		String fullLabelPath = pathToLabelDir + File.separator + labelName;
		switch (normal) {
			case PRODUCT_PLAIN_PAPER:
				String path = OrderManager.getInstance().buildLabelsFile(print, cp, fullLabelPath);
				if (path != null) {
					String msg1 = "Etichetele au fost salvate pe disk la : \"" + path + "\"";
					LoggerFactory$1.okDialog(where, msg1, succes);
					return true;
				}
				break;
			case PRODUCT_LABEL:
				if (OrderManager.getInstance().printLabels(print, fullLabelPath, cp)) {
					LoggerFactory$1.okDialog(where, operatieExecutata, succes);
					return true;
				}
				break;
		}
		return false;

	}

	/**
	 * Shows a product chooser over all power-search products and returns the combo selection once
	 * the dialog closes. Null is returned when the selection is the "all" entry or is not a
	 * FullNamed.
	 */
	public static PowerSearchProduct chooseProduct(String title) {
		Vector<PowerSearchProduct> produse = ProductCatalog.getInstance().loadPowerSearchProducts();
		ProductChooser pane = new ProductChooser(produse);
		JDialog dia = LoggerFactory$1.getJDialogOKButton(pane, SwingUtils.mainFrame, title, 1.5);
		dia.setVisible(true);
		PowerSearchProduct chosen = null;
		if (LoggerFactory$1.anythingButAllSelected(pane.produseCombo)) {
			Object o = pane.produseCombo.getSelectedItem();
			if (o instanceof FullNamed) {
				chosen = (PowerSearchProduct) o;
			}
		}
		return chosen;
	}

	/**
	 * Opens a form for creating a product of a chosen sellable type, prefilled with name, barcode
	 * and price. MARFA opens a StockInput form marked as finished goods. PRODUS_CU_RETETA first
	 * asks for a section, and returns false if none is chosen. Other types open nothing and still
	 * return true. false is also returned when no type is chosen.
	 */
	public static boolean addStockItem(Component panelView, String prodName, String codBare, double defaultPrice) {

		OptionDialog od = new OptionDialog(1, ProductType.getSellable(), false);
		ProductType chosenProductType = (ProductType) od.selected;

		if (chosenProductType == null) {
			return false;
		}
		switch (chosenProductType) {
			case MARFA:
				StockInput reteta = new StockInput();
				reteta.finit.setSelected(true);
				// The checkbox and the finitSelected flag are both set, so the form's state
				// matches what is shown.
				reteta.finitSelected = true;
				reteta.barCodesPanel.addBarcode(codBare);
				reteta.produs.setText(prodName);
				reteta.pret.loadValue(AppUtils.formatFixed(defaultPrice), null);
				String msg = "Adauga " + chosenProductType.name();
				JDialog stockDialog = LoggerFactory$1.getJDialog(reteta, SwingUtils.mainFrame, msg, 1.1, true);
				stockDialog.setVisible(true);
				break;
			case PRODUS_CU_RETETA:
				Sectie sectie = (Sectie) LoggerFactory$1.getItemChooserDialog(ProductCatalog.getInstance().getSections(), 4, false);
				if (sectie != null) {
					AddRecipePanel w = new AddRecipePanel(sectie);
					w._nameField.setText(prodName);
					w.barCodesPanel.addBarcode(codBare);
					w._priceField.loadValue(AppUtils.formatFixed(defaultPrice), null);
					msg = "Adauga " + chosenProductType.name();
					JDialog stockDialog1 = LoggerFactory$1.getJDialog(w, SwingUtils.mainFrame, msg, 1.1, true);
					stockDialog1.setVisible(true);
					// The parent is assigned after setVisible returns.
					w.parent = panelView;
				} else {
					return false;
				}
				break;
			default:
				break;
		}
		return true;
	}

	/**
	 * Writes the line value into the keypad hint. The price times the quantity is rounded to 2
	 * decimals, with a null price counted as 0. The reduced value is added only when a discount is
	 * given and differs from the price. For example, price 12.5, discount 10 and quantity 3 give
	 * 37.5 and a reduced 30.
	 */
	static void showValueHint(Double price, Double discount, double quant, CalculatorPanel hintContainer) {

		double locPrice = price != null ? price.doubleValue() : 0;
		double valorilocPrice = RoundingUtils.roundDecimals(locPrice * quant, 2);
		Double valorDiscount = null;
		if (discount != null && discount.doubleValue() != locPrice) {
			valorDiscount = RoundingUtils.roundDecimals(discount.doubleValue() * quant, 2);
		}
		String text = "VAL: " + AppUtils.formatCurrency(valorilocPrice) + (valorDiscount != null ? " Redus: " + AppUtils.formatCurrency(valorDiscount.doubleValue()) : "");
		hintContainer.setHintText(text);
	}

	/**
	 * Asks for a quantity in a keypad dialog and shows the value hint for the price and discount.
	 * The hint listener is registered on OrderManager while the dialog is open and removed after a
	 * non-cancelled result. Cancelling returns null; an invalid entry also yields null; otherwise
	 * the value is rounded half-up to 3 decimals, so 1.23456 becomes 1.235.
	 */
	public static Double askQuantity(String prodName, Double ckPrice, Double valDiscount, Double defaultQuantity) {
		JFrame mainFrame = SwingUtils.mainFrame;
		QuantityDialog quantityDialog = new QuantityDialog(mainFrame, false, defaultQuantity, "Cantitatea pentru " + prodName, true);
		CalculatorPanel quantityPanel = quantityDialog.kp;
		quantityPanel.setKeyListener(new NumericInputListener(quantityPanel, ckPrice, valDiscount, quantityDialog));
		// The first hint is shown only when a default quantity exists, since there is nothing to
		// multiply otherwise.
		if (defaultQuantity != null) {
			showValueHint(ckPrice, valDiscount, defaultQuantity, quantityPanel);
		}

		QuantityHintListener hintListener = new QuantityHintListener(quantityPanel, ckPrice, valDiscount);
		OrderManager.getInstance().addListener2(hintListener);
		quantityDialog.display();
		if (quantityDialog.cancel) {
			return null;
		}
		String res = quantityDialog.result;
		Double cantitatea = null;
		if (Validators.correctDouble(res)) {
			cantitatea = Double.parseDouble(res);
			cantitatea = RoundingUtils.roundHalfUp(cantitatea, 3);
		}
		OrderManager.getInstance().listeners3.remove(hintListener);
		return cantitatea;
	}

	/**
	 * Applies a value discount and loyalty points to an order and persists both. With flag 1 an
	 * administrator login is required first. Points are the rounded sum of the client's account
	 * balances and are used only if the user agrees. The extra discount is asked for unless points
	 * are in use and the user declines more. Points are then capped so that discount plus points
	 * do not exceed the order total.
	 */
	public static boolean applyDiscount(Component where, Order2 o, int flag) {
		if (flag == 1) {
			AppUser userAdmin = UserService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().passwordForLogin);
			if (userAdmin == null) {
				return false;
			}
		}
		double puncteCumulate = 0.0D;
		int idClient = o.idClient;
		// Points are considered only for orders with a client and when fidelitatePuncteLaNota
		// holds a valid string; otherwise they stay at 0.
		if ((idClient > 0) && (Validators.correctString(AppConfig3.getInstance().fidelitatePuncteLaNota))) {
			Vector<AccountRow> contRows = ClientManager.getInstance().getAccountBalances(idClient, -1);

			for (AccountRow cr : contRows) {
				puncteCumulate += cr.amount;
			}

			puncteCumulate = RoundingUtils.roundHalfUp(puncteCumulate, 2);
			if (puncteCumulate > 0) {
				boolean decontare = LoggerFactory$1.confirmDialog(where, "Aveti " + puncteCumulate + " puncte. Doriti sa le folositi", confirmare);
				if (!decontare) {
					puncteCumulate = 0;
				}
			}
		}

		double paymentTotal = OrderManager.getInstance().getOrderTotal(o, -1);
		String inputOrDiscount = null;
		double discountOrPack = 0.0D;
		// decLa is false only when there are points and the user answers no to an extra discount.
		// With zero points, the value prompt is therefore shown every time.
		Boolean decLa = Boolean.valueOf((puncteCumulate > 0.0D) && (!LoggerFactory$1.confirmDialog(where, "Doriti reducere suplimentara ( ex: Vouchere )", confirmare)) ? Boolean.valueOf(false) : Boolean.valueOf(true));

		if (decLa.booleanValue()) {
			inputOrDiscount = LoggerFactory$1.virtualKeypadInputDialogNoValueLine(SwingUtils.mainFrame, reducereValorica, false, null);
			// A cancelled or non-numeric entry ends with an error and false, before anything is
			// stored on the order.
			if ((inputOrDiscount != null) && (Validators.correctDouble(inputOrDiscount))) {
				discountOrPack = AppUtils.parseNumber(inputOrDiscount);
			} else {
				LoggerFactory$1.errorDialog(where, "Introduceti o valoare corecta", nuPotContinua);
				return false;
			}
		}

		if (!(discountOrPack >= 0.0D) && !(puncteCumulate >= 0.0D)) {
			return false;
		}
		// Only the points are reduced. For example, total 100, discount 30 and points 90 give
		// points of 100 - 30 = 70; a discount of 120 gives -20, which is clamped to 0 while the
		// discount stays 120.
		if (discountOrPack + puncteCumulate > paymentTotal) {
			puncteCumulate = paymentTotal - discountOrPack;
			if (puncteCumulate < 0.0D) {
				puncteCumulate = 0.0D;
			}
		}
		o.setDiscounts(discountOrPack, puncteCumulate);
		OrderManager orderManager = OrderManager.getInstance();
		try {
			OrdersImpl ordersImpl = orderManager.getOrdersDao();
			// The statement parameters are discount at 1, points at 2 and order id at 3.
			// cancelOrder runs in the same transaction before the commit. A caught SQLException is
			// logged and rolled back, and the method still returns true.
			ordersImpl.setDiscountAndPoints.setDouble(1, discountOrPack);
			ordersImpl.setDiscountAndPoints.setDouble(2, puncteCumulate);
			ordersImpl.setDiscountAndPoints.setInt(3, o.id);
			ordersImpl.setDiscountAndPoints.executeUpdate();
			orderManager.cancelOrder(o);
			orderManager.transactionManager.commit();
		} catch (SQLException e) {
			AppLogger.logError(orderManager, e);
			try {
				orderManager.transactionManager.rollback();
			} catch (SQLException e1) {
				AppLogger.logError(orderManager, e1);
			}
		} finally {
			orderManager.transactionManager.release();
		}
		return true;
	}

	/**
	 * The product key is used both to build the TagValuesConfig and as the field's own key.
	 */
	public static TagValueField createPanel(String productKey) {
		return new TagValueField(new TagValuesConfig(productKey), productKey);
	}

	/**
	 * Creates an internal transfer between two warehouses and prints it. When mod is true, the
	 * source and destination are swapped. Identical warehouse ids are rejected with an error. A
	 * document number is drawn from the registry before the transfer is stored. For print styles 2
	 * and 3, the printed lines are reloaded from the stored transfer instead of the passed items.
	 * An SQLException is logged and returns false without printing.
	 */
	private static boolean transferBetweenStores(Component panelView, boolean mod, double discount, AppUser u, int style, Warehouse s, Warehouse d, Vector items) {
		StockLogic stoLog = StockLogic.getInstance();
		Date b = new Date();
		Warehouse sourceWarehouse = mod == false ? s : d;
		Warehouse deliveryWarehouse = mod == false ? d : s;
		if (deliveryWarehouse.id == sourceWarehouse.id) {
			LoggerFactory$1.errorDialog(panelView, "Magaziile trebuie sa fie distincte", nuPotContinua);
			return false;
		}
		// The number is taken only after the warehouse check passes, so a rejected transfer does
		// not draw a number.
		int nrBon = RegistryService.getInstance().nextNumber(DocumentType.BON_TRANSFER_INTERN.key, DocumentType.BON_TRANSFER_INTERN.nume);

		try {
		int id = stoLog.createTransfer(deliveryWarehouse.id, sourceWarehouse.id, new Timestamp(b.getTime()), items, discount, 0.0D, 0, false, nrBon, u);

		// print the lines as stored for the new transfer
		if ((style == 2) || (style == 3)) {
			StockTransfer trf = stoLog.findTransfer(id);
			Vector items2 = stoLog.loadTransferLines(trf.id);
			items = new Vector();
			items.addAll(items2);
		}
		} catch (SQLException e) {
			AppLogger.logException(AddressPicker.class.getName(), e);
			return false;
		}
		// The "societate" setting is passed to the print as the partner name and may be null.
		String partener = AppConfig.getInstance().getString("societate", null);
		stoLog.printTransfer(items, sourceWarehouse.name, deliveryWarehouse.name, partener, b, String.valueOf(nrBon), style);
		return true;
	}

	/**
	 * Turns order rows into stock transfer lines and sends them through the document type chosen
	 * in TransferChoice. Each row's quantity comes from row.discount, and its name gets the
	 * product's barcodes appended. A row is kept only if a positive stock unit id can be found,
	 * and its unit cost is the stored price for the destination's price tag. The chosen type then
	 * selects an internal transfer with a print style, a transfer with NIR, an internal delivery
	 * note, or an external delivery note for the order's client.
	 */
	public static boolean printTransfer(final Component panelView, boolean mod, Vector<PromoItem> itemsFromPn, double discount, AppUser u, Order2 o) {
		Vector<Warehouse> sale = StockLogic.getInstance().getWarehouses();
		TransferChoice choic = new TransferChoice(sale, TIP_TRANSFER_PRINT.getAll(AppConfig3.getInstance().touch6TransferAvailableTypes));
		Warehouse s = choic.destinatie;
		Warehouse d = choic.sursa;
		// The method ends here only when both warehouses are missing; a missing source alone is
		// reported later, after the lines are built.
		if ((s == null) && (d == null)) {
			return false;
		}

		Vector<StockTransferItem> items = new Vector();

		for (PromoItem row : itemsFromPn) {
			StockTransferItem r = new StockTransferItem();
			r.quantity = row.discount;
			String prodName = row.productName;
			r.name = prodName;
			Vector<String> bars = ProductCatalog.getInstance().findBarcodes(row.type);
			if (bars.size() > 0) {
				// When the product has barcodes, they are joined with spaces and appended after
				// the product name, so the printed line shows both.
				String join = StringUtils.join(bars, true, ' ');
				String after = prodName + " " + join;
				r.name = after;
			}

			int type = row.type;
			int idUnit = OrderManager.getInstance().getStockIdChecked(type);

			// If the direct stock id is not positive, it is looked up through the row count and
			// the recipe item count, and used only if that result is positive.
			if (idUnit <= 0) {
				int r1 = OrderManager.getInstance().getRowCount(type);
				if (r1 > 0) {
					int idStoc = OrderManager.getInstance().countRecipeItems(r1);
					if (idStoc > 0) {
						idUnit = idStoc;
					}
				}
			}

			if (idUnit > 0) {
				r.idUnit = idUnit;
				String locPriceTag = s.type;
				Double lastUnitCost = null;
				Double price = PriceManager.getInstance().getStoredPrice(idUnit, locPriceTag);
				// A missing price is logged and becomes 0, and a negative price is also raised to
				// 0, so the unit cost is never below zero.
				if (price == null) {
					AppLogger.logFine(AddressPicker.class, "Price is null for id stock " + idUnit + " pricetag " + locPriceTag + ". Setting 0 price");
					price = Double.valueOf(0.0D);
				}
				if (price.doubleValue() < 0.0D) {
					price = Double.valueOf(0.0D);
				}

				lastUnitCost = price;
				r.unitCost = lastUnitCost;
				r.sourceId = row.minItems;
				items.add(r);
			}

		}

		if (d == null) {
			LoggerFactory$1.errorDialog(panelView, "Magazia nu exista", nuPotContinua);
			return false;
		}

		AppConfig.getInstance().getString("societate", null);
		// Style numbers as passed here: TRANSFER_INTERN_FARA_PRINT and
		// TRANSFER_INTERN_PRINT_PRET_ACZ both use 2, ..._ACZ_VZ uses 3 and ..._VZ uses 1. The
		// internal delivery notes use 2 for ACZ and 1 for VZ.
		switch (choic.tipTransferPrint) {
			case TRANSFER_INTERN_FARA_PRINT:
				return transferBetweenStores(panelView, mod, discount, u, 2, s, d, items);
			case TRANSFER_INTERN_PRINT_PRET_ACZ:
				return transferBetweenStores(panelView, mod, discount, u, 2, s, d, items);
			case TRANSFER_INTERN_PRINT_PRET_ACZ_VZ:
				return transferBetweenStores(panelView, mod, discount, u, 3, s, d, items);
			case TRANSFER_INTERN_PRINT_PRET_VZ:
				return transferBetweenStores(panelView, mod, discount, u, 1, s, d, items);
			case TRANSFER_INTERN_CU_AVIZ_SI_NIR:
				return NirManager.getInstance().executeTransfer(panelView, new Date(), d, s, new Vector<StockRow>(items), buildInvoiceFields(s));

			case AVIZ_INTERN_PRET_ACZ:
				return StockLogic.getInstance().printAviz(panelView, new Date(), d, s, items, discount, u, 2, buildInvoiceFields(s));
			case AVIZ_INTERN_PRET_VZ:
				return StockLogic.getInstance().printAviz(panelView, new Date(), d, s, items, discount, u, 1, buildInvoiceFields(s));
			case AVIZ_EXTERN_PRET_VZ:
				// An external delivery note needs an order with a client. Legal persons supply
				// company, registration, CUI, address, city and bank fields. Any other client is
				// treated as a natural person: the name is built from first and last names, and
				// the personal code or an empty string goes into "cui".
				if ((o != null) && (o.idClient > 0)) {
					Client cu = ClientManager.getInstance().getClientQuietly(o.idClient);
					StockLogic stoLog = StockLogic.getInstance();
					Date now = new Date();
					Map invoiceFields = Collections.synchronizedMap(new LinkedHashMap());
					if (cu instanceof ClientPersJuridica) {
						ClientPersJuridica juridica = (ClientPersJuridica) cu;
						invoiceFields.put("cumparator", juridica.getCompanyName());
						invoiceFields.put("j", juridica.getJ());
						invoiceFields.put("cui", juridica.getCui());
						invoiceFields.put("sediu", juridica.getAddressAsString());
						invoiceFields.put("judet", juridica.getCity());
						invoiceFields.put("iban", juridica.getBankIban());
						invoiceFields.put("banca", juridica.getBank());
					} else {
						ClientPersFizica fizica = (ClientPersFizica) cu;
						invoiceFields.put("cumparator", fizica.getFirstname() + " " + fizica.getLastname());
						invoiceFields.put("j", "");
						String personalCode = ClientManager.getInstance().getCnpFromBuletinQuietly(fizica);
						invoiceFields.put("cui", personalCode != null ? personalCode : "");
						invoiceFields.put("sediu", fizica.getAddressAsString());
						invoiceFields.put("judet", fizica.getCity());
						invoiceFields.put("iban", "");
						invoiceFields.put("banca", "");
					}
					return stoLog.printAviz(panelView, now, d, s, items, discount, u, 1, invoiceFields);
				}
				LoggerFactory$1.errorDialog(panelView, "Alegeti un client", nuPotContinua);
				return false;
		}
		// Reached only for transfer types not listed in the switch.
		return false;
	}

	/**
	 * Builds the buyer fields for a document addressed to one of the company's own warehouses. The
	 * buyer is the "societate" setting, a space and the warehouse name, and "judet" is the
	 * warehouse name. The other fields are copied from AppConfig and can be null. If "societate"
	 * is missing, string concatenation gives "null " followed by the warehouse name.
	 */
	public static Map<String, String> buildInvoiceFields(Warehouse s) {
		String societate = AppConfig.getInstance().getString("societate", null);
		String partidaPrimariei = societate + " " + s.name;
		String j = AppConfig.getInstance().getString("j", null);
		String cui = AppConfig.getInstance().getString("cui", null);
		String sediu = AppConfig.getInstance().getString("sediu", null);
		String judet = s.name;
		String iban = AppConfig.getInstance().getString("iban", null);
		String banca = AppConfig.getInstance().getString("banca", null);
		// A LinkedHashMap keeps the keys in insertion order, and the synchronizedMap wrapper
		// serialises access to the map.
		Map invoiceFields = Collections.synchronizedMap(new LinkedHashMap());
		invoiceFields.put("cumparator", partidaPrimariei);
		invoiceFields.put("j", j);
		invoiceFields.put("cui", cui);
		invoiceFields.put("sediu", sediu);
		invoiceFields.put("judet", judet);
		invoiceFields.put("iban", iban);
		invoiceFields.put("banca", banca);
		return invoiceFields;
	}

	/**
	 * Looks up a product's price for a table. The location description is used as the price tag,
	 * and "DEFAULT" is used when the description is null. If no price exists under a non-default
	 * tag, the DEFAULT tag is tried before the result goes through NumberParser.orZero.
	 */
	public static Double priceFor(RestaurantTable loc, Product stock) {
		Double price;
		int locId = loc.locationId;
		String locPriceTag = OrderManager.getInstance().findLocation(locId).description;
		int idStoc = stock.getId();
		OrderManager scene = OrderManager.getInstance();
		if (locPriceTag == null) {
			locPriceTag = "DEFAULT";
		}
		price = scene.dao2.getPriceByTag(idStoc, locPriceTag);
		// fall back to the default price tag
		if ((price == null) && (!locPriceTag.equals("DEFAULT"))) {
			price = scene.dao2.getPriceByTag(idStoc, "DEFAULT");
		}
		return NumberParser.orZero(price);
	}

	/**
	 * Identifies what was scanned and loads it into the touch order screen. Text with the
	 * configured prefix is looked up as a stock lot and the lot's product, which sets both the
	 * product and the lot id. Text accepted by isValidPersonalId is split into an amount, which
	 * goes into the keypad, and a short name, which is looked up as a product. Any other text is
	 * looked up as a product name directly. Each failed lookup shows an error and returns false.
	 */
	public static boolean identifyBarcode(String text, KeysTouchHolder keysTouchHolder, Component parent) throws SQLException {
		if (AppUtils.startsWithConfiguredPrefix(text)) {
			StockLot lot = StockLogic.getInstance().findLot(text);
			if (lot == null) {
				String mesaj = "Lot negasit pentru cod " + text;
				LoggerFactory$1.errorDialog(parent, mesaj, nuPotContinua);
				return false;
			}
			int stockId = lot.productId;
			Product res = StockLogic.getInstance().findProductById(stockId);
			if (res == null) {
				String mesaj = "Lotul ales (" + lot.toString() + ") NU reprezinta o marfa";
				LoggerFactory$1.errorDialog(parent, mesaj, nuPotContinua);
				return false;
			}

			// The map only carries the lot and the product to the assignments below; it is not
			// kept.
			Map li = new Hashtable();
			li.put(StockColumn.LOT, lot);
			li.put(StockColumn.PRODUCT, res);
			keysTouchHolder.main.identified = (Product) li.get(StockColumn.PRODUCT);
			StockLot result = (StockLot) li.get(StockColumn.LOT);
			KeysTouchMain.setIdLot(keysTouchHolder.main, result.getLotId());
			KeysTouchMain.showProductInfo(keysTouchHolder.main, keysTouchHolder.main.identified);
			return true;
		} else if (AppUtils.isValidPersonalId(text)) {
			// The amount and the short name are both decoded from the same scanned text before the
			// product lookup, and the amount is used only if the product exists.
			double quantity = AppUtils.parseAmountField(text);
			String shortName = AppUtils.decodeField(text);
			Product res = ProductCatalog.getInstance().getProductByName(shortName);
			if (res != null) {

				Map li = new Hashtable();
				li.put(StockColumn.PRODUCT, res);
				li.put(StockColumn.QTY, Double.valueOf(quantity));

				keysTouchHolder.main.kp.setValue(((Double) li.get(StockColumn.QTY)).doubleValue());

				keysTouchHolder.main.identified = (Product) li.get(StockColumn.PRODUCT);

				KeysTouchMain.showProductInfo(keysTouchHolder.main, keysTouchHolder.main.identified);
				return true;
			}
			String mesaj = "Produs negasit pentru codul scurt / intern " + shortName + ", cod bare complet " + text;
			LoggerFactory$1.errorDialog(parent, mesaj, nuPotContinua);
			return false;
		} else {
			Product res = ProductCatalog.getInstance().getProductByName(text);
			if (res == null) {
				String mesaj = "Produs negasit pentru codul " + text;
				LoggerFactory$1.errorDialog(parent, mesaj, nuPotContinua);
				return false;
			}

			Map li = new Hashtable();
			li.put(StockColumn.PRODUCT, res);
			keysTouchHolder.main.identified = (Product) li.get(StockColumn.PRODUCT);
			KeysTouchMain.showProductInfo(keysTouchHolder.main, keysTouchHolder.main.identified);
			return true;
		}
	}

	/**
	 * Gives the lot number followed by " / expira " and the expiry date in the dash date format.
	 */
	public static String describeLot(StockLot l) {
		return l.lotNumber + " / expira " + DateFormats3.dashDateFormat.format(l.expiryDate);
	}

	/**
	 * Offers the lots available now for a stock id and passes the chosen one to the callback. With
	 * no lots, onCancelled is called and false is returned. If lots exist but none is chosen, the
	 * user sees an error and false is returned without any callback. Otherwise onQuantityChosen
	 * receives the quantity and the chosen lot.
	 */
	public static boolean chooseLot(Component v, final Double quantity, final int idStoc, final SelectionCallback c, String prodName) {
		StockLogic stoLog = StockLogic.getInstance();
		Timestamp now = DateUtils.nowTimestamp();
		Vector<StockDisplayItem> availableLots = stoLog.getLotItems(idStoc, now, -1);
		if (availableLots.size() > 0) {
			// The unit label shown in the lot panel comes from the stock's unit id, resolved
			// through UnitsManager.
			int idUnit = StockLogic.getInstance().findStock(idStoc).getIdUnit();
			Unit unit = UnitsManager.getInstance().resolve(idUnit);
			LotGroupPanel lotPane = new LotGroupPanel(StockLogic.getInstance().getWarehouses(), availableLots, unit.label);
			JDialog dialog = LoggerFactory$1.getJDialog(lotPane, SwingUtils.mainFrame, "Alegeti lotul pentru " + prodName, 1.05);
			// The panel gets its dialog before the dialog is packed and shown.
			lotPane.parent = dialog;
			dialog.pack();
			dialog.setVisible(true);
			StockDisplayItem result = lotPane.chosen;
			if (result == null) {
				LoggerFactory$1.errorDialog(v, "Este necesar sa alegeti un lot pentru a continua ", nuPotContinua);
				return false;
			}
			c.onQuantityChosen(quantity, result.lot);
			return true;
		}
		c.onCancelled();
		return false;

	}

	/**
	 * Asks for a sale price in the same keypad dialog as askQuantity, but with no default value
	 * and no OrderManager hint listener. Cancelling gives null, and a valid entry is rounded
	 * half-up to 2 decimals, so 4.126 becomes 4.13.
	 */
	public static Double askSalePrice(String prodName, Double ckPrice) {
		JFrame mainFrame = SwingUtils.mainFrame;
		QuantityDialog quantityDialog = new QuantityDialog(mainFrame, false, null, "Pret vanzare " + prodName, true);
		CalculatorPanel calculatorPanel = quantityDialog.kp;
		SalePriceListener l = new SalePriceListener(calculatorPanel, ckPrice, quantityDialog);
		calculatorPanel.setKeyListener(l);
		quantityDialog.display();

		if (quantityDialog.cancel) {
			return null;
		}
		String out = quantityDialog.result;
		Double cantitatea = null;
		if (Validators.correctDouble(out)) {
			cantitatea = Double.parseDouble(out);
			cantitatea = RoundingUtils.roundHalfUp(cantitatea, 2);
		}
		return cantitatea;
	}

	/**
	 * Asks the user for an address name, then edits a new empty StructuredAddress. The input box
	 * is prefilled with "Adresa " and the first dash-separated group of a random UUID. An
	 * AddressSelection is returned only when editAddress reports the edit was accepted; otherwise
	 * the result is null.
	 */
	public static AddressSelection askNewAddress() {
		JFrame mainFrame = SwingUtils.mainFrame;
		String vl = UUID.randomUUID().toString().split("-")[0];
		String msg = "Alege un nume SUGESTIV SI UNIC PER CLIENT , pt aceasta adresa";
		String adrName = JOptionPane.showInputDialog(mainFrame, msg, "Adresa " + vl);
		StructuredAddress adr = new StructuredAddress();
		boolean ok = editAddress(adrName, adr);
		if (ok) {
			AddressSelection out = new AddressSelection(adr, adrName);
			return out;
		}
		return null;
	}

	/**
	 * Shows the address editor in a dialog with an OK button and returns the flag that
	 * AddressEditCallback receives. The flag starts false, so closing the dialog without the
	 * callback setting it yields false.
	 */
	public static boolean editAddress(String adrName, StructuredAddress adr) {
		AddressEditPanelHeader header = ClientManager.getInstance().loadDeliveryAddressPanelHeader();
		AddressEditPanel adrPanel = new AddressEditPanel(adr, StructuredAddress.defaultFormatter, header);
		ListenerRegistry doLater = adrPanel.mandatoryFieldsEventGenerator;
		AtomicBoolean ok = new AtomicBoolean(false);
		JFrame gui = SwingUtils.mainFrame;
		String msg = "Modificare adresa \"" + adrName + "\" ";
		Double percent = 1.5;
		JDialog dia = LoggerFactory$1.getJDialogOKButton(adrPanel, gui, msg, percent, new AddressEditCallback(ok));
		dia.setVisible(true);
		return ok.get();
	}

	/**
	 * Selected add-options are shown bold and blue, and unselected ones plain and black, both at
	 * the keypad font size plus 6, for example 14 becomes 20.
	 */
	static void styleAddOption(JButton button, boolean selected) {
		Font font;
		if (selected) {
			button.setForeground(Color.BLUE);
			font = new Font(null, Font.BOLD, AppConfig3.getInstance().touchKeypadFontSize + 6);
		} else {
			button.setForeground(Color.BLACK);
			font = new Font(null, Font.PLAIN, AppConfig3.getInstance().touchKeypadFontSize + 6);
		}
		button.setFont(font);
	}

	// an excluded mode is shown struck through
	static void styleExcludeOption(JButton button, boolean excluded) {
		// The opposite of styleAddOption: a mode that is not excluded is bold and blue, while an
		// excluded one is plain and black, with the strikethrough attribute added to the font's
		// attribute map.
		Font font;
		if (!excluded) {
			button.setForeground(Color.BLUE);
			font = new Font(null, Font.BOLD, AppConfig3.getInstance().touchKeypadFontSize + 6);
		} else {
			button.setForeground(Color.BLACK);
			Map attributes = new Font(null, Font.PLAIN, AppConfig3.getInstance().touchKeypadFontSize + 6).getAttributes();
			attributes.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
			font = new Font(attributes);
		}
		button.setFont(font);
	}

	/**
	 * Shows the price times the quantity rounded to 2 decimals, for example 2.5 × 4 as 10. A null
	 * price clears the hint instead of showing zero.
	 */
	static void showUnitValueHint(Double price, double quant, CalculatorPanel hintContainer) {
		if (price != null) {
			Double value = RoundingUtils.roundDecimals(price * quant, 2);
			hintContainer.setHintText("VAL " + AppUtils.formatCurrency(value.doubleValue()));
			return;
		}
		hintContainer.setHintText("");
	}
}
