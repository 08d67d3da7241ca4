/*
 * Pairs a Swing icon with its caption text.
 */
package unnamed;

import javax.swing.ImageIcon;

public final class LabelItem {
	public ImageIcon icon;
	public String caption;
}
