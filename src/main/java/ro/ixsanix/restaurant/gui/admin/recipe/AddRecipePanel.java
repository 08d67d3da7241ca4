/*
 * Builds and drives a Swing form for creating and editing recipe products within one section. The
 * form holds product fields, tabs for ingredients, sub-products and cost figures, an ingredients
 * table and tabs for image, attributes, instructions, related products and barcodes. The
 * constructor subscribes to stock, catalog and order-manager events and wires every button and
 * combo to separate action classes. Those classes reach the panel's private state through the
 * static accessors taking the panel as an argument. The panel is in add mode while _product is
 * null; setProduct switches it to edit mode, and clearForm and returnToRecipes lead back.
 */
package ro.ixsanix.restaurant.gui.admin.recipe;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.gui.table.AbstractListPanel;
import ro.ixsanix.utils.users.gui.AdministrationPanel;

import unnamed.AutoCompleteComboBox;
import unnamed.BarcodePanel;
import unnamed.FilterableListModel;
import unnamed.IntEventListener;
import unnamed.InterfaceStrings;
import unnamed.ArticleType;
import unnamed.MissingItemsException;
import unnamed.ModulePanel;
import unnamed.OrderManager;
import unnamed.PicturePanel;
import unnamed.AppConfig3;
import unnamed.AddressPicker;
import unnamed.ProductCatalog;
import unnamed.RecipeAddListener;
import unnamed.RecipeAddRelatedListener;
import unnamed.RecipeAttributesPanel;
import unnamed.RecipeClearAction;
import unnamed.RecipeDeleteAction;
import unnamed.RecipeFormRefreshAction;
import unnamed.RecipeFormResetAction;
import unnamed.RecipeIngredientAddListener;
import unnamed.RecipeIngredientsTableModel;
import unnamed.RecipeItemMouseListener;
import unnamed.RecipePanelStockCallback;
import unnamed.RecipePrevListener;
import unnamed.RecipePriceCalcAction;
import unnamed.RecipeProductListPanel;
import unnamed.RecipeSheetPreviewAction;
import unnamed.RecipeRefreshListener;
import unnamed.RecipeResetListener;
import unnamed.RecipeEntry;
import unnamed.RecipeSaveAction;
import unnamed.RecipeSaveConfirmAction;
import unnamed.RecipeSelectionListener;
import unnamed.SwingUtils;
import unnamed.PicturePickMouseListener;
import unnamed.TagValueField;
import unnamed.UnitsManager;
import unnamed.AppUtils;

public class AddRecipePanel extends ModulePanel {

    /**
     * Labels shown beside inputs; the three cost labels at the end start empty and are blanked
     * again whenever the loaded product changes.
     */
    private JLabel _categoriesLabel, _nameLabel, _priceLabel, _codeLabel, unitValue, _valoareIngrediente, _adaosCoeficient, _adaosProcent;

    private JLabel _fontLabel;

    /**
     * Holds the categories of the panel's section only, filled at construction and rebuilt by
     * reloadCategories.
     */
    JComboBox _categoriesComboBox;
    private AutoCompleteComboBox ingredient;

    private JButton addIngredient;

    private JButton _addRecipeButton, _removeRecipeButton, _backButton;

    private JButton addProduct, prev, next, preview, addProductAsRelated;

    public JTextField _nameField;

    private JTextField _codeField;

    private JTextField quantity, prodQuantity;

    private JTextField casaText, sectieText, free1Text, free2Text;

    public TagValueField _priceField;

    private JTextArea modPreparare;

    /**
     * Backs the ingredients table; loadIngredients and clearForm replace its _recipeItems vector
     * outright and then fire a full data-changed event.
     */
    private RecipeIngredientsTableModel _ingredientsListTableModel = null;

    private JTable _ingredientsListTable = null;

    private AbstractListPanel produseRelatedTable;

    /**
     * Section whose categories populate the categories combo, both at construction and in
     * reloadCategories.
     */
    private Sectie _sectie;

    /**
     * Product being edited, or null while the form creates a new recipe; setProduct sets it and
     * clearForm nulls it.
     */
    private Product _product;

    /**
     * Shared OrderManager singleton used for every category, recipe-row and cost lookup in this
     * class.
     */
    OrderManager logic = OrderManager.getInstance();

    /**
     * When this is a JTabbedPane, returnToRecipes switches it to the recipes panel.
     */
    public Component parent;

    /**
     * List panel that navigate steps through; navigate dereferences it, so it must be set before
     * prev or next are used.
     */
    RecipesPanel recipesPanel;

    IntEventListener subcategoriesListener;

    IntEventListener productsListener;

    /**
     * Kept in a field along with the other two listeners, which hold a reference back to this
     * panel.
     */
    private IntEventListener stockListener;

    private JCheckBox uzIntern, productie, exportCantar;

    private JComboBox<ArticleType> tipArticolCombo;

    /**
     * Family name of the default label font, used to preselect the font combo.
     */
    private String font;

    /**
     * Point size of the default label font; applyFont reuses it so switching family keeps the
     * size.
     */
    private int fontSize;

    private AutoCompleteComboBox produse;

    private JComboBox _fontCombo;

    /**
     * Filterable model over all stocks that drives the ingredient autocomplete combo.
     */
    private FilterableListModel ingredientsComboModel;

    private FilterableListModel produseComboModel;

    private AbstractListPanel atribute;

