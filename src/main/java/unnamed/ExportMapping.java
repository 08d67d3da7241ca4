/*
 * Mutable holder of a price, name, code and stock level for an export.
 */
package unnamed;

public final class ExportMapping {

	public double price;
	public String name;
	/**
	 * A value of -1 means the field has not been set yet.
	 */
	public int code = -1, stockLevel = -1;
	
	public ExportMapping() {
		
	}

}
