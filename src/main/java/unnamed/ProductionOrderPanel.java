/*
 * Production screen built on TableOrderScreen. buildLayout splits the view in two. The left side
 * holds tabs, plus materials for the selected product and for the whole order. The right side
 * holds actions, the selector, kp, an optional in-progress panel, the quick table, and stock,
 * picture and instructions tabs. Adding a product can scale its quantity by a configured factor
 * and shows its recipe. Clicks in the preorder and order tables go to listeners that call back
 * into showProductDetails, refreshTotals and the return methods. Closing the order transfers the
 * lines' stock between two configured warehouses.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.gui.touch7.TouchMain7;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.gui.QuickSmallStocksInMagaziePanel;
import ro.ixsanix.utils.gui.table.AbstractListPanel;
import ro.prinezo.utils.noarch.Validators;

public final class ProductionOrderPanel extends TableOrderScreen
{
	/**
	 * These panels are created only in buildLayout, so showProductDetails, setTableWaiter and
	 * closeOrder need the layout to be built first.
	 */
	private PicturePanel imagePanel;
	/**
	 * Package-visible because PreorderMouseListener refreshes it after changing a preorder line.
	 */
	MaterialsDetailPanel orderDetailsPanel;
	private MaterialsDetailPanel productDetailsPanel;
	private JTextArea preparationModeArea;
	private AbstractListPanel stockInWarehousePanel;
	/**
	 * Stays null unless all of buildLayout's production-panel conditions hold; setTableWaiter
	 * checks for this.
	 */
	private InProgressPanel inProgressPanel;

	public ProductionOrderPanel (OrderManager logic, TouchMain7 udp, AppConfig3 settings, Vector sectii, boolean marcajAtPrecomandaAdd, boolean deleteAllPlateau, String userDataPrefix)
	{
		super (logic, udp, settings, sectii, marcajAtPrecomandaAdd, deleteAllPlateau, userDataPrefix);
	

		// The inherited fields are assigned again after the super call, so from here on they hold
		// exactly these arguments.
		this.logic = logic;
		main = udp;
		config = settings;
		this.sectii = sectii;
		this.marcajAtPrecomandaAdd = marcajAtPrecomandaAdd;
		this.deleteAllPlateau = deleteAllPlateau;
	}

	@Override
	final public void addProductWithQuantity (Product product, double quantity, Component component)
	{
		// The setting is expected as code=factor pairs joined by commas. With "101=2.5,102=0.5",
		// adding 2 of product code 101 records 5.0.
		String qmStr = AppConfig3.getInstance ().productieSemifabricateQuantityMultiplier;

		if (Validators.correctString (qmStr))
		{
			Vector qmData = NumberParser.split (qmStr, ',');
			for (Iterator i = qmData.iterator (); i.hasNext ();)
			{
				String pair = (String) i.next ();
				Vector pairList;
				// Entries that split into fewer than two parts are skipped without a message.
				if ((pairList = NumberParser.split (pair, '=')).size () < 2)
				{
					continue;
				}

				String codS = (String) pairList.get (0);
				String factorS = (String) pairList.get (1);

				// A malformed code or factor shows an error and stops the scan; the product is
				// then added below with its unscaled quantity.
				if (!Validators.correctInteger (codS))
				{
					LoggerFactory$1.errorDialog (ProductionOrderPanel.this, "Configurare incorecta productieSemifabricateQuantityMultiplier", InterfaceStrings.nuPotContinua);
					break;
				}
				Integer cod = Integer.parseInt (codS);

				if (!Validators.correctDouble (factorS))
				{
					LoggerFactory$1.errorDialog (ProductionOrderPanel.this, "Configurare incorecta productieSemifabricateQuantityMultiplier", InterfaceStrings.nuPotContinua);
					break;
				}

				// The first pair whose code matches wins; any later pair for the same code is
				// never read.
				if (cod == product.getCod ())
				{
					double actualQuantity = quantity * Double.parseDouble (factorS);
					super.addProductWithQuantity (product, actualQuantity, component);
					showProductDetails (product.getId ());
					return;
				}
			}
		}
		// Reached when the setting fails correctString, when a pair is malformed, or when no pair
		// matches product.getCod().
		super.addProductWithQuantity (product, quantity, component);
		showProductDetails (product.getId ());
	}

	@Override
	final public MouseAdapter createPreorderMouseListener ()
	{
		return new PreorderMouseListener (ProductionOrderPanel.this);
	}

	@Override
	final public MouseAdapter createOrderMouseListener (Component component)
	{
		return new OrderMouseListener (ProductionOrderPanel.this, component);
	}

	void showProductDetails (int productId)
	{
		// Fills the picture tab, the Produs materials panel and the instructions text for one
		// product. The text comes from logic.getLabel4, called with the product's recipe row
		// count.
		imagePanel.loadPicture (productId);

		productDetailsPanel.showData (productId, null);

		int rc = logic.getRowCount (productId);
		String prep = logic.getLabel4 (rc);
		preparationModeArea.setText (prep);
	}

	@Override
	final public void finalizeOrder (boolean closePattern, Component component, boolean checkItems)
	{
		// checkItems is always passed as true, whatever the caller gave. Afterwards the
		// instructions are cleared, and setTableWaiter re-runs with the current table and waiter
		// to refresh the in-progress and order materials panels.
		super.finalizeOrder (closePattern, component, true);
		preparationModeArea.setText ("");
		setTableWaiter (table, waiter);
	}

	@Override
	final public void closeOrder (Component component)
	{
		String srcWarehouseCode;

		// The source and destination warehouse codes must both be configured and must resolve to
		// existing warehouses. Any failure shows an error and returns before any stock is touched.
		if (!Validators.correctString (srcWarehouseCode = AppConfig3.getInstance ().productieSemifabricateMagazieProductie))
		{
			LoggerFactory$1.errorDialog (this, "productieSemifabricateMagazieProductie neconfigurat", InterfaceStrings.nuPotContinua);
			return;
		}
		Warehouse srcW;
		if ((srcW = StockLogic.getInstance ().getWarehouse (srcWarehouseCode)) == null)
		{
			LoggerFactory$1.errorDialog (this, "magazie inexistenta : " + srcWarehouseCode, InterfaceStrings.nuPotContinua);
			return;
		}

		String destWarehouseCode;

		if (!Validators.correctString (destWarehouseCode = AppConfig3.getInstance ().productieSemifabricateMagazieBonConsum))
		{
			LoggerFactory$1.errorDialog (this, "productieSemifabricateMagazieBonConsum neconfigurat", InterfaceStrings.nuPotContinua);
			return;
		}
		Warehouse destW;
		if ((destW = StockLogic.getInstance ().getWarehouse (destWarehouseCode)) == null)
		{
			LoggerFactory$1.errorDialog (this, "magazie inexistenta : " + destWarehouseCode, InterfaceStrings.nuPotContinua);
			return;
		}

		// Only a successful transfer clears the screen. On false, the order, its lines and both
		// materials panels stay as they were.
		if (OrderManager.getInstance ().transferStock (orderTm.getSales(), order, srcW.id, destW.id))
		{
			// An empty Vector with -1 leaves both materials panels captioned "Toata comanda" with
			// no rows.
			orderDetailsPanel.showData (-1, new Vector ());
			productDetailsPanel.showData (-1, new Vector ());
			order = null;
			setTableWaiter (table, waiter);
			refreshQuickTable ();
		}
	}

	@Override
	final public void setTableWaiter (RestaurantTable table, AppUser waiter)
	{
		// The superclass receives AppUser.of(waiter), while the in-progress panel reads waiter's
		// own id and name, so waiter must not be null when that panel exists.
		super.setTableWaiter (table, AppUser.of(waiter));

		if (inProgressPanel != null)
		{
			inProgressPanel.setWaiter (waiter.id, waiter.displayName);
			inProgressPanel.alp.refresh ();
		}

		// -1 skips the single-product view, so this panel always shows the merged materials of the
		// current order lines.
		orderDetailsPanel.showData (-1, orderTm.getSales());
	}

	@Override
	public final void buildLayout ()
	{
		// Grid row 0 holds the info panel. Row 1 is the only row with vertical weight and holds a
		// horizontal split pane.
		setLayout (new GridBagLayout ());

		GridBagConstraints gridBagConstraints;
		JPanel tempPanel;
		JSplitPane splitPane;

		gridBagConstraints = new GridBagConstraints ();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.CENTER;
		gridBagConstraints.insets = insets;

		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 0;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;

		add (createInfoPanel (), gridBagConstraints);

		gridBagConstraints.gridy++;
		gridBagConstraints.weighty = 1;

		tempPanel = new JPanel (new GridBagLayout ());

		final JTabbedPane pane = createTabs ();

		GridBagConstraints constraints;
		constraints = new GridBagConstraints ();
		constraints.fill = GridBagConstraints.BOTH;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = insets;
		constraints.weightx = 1.0;

		constraints.gridx = 0;
		constraints.gridy = 0;
		// The left column shares its extra height 0.4 : 0.3 : 0.3 between the tabs, the Produs
		// panel and the Comanda panel.
		constraints.weighty = 0.4;
		tempPanel.add (pane, constraints);
		constraints.gridy++;
		constraints.weighty = 0.3;
		productDetailsPanel = new MaterialsDetailPanel (ProductionOrderPanel.this, "Produs");
		tempPanel.add (productDetailsPanel, constraints);
		constraints.gridy++;
		constraints.weighty = 0.3;
		orderDetailsPanel = new MaterialsDetailPanel (ProductionOrderPanel.this, "Comanda");
		tempPanel.add (orderDetailsPanel, constraints);


		GridBagConstraints constraints2;

		constraints2 = new GridBagConstraints ();
		constraints2.fill = GridBagConstraints.HORIZONTAL;
		constraints2.anchor = GridBagConstraints.NORTHWEST;
		constraints2.insets = insets;
		constraints2.weightx = 1.0;
		constraints2.weighty = 0;

		JPanel tempPanel2 = new JPanel (new GridBagLayout ());

		constraints2.gridx = 0;
		constraints2.gridy = 0;

		constraints2.gridwidth = 2;
		constraints2.gridheight = 1;

		tempPanel2.add (createPreorderPanel (), constraints2);

		Insets insetsKey1 = new Insets (5, 5, 5, 5);
		Insets insetsKey2 = new Insets (5, 5, 5, 5);
		// kp is built here as a NumericKeypadPanel fixed at 150 × 375. Both table listeners read
		// kp, so they rely on this layout having run.
		kp = new NumericKeypadPanel (AppConfig3.getInstance ().touchSelectorFontSize, insetsKey1, insetsKey2);
		Dimension dim = new Dimension (150, 375);

		kp.setMinimumSize (dim);
		kp.setMaximumSize (dim);
		kp.setPreferredSize (dim);
		
		constraints2.gridx = 0;
		constraints2.gridy ++;

		constraints2.gridwidth = 1;

		tempPanel2.add (createMainSelector (), constraints2);

		constraints2.gridx++;
		constraints2.weightx = 0;
		constraints2.weighty = 0;
		// kp sits in column 1 and spans four rows, beside the selector, the in-progress row, the
		// quick table and the tab row.
		constraints2.gridheight = 4;
		tempPanel2.add (kp, constraints2);




		constraints2.gridx = 0;
		constraints2.gridy ++;

		constraints2.weighty = 0;
		constraints2.gridheight = 1;
		constraints2.gridwidth = 1;
		constraints2.fill = GridBagConstraints.BOTH;
		constraints2.anchor = GridBagConstraints.SOUTHEAST;

		// The in-progress panel needs the touch6ShowProductiePanel setting and a licence for
		// InProgressPanel. Its font size defaults to 20 when productieFontSize is unset.
		if (AppConfig3.getInstance ().touch6ShowProductiePanel && LicenseManager.getInstance ().isModuleAllowed (InProgressPanel.class.getName ()))
		{
			int productieFontSize = AppConfig.getInstance ().getInt ("productieFontSize", 20);
			OrderDao ctrl = OrderDao.getInstance ();

			// Built only when the controller has at least one selected item.
			if (ctrl.selectedItems.size () > 0)
			{
				inProgressPanel = new InProgressPanel (productieFontSize, OrderDao.getInstance (), ctrl.selectedItems, ctrl.pendingItems, OrderDao.eventHandler);
				inProgressPanel.setBorder (new TitledBorder ("In lucru"));
				Dimension kpc = new Dimension (600, 200);
				inProgressPanel.setMinimumSize (kpc);
				inProgressPanel.setPreferredSize (kpc);
				inProgressPanel.setMaximumSize (kpc);
				tempPanel2.add (inProgressPanel, constraints2);
			}
			else
			{
				// Empty labels here and below keep the grid row occupied whenever the in-progress
				// panel is not built.
				tempPanel2.add (new JLabel (), constraints2);
			}
		}
		else
		{
			tempPanel2.add (new JLabel (), constraints2);
		}


		constraints2.gridx = 0;
		constraints2.anchor = GridBagConstraints.NORTHWEST;
		constraints2.gridy ++;

		constraints2.weighty = 0;
		constraints2.weightx = 1;
		constraints2.fill = GridBagConstraints.HORIZONTAL;
		tempPanel2.add (createQuickTablePanel (), constraints2);

		constraints2.gridy ++;

		constraints2.gridx = 0;
		constraints2.weighty = 1;
		constraints2.fill = GridBagConstraints.BOTH;

		JTabbedPane tabbedPane = new JTabbedPane ();

		String warehouseCode;
		Warehouse w;
		// The stock tab appears only when the production warehouse code is valid and the warehouse
		// exists; the picture and instructions tabs are always added.
		if (Validators.correctString (warehouseCode = AppConfig3.getInstance ().productieSemifabricateMagazieProductie) && (w = StockLogic.getInstance ().getWarehouse (warehouseCode)) != null)
		{
			stockInWarehousePanel = new QuickSmallStocksInMagaziePanel (w.id);

			tabbedPane.addTab ("Stoc in \"" + warehouseCode + "\"", stockInWarehousePanel);
			stockInWarehousePanel.doStuff ();
		}

		// imagePanel and preparationModeArea are created on every build, and showProductDetails
		// depends on them.
		imagePanel = new PicturePanel (AppConfig3.getInstance ().productPictureDx, (byte) 0);
		tabbedPane.addTab ("Imagine", imagePanel);

		JPanel tempPanel3 = new JPanel ();

		tempPanel3.setLayout (new GridBagLayout ());

		GridBagConstraints constraints3;

		constraints3 = new GridBagConstraints ();
		constraints3.fill = GridBagConstraints.BOTH;
		constraints3.insets = new Insets (0, 0, 0, 0);
		constraints3.gridx = 0;
		constraints3.gridy = 0;
		constraints3.weightx = 1;
		constraints3.weighty = 1;
		constraints3.gridwidth = 1;
		constraints3.gridheight = 1;
		constraints3.anchor = GridBagConstraints.CENTER;

		preparationModeArea = new JTextArea (100, 30);
		preparationModeArea.setLineWrap (true);
		tempPanel3.add (new JScrollPane (preparationModeArea), constraints3);

		tabbedPane.add (tempPanel3, InterfaceStrings.instructiuni);

		tempPanel2.add (tabbedPane, constraints2);


		splitPane = new JSplitPane (JSplitPane.HORIZONTAL_SPLIT, tempPanel, tempPanel2);

		// Proportional divider: the left side gets 40 percent of the split pane's width.
		splitPane.setDividerLocation (0.4);

		add (splitPane, gridBagConstraints);
	}


	private JPanel createPreorderPanel ()
	{

		// Each call re-runs initActionButtons before the buttons are relabelled and added;
		// createActionsPanel also goes through here.
		initActionButtons ();

		JPanel panel = new JPanel (new GridBagLayout ());
		GridBagConstraints gridBagConstraints = new GridBagConstraints ();

		panel.setBorder (new TitledBorder (InterfaceStrings.actiuni));

		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.CENTER;
		gridBagConstraints.insets = insets;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;

		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;

		// gridx is advanced before the first add, so the buttons occupy columns 1 to 4 and column
		// 0 stays empty.
		gridBagConstraints.gridx++;

		// marcaj, nota and plan are relabelled with InterfaceStrings.salveaza, productie and
		// inapoi; logout keeps its text.
		marcaj.setText (InterfaceStrings.salveaza);

		panel.add (marcaj, gridBagConstraints);

		gridBagConstraints.gridx++;

		nota.setText (InterfaceStrings.productie);

		panel.add (nota, gridBagConstraints);

		gridBagConstraints.gridx++;

		plan.setText (InterfaceStrings.inapoi);

		panel.add (plan, gridBagConstraints);

		gridBagConstraints.gridx++;

		panel.add (logout, gridBagConstraints);

		return panel;

	}

	@Override
	final public JComponent createActionsPanel ()
	{
		return createPreorderPanel ();
	}
}