    /**
     * Product picture tab; loadPicture receives the product id, or -1 after clearForm.
     */
    private PicturePanel ppp;

    public BarcodePanel barCodesPanel;

    /**
     * When non-null, returnToRecipes disposes this dialog.
     */
    public JDialog parentDialog;

    /**
     * Creates all controls, registers listeners and lays out the form in add mode for the given
     * section; sectie must be non-null because its id is read right away.
     */
    public AddRecipePanel(Sectie sectie) {

        _sectie = sectie;
        _product = null;

        stockListener = new RecipePanelStockCallback(this);
        // Stock changes are routed to RecipePanelStockCallback.
        logic.stockLogic.addListener(stockListener, StockLogic.STOCKS_CHANGED);

        // Catalog events of kind 1 go to RecipeRefreshListener; order-manager events of kind 2 go
        // to RecipeResetListener below.
        subcategoriesListener = new RecipeRefreshListener(this);
        ProductCatalog.getInstance().addListener(subcategoriesListener, 1);

        productsListener = new RecipeResetListener(this);
        logic.addListener(productsListener, 2);

        _categoriesLabel = new JLabel(InterfaceStrings.categorie + " (*)");
        // The font of a freshly created label serves as the default look; its family and size are
        // stored for the font combo and applyFont.
        Font f = _categoriesLabel.getFont();
        font = f.getName();
        fontSize = f.getSize();
        // The vector is copied before being handed to the combo, so later edits to the combo do
        // not touch the catalog's result.
        Vector categorii = ProductCatalog.getInstance().getCategoriesOfSectionOrdered(_sectie.getId());
        _categoriesComboBox = new JComboBox(new Vector(categorii));

        _fontLabel = new JLabel(InterfaceStrings.font);
        _fontCombo = new JComboBox(SwingUtils.getFontFamilyNames());
        // The default family is selected before the listener is attached, so this preselection
        // does not trigger RecipeSelectionListener.
        _fontCombo.setSelectedItem(font);
        _fontCombo.addActionListener(new RecipeSelectionListener(this));

        _nameLabel = new JLabel(InterfaceStrings.denumire + " (*)");
        _nameField = new JTextField(20);

        _priceLabel = new JLabel(InterfaceStrings.pret + " (*)");
        _priceField = AddressPicker.createPanel("Preturi multiple Produse Reteta");

        _codeLabel = new JLabel(InterfaceStrings.codIntern + " (*)");
        _codeField = new JTextField(10);
        // A new recipe starts with the catalog's next free id as its internal code; regenerateCode
        // and clearForm fill it the same way.
        _codeField.setText(ProductCatalog.getInstance().findNextId() + "");

        casaText = new JTextField(10);
        sectieText = new JTextField(10);
        free1Text = new JTextField(10);
        free2Text = new JTextField(10);

        uzIntern = new JCheckBox();
        productie = new JCheckBox();
        // New recipes default to production on and scale export off; clearForm restores these same
        // defaults.
        productie.setSelected(true);
        exportCantar = new JCheckBox();
        exportCantar.setSelected(false);

        unitValue = new JLabel();
        ingredientsComboModel = new FilterableListModel(StockLogic.getInstance().getStocks());
        ingredient = new AutoCompleteComboBox(ingredientsComboModel);
        // A fixed prototype value sets the combo's preferred width from that text rather than from
        // the longest stock name; the products combo uses the same one.
        ingredient.setPrototypeDisplayValue("111111111111111111111111111111111");

        ingredient.addActionListener(new RecipeFormResetAction(this));
        produseComboModel = new FilterableListModel(ProductCatalog.getInstance().listProductsInCategory(-1));
        produse = new AutoCompleteComboBox(produseComboModel);
        produse.setPrototypeDisplayValue("111111111111111111111111111111111");

        produse.addActionListener(new RecipeFormRefreshAction(this));

        quantity = new JTextField(7);
        _ingredientsListTableModel = new RecipeIngredientsTableModel(new Vector<Object>());
        _ingredientsListTable = new JTable(_ingredientsListTableModel);

        prodQuantity = new JTextField(7);
        addProduct = new JButton(InterfaceStrings.adaugaProdusCaMP);
        // Passed this panel twice, once as the panel to act on and once as a second argument;
        // prev, next, preview and the save button are built the same way.
        addProduct.addActionListener(new RecipeAddListener(this, this));
        addProductAsRelated = new JButton(InterfaceStrings.adaugaProdusRelated);
        addProductAsRelated.addActionListener(new RecipeAddRelatedListener(this));

        addIngredient = new JButton(InterfaceStrings.adauga);
        addIngredient.addActionListener(new RecipeIngredientAddListener(this));
        addIngredient.setMnemonic(KeyEvent.VK_D);

        prev = new JButton("<<");
        prev.addActionListener(new RecipePrevListener(this, this));
        next = new JButton(">>");
        // The ">>" button is wired to RecipeSaveConfirmAction and the preview button to
        // RecipeSheetPreviewAction; navigation itself goes through navigate().
        next.addActionListener(new RecipeSaveConfirmAction(this, this));
        preview = new JButton(InterfaceStrings.previewReteta);
        preview.addActionListener(new RecipeSheetPreviewAction(this, this));

        _addRecipeButton = new JButton(InterfaceStrings.adaugaReteta);
        // In add mode this button is labelled add recipe; setProduct relabels it to save and
        // returnToRecipes restores the add label.
        _addRecipeButton.addActionListener(new RecipeSaveAction(this, this));
        _addRecipeButton.setMnemonic(KeyEvent.VK_A);
        _removeRecipeButton = new JButton(InterfaceStrings.stergeReteta);
        _removeRecipeButton.addActionListener(new RecipeDeleteAction(this));
        // Delete and back start disabled because nothing is loaded yet; setProduct enables both.
        _removeRecipeButton.setEnabled(false);
        _backButton = new JButton(InterfaceStrings.inapoi);
        _backButton.addActionListener(new RecipeClearAction(this));
        _backButton.setEnabled(false);

        this.barCodesPanel = new BarcodePanel();

        tipArticolCombo = new JComboBox();
        // Fills the article type combo from the stock logic's article types.
        LoggerFactory$1.replaceItemsForCombo(tipArticolCombo, StockLogic.getInstance().getArticleTypes(), false);

        AddRecipePanel form = this;
        form.setLayout(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = new java.awt.Insets(3, 3, 3, 3);
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.gridx = 0;
        gbc.gridy = 0;
        // The outer grid has two columns: column 0 spans both rows with the form panel, while
        // column 1 holds the ingredients table in row 0 and the extra tabs in row 1.
        gbc.gridheight = 2;

        AddRecipePanel thisPanel = form;
        JPanel panel = new JPanel(new GridBagLayout());

        GridBagConstraints panelGbc = new GridBagConstraints();
        panelGbc.fill = GridBagConstraints.HORIZONTAL;
        panelGbc.anchor = GridBagConstraints.NORTH;
        panelGbc.insets = new java.awt.Insets(5, 5, 0, 0);
        panelGbc.weightx = 0;
        panelGbc.weighty = 0;
        panelGbc.gridheight = 1;
        panelGbc.gridx = 0;
        panelGbc.gridy = 0;
        // The recipe fields and the tabbed pane span all three columns used below by the two rows
        // of three buttons.
        panelGbc.gridwidth = 3;

        JTabbedPane tabbedPane = new JTabbedPane();
        AddRecipePanel panelContainer = thisPanel;

        // MigLayout places components left to right; span 3 makes a field cover three cells and
        // wrap ends the row, so each label and field pair forms one row.
        JPanel filterPanel = new JPanel(new MigLayout(""));
        filterPanel.setBorder(new TitledBorder(InterfaceStrings.reteta));
        filterPanel.add(panelContainer._categoriesLabel);
        filterPanel.add(panelContainer._categoriesComboBox, "growx, span 3, wrap");
        // The font chooser row appears only when the retetarShowFontCombo setting is on; the combo
        // is created either way.
        if (AppConfig3.getInstance().retetarShowFontCombo) {
            filterPanel.add(panelContainer._fontLabel);
            filterPanel.add(panelContainer._fontCombo, "growx, span 3, wrap");
        }
        filterPanel.add(panelContainer._nameLabel);
        filterPanel.add(panelContainer._nameField, "growx, span 3, wrap");
        filterPanel.add(panelContainer._priceLabel);
        // The price field and the code label and field share one row, so only the code field
        // carries wrap.
        filterPanel.add(panelContainer._priceField);
        filterPanel.add(panelContainer._codeLabel);
        filterPanel.add(panelContainer._codeField, "growx, wrap");
        filterPanel.add(new JLabel(InterfaceStrings.numeCasaMarcat));
        filterPanel.add(panelContainer.casaText, "growx, span 3, wrap");
        filterPanel.add(new JLabel(InterfaceStrings.numeSectie));
        filterPanel.add(panelContainer.sectieText, "growx, span 3, wrap");
        filterPanel.add(new JLabel(InterfaceStrings.textLiber1));
        filterPanel.add(panelContainer.free1Text, "growx, span 3, wrap");
        filterPanel.add(new JLabel(InterfaceStrings.textLiber2));
        filterPanel.add(panelContainer.free2Text, "growx, span 3, wrap");
        filterPanel.add(new JLabel(InterfaceStrings.uzIntern));
        filterPanel.add(panelContainer.uzIntern);
        filterPanel.add(new JLabel(InterfaceStrings.productie));
        filterPanel.add(panelContainer.productie, "growx, wrap");
        filterPanel.add(new JLabel(AppUtils.formatMessage(InterfaceStrings.exportCantar, new String[0])), "growx, span 2");
        filterPanel.add(panelContainer.exportCantar, "growx, span 2, wrap");
        filterPanel.add(new JLabel(AppUtils.formatMessage(InterfaceStrings.tipArticolContabil, new String[0])), "growx, span 2");
        filterPanel.add(panelContainer.tipArticolCombo, "growx, span 2, wrap");
        filterPanel.add(new JLabel());

        panel.add(filterPanel, panelGbc);
        panelGbc.gridy++;

        // Activate filling out the remaining area
        panelGbc.fill = GridBagConstraints.BOTH;
        // With weighty 1.0 the tabbed pane takes all spare height in the form column, pushing the
        // button rows to the bottom.
        panelGbc.weighty = 1.0;
        panel.add(tabbedPane, panelGbc);

        //
        // Add Ingradient tab
        //
        AddRecipePanel ingredientTab = thisPanel;
        String ingredientTabTitle = InterfaceStrings.ingrediente;

        JPanel ingredientTabPanel = new JPanel(new GridBagLayout());
        ingredientTabPanel.setBorder(new TitledBorder(InterfaceStrings.ingrediente));

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);

        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridx = 0;
        // A new GridBagConstraints has gridy RELATIVE (-1), so this increment yields row 0; the
        // label then sits in row 0, the ingredient combo in row 1 and the quantity row in row 2.
        gridBagConstraints.gridy++;

        ingredientTabPanel.add(new JLabel(InterfaceStrings.numeIngredient), gridBagConstraints);
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy++;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        ingredientTabPanel.add(ingredientTab.ingredient, gridBagConstraints);
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy++;
        AddRecipePanel ingredientFormContainer = ingredientTab;

        // Nested row for quantity, unit symbol and add button; the unit label shows the unit of
        // the selected stock, set by updateUnitValue.
        JPanel ingredientForm = new JPanel(new GridBagLayout());

        GridBagConstraints ingredientFormGbc = new GridBagConstraints();
        ingredientFormGbc.weightx = 1.0;
        ingredientFormGbc.weighty = 0.0;
        ingredientFormGbc.gridheight = 1;
        ingredientFormGbc.gridwidth = 1;
        ingredientFormGbc.fill = GridBagConstraints.HORIZONTAL;
        ingredientFormGbc.anchor = GridBagConstraints.WEST;
        ingredientFormGbc.insets = new Insets(5, 2, 5, 2);
        ingredientFormGbc.gridx = 0;
        ingredientFormGbc.gridy = 0;

        ingredientForm.add(new JLabel(InterfaceStrings.cantitate), ingredientFormGbc);
        ingredientFormGbc.gridx = 1;
        ingredientFormGbc.gridy = 0;
        ingredientForm.add(ingredientFormContainer.quantity, ingredientFormGbc);
        ingredientFormGbc.gridx = 2;
        ingredientFormGbc.gridy = 0;
        ingredientForm.add(ingredientFormContainer.unitValue, ingredientFormGbc);
        ingredientFormGbc.gridx = 3;
        ingredientFormGbc.gridy = 0;
        ingredientFormGbc.anchor = GridBagConstraints.EAST;
        ingredientForm.add(ingredientFormContainer.addIngredient, ingredientFormGbc);

        // Added at row 2, as gridy was advanced after the combo was placed.
        ingredientTabPanel.add(ingredientForm, gridBagConstraints);
        tabbedPane.addTab(ingredientTabTitle, ingredientTabPanel);

        AddRecipePanel productTab = thisPanel;
        String productTabTitle = InterfaceStrings.produse;

        JPanel productTabPanel = new JPanel(new GridBagLayout());

        GridBagConstraints productTabGbc = new GridBagConstraints();
        productTabGbc.insets = new Insets(0, 0, 0, 0);
        productTabGbc.weightx = 1.0;
        productTabGbc.weighty = 0.0;
        productTabGbc.gridheight = 1;
        productTabGbc.fill = GridBagConstraints.HORIZONTAL;
        productTabGbc.anchor = GridBagConstraints.WEST;
        productTabGbc.gridx = 0;
        productTabGbc.gridy = 0;
        // Label and product combo span both columns; the quantity row and the two add buttons
        // below use one column each.
        productTabGbc.gridwidth = 2;
        productTabPanel.add(new JLabel(InterfaceStrings.produs), productTabGbc);
        productTabGbc.gridy++;
        productTabPanel.add(productTab.produse, productTabGbc);
        productTabGbc.gridwidth = 1;
        productTabGbc.gridy++;
        productTabGbc.gridx = 0;
        productTabGbc.anchor = GridBagConstraints.WEST;
        productTabPanel.add(new JLabel(InterfaceStrings.cantitate), productTabGbc);
        productTabGbc.gridx++;
        productTabPanel.add(productTab.prodQuantity, productTabGbc);

        productTabGbc.gridy++;
        productTabGbc.gridx = 0;

        productTabPanel.add(productTab.addProduct, productTabGbc);
        productTabGbc.gridx++;
        productTabPanel.add(productTab.addProductAsRelated, productTabGbc);
        productTabPanel.setBorder(new TitledBorder(InterfaceStrings.produse));
        tabbedPane.addTab(productTabTitle, productTabPanel);

        String valoareTabTitle = InterfaceStrings.valoareIngrediente;
        AddRecipePanel valoareTab = thisPanel;

        JPanel valoareTabPanel = new JPanel(new GridBagLayout());

        GridBagConstraints valoareTabGbc = new GridBagConstraints();
        valoareTabGbc.weightx = 1.0;
        valoareTabGbc.weighty = 0.0;
        valoareTabGbc.gridheight = 1;
        valoareTabGbc.gridwidth = 1;
        // NONE keeps the value labels at natural size, so an empty label takes no extra width.
        valoareTabGbc.fill = GridBagConstraints.NONE;
        valoareTabGbc.anchor = GridBagConstraints.WEST;
        valoareTabGbc.insets = new Insets(0, 0, 2, 0);
        valoareTabGbc.gridx = 0;
        valoareTabGbc.gridy = 0;
        valoareTabPanel.add(new JLabel(InterfaceStrings.valoareIngrediente), valoareTabGbc);
        valoareTabGbc.gridx++;
        valoareTab._valoareIngrediente = new JLabel("");
        valoareTabPanel.add(valoareTab._valoareIngrediente, valoareTabGbc);

        valoareTabGbc.gridy++;
        valoareTabGbc.gridx = 0;
        valoareTabPanel.add(new JLabel(InterfaceStrings.adaosCoeficient), valoareTabGbc);
        valoareTabGbc.gridx++;
        valoareTab._adaosCoeficient = new JLabel("");
        valoareTabPanel.add(valoareTab._adaosCoeficient, valoareTabGbc);

        valoareTabGbc.gridy++;
        valoareTabGbc.gridx = 0;
        valoareTabPanel.add(new JLabel(InterfaceStrings.adaosProcentual), valoareTabGbc);
        valoareTabGbc.gridx++;
        valoareTab._adaosProcent = new JLabel("");
        valoareTabPanel.add(valoareTab._adaosProcent, valoareTabGbc);

        // Calculate button sits in its own column, next to the first row
        valoareTabGbc.gridy = 0;
        // After the three rows gridx is 1, so the increment puts the button in column 2; weightx 0
        // leaves spare width to the label columns.
        valoareTabGbc.gridx++;
        valoareTabGbc.weightx = 0.0;
        JButton calculateButton = new JButton(InterfaceStrings.calculeaza);
        calculateButton.addActionListener(new RecipePriceCalcAction(valoareTab, thisPanel));
        valoareTabPanel.add(calculateButton, valoareTabGbc);
        valoareTabPanel.setBorder(new TitledBorder(InterfaceStrings.valoareIngrediente));
        tabbedPane.addTab(valoareTabTitle, valoareTabPanel);

        panelGbc.fill = java.awt.GridBagConstraints.HORIZONTAL;
        panelGbc.weighty = 0.0;
        panelGbc.gridy++;
        panelGbc.gridwidth = 1;
        panelGbc.fill = java.awt.GridBagConstraints.NONE;
        // The save, delete and back buttons fill the three columns of the first row under the
        // tabbed pane, and prev, preview and next fill those of the second.
        panel.add(_addRecipeButton, panelGbc);
        panelGbc.gridx = 1;
        panel.add(_removeRecipeButton, panelGbc);
        panelGbc.gridx = 2;
        panel.add(_backButton, panelGbc);

        panelGbc.gridy++;
        panelGbc.gridx = 0;
        panelGbc.fill = java.awt.GridBagConstraints.HORIZONTAL;

        panel.add(prev, panelGbc);
        panelGbc.gridx++;
        panel.add(preview, panelGbc);
        panelGbc.gridx++;
        panel.add(next, panelGbc);

        thisPanel.add(panel, gbc);
        gbc.gridy++;

        // The table and the extra tabs each get half the vertical weight, so they split the right
        // column's height evenly.
        gbc.gridheight = 1;
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.weightx = 1;
        gbc.weighty = 0.5;
        thisPanel.add(new JScrollPane(thisPanel._ingredientsListTable), gbc);
        gbc.gridy++;

        // Wrapper whose single cell, weighted 1 both ways, lets the tabbed pane of image,
        // attributes, instructions, related products and barcodes fill the lower right area.
        JPanel adicionalPanel = new JPanel();
        adicionalPanel.setLayout(new GridBagLayout());

        GridBagConstraints adicionalGbc = new GridBagConstraints();
        adicionalGbc.fill = GridBagConstraints.BOTH;
        adicionalGbc.insets = new Insets(0, 0, 0, 0);
        adicionalGbc.gridx = 0;
        adicionalGbc.gridy = 0;
        adicionalGbc.weightx = 1;
        adicionalGbc.weighty = 1.0;
        adicionalGbc.gridwidth = 1;
        adicionalGbc.gridheight = 1;
        adicionalGbc.anchor = GridBagConstraints.CENTER;

        JTabbedPane jTabbedPane = new JTabbedPane();

        AddRecipePanel instructiuniContainer = thisPanel;
        JPanel instructiuniPanel = new JPanel();
        instructiuniPanel.setLayout(new GridBagLayout());

        GridBagConstraints instructiuniGbc = new GridBagConstraints();
        instructiuniGbc.fill = GridBagConstraints.BOTH;
        instructiuniGbc.insets = new Insets(0, 0, 0, 0);
        instructiuniGbc.gridx = 0;
        instructiuniGbc.gridy = 0;
        instructiuniGbc.weightx = 1;
        instructiuniGbc.weighty = 1.0;
        instructiuniGbc.gridwidth = 1;
        instructiuniGbc.gridheight = 1;
        instructiuniGbc.anchor = GridBagConstraints.CENTER;

        // A 100 by 30 text area with line wrapping holds the preparation steps; setProduct fills
        // it and clearForm empties it.
        instructiuniContainer.modPreparare = new JTextArea(100, 30);
        instructiuniContainer.modPreparare.setLineWrap(true);

        instructiuniPanel.add(new JScrollPane(instructiuniContainer.modPreparare), instructiuniGbc);
        JPanel instructiuniTab = instructiuniPanel;

        AddRecipePanel atributePanelContainer = thisPanel;
        // The attributes panel is built around this panel and needs doStuff before use; clearForm
        // and setProduct call its refresh.
        atributePanelContainer.atribute = new RecipeAttributesPanel(atributePanelContainer);
        atributePanelContainer.atribute.doStuff();

        AddRecipePanel relatedPanelContainer = thisPanel;
        JPanel relatedPanel = new JPanel();
        relatedPanel.setLayout(new GridBagLayout());

        GridBagConstraints relatedGbc = new GridBagConstraints();
        relatedGbc.fill = GridBagConstraints.BOTH;
        relatedGbc.insets = new Insets(0, 0, 0, 0);
        relatedGbc.gridx = 0;
        relatedGbc.gridy = 0;
        relatedGbc.weightx = 1;
        relatedGbc.weighty = 1.0;
        relatedGbc.gridwidth = 1;
        relatedGbc.gridheight = 1;
        relatedGbc.anchor = GridBagConstraints.CENTER;

        // The related-products list also receives this panel and is initialised with doStuff
        // before being placed in its tab.
        relatedPanelContainer.produseRelatedTable = new RecipeProductListPanel(relatedPanelContainer);
        relatedPanelContainer.produseRelatedTable.doStuff();

        relatedPanel.add(relatedPanelContainer.produseRelatedTable, relatedGbc);
        JPanel relatedTab = relatedPanel;

        // The picture panel is built with the productPictureDx setting from AppConfig3.
        thisPanel.ppp = new PicturePanel(AppConfig3.getInstance().productPictureDx);
        jTabbedPane.add(thisPanel.ppp, "Imagine");

        AddRecipePanel imagePanelContainer = thisPanel;
        // Clicks on the picture go to PicturePickMouseListener.
        imagePanelContainer.ppp.addMouseListener(new PicturePickMouseListener(imagePanelContainer));

        jTabbedPane.add(thisPanel.atribute, InterfaceStrings.atribute);
        jTabbedPane.add(instructiuniTab, InterfaceStrings.instructiuni);
        jTabbedPane.addTab(InterfaceStrings.produseRelated, relatedTab);
        // This add overload takes the title first and the component second, the reverse of the
        // three adds above it.
        jTabbedPane.add(InterfaceStrings.coduriDeBare, thisPanel.barCodesPanel);
        adicionalPanel.add(jTabbedPane, adicionalGbc);

        thisPanel.add(adicionalPanel, gbc);
    }

