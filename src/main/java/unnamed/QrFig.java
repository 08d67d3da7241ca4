/*
 * Declares accessors only, and implementations keep the values. Details have two setters,
 * setDetails and setFullDetails, but only the full details can be read back.
 */
package unnamed;

/**
 * A table or room drawn on a location diagram: its name (also the text of its QR code), details,
 * seat count, whether it is virtual, and the label's font size.
 */
public interface QrFig {

	String getDisplayName();

	void setNodeName(String name);

	void setDetails(String details);

	void setTextSize(int size);

	void setNrLocs(int locs);

	int getLocationCount();

	void setVirtual(boolean virtual);

	boolean isVirtual();

	void setFullDetails(String details);

	String getFullDetails();
}
