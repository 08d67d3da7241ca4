/*
 * Shows every category in a table and edits one at a time in a form beneath it. Rows come from the
 * ProductCatalog singleton. When doStuff runs, the section, VAT and currency combos are filled
 * from ProductCatalog, TvaManager and CurrencyDao. Colour choice, saving, deleting and table
 * clicks are handled by separate listener classes that receive this panel and reach its private
 * widgets through the static getters. populateForm loads a Categorie into the widgets and records
 * it in toEdit, so a later save can tell which category, if any, is being changed.
 */
package ro.ixsanix.nomenclatura.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.utils.gui.table.AbstractListPanel;
import ro.ixsanix.utils.tva.Tva;

import unnamed.Action;
import unnamed.AppUtils;
import unnamed.CategoriesTableModel;
import unnamed.CategoryColorRenderer;
import unnamed.CategoriesTableMouseListener;
import unnamed.ChooseCategoryColorListener;
import unnamed.Currency;
import unnamed.CurrencyDao;
import unnamed.DeleteCategoryListener;
import unnamed.InterfaceStrings;
import unnamed.ProductCatalog;
import unnamed.RefreshCurrencyComboTask;
import unnamed.RefreshSectieComboTask;
import unnamed.ReportTableModel2;
import unnamed.SaveCategoryListener;
import unnamed.SwingUtils;
import unnamed.TvaManager;

