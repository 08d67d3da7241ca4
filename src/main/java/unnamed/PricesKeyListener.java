/*
 * Key listener for the prices report that acts only on key release: releasing Enter calls
 * report.handleEnter. Pressed and typed events, and every other key, are ignored.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import ro.ixsanix.restaurant.gui.admin.prices.PricesReport;

public final class PricesKeyListener implements KeyListener 
{

	private PricesReport report;
	
	public PricesKeyListener(final PricesReport rep)
	{
		this.report = rep;
	}
	
	@Override
	public final void keyPressed(KeyEvent arg0) 
	{

	}

	@Override
	public final void keyReleased(KeyEvent arg0) 
	{
		switch(arg0.getKeyCode())
		{
			case KeyEvent.VK_ENTER:
			{		
				this.report.handleEnter();
				break;
			}			 					
		}
	}

	@Override
	public final void keyTyped(KeyEvent arg0) 
	{

	}

}
