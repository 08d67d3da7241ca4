/*
 * Shows one section's recipe products in a single-selection table with category, product, price
 * and internal-use columns, above a row of print and export buttons whose listeners reach back
 * into the panel through the static accessors at the end. The constructor registers a products
 * listener with the shared OrderManager and loads the rows at once. clearData unregisters that
 * listener and empties the table. Opening a row goes through openRow and editProduct, which hand
 * the product to the linked AddRecipePanel and switch the parent tabbed pane to it. Both links
 * must be set by the enclosing panel before any row is opened.
 */
package ro.ixsanix.restaurant.gui.admin.recipe;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;

import unnamed.XmlExportListener;
import unnamed.RecipesTableMouseListener;
import unnamed.PrintPluListener;
import unnamed.RecipesExcelExportListener;
import unnamed.PrintRecipesListener;
import unnamed.PrintMenuListener;
import unnamed.ModulePanel;
import unnamed.OrderManager;
import unnamed.ProductCatalog;
import unnamed.ProductsListener;
import unnamed.RecipeRowMapper;
import unnamed.ReportTableModel2;
import unnamed.IntEventListener;
import unnamed.InterfaceStrings;

public class RecipesPanel extends ModulePanel {

    ReportTableModel2 _tableModel;
    private JTable _table;
    private JPanel _panel;
    private Sectie _sectie;
    private OrderManager logic;
    /**
     * Set by the enclosing tabbed panel after construction and null until then; editProduct
     * dereferences it, as it does parent.
     */
    AddRecipePanel addRecipePanel;
    JTabbedPane parent;

    private IntEventListener productsListener;

    @Override
    public void doStuff() {

    }

    /**
     * Model index of the row last opened through openRow.
     */
    int currentRaw;

    public RecipesPanel(Sectie sectie) {

        _sectie = sectie;
        logic = OrderManager.getInstance();

        productsListener = new ProductsListener(this);
        // The listener stays registered with the shared OrderManager until clearData removes it.
        logic.addListener(productsListener, 2);

        //definire tabela
        String[] columnNames = {InterfaceStrings.categorie,
                InterfaceStrings.produs, InterfaceStrings.pret, InterfaceStrings.uzIntern};

        // Column classes match columnNames by position; the Boolean class lets JTable show the
        // internal-use column as a check box.
        Class[] cc = {String.class, String.class, String.class, Boolean.class};

        _tableModel = new ReportTableModel2(columnNames, cc,new RecipeRowMapper(this));

        _table = new JTable(_tableModel);
        _table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        //editare
        _table.addMouseListener(new RecipesTableMouseListener(this));

        _panel = new JPanel();

        _panel.setLayout(new GridBagLayout());
        GridBagConstraints cc2 = new GridBagConstraints();
        cc2.gridx = 0;
        cc2.gridy = 0;
        cc2.weightx = 1.0;
        cc2.weighty = 1.0;
        cc2.anchor = cc2.CENTER;
        cc2.fill = cc2.BOTH;
        cc2.insets = new Insets(2, 2, 2, 2);
        this._panel.add(new JScrollPane(_table), cc2);


        cc2.gridy++;
        // With weighty 0 the button row keeps its preferred height and the table above takes all
        // extra vertical space.
        cc2.weighty = 0;
        JPanel buttonPanel = new JPanel(new GridBagLayout());
        GridBagConstraints cc3 = new GridBagConstraints();
        cc3.gridx = 0;
        cc3.gridy = 0;
        cc3.weightx = 1.0;
        cc3.weighty = 1.0;
        cc3.anchor = cc3.CENTER;
        cc3.fill = cc3.BOTH;
        cc3.insets = new Insets(2, 2, 2, 2);

        // The PLU button is added only when an order store exists, but gridx still advances after
        // this block, so the export button sits in grid column 1 either way.
        if (logic.orderStore != null) {
            JButton printPlu = new JButton(InterfaceStrings.printPLU);
            printPlu.addActionListener(new PrintPluListener(this));
            buttonPanel.add(printPlu, cc3);
        }

        cc3.gridx++;

        JButton exportButton = new JButton(InterfaceStrings.produseInExcel);
        exportButton.addActionListener(new RecipesExcelExportListener(this));
        buttonPanel.add(exportButton, cc3);

        cc3.gridx++;
        JButton printButton = new JButton(InterfaceStrings.printRetete);
        printButton.addActionListener(new PrintRecipesListener(this));
        buttonPanel.add(printButton, cc3);

        cc3.gridx++;
        JButton printMenuCards = new JButton(InterfaceStrings.printMeniu);
        printMenuCards.addActionListener(new PrintMenuListener(this));
        buttonPanel.add(printMenuCards, cc3);


        cc3.gridx++;
        JButton zipExport = new JButton(InterfaceStrings.exportXml);
        zipExport.addActionListener(new XmlExportListener(this));
        buttonPanel.add(zipExport, cc3);

        _panel.add(buttonPanel, cc2);

        this.setLayout(new GridBagLayout());
        //layout this
        GridBagConstraints cc0 = new GridBagConstraints();
        cc0.gridx = 0;
        cc0.gridy = 0;
        cc0.weightx = 1.0;
        cc0.weighty = 1.0;
        cc0.anchor = cc0.CENTER;
        cc0.fill = cc0.BOTH;
        cc0.insets = new Insets(5, 5, 5, 5);
        this.add(_panel, cc0);

        // reload runs this same query, so the two must be changed together.
        _tableModel.setRows(logic.getRecipeProducts(_sectie.getId(), -1));
    }

    public final void clearData() {

        // Once the listener is removed, the table is no longer updated by it, though reload can
        // still refill the rows.
        logic.removeListener(productsListener);
        _tableModel.setRows(new Vector());
    }

    final void editProduct(int orderProductId) {

        // Looks only in the catalog cache; if the product is not cached, neither the add panel nor
        // the selected tab changes.
        Product product = ProductCatalog.getInstance().findCachedProduct(orderProductId);
        if (product != null) {
            addRecipePanel.setProduct(product);
            parent.setSelectedComponent(addRecipePanel);
        }
    }


    // Accessors used by the panel's listeners.

    public static void reload(RecipesPanel panel) {
        panel._tableModel.setRows(panel.logic.getRecipeProducts(panel._sectie.getId(), -1));
    }

    public static Sectie getSectie(RecipesPanel panel) {
        return panel._sectie;
    }

    public static OrderManager getLogic(RecipesPanel panel) {
        return panel.logic;
    }

    public static JTable getTable(RecipesPanel panel) {
        return panel._table;
    }

    public static Vector getRows(RecipesPanel panel) {
        // Returns the model's own data vector, not a copy, so whatever a caller changes in it
        // changes the model's rows.
        return panel._tableModel.data;
    }

    /**
     * Opens the recipe of the table row (model index) in the add/edit panel.
     */
    public static void openRow(RecipesPanel panel, int row) {
        // The row is a model index; the cast requires each model row to be a RecipeEntry, whose
        // productId is then passed to editProduct.
        panel.currentRaw = row;
        panel.editProduct(((unnamed.RecipeEntry) panel._tableModel.getRow(row)).productId);
    }
}
