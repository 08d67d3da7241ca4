/*
 * Mouse listener that builds and shows the stock view's context menu. On each qualifying press it
 * creates a new JPopupMenu and its items. Each item is wired to an action that gets this listener,
 * for the parent component and the panel, and usually the menu itself so that it can hide it. The
 * action classes read parent and panel directly, which is why those fields are package-visible.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import ro.ixsanix.stocks.gui.StockViewPanel;

public final class StockPopupMouseListener
implements MouseListener {
    /**
     * This is the component the menu actions use as the parent of their dialogs and file choosers.
     */
    final JComponent parent;
    /**
     * This is the stock view whose data, selection, rights and StockLogic the menu actions work
     * on.
     */
    final StockViewPanel panel;

    public StockPopupMouseListener(StockViewPanel inStockViewPanel, JComponent inJComponent) {
        this.panel = inStockViewPanel;
        this.parent = inJComponent;
    }

    @Override
    public final void mouseClicked(MouseEvent inMouseEvent) {
    }

    @Override
    public final void mouseEntered(MouseEvent inMouseEvent) {
    }

    @Override
    public final void mouseExited(MouseEvent inMouseEvent) {
    }

    @Override
    public final void mousePressed(MouseEvent inMouseEvent) {
        // 16 is InputEvent.BUTTON1_MASK, so the menu opens on presses of the left button.
        if ((inMouseEvent.getModifiers() & 16) > 0) {
            // A new menu is built on every press, so no items or actions carry over between
            // openings.
            JPopupMenu jPopupMenu = new JPopupMenu();
            // the merge item gets its listener but is not added to the menu
            JMenuItem mergeItem = new JMenuItem(AppUtils.formatMessage(InterfaceStrings.comaseazaProduse, new String[0]));
            mergeItem.addActionListener(new MergeProductsAction(this, jPopupMenu));
            JMenuItem refreshItem = new JMenuItem(AppUtils.formatMessage(InterfaceStrings.refresh, new String[0]));
            refreshItem.addActionListener(new ReloadStockAction(jPopupMenu));
            jPopupMenu.add(refreshItem);
            // The supplier order item appears only when futureStocksEnabled is set in AppConfig3.
            if (AppConfig3.getInstance().futureStocksEnabled) {
                JMenuItem supplierOrderItem = new JMenuItem("Comanda furnizori");
                supplierOrderItem.addActionListener(new OrderSupplierAction(this, jPopupMenu));
                jPopupMenu.add(supplierOrderItem);
            }
            JMenuItem supplyRequestItem = new JMenuItem(AppUtils.formatMessage(InterfaceStrings.cerereAprovizionare, new String[0]));
            supplyRequestItem.addActionListener(new RequestSupplyAction(this, jPopupMenu));
            jPopupMenu.add(supplyRequestItem);
            JMenuItem exportExcelItem = new JMenuItem("Exporta Excel");
            exportExcelItem.addActionListener(new ExportExcelAction(this, jPopupMenu));
            jPopupMenu.add(exportExcelItem);
            JMenuItem importMinMaxItem = new JMenuItem("Importa stoc minim/maxim");
            jPopupMenu.add(importMinMaxItem);
            importMinMaxItem.addActionListener(new ImportMinMaxAction(this, jPopupMenu));
            JMenuItem importJsonItem = new JMenuItem("Importa produse JSON din deverBarcodeApp");
            // Unlike the other actions, this one receives only the listener and not the menu.
            importJsonItem.addActionListener(new JsonPriceImportListener(this));
            jPopupMenu.add(importJsonItem);
            JMenuItem exportCatalogItem = new JMenuItem("Exporta catalog pt terminal inventariere");
            exportCatalogItem.addActionListener(new ExportListener(this, jPopupMenu));
            jPopupMenu.add(exportCatalogItem);
            // The stock table is set as the invoker, and the menu is shown at the press point on
            // the clicked component.
            jPopupMenu.setInvoker(StockViewPanel.getTable(this.panel));
            jPopupMenu.show(inMouseEvent.getComponent(), inMouseEvent.getX(), inMouseEvent.getY());
        }
    }

    @Override
    public final void mouseReleased(MouseEvent inMouseEvent) {
    }
}
