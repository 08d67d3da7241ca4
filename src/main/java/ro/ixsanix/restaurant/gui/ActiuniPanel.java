/*
 * Builds a screen of two button groups, one for exports and one for imports. Every button only
 * forwards to the listener object given to it; the panel itself does no importing or exporting.
 * doStuff clears the panel first, so it can run again without duplicating buttons. It also stores
 * the OrderManager singleton, which the scale export adapter receives and getOrderManager exposes.
 */
package ro.ixsanix.restaurant.gui;

import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

import unnamed.ArticlesCielImportAction;
import unnamed.BarcodeTextImportAction;
import unnamed.CielSalesInvoiceImportListener;
import unnamed.CielStockInImportListener;
import unnamed.ClientsCielImportAction;
import unnamed.FinishedProductsExcelImportListener;
import unnamed.LegalPersonsCsvImportAction;
import unnamed.MagisterSupplierImportListener;
import unnamed.ModulePanel;
import unnamed.NoteXmlImportListener;
import unnamed.OrderManager;
import unnamed.Platphorma9ExportListener;
import unnamed.PriceListImportAction;
import unnamed.PriceTextImportAction;
import unnamed.ProcedureXmlImportAction;
import unnamed.ProductRecipeExcelImportAction;
import unnamed.ProductsXmlImportAction;
import unnamed.RecipeCsvImportAction;
import unnamed.RecipeExcelImportListener;
import unnamed.SagaExportListener;
import unnamed.ScaleExportMenuAdapter;
import unnamed.TransferExcelImportListener;
import unnamed.UiPathExportListener;
import unnamed.WinMentorArticleImportListener;
import unnamed.WinMentorExportListener;

/**
 * "Actiuni" screen: one button per data import (notes, products, price list, recipes, finished
 * products, prices and barcodes from text, a NIR from XML) and export (Saga, Platphorma 9, UiPath,
 * WinMentor), each asking for its file and confirmation itself, and
 * "Export cantar", whose menu writes the products ticked Export cantar in the chosen scale's format.
 */
public class ActiuniPanel extends ModulePanel {
    /**
     * Set only in doStuff; getOrderManager returns null before it has run.
     */
    private OrderManager orderManager;

    @Override
    public void doStuff() {
        orderManager = OrderManager.getInstance();
        removeAll();
        // Zero rows and one column: the grid grows one row per group added, with 4-pixel gaps.
        // GridLayout gives the two groups equal heights even though the import group holds many
        // more buttons.
        setLayout(new GridLayout(0, 1, 4, 4));

        // Each group uses the same one-column grid, so its buttons are stretched to the group's
        // width and share its height equally.
        JPanel exports = new JPanel(new GridLayout(0, 1, 4, 4));
        exports.setBorder(BorderFactory.createTitledBorder("Export"));
        add(exports);
        // Some listeners receive the panel twice, once for each constructor parameter; each button
        // gets exactly one listener.
        addButton(exports, "Export Saga", new SagaExportListener(this, this));
        addButton(exports, "Export Platphorma 9", new Platphorma9ExportListener(this, this));
        addButton(exports, "Export UiPath", new UiPathExportListener(this));
        addButton(exports, "Export WinMentor", new WinMentorExportListener(this));
        JButton scaleExport = new JButton("Export cantar");
        // This button gets a mouse listener instead of an action listener, so it reacts to mouse
        // events rather than the ActionEvent that addButton wires up. That is why it is added
        // directly instead of through addButton.
        scaleExport.addMouseListener(new ScaleExportMenuAdapter(this, orderManager));
        exports.add(scaleExport);

        JPanel imports = new JPanel(new GridLayout(0, 1, 4, 4));
        imports.setBorder(BorderFactory.createTitledBorder("Import"));
        add(imports);
        addButton(imports, "Import note (XML)", new NoteXmlImportListener(this, this));
        addButton(imports, "Import produse (XML)", new ProductsXmlImportAction(this, this));
        addButton(imports, "Import lista de preturi (Excel)", new PriceListImportAction(this, this));
        addButton(imports, "Import retete (Excel)", new RecipeExcelImportListener(this, this));
        addButton(imports, "Import produse finite (Excel)", new FinishedProductsExcelImportListener(this, this));
        addButton(imports, "Import facturi vanzare Ciel", new CielSalesInvoiceImportListener(this));
        addButton(imports, "Import intrari marfa Ciel (NIR)", new CielStockInImportListener(this));
        addButton(imports, "Import transferuri Ciel (Excel)", new TransferExcelImportListener(this));
        addButton(imports, "Import furnizori Magister (Excel)", new MagisterSupplierImportListener(this));
        addButton(imports, "Import clienti Ciel", new ClientsCielImportAction(this));
        addButton(imports, "Import persoane juridice (CSV)", new LegalPersonsCsvImportAction(this));
        addButton(imports, "Import articole Ciel", new ArticlesCielImportAction(this));
        addButton(imports, "Import retete (CSV)", new RecipeCsvImportAction(this));
        addButton(imports, "Import produse si retete (Excel)", new ProductRecipeExcelImportAction(this));
        addButton(imports, "Import articole WinMentor", new WinMentorArticleImportListener(this));
        addButton(imports, "Import preturi (text)", new PriceTextImportAction(this));
        addButton(imports, "Import coduri de bare (text)", new BarcodeTextImportAction(this));
        addButton(imports, "Import NIR (XML)", new ProcedureXmlImportAction(this));
    }

    /**
     * Creates a button, attaches its single listener and appends it to the group, so buttons
     * appear in the order of the calls above.
     */
    private static void addButton(JPanel group, String label, ActionListener action) {
        JButton button = new JButton(label);
        button.addActionListener(action);
        group.add(button);
    }

    public static OrderManager getOrderManager(ActiuniPanel panel) {
        return panel.orderManager;
    }
}
