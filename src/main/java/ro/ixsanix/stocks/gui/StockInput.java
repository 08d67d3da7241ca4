/*
 * Provides a Swing form for creating or editing a stock entry. The entry is either a finished
 * product, with category, price, currency, code, barcodes, attributes, tags and picture, or a
 * simpler stock item that has only name, unit, alert levels and the discharge flag. The
 * constructor builds the widgets, registers listener objects on the product catalog, the units
 * manager and StockLogic, lays out the panels, fills the combos and clicks one radio button so the
 * type-dependent fields start consistent. edit() loads a Stock through fillForm, and save()
 * validates the fields and then adds or updates through StockLogic. The static accessors at the
 * end give the separate listener and action classes, which receive this panel as an argument,
 * access to its private state.
 */
package ro.ixsanix.stocks.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.gui.table.AbstractListPanel;
import ro.prinezo.utils.noarch.Validators;

import unnamed.Unit;
import unnamed.AddressPicker;
import unnamed.PriceManager;
import unnamed.ArticleType;
import unnamed.StockInputRefresher;
import unnamed.TagsComboRefresher;
import unnamed.PhotoUploadListener;
import unnamed.ActivateInputAction;
import unnamed.DeactivateInputAction;
import unnamed.SaveLineAction;
import unnamed.ClearInputAction;
import unnamed.AttributeListPanel;
import unnamed.ResetInputListener;
import unnamed.CommitListener;
import unnamed.ItemSelectionHandler;
import unnamed.LabelConstants;
import unnamed.ModulePanel;
import unnamed.AppUtils;
import unnamed.DateUtils;
import unnamed.DoubleValues;
import unnamed.AppConfig;
import unnamed.BarcodePanel;
import unnamed.StockInputHolder;
import unnamed.TagValueField;
import unnamed.EditDoneCallback;
import unnamed.InterfaceStrings;
import unnamed.TagRegistry;
import unnamed.TagsPanel;
import unnamed.UnitsManager;
import unnamed.Currency;
import unnamed.CurrencyDao;
import unnamed.AppLogger;
import unnamed.NumberParser;
import unnamed.ProductCatalog;
import unnamed.PicturePanel;

public class StockInput extends ModulePanel {

  private JButton inapoiButton;
  private JButton saveButton;
  private StockLogic stockLogic;
  public JComboBox subcategoriesCombo;
  private JComboBox unitatiCombo;
  private JComboBox tipArticolCombo;
  private JComboBox valuteCombo;

  public JTextField produs;
  private JTextField warningLevel;
  private JTextField criticalLevel;

  //This value must be an int
  private JTextField codProdus;
  public TagValueField pret;

  public JRadioButton finit;
  private JRadioButton ingredient;
  private ButtonGroup group;
  /**
   * Entry currently being edited, set by edit(); null means the form is in new-entry mode, and
   * fillForm reads its id, unit and article type.
   */
  private Stock stock;
  public EditDoneCallback action;
  /**
   * Holds the DEFAULT-tag price that fillForm loaded for a finished product.
   */
  private double pretVechi;
  /**
   * Mirrors the finished-product choice; only setFinitSelected writes it, and save picks its
   * branch from this flag rather than from the radio button itself.
   */
  public boolean finitSelected = false;
  /**
   * Both this and selRow are only stored by edit() and handed out through the accessors below.
   */
  private Object toEditEntry;
  private int selRow;
  private JCheckBox exportCantar;
  private JCheckBox descarcaStoc;
  public ItemSelectionHandler modifiedInterface;
  /**
   * The width given here is replaced in the constructor by the productPictureDx config value,
   * whose default is the same 100.
   */
  private PicturePanel picturePanel = new PicturePanel(100);
  public BarcodePanel barCodesPanel;
  private TagsPanel tagsPanel;
  /**
   * When false, the ingredient button is disabled and the finished button forced, both in the
   * constructor and each time fillForm(null) resets the form.
   */
  private boolean showMateriiPrime;
  private AbstractListPanel productAttributesList;