public class CategoriesPanel extends AbstractListPanel implements Action {
	@Override
	public final ReportTableModel2 createTableModel() {
		// Seven headers match seven column classes, and only the last is Boolean, which the table
		// shows as a checkbox. The model is stored in tm as well as returned, so getTableModel can
		// hand it out later.
		tm = new ReportTableModel2(new String[] { InterfaceStrings.categorie, InterfaceStrings.sectie, InterfaceStrings.departament, InterfaceStrings.tva, InterfaceStrings.comisionProcent, InterfaceStrings.valute, InterfaceStrings.laKg }, 
				new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, Boolean.class }, new CategoriesTableModel(this));
		return tm;
	}

	private ProductCatalog logic = null;

	private JButton saveButton = null;

	private JButton deleteButton;

	private JComboBox sectiiCombo = new JComboBox();

	private JComboBox tvaCombo = new JComboBox();

	private JComboBox valuteCombo = new JComboBox();

	private JTextField nume;

	private JTextField codDepartament;

	private JTextField comision;

	/**
	 * Category currently loaded in the form, or null when the form holds a new, unsaved entry.
	 */
	private Categorie toEdit;

	private JButton colorButton;

	private JCheckBox pretKg;

	public CategoriesPanel() {
		super();

		logic = ProductCatalog.getInstance();
	}

	@Override
	public final JPanel createBottomPanel() {
		JPanel panel = new JPanel(new MigLayout());

		panel.add(new JLabel(InterfaceStrings.categorie));
		nume = new JTextField(10);
		panel.add(nume);
		panel.add(new JLabel(InterfaceStrings.sectie));
		panel.add(sectiiCombo);
		codDepartament = new JTextField(3);
		panel.add(new JLabel(InterfaceStrings.departament));
		panel.add(codDepartament);
		colorButton = new JButton(InterfaceStrings.culoare);
		colorButton.addActionListener(new ChooseCategoryColorListener(this, this));
		colorButton.setBackground(Color.WHITE);
		panel.add(colorButton, "span 2");
		saveButton = new JButton(InterfaceStrings.salveaza);
		saveButton.addActionListener(new SaveCategoryListener(this, this));
		panel.add(saveButton, "wrap");
		panel.add(new JLabel(InterfaceStrings.tva));
		panel.add(tvaCombo);
		comision = new JTextField(4);
		// Commission starts at 0 rather than empty, and populateForm restores the same default
		// when the form is cleared.
		comision.setText("0");
		panel.add(new JLabel(InterfaceStrings.comisionProcent));
		panel.add(comision);
		pretKg = new JCheckBox();
		panel.add(new JLabel(InterfaceStrings.laKg));
		panel.add(pretKg);
		panel.add(new JLabel(InterfaceStrings.valute));
		panel.add(valuteCombo);
		deleteButton = new JButton(InterfaceStrings.sterge);
		deleteButton.addActionListener(new DeleteCategoryListener(this, this));
		panel.add(deleteButton);

		panel.setBorder(new TitledBorder(InterfaceStrings.actiuni));
		return panel;
	}

	@Override
	public final Vector createRows() {
		return logic.getCategoriesOfSectionOrdered(-1);
	}

	@Override
	public void doStuff() {
		// Both refresh tasks get this panel and are registered with the catalog, each under its
		// own numeric id.
		RefreshSectieComboTask refreshSectieTask = new RefreshSectieComboTask(this);
		logic.addListener(refreshSectieTask, 0);
		RefreshCurrencyComboTask refreshCurrencyTask = new RefreshCurrencyComboTask(this);
		logic.addListener(refreshCurrencyTask, 456);

		// The combos must hold their items before populateForm runs, because a non-editable
		// JComboBox ignores setSelectedItem for an object that is not in its list.
		LoggerFactory$1.replaceItemsForCombo(sectiiCombo, logic.getSections(), false);
		LoggerFactory$1.replaceItemsForCombo(tvaCombo, TvaManager.getInstance().listTvas(), false);
		LoggerFactory$1.replaceItemsForCombo(valuteCombo, CurrencyDao.getInstance().getAll(), false);
		
		buildTable(false);
		table.addMouseListener(new CategoriesTableMouseListener(this));
		// the color renderer is applied to all columns except the last (checkbox) one
		CategoryColorRenderer colorRenderer = new CategoryColorRenderer(this);
		int i = 0;
		// i advances in the loop update while nextElement is taken in the body, so i is the
		// position of the current column. With seven columns, indices 0 to 5 get the colour
		// renderer and index 6 keeps the default Boolean one.
		for (Enumeration<TableColumn> columns = table.getColumnModel().getColumns(); columns.hasMoreElements(); i++) {
			TableColumn column = columns.nextElement();
			if (i < 6) {
				column.setCellRenderer(colorRenderer);
			}
		}
	}

	@Override
	public final void execute() {
		// Empties the table by giving the model a fresh, empty row vector. The form and toEdit are
		// left as they are.
		tm.setRows(new Vector());
	}

	/**
	 * These static accessors expose private widgets and state to classes that hold a panel
	 * instance rather than extending it.
	 */
	public static ProductCatalog getLogic(CategoriesPanel sp) {
		return sp.logic;
	}

	public static Categorie getToEdit(CategoriesPanel sp) {
		return sp.toEdit;
	}

	public static JButton getColorButton(CategoriesPanel sp) {
		return sp.colorButton;
	}

	public static JComboBox getSectiiCombo(CategoriesPanel sp) {
		return sp.sectiiCombo;
	}

	public static JComboBox getTvaCombo(CategoriesPanel categoriesPanel) {
		return categoriesPanel.tvaCombo;
	}
	
	public static JComboBox getValuteCombo(CategoriesPanel categoriesPanel) {
		return categoriesPanel.valuteCombo;
	}

	public static JTextField getCodDepartament(CategoriesPanel sp) {
		return sp.codDepartament;
	}

	public static JTextField getComision(CategoriesPanel sp) {
		return sp.comision;
	}

	public static JCheckBox getPretKg(CategoriesPanel sp) {
		return sp.pretKg;
	}

	public static JTextField getNume(CategoriesPanel sp) {
		return sp.nume;
	}

	/**
	 * Passing null switches the form to new-entry mode. The text fields and checkbox are reset and
	 * the colour goes back to white, but the three combos keep whatever they last showed.
	 */
	public static void populateForm(CategoriesPanel panel, Categorie toEdit) {
		panel.toEdit = toEdit;
		Color color = Color.WHITE;
		if (panel.toEdit != null) {
			panel.nume.setText(panel.toEdit.getName());
			// Section and VAT are stored on the category as ids, so they are resolved to objects
			// first and then selected by equality with the combo items.
			Sectie sectie = panel.logic.findSectionById(panel.toEdit.getSectie());
			panel.sectiiCombo.setSelectedItem(sectie);
			color = toEdit.getColor();
			// Whitespace around the stored department code is removed before display.
			panel.codDepartament.setText(panel.toEdit.getCodDepartament().trim());
			Tva tva = TvaManager.getInstance().findTvaById(panel.toEdit.getIdTva());
			panel.tvaCombo.setSelectedItem(tva);
			panel.pretKg.setSelected(panel.toEdit.isPretKg());
			panel.comision.setText(AppUtils.formatFixed(toEdit.getComision()));
			Currency currency = CurrencyDao.getInstance().getById(panel.toEdit.getIdValuta());
			// select the combo item equal to the category's currency, or nothing
			Currency selected = null;
			// Matching with currency.equals picks the model's own instance. If no item matches,
			// null is passed, which clears the combo's selection instead of keeping the previous
			// one.
			int itemCount = panel.valuteCombo.getItemCount();
			for (int i = 0; i < itemCount; i++) {
				Currency item = (Currency) panel.valuteCombo.getItemAt(i);
				if (currency.equals(item)) {
					selected = item;
					break;
				}
			}
			panel.valuteCombo.setSelectedItem(selected);
		} else {
			panel.nume.setText("");
			panel.codDepartament.setText("");
			panel.pretKg.setSelected(false);
			panel.comision.setText("0");
		}
		// The text colour is the inverse of the background, so the button label stays visible on
		// any category colour.
		panel.colorButton.setBackground(color);
		panel.colorButton.setForeground(SwingUtils.invertColor(color));
	}

	public static ReportTableModel2 getTableModel(CategoriesPanel pp) {
		return pp.tm;
	}
}