    /**
     * Attaches the table mouse listener outside the constructor; each call adds one more listener,
     * so it should run only once per panel.
     */
    @Override
    public void doStuff() {
        _ingredientsListTable.addMouseListener(new RecipeItemMouseListener(this));
    }

    /**
     * Asociaza cu retetatorul un produs de pe ecranul de configurare
     * produse.
     *
     * @param product
     */
    public final void setProduct(Product product) {
        // product must be non-null, since its category id is read on the next line.
        _product = product;
        Integer categoryId = _product.getIdCategorie();

        AddRecipePanel control = this;
        Categorie category = control.logic.getCategory(categoryId);
        // An uneditable JComboBox selects the object only if it equals an item in the list;
        // otherwise the previous category stays selected.
        control._categoriesComboBox.setSelectedItem(category);

        control._nameField.setText(control._product.getName());
        // The price field is loaded with OrderManager.getDefaultTaxRate for the product id, turned
        // into a string, together with the product itself.
        control._priceField.loadValue("" + OrderManager.getDefaultTaxRate(control._product.getId()), control._product);
        control._codeField.setText(control._product.getCod() + "");
        control.casaText.setText(control._product.getNumeCasa());
        control.sectieText.setText(control._product.getNumeSectie());
        control.free1Text.setText(control._product.getLiber1());
        control.free2Text.setText(control._product.getLiber2());
        // The value from getRowCount for the product id serves as the row id for getLabel4, whose
        // text fills the instructions area; loadIngredients and computeIngredientValue derive
        // their row ids the same way.
        int rowId = control.logic.getRowCount(control._product.getId());

        String text = control.logic.getLabel4(rowId);
        // The production checkbox follows OrderManager.isFlagSet for this product, not a field of
        // the product object.
        boolean productie = control.logic.isFlagSet(control._product.getId());

        control.modPreparare.setText(text);

        control.uzIntern.setSelected(control._product.isUzIntern());
        control.productie.setSelected(productie);
        control.exportCantar.setSelected(control._product.isExportCantar());
        // Clears any half-entered ingredient and quantity left from the previous product.
        control.ingredient.setSelectedIndex(-1);
        control.quantity.setText("");
        control.atribute.refresh();
        control.barCodesPanel.setProduct(control._product);

        // Runs after _product is assigned; while it is null loadIngredients would show an empty
        // table.
        loadIngredients();

        // The article type is looked up through the id from getCategoryId and then selected in the
        // type combo, which works only when it equals one of the combo's items.
        int tipArticolId = logic.getCategoryId(_product.getId());
        ArticleType tipArticol = StockLogic.getInstance().getArticleType(tipArticolId);
        tipArticolCombo.setSelectedItem(tipArticol);

        // Switches the form to edit mode: save label, delete and back enabled. returnToRecipes
        // reverses these three steps.
        _addRecipeButton.setText(InterfaceStrings.salveazaReteta);
        _removeRecipeButton.setEnabled(true);
        _backButton.setEnabled(true);

        // Blanks the cost figures so results computed for the previous product are not shown
        // against this one.
        _valoareIngrediente.setText("");
        _adaosCoeficient.setText("");
        _adaosProcent.setText("");

        ppp.loadPicture(product.getId());
    }

