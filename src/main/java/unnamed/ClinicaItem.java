/*
 * Value object whose equality and hash both use only id. Two items with the same id but different
 * names therefore match in sets and lists.
 */
package unnamed;

/**
 * An id and a name (a job title of clinica_functii); the name is what lists and combos show.
 */
public class ClinicaItem {
	public int id;
	public String name;

	public ClinicaItem(int id, String name) {
		this.id = id;
		this.name = name;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ClinicaItem && ((ClinicaItem)o).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}

	@Override
	public String toString() {
		return name;
	}
}
