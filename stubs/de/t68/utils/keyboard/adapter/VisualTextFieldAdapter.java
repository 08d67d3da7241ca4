// Stand-in for the on-screen keyboard library's VisualTextFieldAdapter (de.t68.utils.keyboard),
// which is not available: it holds the parts the program's helpers (ImagePanel, PopupHider,
// VisualPopupRepaintListener) read - the field shown enlarged in a popup above the keyboard.
package de.t68.utils.keyboard.adapter;

import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class VisualTextFieldAdapter {

	/** The image the edited component is painted onto. */
	public BufferedImage remote;
	/** The panel that shows the image. */
	public JPanel imagePanel;
	/** The popup holding the image panel. */
	public JPopupMenu visualPopup;
	/** The component whose look is copied into the image. */
	public JComponent visualComponent;

	public VisualTextFieldAdapter(JComponent visualComponent) {
		this.visualComponent = visualComponent;
	}

}
