/*
 * Key built from a product code and a unit string; equals and hashCode both use only these two, so
 * keys differing in the other fields collide in hash maps.
 */
package unnamed;

public final class StockKey {
	
	/**
	 * The month argument is stored as unit, year as quantity and serCert as rank.
	 */
	public StockKey(String productCode, String month, int year, int serCert, String note) {
		this.code = productCode;
		this.unit = month;
		this.quantity = year;
		this.rank = serCert;
		this.note = note;
	}

	public String code, unit;
	String note;
	int quantity, rank;
	
	@Override
	public final boolean equals(Object o) {
		if (o == null)
			return false;
		
		StockKey sk = (StockKey) o;
		if (!sk.code.equals(code))
			return false;
		if (!sk.unit.equals(unit))
			return false;
		
		return true;
	}
	
	@Override
	public final int hashCode() {
		return java.util.Objects.hash(code, unit);
	}
	
}
