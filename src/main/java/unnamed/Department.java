/*
 * Pairs a department id with its name; the name is its display text and equality compares ids
 * only.
 */
package unnamed;

public final class Department {
	
	public String name;
	int id;

	public Department(int id, String descr) {
		this.id = id;
		this.name = descr;
	}

	@Override
	public final String toString() {
		return name;
	}

	@Override
	public final boolean equals(Object o) {
		if (o == null)
			return false;
		
		Department provider = (Department) o;
		
		if (provider.id == id)
			return true;
		
		return false;
	}
	
	

}