    /**
     * Rebuilds the ingredients table from the order manager for the current product; with no
     * product it installs an empty vector, emptying the table.
     */
    private void loadIngredients() {
        Vector ingredientsList = new Vector();

        if (_product != null) {
            int idCompusRow = logic.getRowCount(_product.getId());
            // Stock lines are filtered by the current user's role, so
            // AdministrationPanel.currentUser must be set before a product is loaded.
            ingredientsList = logic.listStockLines(idCompusRow, AdministrationPanel.currentUser.role);
        }
        // Replacing the vector and firing a full data-changed event makes the JTable re-read all
        // rows and columns.
        RecipeIngredientsTableModel recipeIngredientsTableModel = _ingredientsListTableModel;
        recipeIngredientsTableModel._recipeItems = ingredientsList;
        recipeIngredientsTableModel.fireTableDataChanged();
    }

    /**
     * Like the other static accessors in this class, takes the panel as an argument and hands back
     * one of its private members to code outside the class.
     */
    public static FilterableListModel getIngredientsComboModel(AddRecipePanel $this) {
        return $this.ingredientsComboModel;
    }

    /**
     * Refills the categories combo from the catalog; removeAllItems drops the current selection,
     * so a loaded product's category must be selected again afterwards.
     */
    public static void reloadCategories(AddRecipePanel $this) {
        Collection categorii = ProductCatalog.getInstance().getCategoriesOfSectionOrdered($this._sectie.getId());
        $this._categoriesComboBox.removeAllItems();
        for (Iterator i = categorii.iterator(); i.hasNext(); ) {
            Object o = i.next();
            $this._categoriesComboBox.addItem(o);
        }
    }

