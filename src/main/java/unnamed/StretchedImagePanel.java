/*
 * Paints one icon scaled over the whole panel on every repaint, beneath the child components its
 * layout manager places.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import ro.ixsanix.restaurant.modules.fidelityfo.FidelityFoPanel;

public final class StretchedImagePanel extends JPanel {
	final ImageIcon imageResource;

	final FidelityFoPanel owner;

	public StretchedImagePanel(FidelityFoPanel fidelityFoPanel,
			LayoutManager layoutmanager, ImageIcon panelLogo434x204) {
		super(layoutmanager);
		this.owner = fidelityFoPanel;
		this.imageResource = panelLogo434x204;
	}

	/**
	 * Stretches the image to the panel's full current size, so its aspect ratio follows the panel
	 * and not the image.
	 */
	protected final void paintComponent(Graphics graphics) {
		// The background is painted first so the image covers it; children are painted after this
		// method returns, so they stay on top.
		super.paintComponent(graphics);
		graphics.drawImage(imageResource.getImage(), 0, 0, getWidth(),
				getHeight(), null);
	}

}
