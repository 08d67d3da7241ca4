/*
 * Builds a Swing form for creating, editing and deactivating promotions. The form has three boxes
 * across the top (name, type and apply mode; period; target fields), a full-width list of targets,
 * and a row of action buttons. loadPromotionIntoForm copies the current Promotion, or blank
 * defaults when there is none, into the widgets, and validateForm reads the widgets back into that
 * same object, so _promotion and the elements Vector are the state every step shares. Widget
 * events go to separate listener objects built with this panel, and the static methods take the
 * panel as an argument so outside code can reach its private fields. doStuff must be called after
 * construction to fill the apply-mode combo.
 */
package ro.ixsanix.promo.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.promo.PromotionApplyMode;
import ro.ixsanix.promo.db.PromotionsImpl;
import ro.ixsanix.utils.gui.table.AbstractListPanel;
import ro.prinezo.utils.noarch.Validators;

import unnamed.AppLogger;
import unnamed.AddPromotionListener;
import unnamed.PromotionSubcategoryComboListener;
import unnamed.ClearFormListener;
import unnamed.Promotion;
import unnamed.DateFormats3;
import unnamed.EditPromotionApplyListener;
import unnamed.EditPromotionCancelListener;
import unnamed.EditPromotionCloseListener;
import unnamed.EditPromotionSaveListener;
import unnamed.InterfaceStrings;
import unnamed.ModulePanel;
import unnamed.NumberParser;
import unnamed.PromotionSaveListener;
import unnamed.PromotionPeriod;
import unnamed.PromotionTarget;
import unnamed.PromotionTargetsPanel;
import unnamed.ProductCatalog;
import unnamed.EditDoneCallback;
import unnamed.DisableNrBucatiListener;
import unnamed.PromotionResetListener;
import unnamed.SaveAndRefreshListener;
import unnamed.SectionComboListener;
import unnamed.PromotionService;

public class EditPromotionPanel extends ModulePanel
{
  /**
   * Callback returned by getAction; updatePromotion calls its refresh after a successful update.
   */
  EditDoneCallback action;

  /**
   * Fills the apply-mode combo with every PromotionApplyMode name in enum order and selects
   * MANUAL. The combo holds names, not enum values, so validateForm converts the selection back
   * with valueOf. Until this runs the combo is empty, so the MANUAL selection made by
   * loadPromotionIntoForm during construction has no entry to land on and has no effect.
   */
  @Override
  public void doStuff()
  {
    for (PromotionApplyMode mode : PromotionApplyMode.values())
      applyMode.addItem(mode.name());
    applyMode.setSelectedItem(PromotionApplyMode.MANUAL.name());
  }

  private JTextField  _nameField;
  private JTextField  _valueField;
  private JTextField  _totalOrderField;
  /**
   * Start and stop text are parsed with the hour-minute or the ISO date format, depending on the
   * period radio, and are ignored when Permanent is selected.
   */
  private JTextField  _startField;
  private JTextField  _stopField;

  private JTextField  daysInWeek;
  /**
   * Minimum piece count for a target. It starts disabled, is enabled when the
   * fixed-price-at-quantity type is validated or loaded, and is copied into
   * PromotionTarget.minQuantity by buildTargetFromForm.
   */
  private JTextField  nrBucatiMinim;

  /**
   * Five mutually exclusive promotion types; validateForm and loadPromotionIntoForm map them, in
   * this order, to the type codes 1 to 5.
   */
  private JRadioButton _fixedPriceRadioButton;
  private JRadioButton _procentRadioButton;
  private JRadioButton _fixedValueRadioButton;
  private JRadioButton _xPlusOneRadioButton;
  private JRadioButton _fixedPriceAtQtyRadioButton;

  /**
   * Period kinds, stored as code 1 for a date range, 2 for an hour range and 3 for permanent.
   */
  private JRadioButton _hourPeriodRadioButton;
  private JRadioButton _datePeriodRadioButton;
  private JRadioButton _permanentRadioButton;

  private JComboBox _categoryComboBox;
  private JComboBox _subCategoryComboBox;
  private JComboBox _productComboBox      = null;
  /**
   * Holds PromotionApplyMode names as plain strings.
   */
  private JComboBox      applyMode        = new JComboBox();

  private JButton   _addButton;
  private JButton   _deleteButton;
  private JButton   _saveButton;
  private JButton   _resetButton;

  /**
   * Promotion being edited, or null when the form describes a new one. validateForm creates or
   * updates it, and the save and update paths set it back to null on success.
   */
  private Promotion _promotion = null;
  private PromotionService promotionsLogic    = null;
  private ProductCatalog nomenclaturaLogic;

  // list of PromotionTarget elements
  // if we modify a promotion here and then press Add/Update
  // they're stored in the db

