/*
 * Mouse handler for the prices table: a press with the middle or right button on a data row opens
 * a popup menu. For a saved product (id above zero), the menu offers edit and delete through
 * PriceEditListener and ProductDeleteListener. Both listeners receive this listener, the
 * PriceItem2 and the popup. Rows whose id is not above zero get an empty popup.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.restaurant.gui.admin.prices.PricesReport;

public final class PricesPopupListener implements MouseListener
{

	final PricesReport report;
	
	final JPanel panel;
	
	public PricesPopupListener(PricesReport r, final JPanel panel)
	{
		this.report = r;
		this.panel = panel;
	}
	
	@Override
	public final void mouseClicked(MouseEvent arg0) 
	{
	}

	@Override
	public final void mouseEntered(MouseEvent arg0) 
	{
		
	}

	@Override
	public final void mouseExited(MouseEvent arg0) 
	{
		
	}

	@Override
	public final void mousePressed(MouseEvent event) 
	{
	     JTable table =(JTable) event.getSource();
	     Point point = event.getPoint();
	     int row = table.rowAtPoint(point);

	     // rowAtPoint gives -1 outside any row, so presses below the data are ignored.
	     if (row == -1) return;
	     int modifiers = event.getModifiers();
	     // middle or right button
	     if ((modifiers & event.BUTTON2_MASK) > 0 ||(modifiers & event.BUTTON3_MASK) > 0) 
	     {	     
	         // The view row indexes the report's item vector directly, so the table's row order
	         // has to match that vector.
	         PriceItem2 pi =(PriceItem2) PricesReport.getItems(this.report).elementAt(row);
	         JPopupMenu popupMenu = new JPopupMenu();	         
	         // PriceItem2 ids default to -1, so unsaved items get neither edit nor delete.
	         if(pi.id>0)
	         {
	        	 JMenuItem edit = new JMenuItem(InterfaceStrings.modifica);
	 	         popupMenu.add(edit);	 	         	 	         
	 	         // PriceEditListener also receives the row index; ProductDeleteListener does not.
	 	         edit.addActionListener(new PriceEditListener(this,pi, row, popupMenu));	
	 	         
	 	         JMenuItem delete = new JMenuItem("Sterge produs");
	 	         popupMenu.add(delete);	 
	 	         delete.addActionListener(new ProductDeleteListener(this,pi, popupMenu));
	         }
	         // The invoker is the report's table, while show() positions the popup relative to the
	         // event's component.
	         popupMenu.setInvoker(PricesReport.getTable(report));
	         popupMenu.show(event.getComponent(), event.getX(), event.getY());
	     }
	}

	@Override
	public final void mouseReleased(MouseEvent arg0) 
	{
	}


}
