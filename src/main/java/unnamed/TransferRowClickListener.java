/*
 * Handles presses on a row of one transfer table, moving that sale from this listener's source to
 * its dest. A left press moves one unit, or what is left if that is less. A right or middle press
 * asks for the quantity first. After a transfer the dialog reloads both tables, which also
 * refreshes the Vector used for the next lookup.
 */
package unnamed;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import ro.prinezo.utils.noarch.Validators;

final class TransferRowClickListener implements MouseListener
{
	
	private JTable table;
	private RestaurantTable source;
	private RestaurantTable dest;
	private TransferDialog dialog;

	TransferRowClickListener(TransferDialog dialog, JTable table, RestaurantTable source, RestaurantTable dest)
	{
		this.dialog = dialog;
		this.table = table;
		this.source = source;
		this.dest = dest;
	}

	/**
	 * All work happens in mousePressed; clicks, enter, exit and release do nothing.
	 */
	@Override
	public final void mouseClicked(MouseEvent arg0) {}

	@Override
	public final void mouseEntered(MouseEvent arg0) {}

	@Override
	public final void mouseExited(MouseEvent arg0) {}

	@Override
	public final void mousePressed(MouseEvent me) 
	{
    	JTable jt = (JTable)me.getSource();
        int index = jt.rowAtPoint(me.getPoint());
        
    	// The row index is looked up in the Vector stored for this listener's table, which
    	// reloadSales keeps in step with the model.
    	Vector sales = (Vector)dialog.salesHash.get(table);
        // rowAtPoint returns -1 for a point below the last row, so a press on empty space does
        // nothing.
        if(index != -1)
        {
        	PromoItem sale = (PromoItem)sales.elementAt(index);
        	double cantitate = 0.0;
        	boolean process = false;
        	// right or middle button: ask for the quantity.
    		int modifiers = me.getModifiers();
    		// BUTTON3 is the right button and BUTTON2 the middle one.
    		if((modifiers & InputEvent.BUTTON3_MASK) > 0 || (modifiers & InputEvent.BUTTON2_MASK) > 0)
        	{        		
        		// The prompt is prefilled with the remaining quantity; only an answer that passes
        		// correctDouble sets process, so anything else moves nothing.
        		String val = JOptionPane.showInputDialog(SwingUtils.mainFrame, "Cantitatea", AppUtils.formatCurrency(sale.discount));
        		if(Validators.correctDouble(val))
        		{
        			cantitate = NumberParser.parse(val);
        			process = true;
        		}
        	}
        	else 
        	{
        		// at most 1, or less if less is left (e.g. 0.8).
				cantitate = Math.min(1,sale.discount);
				// For example, with 0.8 left a left press moves 0.8, and with 3 left it moves 1.
				process = true;
        	}
    		if(process)
    		{
    			// The transfer is applied immediately, and the reload then shows both orders as
    			// they now stand.
    			dialog.logic.transferOrder(source, dest, sale, cantitate);
    			dialog.reloadSales();
    		}
        }		
	}

	@Override
	public final void mouseReleased(MouseEvent me) { } 	
}
