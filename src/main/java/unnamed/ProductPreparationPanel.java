/*
 * Builds the panel for preparing recipe products: a product combo box and quantity field with an
 * add button, a table of ProductionLine rows, a total label and a cleanup button. AddItemListener,
 * ClearItemsListener and TableRowDeleteListener receive this panel and act on its itemsTm.data,
 * quantity field and totalGeneral. After each change they call clearQuantity, removeItem or
 * updateTotal, which recompute the total from the lines. The product list is reloaded through
 * refreshProducts whenever the order manager or stock logic fire the events registered in the
 * constructor. The constructor also stores the panel in the order manager's fiscalPrinter field.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import ro.ixsanix.stocks.StockLogic;

public final class ProductPreparationPanel extends JPanel
{

  /**
   * Backs the product combo box; refreshProducts replaces its items instead of creating a new
   * model.
   */
  private FilterableListModel xStocksComboModel;                  
  /**
   * Package-private so AddItemListener can read the selected product.
   */
  AutoCompleteComboBox produse;
  private JTextField time;
  /**
   * Read and focused by AddItemListener and emptied by clearQuantity.
   */
  JTextField cantitate;   
  private JButton adauga;
  private JLabel totalFacturaCuTva;

  /**
   * Headers for the three table columns; their count matches the three String column classes given
   * to ReportTableModel2.
   */
  private static String[] columnNames = new String[]
  {
    InterfaceStrings.produs, InterfaceStrings.cantitate, InterfaceStrings.valoare
  };
    
  /**
   * Its data Vector holds the ProductionLine rows; the listeners change it directly and then fire
   * a table change.
   */
  public ReportTableModel2 itemsTm;
  private StockLogic stockLogic = StockLogic.getInstance();

  public OrderManager logic = OrderManager.getInstance();
  /**
   * Sum of every line's total; updateTotal rebuilds it and ClearItemsListener sets it to zero.
   */
  public double totalGeneral;

  public ProductPreparationPanel()
  {
    xStocksComboModel = new FilterableListModel(OrderManager.getInstance().listProducts(false));

    produse = new AutoCompleteComboBox(xStocksComboModel);
    // The prototype value fixes the combo box width to that string's length, whatever the product
    // names are.
    produse.setPrototypeDisplayValue("111111111111111111111111111111111");

    setLayout(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.BOTH;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.insets = new Insets(1, 1, 1, 1);
    
    GridBagConstraints gc;

    // The first section sits at row 1, spans two columns and takes all spare space.
    gbc.weightx = 1;
    gbc.weighty = 1;
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.gridwidth = 2;
    
    {
      final ProductPreparationPanel panel = ProductPreparationPanel.this;
      JPanel subtotalPanel = new JPanel(new GridBagLayout());
      gc = new GridBagConstraints();
      gc.fill = GridBagConstraints.BOTH;
      gc.anchor = GridBagConstraints.CENTER;
      gc.insets = new Insets(1, 1, 1, 1);
      gc.weighty = 0.0;
      gc.gridx = 0;
      gc.gridy = 0;
      gc.weightx = 1;
      {
        JPanel dateProdusePanel = new JPanel();
        dateProdusePanel.setLayout(new GridBagLayout());
        dateProdusePanel.setBorder(new TitledBorder("Date produse"));
        GridBagConstraints gc1 = new GridBagConstraints();
        gc1.fill = GridBagConstraints.HORIZONTAL;
        gc1.weightx = 0;
        gc1.anchor = GridBagConstraints.CENTER;
        gc1.insets = new Insets(1, 1, 1, 1);
        gc1.gridx = 0;
        gc1.gridy = 0;
        dateProdusePanel.add(new JLabel(InterfaceStrings.produs), gc1);
        gc1.gridx++;
        gc1.weightx = 1;
        dateProdusePanel.add(produse, gc1);
        gc1.gridx = 0;
        gc1.gridy++;
        gc1.weightx = 0;

        dateProdusePanel.add(new JLabel(InterfaceStrings.cantitate), gc1);
        gc1.gridx++;
        gc1.weightx = 1;

        cantitate = new JTextField(10);
        dateProdusePanel.add(cantitate, gc1);
        gc1.gridx = 0;
        gc1.gridy++;
        gc1.weightx = 1;

        gc1.gridwidth = 2;

        adauga = new JButton(InterfaceStrings.adauga);
        // The listener receives this panel so it can reach produse, cantitate, logic and itemsTm.
        adauga.addActionListener(new AddItemListener(panel));
        dateProdusePanel.add(adauga, gc1);
        // cantitate has just been created, which clearQuantity needs.
        refreshProducts();
        clearQuantity();

        // gridx moves to 1, so the product section goes in column 1 of subtotalPanel.
        gc.gridx++;
        subtotalPanel.add(dateProdusePanel, gc);
      }

      gc.gridx = 0;
      gc.gridy++;
      gc.gridwidth = 2;
      gc.weighty = 1;
      {
        JPanel produsePanel = new JPanel();
        produsePanel.setLayout(new GridBagLayout());
        produsePanel.setBorder(new TitledBorder(InterfaceStrings.produse));
        GridBagConstraints gc2 = new GridBagConstraints();
        gc2.fill = GridBagConstraints.BOTH;
        gc2.anchor = GridBagConstraints.CENTER;
        gc2.weightx = 1;
        gc2.weighty = 1;
        gc2.insets = new Insets(1, 1, 1, 1);
        gc2.gridx = 0;
        gc2.gridy = 0;
        // All three columns are declared as String.
        itemsTm = new ReportTableModel2(columnNames, AppUtils.newStringClassArray(3), new ArticleTableModel());
        JTable itemsTable = new JTable(itemsTm);
        // Mouse events on the table go to TableRowDeleteListener, with this panel passed as both
        // arguments.
        itemsTable.addMouseListener(new TableRowDeleteListener(panel, panel));
        JScrollPane scroll = new JScrollPane(itemsTable);
        produsePanel.add(scroll, gc2);
        subtotalPanel.add(produsePanel, gc);
      }
      // Event 2 from the order manager and event 26 from stock logic both reload the product list.
      logic.addListener(new ProductsRefreshListener(panel), 2);
      stockLogic.addListener(new StockRefreshListener(panel), 26);
      add(subtotalPanel, gbc);
      gbc.gridy++;
    }
    // On the second row, the total panel goes in column 0 and the action panel in column 1; each
    // is one column wide and does not grow vertically.
    gbc.gridx = 0;
    gbc.weighty = 0;
    gbc.gridwidth = 1;
    
    {
      JPanel totalPanel = new JPanel();
      totalPanel.setLayout(new GridBagLayout());
      totalPanel.setBorder(new TitledBorder(InterfaceStrings.total));
      gc = new GridBagConstraints();
      gc.fill = GridBagConstraints.BOTH;
      gc.anchor = GridBagConstraints.CENTER;
      gc.insets = new Insets(1, 1, 1, 1);
      gc.gridy = 0;
      gc.gridx = 0;
      totalPanel.add(new JLabel(InterfaceStrings.total), gc);
      gc.gridx++;
      // Shows "0" until updateTotal rewrites it.
      totalFacturaCuTva = new JLabel("0");
      totalPanel.add(totalFacturaCuTva, gc);
      add(totalPanel, gbc);
    }

    gbc.gridx++;
    {
      JPanel actionPanel = new JPanel();
      actionPanel.setLayout(new GridBagLayout());
      actionPanel.setBorder(new TitledBorder(InterfaceStrings.actiuni));
      GridBagConstraints gc3 = new GridBagConstraints();
      gc3.fill = GridBagConstraints.BOTH;
      gc3.anchor = GridBagConstraints.CENTER;
      gc3.weightx = 1;
      gc3.weighty = 1;
      gc3.insets = new Insets(1, 1, 1, 1);
      gc3.gridx = 0;
      {
        JButton button = new JButton("Cleanup");
        button.addActionListener(new ClearItemsListener(this));
        actionPanel.add(button, gc3);
      }
      add(actionPanel, gbc);
    }
    // Set last, once every field of the panel exists.
    logic.fiscalPrinter = this;
  }

  /**
   * Reloads products from the order manager with the same false argument as the constructor and
   * swaps them into the combo model.
   */
  final void refreshProducts()
  {
    Vector products = logic.listProducts(false);
    xStocksComboModel.setItems(products);
  }

  public final void clearQuantity()
  {
    cantitate.setText("");
  }

  /**
   * Rebuilds totalGeneral from scratch by summing each line's total, e.g. lines of 10.0 and 4.5
   * give 14.5, then shows it through formatFixed. An empty table shows the formatted zero.
   */
  public final void updateTotal()
  {
    totalGeneral = 0;
    Vector items = itemsTm.data;
    for (int i = 0; i < items.size(); i++)
    {
      ProductionLine item = (ProductionLine) items.elementAt(i);
      totalGeneral += item.total;
    }
    totalFacturaCuTva.setText(AppUtils.formatFixed(totalGeneral));
  }

  public static void onOpen()
  {
  }

  public static void onClose()
  {
  }

  /**
   * index is a position in itemsTm.data, and an out-of-range index makes removeElementAt throw.
   * The total is recomputed afterwards, so nothing is subtracted separately.
   */
  final void removeItem(int index)
  {
    itemsTm.data.removeElementAt(index);
    itemsTm.fireTableDataChanged();
    updateTotal();
  }
}
