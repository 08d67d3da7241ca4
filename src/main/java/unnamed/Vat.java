/*
 * VAT entry identified by its code alone. Equality, hashing and toString all use the code, so
 * entries with different names but the same code are equal, and a null code equals another null
 * code.
 */
package unnamed;

import java.util.Objects;

public final  class Vat {

	public String code;
	public String name = "";
	public String description = "";
	public String label = "";

	@Override
	public final String toString() { return code ; }

	@Override
	public final boolean equals( Object other ) {
		if ( this == other ) return true;
		if ( other == null || getClass() != other.getClass() ) return false;
		Vat vat = (Vat) other;
		return Objects.equals( code, vat.code );
	}

	@Override
	public final int hashCode() {
		return Objects.hash( code );
	}
}
