/*
 * Contract that maps an order and a user to an array of colors.
 */
package unnamed;

import java.awt.Color;

public interface ColorProvider {
	public Color[] getColors(Order2 order, AppUser user);
}