    public static FilterableListModel getProduseComboModel(AddRecipePanel $this) {
        return $this.produseComboModel;
    }

    /**
     * Puts the catalog's next free id into the code field, the same value the constructor and
     * clearForm use.
     */
    public static void regenerateCode(AddRecipePanel $this) {
        $this._codeField.setText(ProductCatalog.getInstance().findNextId() + "");
    }

    public static RecipeIngredientsTableModel getIngredientsListTableModel(AddRecipePanel $this) {
        return $this._ingredientsListTableModel;
    }

    public static Product getProduct(AddRecipePanel $this) {
        return $this._product;
    }

    public static OrderManager getLogic(AddRecipePanel $this) {
        return $this.logic;
    }

    /**
     * Lets outside code reload the ingredients table after a change, using the same rules as
     * loadIngredients.
     */
    public static void refreshIngredients(AddRecipePanel $this) {
        $this.loadIngredients();
    }

    public static AutoCompleteComboBox getIngredient(AddRecipePanel $this) {
        return $this.ingredient;
    }

    public static JLabel getUnitValue(AddRecipePanel $this) {
        return $this.unitValue;
    }

    public static JTextField getQuantity(AddRecipePanel $this) {
        return $this.quantity;
    }

    public static AutoCompleteComboBox getProduse(AddRecipePanel $this) {
        return $this.produse;
    }

