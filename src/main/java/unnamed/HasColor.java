/*
 * Implementers return the color used to draw them.
 */
package unnamed;

import java.awt.Color;

/**
 * Something shown with its own color (a section, category or product button).
 */
public interface HasColor {
	Color getColor();
}
