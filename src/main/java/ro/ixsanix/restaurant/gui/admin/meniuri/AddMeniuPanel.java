/*
 * Edits one menu record. The left column holds the menu's name, weekday list, start and stop hours
 * and active flag. The right column picks an option, category, product, quantity and unit price
 * for adding items, and a table at the bottom shows the menu's products. MeniuriPanel opens a
 * record through setMeniuCurent, which fills the fields, and salveazaMeniu validates them and then
 * either adds a new record through OrderManager or updates the current one. The holder panel must
 * assign parent and listaPanel and then call doStuff to fill the three combo boxes.
 */
package ro.ixsanix.restaurant.gui.admin.meniuri;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.utils.gui.table.AbstractListPanel;
import ro.prinezo.utils.noarch.Validators;

import unnamed.AddMeniuNewListener;
import unnamed.AddMeniuRefreshListener;
import unnamed.AddMenuItemListener;
import unnamed.CategoryComboListener;
import unnamed.MenuRecord;
import unnamed.DateFormats3;
import unnamed.InterfaceStrings;
import unnamed.IntEventListener;
import unnamed.MeniuClearListener;
import unnamed.MeniuDeleteListener;
import unnamed.MeniuProductsPanel;
import unnamed.ModulePanel;
import unnamed.OrderManager;
import unnamed.ProductCatalog;
import unnamed.ProductComparator;

public class AddMeniuPanel extends ModulePanel {
	/**
	 * MeniuriHolderPanel reassigns this after construction to the same OrderManager instance.
	 */
	OrderManager logic = OrderManager.getInstance();
	/**
	 * MeniuriHolderPanel sets this and parent after the constructor runs, and both are null before
	 * that. setMeniuCurent(null) switches parent to listaPanel, so it must not run earlier.
	 */
	MeniuriPanel listaPanel;
	JTabbedPane parent;
	/**
	 * The record being edited. Null means the next save adds a new menu instead of updating one.
	 */
	private MenuRecord meniuCurent;
	private IntEventListener productsListener = new AddMeniuRefreshListener(this);
	
	private JComboBox optiuni;
	private JComboBox produse;
	private JComboBox categorii;
	private JTextField numeMeniu;

	private JTextField pretOptiune;
	private JTextField cantitate;
	private JTextField zile;
	private JTextField oraStart;
	private JTextField oraStop;
	private JCheckBox activMeniu;
	
