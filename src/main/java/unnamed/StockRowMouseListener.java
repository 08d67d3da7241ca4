/*
 * Builds and shows a context menu for the stock sheet table on each mouse press made without the
 * first button. The menu is rebuilt on every press for the row under the pointer. Each item's
 * listener receives this object, from which it reads the report and panel fields, plus the row
 * data and the menu so that it can hide the menu.
 */
package unnamed;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.simplestocks.gui.SimpleStocksReport;

public final class StockRowMouseListener implements MouseListener {
    final SimpleStocksReport report; final JPanel panel;
    public StockRowMouseListener(SimpleStocksReport report, JPanel panel) {
        this.report = report; this.panel = panel;
    }
    
    @Override
    public final void mouseClicked(MouseEvent e) { ; }
    @Override
    public final void mouseEntered(MouseEvent e) { ; }
    @Override
    public final void mouseExited(MouseEvent e) { ; }
    
    @Override
    public final void mousePressed(MouseEvent e) {
        // Presses that include the first button are ignored, so only presses with other buttons
        // open the menu.
        if((e.getModifiers() & InputEvent.BUTTON1_MASK)>0)
            return;
        
        JTable table = (JTable) e.getSource();
        final int row = table.rowAtPoint(e.getPoint());
        // A press outside any row gives -1 and shows no menu.
        if(row==-1)
            return;
        
        final StockSheetRow dataRow = (StockSheetRow) SimpleStocksReport.getTableModel(report).getRow(row);
        final JPopupMenu menu = new JPopupMenu();
        final JMenuItem modify = new JMenuItem(InterfaceStrings.modifica);
        
        menu.add(modify);
        modify.addActionListener(new ModifyItemListener(this, dataRow, row, menu));
        
        // isProduct decides which conversion is offered: a non-product gets the to-product item
        // and a product gets the to-raw item.
        if(!SimpleStocksReport.getStockLogic(report).isProduct(dataRow.stockId)) {
            JMenuItem item = new JMenuItem(InterfaceStrings.transformaInMarfa);
            menu.add(item);
            
            item.addActionListener(new TransformToProductListener(this, dataRow, row, menu));
        }

        if(SimpleStocksReport.getStockLogic(report).isProduct(dataRow.stockId)) {
            JMenuItem item = new JMenuItem("Transforma in materie prima");
            menu.add(item);
            
            item.addActionListener(new TransformToRawListener(this, dataRow, menu));
        }

        // The recipe items appear only when the license check passes. Converting to a recipe is
        // offered only for products, while usage is shown for any stock.
        boolean enableRetetar = LicenseManager.getInstance().isLicensedApp("simplestocks_show_retetar_items");
        if(enableRetetar) {
            if(SimpleStocksReport.getStockLogic(report).isProduct(dataRow.stockId)) {
                JMenuItem trans = new JMenuItem("Transforma in reteta");
                menu.add(trans);
                
                trans.addActionListener(new TransformToRecipeListener(this, dataRow, menu));
            }
            
            JMenuItem show = new JMenuItem("Folosire in retete");
            menu.add(show);
            
            show.addActionListener(new RecipeUsageListener(this, dataRow, menu));
        }

        JMenuItem sterge = new JMenuItem("Sterge stoc");
        
        menu.add(sterge);
        sterge.addActionListener(new DeleteStockListener(this, dataRow, menu));
        
        // The invoker is the report table, while the menu is shown at the pressed component's
        // coordinates.
        menu.setInvoker(SimpleStocksReport.getTable(report));
        
        menu.show(e.getComponent(), e.getX(), e.getY());
    }
    
    @Override
    public final void mouseReleased(MouseEvent e) { ; }
}
