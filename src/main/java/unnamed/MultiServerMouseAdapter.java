/*
 * Mouse handler for the multi-server JTable. A press on a data row with any button but the left
 * one opens a popup with two actions: shift close and closing open orders. Each action gets its
 * own listener holding this adapter, the row's MultiServerBean, the popup and the row index, so it
 * can later hide the popup and redraw that row.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.restaurant.gui.admin.multiserver.MultiServerBean;
import ro.ixsanix.restaurant.gui.admin.multiserver.MultiServerPanel;

public final class MultiServerMouseAdapter extends MouseAdapter {
	
	/**
	 * Read by ShiftCloseListener and CloseOpenOrdersListener to redraw the row after their
	 * request.
	 */
	final MultiServerPanel panel;
	
	public MultiServerMouseAdapter(MultiServerPanel panel2)
	{
		this.panel = panel2;
	}
	
	@Override
	public final void mousePressed(MouseEvent event) 
	{
	     // The cast requires the adapter to be registered on a JTable; any other source throws
	     // ClassCastException.
	     JTable table =(JTable) event.getSource();
	     Point point = event.getPoint();
	     int row = table.rowAtPoint(point);

	     // rowAtPoint gives -1 below the last row or on an empty table, so no popup appears.
	     if (row == -1) return;

	     // The view row index is used directly as the model row index.
	     MultiServerBean bc = (MultiServerBean) MultiServerPanel.getTableModel(this.panel).getRow(row);	     
	     // the popup opens for any button except the left one
	     if ((event.getModifiers() & InputEvent.BUTTON1_MASK) <= 0) 
	     {	         
	         JPopupMenu popupMenu = new JPopupMenu();	         
	         JMenuItem s = new JMenuItem(InterfaceStrings.seara);
	         
	         popupMenu.add(s);	        
	         JMenuItem c = new JMenuItem("Inchide comenzi deschise");
	         popupMenu.add(c);
	             
 	         // The invoker is the panel's table, while show() below positions the popup relative
 	         // to event.getComponent().
 	         popupMenu.setInvoker(MultiServerPanel.getTable(this.panel));	 	             
	 	     s.addActionListener(new ShiftCloseListener(this, bc, popupMenu, row));    
	 	     c.addActionListener(new CloseOpenOrdersListener(this, bc, popupMenu, row));
	 	     
	         popupMenu.show(event.getComponent(), event.getX(), event.getY());
	     }
	   }
	
}
