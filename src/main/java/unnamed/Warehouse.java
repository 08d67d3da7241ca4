package unnamed;

/**
 * Depozit de gestiune stocuri
 */
public final class Warehouse {
	
	/**
	 * Identificatorul depozitului in baza de date.
	 */
	public int id;
	
	/**
	 * Numele depozitului.
	 * Valoare initiala: <code>null</code>
	 */
	public String name;
	
	/**
	 * Adresa de livrare
	 * Valoare initiala: <code>null</code>
	 */
	public String address;
	
	/**
	 * Numarul de telefon cu care se poate contacta gestionarul.
	 * Valoare initiala: <code>null</code>
	 */
	public String phone;
	
	/**
	 * Adresa de email a depozitului
	 * Valoare initiala: <code>null</code>
	 */
	public String email;
	
	/**
	 * Numele gestionarului
	 * Valoare initiala: <code>null</code>
	 */
	public String manager;
	
	/**
	 * Tipul depozitului
	 * Valoare initiala: <code>"DEFAULT"</code>
	 */
	public String type = "DEFAULT";
	
	/**
	 * Indicator de activare a depozitului.
	 * Valori acceptate <code>true</code> sau <code>false</code>
	 * Intial depozitul nu este activat.
	 */
	public boolean active;

	/**
	 * Conturile contabile ale depozitului: materii prime, marfuri, TVA neexigibil, adaos comercial.
	 */
	public String contMP;
	public String contMarfuri;
	public String contTvaNeex;
	public String contAdaos;

	/**
	 * Depozit de marfa (true) sau de materii prime.
	 */
	public boolean marfa;

	
	/**
	 * Numele depozitului trebuie sa fie returnat
	 * corespunzator. Aceasta permite utilizarea
	 * obiectului <code>Warehouse</code> in controlere
	 * <code>JComboBox</code>.
	 * @return String numele depozitului in forma textuala
	 */
	@Override
	public final String toString() {
		// Can be null while no name has been set.
		return name;
	}
	
	/**
	 * Implementarea <code>hashCode</code> pentru
	 * obiectul acesta.
	 * @return intreg corespunzator pentru acest obiect
	 */
	@Override
	public final int hashCode() {
		// The type field is left out of the hash, which is allowed because equals does not compare
		// it either.
		return ((((((id * 31 + (name != null ? name.hashCode() : 0)) * 31 
		+ (address != null ? address.hashCode() : 0)) * 31 
		+ (phone != null ? phone.hashCode() : 0)) * 31 
		+ (email != null ? email.hashCode() : 0)) * 31 
		+ (manager != null ? manager.hashCode() : 0)) * 31 
		+ (active ? 1 : 0));
	}
	
	/**
	 * Verifica egalitatea cu un alt obiect.
	 * @return adevarat daca cele doua obiecte sunt egale
	 */
	@Override
	public final boolean equals(Object obj) {
		if(this == obj)
			return true;
		if(obj == null || getClass() != obj.getClass())
			return false;
		Warehouse other = (Warehouse)obj;
		// Compares all fields except type, so two warehouses that differ only in type are equal.
		if(id != other.id)
			return false;
		if(active != other.active)
			return false;
		if(email != null ? !email.equals(other.email) : other.email != null) 
			return false;
		if(phone != null ? !phone.equals(other.phone) : other.phone != null)
			return false;
		if(address != null ? !address.equals(other.address) : other.address != null)
			return false;
		if(manager != null ? !manager.equals(other.manager) : other.manager != null)
	        return false;
	    if(name != null ? !name.equals(other.name) : other.name != null)
	        return false;
	    return true;
	}
}
