/*
 * Plain pair of public fields with no behaviour; both start as null.
 */
package unnamed;

/**
 * One line of a printed work sheet: an analysis name and its value.
 */
public class SlotItem {
	public String value;
	public String name;
}