	private AbstractListPanel produsePanel;
	public AddMeniuPanel() {
		logic.addListener(productsListener, 2);
		// In the outer grid, column 0 holds the menu fields (row 0) and the action buttons (row
		// 1). Column 1 holds the product entry panel across both rows, and row 2 holds the product
		// table across both columns. The one constraints object is reused and changed between
		// adds.
		setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.CENTER;
		gridBagConstraints.insets = new Insets(1,1,1,1);
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		JPanel pDatePersoanls = new JPanel(new GridBagLayout());
		GridBagConstraints gridBagConstraints_0 = new GridBagConstraints();
		gridBagConstraints_0.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_0.anchor = GridBagConstraints.CENTER;
		gridBagConstraints_0.insets = new Insets(1,1,1,1);
		gridBagConstraints_0.weightx = 1;
		gridBagConstraints_0.weighty = 1;
		gridBagConstraints_0.gridx = 0;
		gridBagConstraints_0.gridy = 0;
		pDatePersoanls.add(new JLabel("Nume"),gridBagConstraints_0);
		gridBagConstraints_0.gridx++;
		numeMeniu = new JTextField(10);
		pDatePersoanls.add(numeMeniu,gridBagConstraints_0);
		gridBagConstraints_0.gridx = 0;
		gridBagConstraints_0.gridy++;
		pDatePersoanls.add(new JLabel("Zile saptamana (*,1,2..)"),gridBagConstraints_0);
		gridBagConstraints_0.gridx++;
		zile = new JTextField(10);
		pDatePersoanls.add(zile,gridBagConstraints_0);
		gridBagConstraints_0.gridx = 0;
		gridBagConstraints_0.gridy++;
		pDatePersoanls.add(new JLabel("Ora start (HH:mm)"),gridBagConstraints_0);
		gridBagConstraints_0.gridx++;
		oraStart = new JTextField(10);
		pDatePersoanls.add(oraStart,gridBagConstraints_0);
		gridBagConstraints_0.gridx = 0;
		gridBagConstraints_0.gridy++;
		pDatePersoanls.add(new JLabel("Ora stop (HH:mm)"),gridBagConstraints_0);
		gridBagConstraints_0.gridx++;
		oraStop = new JTextField(10);
		pDatePersoanls.add(oraStop,gridBagConstraints_0);
		gridBagConstraints_0.gridx = 0;
		gridBagConstraints_0.gridy++;
		pDatePersoanls.add(new JLabel("Activ"),gridBagConstraints_0);
		gridBagConstraints_0.gridx++;
		activMeniu = new JCheckBox();
		// Starts checked, matching the state that setMeniuCurent(null) restores.
		activMeniu.setSelected(true);
		pDatePersoanls.add(activMeniu,gridBagConstraints_0);
		pDatePersoanls.setBorder(new TitledBorder(InterfaceStrings.meniu));
		add(pDatePersoanls,gridBagConstraints);
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy ++;
		// A weight of 0 keeps the button row at its preferred height while the field panel above
		// takes the extra space.
		gridBagConstraints.weighty = 0;
		JPanel pActiuni = new JPanel(new GridBagLayout());
		GridBagConstraints gridBagConstraints_1 = new GridBagConstraints();
		gridBagConstraints_1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_1.anchor = GridBagConstraints.CENTER;
		gridBagConstraints_1.insets = new Insets(1,1,1,1);
		gridBagConstraints_1.weightx = 1;
		gridBagConstraints_1.weighty = 1;
		gridBagConstraints_1.gridx = 0;
		gridBagConstraints_1.gridy = 0;
		JButton save = new JButton(InterfaceStrings.salveaza);
		save.addActionListener(new AddMeniuNewListener(this));
		pActiuni.add(save, gridBagConstraints_1);
		gridBagConstraints_1.gridx++;
		JButton delete = new JButton(InterfaceStrings.sterge);
		delete.addActionListener(new MeniuDeleteListener(this, this));
		pActiuni.add(delete, gridBagConstraints_1);
		gridBagConstraints_1.gridx++;
		JButton probabyDelete = new JButton(InterfaceStrings.renunta);
		pActiuni.add(probabyDelete, gridBagConstraints_1);
		probabyDelete.addActionListener(new MeniuClearListener(this));
		pActiuni.setBorder(new TitledBorder(InterfaceStrings.actiuni));
		this.add(pActiuni,gridBagConstraints);
		
		// Restores the vertical weight that was cleared for the button row, and moves to column 1,
		// spanning rows 0 and 1.
		gridBagConstraints.weighty = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridheight = 2;
		// The layout has three MigLayout columns. Each row puts a label in the first column and
		// lets its field span the other two before wrapping, and the add button spans all three.
		JPanel pprodus = new JPanel(new MigLayout("fill", "[][][]"));
		Dimension dimension_0 = new Dimension(200,200);
		pprodus.setPreferredSize(dimension_0);
		pprodus.setMaximumSize(dimension_0);
		pprodus.add(new JLabel("Optiune"));
		optiuni = new JComboBox();
		pprodus.add(optiuni, "span 2,growx,wrap");
		// Created here but added to the panel only after the category row, so it appears below the
		// category combo.
		produse = new JComboBox();
		pprodus.add(new JLabel(InterfaceStrings.categorie));
		categorii = new JComboBox();
		categorii.addActionListener(new CategoryComboListener(this));
		pprodus.add(categorii, "span 2,growx,wrap");
		pprodus.add(new JLabel(InterfaceStrings.produs));
		pprodus.add(produse, "span 2,growx,wrap");
		Dimension produsD = new Dimension();
		produsD.width = 500;produsD.height = 30;
		produse.setMaximumSize(produsD);
		pprodus.add(new JLabel(InterfaceStrings.cantitate));
		cantitate = new JTextField(10);
		pprodus.add(cantitate, "span 2,growx,wrap");
		pprodus.add(new JLabel("Pret unitar"));
		pretOptiune = new JTextField(10);
		pprodus.add(pretOptiune, "span 2,growx,wrap");
		JButton salvProd = new JButton("Adauga produs");
		salvProd.addActionListener(new AddMenuItemListener(this));
		pprodus.add(salvProd, "span 3,growx");
		pprodus.setBorder(new TitledBorder("Adaugare produse"));
		add(pprodus,gridBagConstraints);
		
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		// The table row spans both columns, and gridheight goes back to 1 after the product
		// panel's span of 2.
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.gridheight = 1;
		JPanel tabelePreturi = new JPanel(new GridBagLayout());
		GridBagConstraints gridBagConstraints_2 = new GridBagConstraints();
		gridBagConstraints_2.fill = GridBagConstraints.BOTH;
		gridBagConstraints_2.anchor = GridBagConstraints.CENTER;
		gridBagConstraints_2.insets = new Insets(1,1,1,1);
		gridBagConstraints_2.weightx = 1;
		gridBagConstraints_2.weighty = 1;
		gridBagConstraints_2.gridx = 0;
		gridBagConstraints_2.gridy = 0;
		produsePanel = new MeniuProductsPanel(this,this);
		// The table runs its own doStuff and a first refresh here, while meniuCurent is still
		// null.
		produsePanel.doStuff();
		produsePanel.refresh();
		tabelePreturi.add(produsePanel,gridBagConstraints_2);
		tabelePreturi.setBorder(new TitledBorder("Tabel meniu"));
		this.add(tabelePreturi,gridBagConstraints);
	}
	public final void reloadProducts(){
		produse.removeAllItems();
		// Copying into a new Vector lets the sort reorder the copy without touching the list the
		// catalog returns. The category argument is -1 here.
		Vector aux = new Vector(ProductCatalog.getInstance().listProductsInCategory(-1));
		Collections.sort(aux,new ProductComparator());
		LoggerFactory$1.replaceItemsForCombo(produse, aux);
	}
	/**
	 * Stores the record, then either copies its label, active flag, days and hours into the fields
	 * or, for null, resets them to empty with days "*" and active checked. In both cases the
	 * product table is refreshed last, after the new record is already stored.
	 */
	public final void setMeniuCurent(MenuRecord meniuCurent) {
		this.meniuCurent = meniuCurent;

		if (meniuCurent != null) {
			numeMeniu.setText(meniuCurent.label);
			activMeniu.setSelected(meniuCurent.active);
			zile.setText(meniuCurent.days);
			oraStart.setText(meniuCurent.startTime);
			oraStop.setText(meniuCurent.stopTime);
			
		} else {
			// empty fields
			numeMeniu.setText("");
			// Prefills the weekday field with "*", the first form its label offers.
			zile.setText("*");
			oraStart.setText("");
			oraStop.setText("");
			activMeniu.setSelected(true);
			// After the form is cleared, the view returns to the menu list tab.
			this.parent.setSelectedComponent(this.listaPanel);
		}
		produsePanel.refresh();
	}
	/**
	 * Fills the option combo from logic.getAllEntries(), the product combo through reloadProducts,
	 * and the category combo with categories sorted by order. The constructor leaves all three
	 * combos empty, so this must run before they are used.
	 */
	@Override
	public void doStuff() {
		LoggerFactory$1.replaceItemsForCombo(optiuni, logic.getAllEntries(), false);
		reloadProducts();
		LoggerFactory$1.replaceItemsForCombo(categorii, ProductCatalog.getInstance().getCategoriesSortedByOrder(), true);
	}