    public static JTextField getProdQuantity(AddRecipePanel $this) {
        return $this.prodQuantity;
    }

    public static JComboBox getFontCombo(AddRecipePanel $this) {
        return $this._fontCombo;
    }

    /**
     * Applies the chosen family in bold at the stored default size to the form's inputs and the
     * two autocomplete combos; labels keep their default font.
     */
    public static void applyFont(AddRecipePanel $this, String family) {
        Font newFont = new Font(family, Font.BOLD, $this.fontSize);
        $this._categoriesComboBox.setFont(newFont);
        $this._nameField.setFont(newFont);
        $this._priceField.setFont(newFont);
        $this._codeField.setFont(newFont);
        $this.casaText.setFont(newFont);
        $this.sectieText.setFont(newFont);
        $this.free1Text.setFont(newFont);
        $this.free2Text.setFont(newFont);
        $this.produse.setFont(newFont);
        $this.ingredient.setFont(newFont);
    }

    public static AbstractListPanel getProduseRelatedTable(AddRecipePanel $this) {
        return $this.produseRelatedTable;
    }

    public static JButton getAddRecipeButton(AddRecipePanel $this) {
        return $this._addRecipeButton;
    }

    /**
     * Moves the recipes list one row forward when delta is positive, otherwise one row back, and
     * opens that row for editing; zero counts as backward.
     */
    public static void navigate(AddRecipePanel $this, int delta) {
        AddRecipePanel param = $this;
        // Clicks the back button before moving, even when the bounds check below then stops the
        // move.
        param._backButton.doClick();
        RecipesPanel parent = param.recipesPanel;

        if (delta > 0) {
            // Keeps currentRaw within 0 to size minus 1: with 5 rows and currentRaw 4 a forward
            // step returns with no change, while currentRaw 2 and a backward step gives 1.
            if (parent.currentRaw >= parent._tableModel.data.size() - 1) {
                return;
            }
            parent.currentRaw++;
        } else {
            if (parent.currentRaw <= 0) {
                return;
            }
            parent.currentRaw--;
        }

        // Rows of the recipes table model are cast to RecipeEntry, and their productId is passed
        // to the list panel's editProduct.
        Object row = parent._tableModel.getRow(parent.currentRaw);
        RecipeEntry row1 = (RecipeEntry) row;
        parent.editProduct(row1.productId);
    }

