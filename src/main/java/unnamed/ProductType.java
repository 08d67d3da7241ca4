/*
 * Lists product kinds, each with two flags; getSellable collects those whose first flag is set.
 */
package unnamed;

import java.util.Vector;

public enum ProductType {	
    
	MARFA(true, true), 
	PRODUS_CU_RETETA(true, false), 
	MATERIE_PRIMA(false, true);	
	
	boolean vandabil, stocabil;

	private ProductType(boolean vandabil, boolean stocabil) {
		this.vandabil = vandabil;
		this.stocabil = stocabil;
	}

	public static Vector<ProductType> getSellable() {
		
		Vector<ProductType> tmp = new Vector<ProductType>();
		
		// Iterates in declaration order, so the result is MARFA then PRODUS_CU_RETETA, with
		// MATERIE_PRIMA left out.
		for (ProductType type : values())
			if (type.vandabil)
				tmp.add(type);
		
		return tmp;
	}
	
}
