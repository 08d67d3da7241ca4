/*
 * Paints the current image of a rotating list, stretched to the panel's size, on each repaint. The
 * list index moves on once more than 10 s have passed since the last change. Scaled icons are
 * cached in the owning AfisajClientPanel's imageCache, so most repaints reuse one.
 */
package unnamed;

import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import ro.ixsanix.restaurant.modules.afisajclient.gui.AfisajClientPanel;

public final class AfisajClientImagePanel extends JPanel
{
	final AfisajClientPanel clientPanel;
	
	public AfisajClientImagePanel(AfisajClientPanel clientPanel)
	{
		this.clientPanel = clientPanel;
	}
	
	@Override
	protected final void paintComponent(Graphics g)
	{
		// The image changes every 10 s, however often the panel is repainted.
		if (System.currentTimeMillis() > ((ImageRotation) null).lastChangeTime + 10000)
		{
			((ImageRotation) null).imageIndex++;
			((ImageRotation) null).lastChangeTime = System.currentTimeMillis();
		}
		
		String currentImage = (String) ((ImageList) null).get(((ImageRotation) null).imageIndex);
		
		if (currentImage != null)
		{
			int containerWidth = (int) getSize().getWidth();
			int containerHeight = (int) getSize().getHeight();
			
			// The key includes the panel size, so after a resize the cache misses and a new scaled
			// copy is loaded; a.png at 800x600 is stored as a.png_800_600.
			String iconKey = currentImage +"_" +containerWidth +"_" +containerHeight;
			ImageIcon icon = clientPanel.imageCache.get(iconKey);
			if (icon == null)
			{
				icon = AppUtils.loadScaledIcon(currentImage, containerWidth, containerHeight);
				clientPanel.imageCache.put(iconKey, icon);
			}
			g.drawImage(icon.getImage(), 0, 0, containerWidth, containerHeight, null);
		}
	} 
}