    public static JComboBox getCategoriesComboBox(AddRecipePanel $this) {
        return $this._categoriesComboBox;
    }

    public static JTextField getNameField(AddRecipePanel $this) {
        return $this._nameField;
    }

    public static TagValueField getPriceField(AddRecipePanel $this) {
        return $this._priceField;
    }

    public static JTextField getCasaText(AddRecipePanel $this) {
        return $this.casaText;
    }

    public static JTextField getSectieText(AddRecipePanel $this) {
        return $this.sectieText;
    }

    public static JTextField getFree1Text(AddRecipePanel $this) {
        return $this.free1Text;
    }

    public static JTextField getFree2Text(AddRecipePanel $this) {
        return $this.free2Text;
    }

    public static JTextArea getModPreparare(AddRecipePanel $this) {
        return $this.modPreparare;
    }

    public static JCheckBox getUzIntern(AddRecipePanel $this) {
        return $this.uzIntern;
    }

    public static JCheckBox getProductie(AddRecipePanel $this) {
        return $this.productie;
    }

    public static JCheckBox getExportCantar(AddRecipePanel $this) {
        return $this.exportCantar;
    }

    public static JTextField getCodeField(AddRecipePanel $this) {
        return $this._codeField;
    }

    public static AbstractListPanel getAtribute(AddRecipePanel $this) {
        return $this.atribute;
    }

