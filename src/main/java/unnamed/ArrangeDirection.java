/*
 * A two-value choice held by ArrangeSpec.direction, whose default is HORIZONTAL.
 */
package unnamed;

/**
 * Which way copies of a group of figs are laid out.
 */
public enum ArrangeDirection {
	VERTICAL, HORIZONTAL
}