	/**
	 * Returns the tabbed pane that MeniuriHolderPanel assigns, not the Swing container, and
	 * returns null until that pane is assigned.
	 */
	@Override
	public Container getParent() {
		return this.parent;
	}

	// valideaza campurile, apoi adauga un meniu nou sau il modifica pe cel curent
	public final void salveazaMeniu() {
		// The checks run in field order and stop at the first failure, which shows an error dialog
		// and moves focus to that field. Nothing is saved unless all four checks pass.
		String nume = numeMeniu.getText();
		if (!Validators.correctString(nume)) {
			LoggerFactory$1.errorDialog(this, "Completati numele meniului", InterfaceStrings.nuPotContinua);
			numeMeniu.requestFocus();
			return;
		}
		String zileText = zile.getText();
		if (!Validators.correctString(zileText)) {
			LoggerFactory$1.errorDialog(this, "Completati zilele saptamanii (*,1,2..)", InterfaceStrings.nuPotContinua);
			zile.requestFocus();
			return;
		}
		String start = oraStart.getText();
		// Each hour is checked on its own against DateFormats3.hourMinuteFormat, so the start and
		// stop hours are not compared with each other here.
		if (!Validators.correctDate(start, DateFormats3.hourMinuteFormat)) {
			LoggerFactory$1.errorDialog(this, "Completati corect ora", InterfaceStrings.nuPotContinua);
			oraStart.requestFocus();
			return;
		}
		String stop = oraStop.getText();
		if (!Validators.correctDate(stop, DateFormats3.hourMinuteFormat)) {
			LoggerFactory$1.errorDialog(this, "Completati corect ora", InterfaceStrings.nuPotContinua);
			oraStop.requestFocus();
			return;
		}
		if (meniuCurent == null) {
			// The active checkbox is applied by an update right after the add; an id of zero or
			// less means the add failed.
			int id = logic.addProduct(nume, zileText, start, stop, "");
			if (id > 0) {
				logic.updateProduct(nume, activMeniu.isSelected(), id, zileText, start, stop);
				// Keeping the new record as current makes a second save update it instead of
				// adding it again. The form stays filled and the tab does not change.
				meniuCurent = logic.findEntry2(id);
				return;
			}
			LoggerFactory$1.errorDialog(this, "Nu am adaugat meniul", InterfaceStrings.eroare);
			return;
		}
		// An existing record is updated by its id, and then the form is cleared.
		logic.updateProduct(nume, activMeniu.isSelected(), meniuCurent.id, zileText, start, stop);
		setMeniuCurent(null);
	}


	// Accessors used by the panel's listeners.

	public static MenuRecord getMeniuCurent(AddMeniuPanel panel) { return panel.meniuCurent; }
	public static OrderManager getLogic(AddMeniuPanel panel) { return panel.logic; }
	public static JComboBox getOptiuni(AddMeniuPanel panel) { return panel.optiuni; }
	public static JComboBox getProduse(AddMeniuPanel panel) { return panel.produse; }
	public static JComboBox getCategorii(AddMeniuPanel panel) { return panel.categorii; }
	public static JTextField getPretOptiune(AddMeniuPanel panel) { return panel.pretOptiune; }
	public static JTextField getCantitate(AddMeniuPanel panel) { return panel.cantitate; }
	public static JTextField getNumeMeniu(AddMeniuPanel panel) { return panel.numeMeniu; }
	public static JTextField getZile(AddMeniuPanel panel) { return panel.zile; }
	public static JTextField getOraStart(AddMeniuPanel panel) { return panel.oraStart; }
	public static JTextField getOraStop(AddMeniuPanel panel) { return panel.oraStop; }
	public static AbstractListPanel getProdusePanel(AddMeniuPanel panel) { return panel.produsePanel; }
}