    public static PicturePanel getPpp(AddRecipePanel $this) {
        return $this.ppp;
    }

    public static BarcodePanel getBarCodesPanel(AddRecipePanel $this) {
        return $this.barCodesPanel;
    }

    public static JComboBox getTipArticolCombo(AddRecipePanel $this) {
        return $this.tipArticolCombo;
    }

    /**
     * Returns to add mode: add label restored, delete and back disabled. It then either shows the
     * recipes tab or closes the hosting dialog, and both happen when both are set.
     */
    public static void returnToRecipes(AddRecipePanel $this) {
        AddRecipePanel container = $this;
        container._addRecipeButton.setText(InterfaceStrings.adaugaReteta);
        container._removeRecipeButton.setEnabled(false);
        container._backButton.setEnabled(false);

        if (container.parent instanceof JTabbedPane) {
            ((JTabbedPane) container.parent).setSelectedComponent(container.recipesPanel);
        }

        if (container.parentDialog != null) {
            container.parentDialog.dispose();
        }
    }

    /**
     * Resets the inputs for a new recipe and nulls _product; category, font and article type
     * selections and the button states are left unchanged.
     */
    public static void clearForm(AddRecipePanel $this) {
        $this._nameField.setText("");
        $this._priceField.loadValue("", null);
        $this.quantity.setText("");
        // A fresh code is taken so the next recipe gets the catalog's next free id instead of the
        // one last shown.
        $this._codeField.setText(ProductCatalog.getInstance().findNextId() + "");
        $this.unitValue.setText("");
        // Empties the ingredients table the same way loadIngredients does for a null product.
        RecipeIngredientsTableModel tableModel = $this._ingredientsListTableModel;
        tableModel._recipeItems = new Vector();
        tableModel.fireTableDataChanged();
        $this._product = null;

        $this._valoareIngrediente.setText("");
        $this._adaosCoeficient.setText("");
        $this._adaosProcent.setText("");

        $this.casaText.setText("");
        $this.sectieText.setText("");
        $this.free1Text.setText("");
        $this.free2Text.setText("");
        $this.modPreparare.setText("");

        $this.uzIntern.setSelected(false);
        // Checkbox defaults match the constructor: internal use off, production on, and scale
        // export off below.
        $this.productie.setSelected(true);

        $this.atribute.refresh();

        // The picture panel is asked for id -1 and the barcodes panel gets a null product, since
        // no product is loaded.
        $this.ppp.loadPicture(-1);
        $this.barCodesPanel.setProduct((Product) null);
        $this.exportCantar.setSelected(false);
    }

    public static Component getParent(AddRecipePanel $this) {
        return $this.parent;
    }

    /**
     * Shows the unit label of the selected ingredient, looked up by its unit id through
     * UnitsManager, or clears it when nothing is selected.
     */
    public static void updateUnitValue(AddRecipePanel $this) {
        Object ingredientObj = $this.ingredient.getSelectedItem();

        if (ingredientObj != null) {
            // Items in the ingredient combo come from the stock list, so any other item type would
            // raise ClassCastException here.
            Stock entity = (Stock) ingredientObj;
            int unitId = entity.getIdUnit();
            String symbol = UnitsManager.getInstance().resolve(unitId).label;
            $this.unitValue.setText(symbol);
        } else {
            $this.unitValue.setText("");
        }
    }

    /**
     * Returns the recipe cost the order manager computes for the product, finding the recipe row
     * through getRowCount as setProduct does.
     */
    public static double computeIngredientValue(AddRecipePanel $this, int productId) {
        AddRecipePanel control = $this;
        int idRowCompus = control.logic.getRowCount(productId);

        Vector stockLines2 = new Vector();
        // A new exception object and vector are handed in for computeRecipeCost to fill; only the
        // returned cost is passed back to the caller.
        MissingItemsException missingItemsException = new MissingItemsException();
        double cost = control.logic.computeRecipeCost(idRowCompus, missingItemsException, stockLines2);

        return cost;
    }

    /**
     * The three labels returned here and below show the cost figures next to the calculate button;
     * setProduct and clearForm blank them.
     */
    public static JLabel getValoareIngrediente(AddRecipePanel $this) {
        return $this._valoareIngrediente;
    }

    public static JLabel getAdaosCoeficient(AddRecipePanel $this) {
        return $this._adaosCoeficient;
    }

    public static JLabel getAdaosProcent(AddRecipePanel $this) {
        return $this._adaosProcent;
    }
}