  private Vector elements = new Vector();
  /**
   * Shows the elements Vector; loadPromotionIntoForm calls its refresh after replacing elements so
   * the list matches the new contents.
   */
  private AbstractListPanel elementsPanel;

  /**
   * Builds every widget first and only then calls loadPromotionIntoForm, because that method
   * touches each of them; with no promotion set, the form starts in blank new-promotion state.
   */
  public EditPromotionPanel(ProductCatalog nomenclaturaLogic) {
    super();

    this.nomenclaturaLogic = nomenclaturaLogic;
    _promotion = null;
    promotionsLogic = PromotionService.getInstance();

    // Top row: the first box gets weight 0.2 and the period and target boxes 1.0 each, so most of
    // the extra width goes to the latter two.
    this.setLayout(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.weightx = 1.0;
    gbc.weighty = 0.0f;
    gbc.insets = new Insets(1, 1, 1, 1);
    gbc.fill = GridBagConstraints.BOTH;
    gbc.gridy = 0;
    gbc.gridx = 0;
    gbc.weightx = 0.2;

    {
      JPanel promotionPanel = new JPanel(new GridBagLayout());
      GridBagConstraints promotionGBC = new GridBagConstraints();
      promotionGBC.anchor = GridBagConstraints.WEST;
      promotionGBC.weightx = 0.0;
      promotionGBC.weighty = 0.0;
      promotionGBC.gridheight = 1;
      promotionGBC.gridwidth = 1;
      promotionGBC.fill = GridBagConstraints.NONE;
      promotionGBC.insets = new Insets(2, 2, 2, 2);

      int row = 0;
      promotionGBC.gridx = 0;
      promotionGBC.gridy = row;
      promotionPanel.add(new JLabel(InterfaceStrings.denumire), promotionGBC);
      promotionGBC.gridx += 1;
      _nameField = new JTextField(10);
      promotionPanel.add(_nameField, promotionGBC);

      promotionGBC.gridx = 0;
      promotionGBC.gridy = ++row;
      promotionPanel.add(new JLabel("Tip promotie"), promotionGBC);
      promotionGBC.gridx += 1;

      // Each type radio is wired to its own listener object built with this panel. The stored type
      // is read later from isSelected in validateForm, not from these events.
      _fixedPriceRadioButton = new JRadioButton("Pret fix");
      promotionPanel.add(_fixedPriceRadioButton, promotionGBC);
      _fixedPriceRadioButton
          .addActionListener(new DisableNrBucatiListener(EditPromotionPanel.this));

      row++;
      promotionGBC.gridy = row;
      _procentRadioButton = new JRadioButton("Procent (0-100)");
      promotionPanel.add(_procentRadioButton, promotionGBC);
      _procentRadioButton
          .addActionListener(new EditPromotionCloseListener(
              EditPromotionPanel.this));

      row++;
      promotionGBC.gridy = row;
      _fixedValueRadioButton = new JRadioButton("Valoare fixa");
      promotionPanel.add(_fixedValueRadioButton, promotionGBC);
      _fixedValueRadioButton
          .addActionListener(new EditPromotionSaveListener(
              EditPromotionPanel.this));

      row++;
      promotionGBC.gridy = row;
      _xPlusOneRadioButton = new JRadioButton("X plus 1");
      promotionPanel.add(_xPlusOneRadioButton, promotionGBC);
      _xPlusOneRadioButton
          .addActionListener(new EditPromotionCancelListener(
              EditPromotionPanel.this));

      row++;
      promotionGBC.gridy = row;
      _fixedPriceAtQtyRadioButton = new JRadioButton("Pret fix la cantitate");
      _fixedPriceAtQtyRadioButton
          .addActionListener(new EditPromotionApplyListener(
              EditPromotionPanel.this));
      promotionPanel.add(_fixedPriceAtQtyRadioButton, promotionGBC);

      // Grouping the radios makes them exclusive, so the if-chain in validateForm sees at most one
      // selected type.
      ButtonGroup tipPromotieButtonGroup = new ButtonGroup();
      tipPromotieButtonGroup.add(_fixedPriceRadioButton);
      tipPromotieButtonGroup.add(_procentRadioButton);
      tipPromotieButtonGroup.add(_fixedValueRadioButton);
      tipPromotieButtonGroup.add(_xPlusOneRadioButton);
      tipPromotieButtonGroup.add(_fixedPriceAtQtyRadioButton);


      row++;
      promotionGBC.gridy = row;
      promotionGBC.gridx = 0;
      promotionGBC.gridwidth = 2;
      promotionPanel.add(new JLabel("Mod aplicare promotie"), promotionGBC);
      row++;
      promotionGBC.gridy = row;
      promotionGBC.gridx = 0;
      promotionGBC.gridwidth = 2;
      promotionPanel.add(applyMode, promotionGBC);

      promotionPanel.setBorder(new TitledBorder(InterfaceStrings.denumire));

      this.add(promotionPanel, gbc);
    }

    {
      // weightx is raised to 1.0 here and not changed again, so the target box later in this row
      // inherits it.
      gbc.gridx += 1;
      gbc.weightx = 1.0;

      JPanel periodPanel = new JPanel(new GridBagLayout());
      GridBagConstraints periodGBC = new GridBagConstraints();
      periodGBC.gridy = 0;
      periodGBC.anchor = GridBagConstraints.WEST;
      periodGBC.fill = GridBagConstraints.HORIZONTAL;
      periodGBC.insets = new Insets(0, 0, 0, 0);
      periodGBC.weightx = 0.0f;
      periodGBC.weighty = 0.0f;

      periodGBC.gridheight = 1;
      periodGBC.gridwidth = 1;
      periodGBC.gridx = 0;

      int row = 0;
      periodGBC.weightx = 0.0f;
      periodPanel.add(new JLabel("Permanent"), periodGBC);
      periodGBC.gridx += 1;
      periodGBC.weightx = 1.0f;

      _permanentRadioButton = new JRadioButton();
      periodPanel.add(_permanentRadioButton, periodGBC);

      ++row;
      periodGBC.gridx = 0;
      periodGBC.gridy = row;
      periodGBC.weightx = 0.0f;
      periodPanel.add(new JLabel("Intre 2 ore (HH:mm)"), periodGBC);
      periodGBC.gridx += 1;
      periodGBC.weightx = 1.0f;

      _hourPeriodRadioButton = new JRadioButton();
      periodPanel.add(_hourPeriodRadioButton, periodGBC);

      ++row;
      periodGBC.gridx = 0;
      periodGBC.gridy = row;
      periodGBC.weightx = 0.0f;
      periodPanel.add(new JLabel("Intre 2 date (YYYY-MM-DD)"), periodGBC);
      periodGBC.gridx += 1;
      periodGBC.weightx = 1.0f;

      _datePeriodRadioButton = new JRadioButton();
      periodPanel.add(_datePeriodRadioButton, periodGBC);

      row++;
      periodGBC.gridy = row;
      periodGBC.gridx = 0;
      periodGBC.weightx = 0.0f;
      periodPanel.add(new JLabel("start"), periodGBC);
      periodGBC.gridx += 1;
      periodGBC.weightx = 1.0f;

      _startField = new JTextField(15);
      periodPanel.add(_startField, periodGBC);

      row++;
      periodGBC.gridx = 0;
      periodGBC.gridy = row;
      periodGBC.weightx = 0.0f;
      periodPanel.add(new JLabel("stop"), periodGBC);
      periodGBC.gridx += 1;
      periodGBC.weightx = 1.0f;

      _stopField = new JTextField(15);
      periodPanel.add(_stopField, periodGBC);

      row++;
      periodGBC.gridx = 0;
      periodGBC.gridy = row;
      periodGBC.weightx = 0.0f;
      periodPanel.add(new JLabel("Zile saptamana (*,1,2..)"), periodGBC);
      periodGBC.gridx += 1;
      periodGBC.weightx = 1.0f;

      daysInWeek = new JTextField(15);
      periodPanel.add(daysInWeek, periodGBC);

      // Only the radios are exclusive; the start, stop and day fields stay editable whichever
      // period kind is selected.
      ButtonGroup perioadaButtonGroup = new ButtonGroup();
      perioadaButtonGroup.add(_hourPeriodRadioButton);
      perioadaButtonGroup.add(_datePeriodRadioButton);
      perioadaButtonGroup.add(_permanentRadioButton);

      periodPanel.setBorder(new TitledBorder("Perioada"));
      this.add(periodPanel, gbc);
    }

    gbc.gridx += 1;

    {
      JPanel targetPanel = new JPanel(new GridBagLayout());
      GridBagConstraints targetGBC = new GridBagConstraints();
      targetGBC.anchor = GridBagConstraints.CENTER;
      targetGBC.weightx = 1.0;
      targetGBC.weighty = 1.0;
      targetGBC.gridheight = 1;
      targetGBC.gridwidth = 1;
      targetGBC.fill = GridBagConstraints.HORIZONTAL;
      targetGBC.insets = new Insets(2, 2, 2, 2);

      int row = 0;
      // ================== Category
      maintenance:
      {
        // The labelled blocks here only group statements; nothing breaks out of them. The section
        // combo is filled from the ProductCatalog singleton rather than the instance passed to the
        // constructor, while the subcategory and product combos start from an empty Vector.
        _categoryComboBox = LoggerFactory$1.buildComboWithAll(ProductCatalog
            .getInstance()
            .getSections());
        _categoryComboBox
            .addActionListener(new SectionComboListener(EditPromotionPanel.this));

        // ========================== SubCategory
        _subCategoryComboBox = LoggerFactory$1.buildComboWithAll(new Vector());
        _subCategoryComboBox
            .addActionListener(new PromotionSubcategoryComboListener(EditPromotionPanel.this));
        // ================== Products
      }

      targetGBC.gridx = 0;
      targetGBC.gridy = row;
      targetPanel.add(new JLabel(InterfaceStrings.sectie), targetGBC);
      targetGBC.gridx += 1;
      targetPanel.add(_categoryComboBox, targetGBC);

      row++;
      targetGBC.gridx = 0;
      targetGBC.gridy = row;
      targetGBC.gridwidth = 1;
      targetPanel.add(new JLabel(InterfaceStrings.categorie), targetGBC);
      targetGBC.gridx += 1;
      targetPanel.add(_subCategoryComboBox, targetGBC);

      row++;
      targetGBC.gridx = 0;
      targetGBC.gridy = row;
      targetPanel.add(new JLabel(InterfaceStrings.produs), targetGBC);

      products:
      {
        _productComboBox = LoggerFactory$1.buildComboWithAll(new Vector());
        // The prototype string fixes the combo's preferred width instead of measuring each product
        // entry.
        _productComboBox.setPrototypeDisplayValue("111111111111111111111111111111111");

        targetGBC.gridx += 1;
        targetPanel.add(_productComboBox, targetGBC);
      }

      row++;
      targetGBC.gridy = row;
      targetGBC.gridx = 0;
      targetPanel.add(new JLabel(InterfaceStrings.valoare), targetGBC);

      value:
      {
        _valueField = new JTextField(10);
        targetGBC.gridx += 1;
        targetPanel.add(_valueField, targetGBC);
      }

      row++;
      targetGBC.gridy = row;
      targetGBC.gridx = 0;
      targetPanel.add(new JLabel("Valoare minima nota"), targetGBC);
      targetGBC.gridx += 1;
      _totalOrderField = new JTextField(10);
      targetPanel.add(_totalOrderField, targetGBC);

      row++;
      targetGBC.gridy = row;
      targetGBC.gridx = 0;
      targetPanel.add(new JLabel("Nr Bucati minim"), targetGBC);
      targetGBC.gridx += 1;
      nrBucatiMinim = new JTextField(10);
      // Starts disabled; buildTargetFromForm still reads its text and falls back to 0 when the
      // text is not a valid number.
      nrBucatiMinim.setEnabled(false);
      targetPanel.add(nrBucatiMinim, targetGBC);

      row++;
      targetGBC.gridy = row;
      targetGBC.gridx = 0;
      // Width 2 makes the button span both the label and field columns.
      targetGBC.gridwidth = 2;

      JButton addButton = new JButton("Add target");
      addButton.addActionListener(new AddPromotionListener(EditPromotionPanel.this,
          EditPromotionPanel.this));
      targetPanel.add(addButton, targetGBC);

      targetPanel.setBorder(new TitledBorder("Target"));
      this.add(targetPanel, gbc);
    }

    // Second row: the targets list spans all three columns, and weighty 1.0 gives it all the extra
    // height.
    gbc.gridx = 0;
    gbc.gridy += 1;
    gbc.weighty = 1.0;
    gbc.gridwidth = 3;
    gbc.fill = GridBagConstraints.BOTH;

    {
      // The list panel runs its own doStuff before it is added here.
      elementsPanel = new PromotionTargetsPanel(EditPromotionPanel.this);
      elementsPanel.doStuff();
      this.add(elementsPanel, gbc);
    }

    // Third row: the action bar keeps gridwidth 3 from the list row, and weighty 0 keeps it at its
    // preferred height.
    gbc.weighty = 0.0;
    gbc.gridx = 0;
    gbc.gridy += 1;

    {
      JPanel actionsPanel = new JPanel(new GridBagLayout());
      GridBagConstraints actionsGBC = new GridBagConstraints();
      actionsGBC.anchor = GridBagConstraints.CENTER;
      actionsGBC.weightx = 1.0;
      actionsGBC.weighty = 0.0f;
      actionsGBC.gridheight = 1;
      actionsGBC.gridwidth = 1;
      actionsGBC.fill = GridBagConstraints.HORIZONTAL;
      actionsGBC.insets = new Insets(5, 5, 5, 5);

      _addButton = new JButton(InterfaceStrings.adauga);
      _addButton
          .addActionListener(new PromotionSaveListener(EditPromotionPanel.this));

      // Delete buton

      _deleteButton = new JButton(InterfaceStrings.sterge);
      _deleteButton.addActionListener(new SaveAndRefreshListener(EditPromotionPanel.this));

      // Salvare buton

      _saveButton = new JButton(InterfaceStrings.salveaza);
      _saveButton.addActionListener(new ClearFormListener(EditPromotionPanel.this));

      // Reset form

      _resetButton = new JButton("Valori Initiale");
      _resetButton.addActionListener(new PromotionResetListener(EditPromotionPanel.this));

      // The four buttons sit in one row. loadPromotionIntoForm enables the add button only for a
      // new promotion, and the delete and save buttons only when one is loaded.
      actionsGBC.gridx = 0;
      actionsGBC.gridy = 0;
      actionsPanel.add(_addButton, actionsGBC);
      actionsGBC.gridx += 1;
      actionsPanel.add(_deleteButton, actionsGBC);
      actionsGBC.gridx += 1;
      actionsPanel.add(_saveButton, actionsGBC);
      actionsGBC.gridx += 1;
      actionsPanel.add(_resetButton, actionsGBC);

      actionsPanel.setBorder(new TitledBorder(InterfaceStrings.actiuni));

      this.add(actionsPanel, gbc);
    }
    // _promotion is still null here, so this sets the blank defaults and disables delete and save.
    loadPromotionIntoForm();
  }

  /**
   * Reads the widgets into _promotion and reports whether the form can be stored; any rejected
   * field shows an error dialog and returns false. The period, the days text and the apply mode
   * are checked in that order. _promotion is created or updated before the final apply-mode check,
   * so a failure at that check still leaves the form values in _promotion.
   */
  private boolean validateForm() {
    String name = _nameField.getText();

    // promotion type: 1 fixed price, 2 percent, 3 fixed value, 4 X plus 1, 5 fixed price at quantity
    int type = 1;
    // type starts at 1, so if no radio is selected the type falls back to fixed price.
    if (_fixedPriceRadioButton.isSelected()) {
      type = 1;
    } else if (_procentRadioButton.isSelected()) {
      type = 2;
    } else if (_fixedValueRadioButton.isSelected()) {
      type = 3;
    } else if (_xPlusOneRadioButton.isSelected()) {
      type = 4;
    } else if (_fixedPriceAtQtyRadioButton.isSelected()) {
      type = 5;
      // Choosing this type enables the minimum-pieces field as a side effect of validation; it is
      // enabled but not made editable, unlike setNrBucatiEditable.
      nrBucatiMinim.setEnabled(true);
    }

    // Both dates default to the current time. A permanent period never parses them, so its stored
    // start and end are the moment of validation.
    Date startDate = new Date(), endDate = new Date();
    // period type: 1 between dates, 2 between hours, 3 permanent
    int periodType = 3;

    // Hour range is assumed first and switches to date range only when that radio is selected.
    if (!_permanentRadioButton.isSelected()) {
      periodType = 2;
      SimpleDateFormat format = DateFormats3.hourMinuteFormat;
      if (_datePeriodRadioButton.isSelected()) {
        periodType = 1;
        format = DateFormats3.isoDateFormat;
      }

      try {
        // SimpleDateFormat.parse throws ParseException when the text does not begin with a
        // parsable value, so an empty start field is rejected here.
        startDate = format.parse(_startField.getText());
      } catch (ParseException e) {
        LoggerFactory$1.errorDialog(EditPromotionPanel.this, "Campul start este gresit !!",
            InterfaceStrings.nuPotContinua);
        return false;
      }
      try {
        endDate = format.parse(_stopField.getText());
      } catch (ParseException e) {
        LoggerFactory$1.errorDialog(EditPromotionPanel.this, "Campul stop este gresit !!",
            InterfaceStrings.nuPotContinua);
        return false;
      }
    }

    String daysInWeekValue = daysInWeek.getText();

    // The days text is only checked with Validators.correctString; otherwise it is stored exactly
    // as typed, for example * or 1,2.
    if (!Validators.correctString(daysInWeekValue)) {
      LoggerFactory$1.errorDialog(EditPromotionPanel.this,
          "Completati zilele saptamanii (*,1,2..)", InterfaceStrings.nuPotContinua);
      return false;
    }

    // This period object is used only for an existing promotion; a new Promotion is built from the
    // same raw values by its own constructor.
    PromotionPeriod period = new PromotionPeriod(startDate, endDate, periodType,
        daysInWeekValue);

    if (_promotion == null) {
      // Id -1 marks a promotion not yet in the database. savePromotion never binds the id and
      // reads the generated one after the insert.
      _promotion = new Promotion(new Integer(-1), name, type, startDate, endDate,
          periodType, daysInWeekValue);
    } else {
      _promotion.name = name;
      _promotion.type = type;
      _promotion.period = period;
    }

    // The combo holds names, so valueOf turns the selection back into the enum; this relies on
    // doStuff having filled the combo.
    PromotionApplyMode amode = PromotionApplyMode.valueOf((String) applyMode.getSelectedItem());
    _promotion.applyMode = amode;

    // SUPRA_PROMOTIE is accepted only with type 2 (percent). For example, fixed value (3) combined
    // with that mode fails here.
    if ( amode == PromotionApplyMode.SUPRA_PROMOTIE && type != 2 )
    {
      LoggerFactory$1.errorDialog(EditPromotionPanel.this,
          new StringBuilder().append("Modul de aplicare ").append(PromotionApplyMode.SUPRA_PROMOTIE.name()).append(" se poate folosi numai cu promotie Procent !! ").toString(),
          InterfaceStrings.nuPotContinua);
      return false;
    }

    return true;
  }

  /**
   * Makes the given promotion current and copies it into the widgets; passing null gives the blank
   * new-promotion form.
   */
  public final void setPromotion(Promotion promotion) {
    _promotion = promotion;
    loadPromotionIntoForm();
  }

  /**
   * Copies _promotion into the widgets, or blank defaults when it is null, and sets which action
   * buttons can be used: a new promotion can only be added, while a loaded one can be deleted or
   * saved.
   */
  private void loadPromotionIntoForm() {
    if (_promotion == null) {
      _nameField.setText("");
      _valueField.setText("");
      _totalOrderField.setText("0");
      // Index 0 is the first entry each combo was built with.
      _categoryComboBox.setSelectedIndex(0);
      _subCategoryComboBox.setSelectedIndex(0);
      _productComboBox.setSelectedIndex(0);
      // Defaults are a permanent period, the percent type, a minimum order value of 0 and * for
      // the days of the week.
      _permanentRadioButton.setSelected(true);
      _procentRadioButton.setSelected(true);
      _startField.setText("");
      _stopField.setText("");

      daysInWeek.setText("*");

      _addButton.setEnabled(true);
      _deleteButton.setEnabled(false);
      _saveButton.setEnabled(false);
      _resetButton.setEnabled(true);

      // A new Vector is made instead of clearing the old one, so the target list of a previously
      // loaded promotion is left untouched.
      elements = new Vector();
      elementsPanel.refresh();

      nrBucatiMinim.setText("");
      // This selection only takes effect once doStuff has filled the combo.
      applyMode.setSelectedItem(PromotionApplyMode.MANUAL.name());
    } else {
      _nameField.setText(_promotion.name);
      // Type codes outside 1 to 5 leave the type radios as they were.
      switch (_promotion.type) {
        case 1:
          _fixedPriceRadioButton.setSelected(true);
          break;
        case 2:
          _procentRadioButton.setSelected(true);
          break;
        case 3:
          _fixedValueRadioButton.setSelected(true);
          break;
        case 4:
          _xPlusOneRadioButton.setSelected(true);
          break;
        case 5:
          _fixedPriceAtQtyRadioButton.setSelected(true);
          setNrBucatiEditable(true);
          break;
      }

      // elements becomes the same Vector object as _promotion.elements, so targets added through
      // getElements go straight into the loaded promotion's list.
      elements = _promotion.elements;
      elementsPanel.refresh();

      PromotionPeriod period = _promotion.period;

      // Period codes match validateForm (1 dates, 2 hours, 3 permanent); any other code leaves the
      // period radios unchanged.
      switch (period.type) {
        case 1:
          _datePeriodRadioButton.setSelected(true);
          break;
        case 2:
          _hourPeriodRadioButton.setSelected(true);
          break;
        case 3:
          _permanentRadioButton.setSelected(true);
          break;
      }
      _startField.setText(period.startText());
      _stopField.setText(period.endText());
      // A loaded promotion needs a non-null applyMode, because its name is used to pick the combo
      // entry.
      applyMode.setSelectedItem(_promotion.applyMode.name());

      // The period label carries the days-of-week text, and the save and update paths store it
      // from this same field.
      daysInWeek.setText(period.label);
      _addButton.setEnabled(false);
      _deleteButton.setEnabled(true);
      _saveButton.setEnabled(true);
      _resetButton.setEnabled(true);
    }
  }

  /**
   * Turns the minimum-pieces field on or off for both focus and typing.
   */
  private void setNrBucatiEditable(boolean bool)
  {
    nrBucatiMinim.setEnabled(bool);
    nrBucatiMinim.setEditable(bool);
  }

  /**
   * Static accessors take the panel explicitly and return live references. The two setters only
   * reassign the field and do not change which component the layout shows.
   */
  public static JComboBox getCategoryComboBox(EditPromotionPanel p) {return p._categoryComboBox;}
  public static ProductCatalog getNomenclaturaLogic(EditPromotionPanel p) {return p.nomenclaturaLogic;}
  public static JComboBox setSubCategoryComboBox(EditPromotionPanel p, JComboBox v) { p._subCategoryComboBox = v; return v;}
  public static JComboBox getSubCategoryComboBox(EditPromotionPanel p) {return p._subCategoryComboBox;}
  public static JComboBox setProductComboBox(EditPromotionPanel p, JComboBox v) { p._productComboBox = v; return v;}
  public static JComboBox getProductComboBox(EditPromotionPanel p) {return p._productComboBox;}
  /**
   * Builds a target from the target box, or returns null when the value field fails
   * Validators.correctDouble. A combo left on its all entry gives -1; otherwise its selected item
   * is cast to Sectie, Categorie or Product. For example, a section picked, subcategory and
   * product left on all, value 10 and both minimum fields rejected by correctDouble gives that
   * section's id, categoryId -1, productId -1, value 10, totalOrder 0 and minQuantity 0.
   */
  public static PromotionTarget buildTargetFromForm(EditPromotionPanel p) {
    PromotionTarget target = new PromotionTarget();

    if (LoggerFactory$1.anythingButAllSelected(p._categoryComboBox))
    {
      target.sectionId = ((Sectie)p._categoryComboBox.getSelectedItem()).getId();
    }
    else
      target.sectionId = -1;

    if (LoggerFactory$1.anythingButAllSelected(p._subCategoryComboBox))
    {
      target.categoryId = ((Categorie) p._subCategoryComboBox.getSelectedItem()).getId();
    }
    else
      target.categoryId = -1;

    if (LoggerFactory$1.anythingButAllSelected(p._productComboBox))
    {
      target.productId = ((Product) p._productComboBox.getSelectedItem()).getId();
    }
    else
      target.productId = -1;

    String promoValue = p._valueField.getText();
    if (Validators.correctDouble(promoValue))
    {
      target.value = NumberParser.parseDouble(promoValue);
    }
    else return null;

    // Only the value is required; the minimum order total and the minimum piece count fall back to
    // 0.
    promoValue = p._totalOrderField.getText();
    if (Validators.correctDouble(promoValue))
      target.totalOrder = NumberParser.parseDouble(promoValue);
    else target.totalOrder = 0;

    promoValue = p.nrBucatiMinim.getText();
    if (Validators.correctDouble(promoValue))
      target.minQuantity = NumberParser.parseDouble(promoValue);
    else target.minQuantity = 0;

    return target;
  }

  public static Vector getElements(EditPromotionPanel p) {return p.elements; }
  public static AbstractListPanel getElementsPanel(EditPromotionPanel p) {return p.elementsPanel;}
  public static JTextField getValueField(EditPromotionPanel p) {return p._valueField;}
  public static JTextField getTotalOrderField(EditPromotionPanel p) {return p._totalOrderField;}

  /**
   * Static entry point to the private setNrBucatiEditable for code outside the class.
   */
  public static void setNrBucatiEditableFor(EditPromotionPanel p, boolean b)
  {
    p.setNrBucatiEditable(b);
  }

  /**
   * Inserts the promotion as a new row, then stores each target under the generated id, all in one
   * transaction. On success listeners get event 8 and the form goes back to new-promotion state;
   * on failure an error dialog is shown and the form keeps its values.
   */
  public static void savePromotion(EditPromotionPanel _this) {
    // Nothing is written unless validateForm accepts the form, which also builds _promotion from
    // the widgets.
    if (_this.validateForm()) {
      PromotionService service = _this.promotionsLogic;
      Promotion promotion = _this._promotion;
      Vector elements = _this.elements;
      // changed becomes true only after commit returns, so any SQLException before that point
      // leads to the error dialog.
      boolean changed = false;

      try {
        PromotionsImpl impl = service.getPromotionsImpl();
        // Parameters 1 to 7 are bound as type, period type, start, end, name, apply-mode name and
        // days label; no id is bound.
        impl.insertPromotion.setInt(1, promotion.type);
        impl.insertPromotion.setInt(2, promotion.period.type);
        impl.insertPromotion.setTimestamp(3, new Timestamp(promotion.period.startDate.getTime()));
        impl.insertPromotion.setTimestamp(4, new Timestamp(promotion.period.endDate.getTime()));
        impl.insertPromotion.setString(5, promotion.name);
        impl.insertPromotion.setString(6, promotion.applyMode.name());
        impl.insertPromotion.setString(7, promotion.period.label);
        impl.insertPromotion.execute();

        // the targets are stored under the id of the newly inserted promotion
        int promotionId = service.db.getConnection().lastInsertId();
        // Every target is inserted before the single commit, so a failure on any one of them rolls
        // back the promotion row as well.
        for (int i = 0; i < elements.size(); i++) {
          PromotionTarget target = (PromotionTarget) elements.elementAt(i);
          service.getPromotionsImpl().insertElement(promotionId, target);
        }
        service.db.commit();
        changed = true;
      } catch (SQLException e) {
        // On failure the transaction is rolled back and logged; the form keeps its values and an
        // error dialog is shown below.
        AppLogger.logException(service, e);
        try {
          service.db.rollback();
        } catch (SQLException e1) {
          AppLogger.logException(service, e1);
        }
      } finally {
        // release runs on success and on failure alike.
        service.db.release();
      }

      if (changed) {
        service.notifyListeners(8);

        // Clearing _promotion before reloading returns the form to its blank state.
        _this._promotion = null;
        _this.loadPromotionIntoForm();
      } else
        LoggerFactory$1.errorDialog(_this, "Salvarea promotiei a esuat !!",
            InterfaceStrings.nuPotContinua);
    }
  }

  /**
   * After confirmation, runs deactivatePromotion for the current promotion's id and commits,
   * rolling back on error. It requires a loaded promotion, since _promotion.id is read. Unlike
   * save and update, it neither notifies listeners nor resets the form, and a database error is
   * only logged.
   */
  public static void deletePromotion(EditPromotionPanel _this) {
    if (LoggerFactory$1
        .confirmDialog(_this, "Delete promotion",
            "Delete Promotion")) {
      PromotionService service = _this.promotionsLogic;
      int promotionId = _this._promotion.id;
      try {
        PromotionsImpl impl = service.getPromotionsImpl();
        impl.deactivatePromotion.setInt(1, promotionId);
        impl.deactivatePromotion.execute();
        service.db.commit();
      } catch (SQLException e) {
        AppLogger.logException(service, e);
        try {
          service.db.rollback();
        } catch (SQLException e1) {
          AppLogger.logException(service, e1);
        }
      } finally {
        service.db.release();
      }
    }
    else return;
  }

  /**
   * Forgets the current promotion without touching the widgets; the return value is always null.
   */
  public static Promotion clearPromotion(EditPromotionPanel _this) {
    _this._promotion = null;
    return _this._promotion;
  }

  /**
   * Reloads the widgets from _promotion, so a loaded promotion goes back to the values held in
   * that object and a new one goes back to the defaults.
   */
  public static void resetForm(EditPromotionPanel _this) {
    _this.loadPromotionIntoForm();
  }

  public static EditDoneCallback getAction(EditPromotionPanel _this) {
    return _this.action;
  }

  /**
   * Follows the same flow as savePromotion, but for a loaded promotion. The row is updated by id
   * (parameter 8), all its stored targets are deleted, the current elements are inserted again,
   * and everything commits together. On success listeners get event 8, the form is cleared and
   * action is refreshed; on failure the form keeps its values and an error dialog is shown.
   */
  public static void updatePromotion(EditPromotionPanel _this) {
    if (_this.validateForm()) {
      PromotionService service = _this.promotionsLogic;
      Promotion promotion = _this._promotion;
      Vector elements = _this.elements;
      boolean changed = false;

      try {
        PromotionsImpl impl = service.getPromotionsImpl();
        impl.updatePromotion.setInt(1, promotion.type);
        impl.updatePromotion.setInt(2, promotion.period.type);
        impl.updatePromotion.setTimestamp(3, new Timestamp(promotion.period.startDate.getTime()));
        impl.updatePromotion.setTimestamp(4, new Timestamp(promotion.period.endDate.getTime()));
        impl.updatePromotion.setString(5, promotion.name);
        impl.updatePromotion.setString(6, promotion.applyMode.name());
        impl.updatePromotion.setString(7, promotion.period.label);
        impl.updatePromotion.setInt(8, promotion.id);
        impl.updatePromotion.execute();

        // the old targets are removed and the current ones stored again
        PromotionsImpl elementsImpl = service.getPromotionsImpl();
        // Deleting and then reinserting means targets removed from the list also disappear from
        // the database; an empty list leaves the promotion with no targets.
        elementsImpl.deleteElements.setInt(1, promotion.id);
        elementsImpl.deleteElements.execute();
        for (int i = 0; i < elements.size(); i++) {
          PromotionTarget target = (PromotionTarget) elements.elementAt(i);
          service.getPromotionsImpl().insertElement(promotion.id, target);
        }
        service.db.commit();
        changed = true;
      } catch (SQLException e) {
        AppLogger.logException(service, e);
        try {
          service.db.rollback();
        } catch (SQLException e1) {
          AppLogger.logException(service, e1);
        }
      } finally {
        service.db.release();
      }

      if (changed) {
        service.notifyListeners(8);

        _this._promotion = null;
        _this.loadPromotionIntoForm();
        // Called only after a successful update; savePromotion does not call it.
        _this.action.refresh();
      } else
        LoggerFactory$1.errorDialog(_this, "Salvarea promotiei a esuat !!",
            InterfaceStrings.nuPotContinua);
    }
  }
}
