package unnamed;

/**
 * Componenta pentru alegerea unui depozit dintr-o lista.
 */
public final class WarehouseSelection {
	
	/**
	 * Depozitul care se afiseaza.
	 * Implicit <code>null</code>
	 */
	public Warehouse warehouse;
	
	/**
	 * Eticheta care se afiseaza impreuna cu depozitul
	 */
	public String label="";
	
	/**
	 * Indicator de afisare a etichetei.
	 * Implicit <code>false</code>
	 */
	public boolean showLabel;
	
	/**
	 * Verifica daca doua obiecte sunt egale
	 * @return adevarat daca obiectele sunt egale
	 */
	@Override
	public final boolean equals(Object obj) {
		if(this == obj)
			return true;
		if(obj == null || getClass() != obj.getClass())
			return false;
		WarehouseSelection labeledWarehouse = (WarehouseSelection)obj;
		// Equality looks only at the warehouse and ignores the label and the showLabel flag.
		if(warehouse != null ? !warehouse.equals(labeledWarehouse.warehouse)
			: labeledWarehouse.warehouse != null)
			return false;
		return true;
	}
	
	/**
	 * Genereaza codul hash pentru acest obiect
	 * @return intregul reprezentand codul hash al obiectului
	 */
	@Override
	public final int hashCode() {
		int result;
		result = warehouse != null ? warehouse.hashCode() : 0;
		// The hash also includes the label, which equals ignores, so two selections that are equal
		// but have different labels can get different hash codes.
		result = 31 * result + (label != null ? label.hashCode() : 0);    	
    	return result;
	}
	
	/**
	 * Returneaza asocierea dintre numele depozitului si
	 * etichete.
	 * @return informatia in forma textuala.
	 */
	@Override
	public final String toString() {
		// Fails with an exception when no warehouse is set.
		return warehouse.toString() + (showLabel ? (": " + label) : "");
	}
}