  /**
   * Default form that still offers the raw-material option.
   */
  public StockInput() {
    this(true);
  }

  /**
   * The widgets are created before fillForm(null) runs, because fillForm touches nearly all of
   * them; the radio listeners are attached before the clicks at the end so those clicks reach
   * them.
   */
  public StockInput(boolean showMateriiPrime) {
    StockInput self = this;
    this.stockLogic = StockLogic.getInstance();
    this.showMateriiPrime = showMateriiPrime;
    barCodesPanel = new BarcodePanel();
    // The barcode panel gets a holder wrapping this form, so its own actions can reach back into
    // it.
    barCodesPanel.inter = new StockInputHolder(self);
    group = new ButtonGroup();
    finit = new JRadioButton(AppUtils.formatMessage(InterfaceStrings.marfaDetaliat));
    finit.addActionListener(new ActivateInputAction(self));
    group.add(finit);
    ingredient = new JRadioButton(AppUtils.formatMessage(InterfaceStrings.materiePrimaDetaliat));
    this.ingredient.addActionListener(new DeactivateInputAction(self));
    group.add(ingredient);
    this.subcategoriesCombo = new JComboBox();
    this.tipArticolCombo = new JComboBox();
    this.valuteCombo = new JComboBox();
    pret = AddressPicker.createPanel("Preturi multiple marfa");
    this.unitatiCombo = new JComboBox();
    // Units are loaded early, while categories, article types and currencies are loaded only after
    // the layout is built.
    this.populateUnits();
    this.produs = new JTextField(10);
    this.criticalLevel = new JTextField(10);
    this.warningLevel = new JTextField(10);
    this.codProdus = new JTextField(10);
    this.saveButton = new JButton(InterfaceStrings.salveaza);
    saveButton.addActionListener(new SaveLineAction(self, self));
    this.saveButton.setMnemonic(KeyEvent.VK_A);
    this.inapoiButton = new JButton(InterfaceStrings.inapoi);
    this.inapoiButton.addActionListener(new ClearInputAction(self));
    this.exportCantar = new JCheckBox();
    exportCantar.setSelected(false);
    descarcaStoc = new JCheckBox();
    // Discharge starts selected, the same default that fillForm(null) restores.
    descarcaStoc.setSelected(true);
    tagsPanel = new TagsPanel();
    productAttributesList = new AttributeListPanel(self);
    // Set up before fillForm(null), which calls refresh() on this list.
    productAttributesList.doStuff();
    // The currency combo is still empty at this point, so the size check in fillForm skips
    // selecting its first entry.
    this.fillForm(null);
    // The second argument of each addListener call is passed through unchanged from here.
    ProductCatalog.getInstance().addListener(new ResetInputListener(self), 1);
    UnitsManager.getInstance().addListener(new CommitListener(self), 12);
    StockLogic.getInstance().addListener(new TagsComboRefresher(self),
        LabelConstants.shortcutC);

    StockInput self2 = this;
    // One growing column and row constraint: the product panel and the type panel ("span 2, grow,
    // wrap") share the first row, and the tabs and the actions panel each span 3 and wrap onto
    // their own rows.
    self2.setLayout(new MigLayout("", "grow", "grow"));
    StockInput self1 = self2;

    // Each row resets gridx to 0 with weightx 0 for the label, then sets weightx 1 for the field,
    // so extra width goes to the fields only.
    JPanel stockPanel = new JPanel(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.CENTER;
    c.weightx = 1.0;
    c.weighty = 0.0;
    c.insets = new Insets(5, 5, 5, 5);

    c.gridy = 0;
    c.gridx = 0;
    c.weightx = 0.0;
    stockPanel.add(new JLabel(InterfaceStrings.produs), c);
    c.gridx++;
    c.weightx = 1.0;
    stockPanel.add(self1.produs, c);
    c.gridy++;
    c.gridx = 0;
    c.weightx = 0.0;
    stockPanel.add(new JLabel(
        AppUtils.formatMessage(InterfaceStrings.unitateMasura)), c);
    c.gridx++;
    c.weightx = 1.0;
    stockPanel.add(self1.unitatiCombo, c);

    c.gridy++;
    c.gridx = 0;
    c.weightx = 0.0;
    stockPanel.add(new JLabel(
        AppUtils.formatMessage(InterfaceStrings.nivelAlerta)), c);
    c.gridx++;
    c.weightx = 1.0;
    stockPanel.add(self1.warningLevel, c);

    c.gridy++;
    c.gridx = 0;
    c.weightx = 0.0;
    stockPanel.add(new JLabel(
        AppUtils.formatMessage(InterfaceStrings.nivelCritic)), c);
    c.gridx++;
    c.weightx = 1.0;
    stockPanel.add(self1.criticalLevel, c);

    c.gridy++;
    c.gridx = 0;
    c.weightx = 0.0;
    stockPanel.add(new JLabel(
        AppUtils.formatMessage(InterfaceStrings.proceseazaStoc)), c);
    c.gridx++;
    c.weightx = 1.0;
    stockPanel.add(self1.descarcaStoc, c);
    stockPanel.setBorder(new TitledBorder(InterfaceStrings.produs));

    self2.add(stockPanel, "grow");

    JPanel p2 = self1.createTypePanel();
    self2.add(p2, "span 2, grow, wrap");

    JTabbedPane pane = new JTabbedPane();
    self.picturePanel.dx = AppConfig.getInstance().getInt("productPictureDx", 100);
    // Clicking the picture opens the upload listener; save later passes
    // picturePanel.newPictureFile on to StockLogic.
    self.picturePanel.addMouseListener(new PhotoUploadListener(self, self));
    pane.addTab("Coduri Bare", barCodesPanel);
    pane.addTab("Atribute", productAttributesList);
    pane.addTab("Tags", tagsPanel);
    pane.addTab("Poza produs", picturePanel);
    self2.add(pane, "span 3, grow, wrap");

    StockInput self4 = this;
    JPanel p4 = new JPanel(new GridBagLayout());
    GridBagConstraints c2 = new GridBagConstraints();
    c2.fill = GridBagConstraints.HORIZONTAL;
    c2.anchor = GridBagConstraints.CENTER;
    c2.weightx = 1.0;
    c2.weighty = 0.0;
    c2.insets = new Insets(5, 5, 5, 5);

    c2.gridx = 0;
    c2.gridy = 0;
    p4.add(self4.saveButton, c2);
    c2.gridx++;
    p4.add(self4.inapoiButton, c2);
    p4.setBorder(new TitledBorder(InterfaceStrings.actiuni));
    self2.add(p4, "span 3, grow, wrap");
    // Only the currency combo passes true as the last argument; save later tests that combo with
    // anythingButAllSelected.
    populateSubcategories();
    LoggerFactory$1.replaceItemsForCombo(tipArticolCombo, stockLogic.getArticleTypes(), false);
    LoggerFactory$1.replaceItemsForCombo(valuteCombo, CurrencyDao.getInstance().getAll(), true);
    // The config flag chooses the initial type; doClick fires the radio's action listener, which
    // enables or disables the dependent fields, whereas setSelected alone would not.
    if (AppConfig.getInstance().getBooleanSafe("stocuriDefinireStocProdusFinitByDefault")) {
      finit.doClick();
    } else {
      ingredient.doClick();
    }
    // Without raw materials the finished type is forced even if the config flag chose ingredient.
    if (!showMateriiPrime) {
      ingredient.setEnabled(false);
      finit.doClick();
    }
  }

  /**
   * Registers a catalog listener separately from the ones in the constructor, so the caller
   * decides when this refresher is attached.
   */
  @Override
  public void doStuff() {
    StockInputRefresher listener = new StockInputRefresher(this);
    ProductCatalog.getInstance().addListener(listener, 456);
  }

  /**
   * Also re-run through refreshUnits when the listeners ask for it.
   */
  private void populateUnits() {
    LoggerFactory$1.replaceItemsForCombo(unitatiCombo,
        UnitsManager.getInstance().listUnits(), false);
  }

  /**
   * Categories come sorted by their order; refreshSubcategories re-runs this.
   */
  private void populateSubcategories() {
    LoggerFactory$1.replaceItemsForCombo(subcategoriesCombo,
        ProductCatalog.getInstance().getCategoriesSortedByOrder(), false);
  }

  /**
   * With null, the form is reset to new-entry defaults and both type buttons are enabled so the
   * user can choose. Otherwise the fields are loaded, and whether a Product exists for the stock
   * id decides between the finished and the ingredient type. Both buttons are then disabled so the
   * type cannot change while editing. The id lookups read the stock field rather than s, so
   * callers set that field first, as edit does.
   */
  private void fillForm(Stock s) {
    if (s == null) {
      produs.setText("");
      warningLevel.setText("0");
      criticalLevel.setText("0");
      // Proposes the catalog's next free id as the product code.
      codProdus.setText("" + ProductCatalog.getInstance().findNextId());
      pret.loadValue("", null);
      exportCantar.setSelected(false);
      toEditEntry = null;
      finit.setEnabled(true);
      ingredient.setEnabled(true);
      if (!showMateriiPrime) {
        ingredient.setEnabled(false);
        finit.doClick();
      }
      // -1 is passed where there is no product id, as in the ingredient branch below.
      picturePanel.loadPicture(-1);
      productAttributesList.refresh();
      tagsPanel.loadStock(s);
      descarcaStoc.setSelected(true);
      // Guards the case where the currency combo is still empty, as it is during the constructor.
      if (valuteCombo.getModel().getSize() > 0) {
        valuteCombo.setSelectedIndex(0);
      }
      return;
    }
    ArticleType tipArticol = stockLogic.getArticleType(stock.getIdTipArticol());
    tipArticolCombo.setSelectedItem(tipArticol);
    produs.setText(s.getLabel());
    warningLevel.setText(AppUtils.formatCurrency(s.getWarningLevel()));
    criticalLevel.setText(AppUtils.formatCurrency(s.getCriticalLevel()));
    descarcaStoc.setSelected(s.isDescarcaStoc());
    // The finished button is enabled before its doClick below because a disabled Swing button
    // ignores doClick; for the same reason the ingredient click has no effect when
    // showMateriiPrime is false.
    finit.setEnabled(true);
    ingredient.setEnabled(showMateriiPrime);
    // A product found for this stock id is what marks the entry as a finished product.
    Product p = stockLogic.findProduct(stock.getId());
    if (p != null) {
      codProdus.setText("" + p.getCod());
      finit.doClick();
      Categorie c = ProductCatalog.getInstance().findCategoryByIdSafe(
          p.getIdCategorie());
      subcategoriesCombo.setSelectedItem(c);
      // If no price is stored under the DEFAULT tag, d is null and the field shows formatFixed(0).
      double price = 0;
      Double d = PriceManager.getInstance().getPriceWithTag(
          stock.getId(),
          "DEFAULT");
      if (d != null) {
        price = d;
      }
      pret.loadValue(AppUtils.formatFixed(price), p);
      pretVechi = price;
      exportCantar.setSelected(p.isExportCantar());
      picturePanel.loadPicture(p.getId());
      barCodesPanel.setProduct(p);
      tagsPanel.loadStock(stock);
    } else {
      ingredient.doClick();
      picturePanel.loadPicture(-1);
    }
    Unit u = UnitsManager.getInstance().resolve(stock.getIdUnit());
    unitatiCombo.setSelectedItem(u);
    Integer idValuta;
    // A stock with no currency shows the "All" entry instead of a Currency object.
    if ((idValuta = stockLogic.getCurrencyId(s.getId())) != Currency.NO_ID) {
      Currency cur = CurrencyDao.getInstance().getById(idValuta);
      valuteCombo.setSelectedItem(cur);
    } else {
      valuteCombo.setSelectedItem("All");
    }
    finit.setEnabled(false);
    ingredient.setEnabled(false);
    productAttributesList.refresh();
    productAttributesList.setEnabled(true);
    tagsPanel.loadStock(s);
  }

  /**
   * Checks run in a fixed order, and each failure focuses the offending field or shows a dialog
   * and returns false: integer code, non-empty name, stock name unique, both levels numeric,
   * article type set, then the type-specific checks. true is returned only after every write has
   * finished. editStock null means add; otherwise that stock is updated.
   */
  private boolean save(Stock editStock) {
    StockInput self = this;
    try {
      String code;
      if (!Validators.correctInteger(code = codProdus.getText())) {
        codProdus.requestFocus();
        return false;
      }
      int codProd = Integer.parseInt(code);
      String product;
      if (!Validators.correctString(product = produs.getText())) {
        produs.requestFocus();
        return false;
      }

      // Stock names must be unique with no config switch. For example, renaming stock 7 to a name
      // held by stock 9 fails because 9 differs from 7, while keeping stock 7's own name passes.
      Stock stockByName = stockLogic.findByName(product);
      if (editStock == null) {
        if (stockByName != null) {
          LoggerFactory$1
              .errorDialog(self,
                  AppUtils.identity(InterfaceStrings.existaUnProdusCuAcestNume),
                  InterfaceStrings.nuPotContinua);
          return false;
        }
      } else if ((stockByName != null)
          && (stockByName.getId() != editStock.getId())) {
        LoggerFactory$1.errorDialog(self,
            AppUtils.identity(InterfaceStrings.existaUnProdusCuAcestNume),
            InterfaceStrings.nuPotContinua);
        return false;
      }
      Unit unitate = (Unit) unitatiCombo.getSelectedItem();
      String warningLevelStr;
      if (!Validators.correctDouble(warningLevelStr = warningLevel.getText())) {
        warningLevel.requestFocus();
        return false;
      }
      String criticalLevelStr;
      if (!Validators.correctDouble(criticalLevelStr = criticalLevel.getText())) {
        criticalLevel.requestFocus();
        return false;
      }
      double warningLevel = NumberParser.parseDouble(warningLevelStr);
      double criticalLevel = NumberParser.parseDouble(criticalLevelStr);
      int idTipArticol = ((ArticleType) (tipArticolCombo.getSelectedItem())).id;
      // An article type with id 1 is rejected before anything is written.
      if (idTipArticol == 1) {
        LoggerFactory$1.errorDialog(self, "Setati tipul stocului", InterfaceStrings.nuPotContinua);
        return false;
      }
      Vector tags = tagsPanel.data;
      if (this.finitSelected) {
        Categorie categ = (Categorie) subcategoriesCombo.getSelectedItem();
        if (categ == null) {
          LoggerFactory$1.errorDialog(self, AppUtils
                  .formatMessage(InterfaceStrings.categorieNedefinita),
              InterfaceStrings.nuPotContinua);
          return false;
        }
        String priceS;
        if (!Validators.correctDouble(priceS = pret.getText())) {
          LoggerFactory$1.errorDialog(self, AppUtils
                  .formatMessage(InterfaceStrings.completatiPretulDeVanzare),
              InterfaceStrings.nuPotContinua);
          pret.requestFocus();
          return false;
        }
        int idValuta = Currency.NO_ID;
        // The currency stays NO_ID unless an entry other than "All" is selected.
        if (LoggerFactory$1.anythingButAllSelected(valuteCombo)) {
          idValuta = ((Currency) valuteCombo.getSelectedItem()).id;
        }
        Product fetchedProd = ProductCatalog.getInstance().findFirstProduct(product);
        // This switch relaxes only the product-name check below, not the stock-name check above.
        boolean allowDuplicate = AppConfig.getInstance().getBooleanSafe("allowProduseDuplicate");
        double priceD = NumberParser.parseDouble(priceS);
        Vector barCodes = barCodesPanel.getBarcodes();
        // Seeded with the typed price, then replaced by the per-tag values from the price panel
        // whenever it recorded any changes.
        DoubleValues unitPricesVals = new DoubleValues(priceD);
        Map modifiedPrices = pret.updatedValues;
        if (modifiedPrices.size() > 0) {
          unitPricesVals.setAll(modifiedPrices);
        }
        if (editStock == null) {
          if (fetchedProd != null) {
            if (!allowDuplicate) {
              LoggerFactory$1.errorDialog(self, InterfaceStrings.existaUnProdusCuAcestNume, InterfaceStrings.nuPotContinua);
              return false;
            }
          }
          try {
            // A code already used by another product stops the add and puts the next free id into
            // the field, so a second save attempt can succeed.
            if (ProductCatalog.getInstance().findProduct(codProd) != null) {
              LoggerFactory$1.errorDialog(self, InterfaceStrings.codDejaFolosit, InterfaceStrings.nuPotContinua);
              int nextId = ProductCatalog.getInstance().findNextId();
              codProdus.setText("" + nextId);
              codProdus.requestFocus();
              return false;
            } else {
              codProdus.requestFocus();
            }
          } catch (NumberFormatException e) {
            LoggerFactory$1.errorDialog(self, InterfaceStrings.codIncorect, InterfaceStrings.nuPotContinua);
            codProdus.setText("");
            codProdus.setText("" + ProductCatalog.getInstance().findNextId());
            codProdus.requestFocus();
            return false;
          }
          // Currency, tags and the barcode panel's product are set only after the add, because
          // they need the returned stock id.
          int idStoc = stockLogic.addProductStock(product, unitate.code, categ.getId(),
              codProd, warningLevel, criticalLevel, unitPricesVals,
              self.exportCantar.isSelected(), picturePanel.newPictureFile,
              descarcaStoc.isSelected(), idTipArticol, barCodes,
              DateUtils.nowTimestamp(),  StockLogic.STOCK_IMPORT_TYPE.ADD_ALWAYS, productAttributesList.tm.data);
          stockLogic.setCurrency(idStoc, idValuta);
          TagRegistry.getInstance().saveTags(idStoc, tags);
          barCodesPanel.setProduct(stockLogic.findProduct(idStoc));
        } else {
          Product p = stockLogic.findProduct(editStock.getId());
          if (fetchedProd != null && (fetchedProd.getId() != p.getId())) {
            if (!allowDuplicate) {
              LoggerFactory$1
                  .errorDialog(
                      self,
                      AppUtils
                          .identity(InterfaceStrings.existaUnProdusCuAcestNume),
                      InterfaceStrings.nuPotContinua);
              return false;
            }
          }
          // The code clash is only checked when the code was changed; on a clash the product's old
          // code is restored in the field.
          if (codProd != p.getCod()
              && ProductCatalog.getInstance().findProduct(codProd) != null) {
            LoggerFactory$1.errorDialog(self, InterfaceStrings.codDejaFolosit + " : "
                    + codProd,
                InterfaceStrings.nuPotContinua);
            code = "" + p.getCod();
            codProdus.setText(code);
            codProdus.requestFocus();
            return false;
          }
          stockLogic.updateProductStock(editStock.getId(), product, unitate.code, categ.getId(),
              codProd, warningLevel, criticalLevel, unitPricesVals,
              self.exportCantar.isSelected(), picturePanel.newPictureFile,
              descarcaStoc.isSelected(), DateUtils.nowTimestamp(), barCodes,
              productAttributesList.tm.data);
          stockLogic.setItemType(editStock.getId(), idTipArticol);
          int idStoc = editStock.getId();
          TagRegistry.getInstance()
              .saveTags(idStoc, tags);
          stockLogic.setCurrency(idStoc, idValuta);
        }
      } else {
        if (editStock == null) {
          int idStoc = stockLogic.addStock(product, unitate.code,
              warningLevel, criticalLevel, descarcaStoc.isSelected());
          TagRegistry.getInstance().saveTags(idStoc, tags);
          stockLogic.setItemType(idStoc, idTipArticol);
        } else {
          StockLogic logic = stockLogic;
          int idStoc = editStock.getId();
          int unitCode = unitate.code;
          boolean selected = descarcaStoc.isSelected();
          // update the stock inside a transaction, rolling back on database errors
          try {
            logic.updateStock(idStoc, product, unitCode, warningLevel, criticalLevel, selected);
            // notifyListeners runs only if both update calls succeed; endTransaction in the
            // finally block runs after a success and after a rollback alike.
            logic.db.beginTransaction();
            logic.updateStockValues(idStoc, product, unitCode, warningLevel, criticalLevel);
            logic.notifyListeners(StockLogic.STOCKS_CHANGED);
          } catch (SQLException e) {
            AppLogger.log(logic, e);
            try {
              logic.db.rollback();
            } catch (SQLException e1) {
              AppLogger.log(logic, e1);
            }
            return false;
          } finally {
            logic.db.endTransaction();
          }
          // Reached only when the transaction block did not return false.
          stockLogic.setItemType(editStock.getId(), idTipArticol);
          TagRegistry.getInstance()
              .saveTags(editStock.getId(), tags);
        }
      }
      // Cleared after every successful branch so the next entry starts with an empty barcode list.
      barCodesPanel.setProduct(null);
    } catch (NumberFormatException ex) {
      LoggerFactory$1.errorDialog(self, AppUtils.identity(InterfaceStrings.completatiCorectCampurile),
          InterfaceStrings.nuPotContinua);
      return false;
    } catch (SQLException ex) {
      AppLogger.logException(self, ex);
      return false;
    }
    return true;
  }

  /**
   * Lays out the type controls: the radio buttons on the first row, one column each in group order
   * (finished, then ingredient), followed by label and control rows for article type, category,
   * currency, price, code and scale export.
   */
  private JPanel createTypePanel() {
    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.CENTER;
    c.weightx = 1.0;
    c.weighty = 0.0;
    c.insets = new Insets(5, 5, 5, 5);

    c.gridx = 0;
    c.gridy = 0;

    AbstractButton b;
    int counter = 0;
    // The counter gives each button its own column.
    for (Enumeration<AbstractButton> buttons = group.getElements(); buttons
        .hasMoreElements(); counter++) {
      b = buttons.nextElement();
      c.gridx = counter;
      panel.add(b, c);
    }

    c.gridy++;
    c.gridx = 0;
    panel.add(
        new JLabel(AppUtils.formatMessage(InterfaceStrings.tipStoc)), c);
    c.gridx++;
    panel.add(tipArticolCombo, c);

    c.gridy++;
    c.gridx = 0;
    panel.add(
        new JLabel(AppUtils.identity(InterfaceStrings.categorie)), c);
    c.gridx++;
    panel.add(subcategoriesCombo, c);
    c.gridy++;
    c.gridx = 0;
    panel.add(new JLabel(InterfaceStrings.valute), c);
    c.gridx++;
    panel.add(valuteCombo, c);

    c.gridy++;
    c.gridx = 0;
    panel.add(new JLabel(AppUtils.formatMessage(InterfaceStrings.pretVz)), c);
    c.gridx++;
    panel.add(pret, c);
    c.gridy++;
    c.gridx = 0;
    panel.add(new JLabel(AppUtils.formatMessage(InterfaceStrings.cod)), c);
    c.gridx++;
    panel.add(codProdus, c);
    c.gridy++;
    c.gridx = 0;
    panel.add(
        new JLabel(AppUtils.formatMessage(InterfaceStrings.exportCantar)), c);
    c.gridx++;
    panel.add(this.exportCantar, c);
    panel.setBorder(new TitledBorder(InterfaceStrings.tip));
    return panel;
  }

  /**
   * A non-null object is cast to Stock, stored with its entry and row, and loaded into the form.
   * With null, only the stock and the price panel's target are cleared, and the visible fields
   * keep their values.
   */
  public final void edit(Object selectedPredefiniteObject, Object to,
      int selRow) {
    if (selectedPredefiniteObject != null) {
      stock = (Stock) selectedPredefiniteObject;
      this.toEditEntry = to;
      this.selRow = selRow;
      fillForm(stock);
    } else {
      this.stock = null;
      pret.loadTarget(null);
    }
  }

  // Enables or disables the fields that only apply to finished products
  public static void setFinitSelected(StockInput input, boolean finitSelected) {
    input.subcategoriesCombo.setEnabled(finitSelected);
    input.codProdus.setEditable(finitSelected);
    input.pret.setEnabled(finitSelected);
    input.exportCantar.setEnabled(finitSelected);
    // Records the choice that save branches on; name, unit and level fields are left untouched
    // because both types use them.
    input.finitSelected = finitSelected;
    BarcodePanel barcodes = input.barCodesPanel;
    barcodes.setEnabled(finitSelected);
    // Enabling a Swing container does not reach its children, so the barcode buttons and table are
    // switched one by one.
    barcodes.adauga.setEnabled(finitSelected);
    barcodes.genereaza.setEnabled(finitSelected);
    barcodes.table.setEnabled(finitSelected);
    input.productAttributesList.setEnabled(finitSelected);
  }

    // Accessors used by the panel's listeners.

  public static void setPanelsEnabled(StockInput input, boolean enabled) { setFinitSelected(input, enabled); }
  /**
   * These static accessors read the instance's private members for the listener and action
   * classes; setPanelsEnabled just above only delegates to setFinitSelected.
   */
  public static JTextField getCodProdus(StockInput input) { return input.codProdus; }
  public static JTextField getProdus(StockInput input) { return input.produs; }
  public static JComboBox getUnitsCombo(StockInput input) { return input.unitatiCombo; }
  public static JComboBox getItemTypeCombo(StockInput input) { return input.tipArticolCombo; }
  public static JTextField getWarningLevel(StockInput input) { return input.warningLevel; }
  public static JTextField getCriticalLevel(StockInput input) { return input.criticalLevel; }
  public static Stock getStock(StockInput input) { return input.stock; }
  public static StockLogic getStockLogic(StockInput input) { return input.stockLogic; }
  public static void clearStock(StockInput input) { input.stock = null; }
  public static Object getToEditEntry(StockInput input) { return input.toEditEntry; }
  public static int getSelRow(StockInput input) { return input.selRow; }
  public static void refreshForm(StockInput input, Stock stock) { input.fillForm(stock); }
  /**
   * Passing null adds a new entry; passing a stock updates it.
   */
  public static boolean saveForInput(StockInput input, Stock stock) { return input.save(stock); }
  public static BarcodePanel getBarCodesPanel(StockInput input) { return input.barCodesPanel; }
  public static TagsPanel getTagsPanel(StockInput input) { return input.tagsPanel; }
  public static EditDoneCallback getAction(StockInput input) { return input.action; }
  public static void refreshUnits(StockInput input) { input.populateUnits(); }
  public static void refreshSubcategories(StockInput input) { input.populateSubcategories(); }
  public static JRadioButton getFinit(StockInput input) { return input.finit; }
  public static PicturePanel getPicturePanel(StockInput input) { return input.picturePanel; }
  /**
   * canManage is inherited from ModulePanel.
   */
  public static boolean isCanManage(StockInput input) { return input.canManage; }
  public static ItemSelectionHandler getModifiedInterface(StockInput input) { return input.modifiedInterface; }
  public static JComboBox getValuteCombo(StockInput input) { return input.valuteCombo; }
}
