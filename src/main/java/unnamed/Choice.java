/*
 * Holds a selectable entry shown by its label; two entries are equal when their ids match,
 * regardless of label or code.
 */
package unnamed;

public final class Choice {

	@Override
	public final String toString() {
		return label;
	}

	public int id;
	
	public String label;
	public String code;

	public Choice(int id, String name, String code) {
		this.id = id;
		this.label = name;
		this.code =	 code;
	}
	
	@Override 
	public final boolean equals(Object o) {
		if (o == null)
			return false;
		if (!(o instanceof Choice))
			return false;
		
		Choice provider = (Choice) o;
		
		if (provider.id == id)
			return true;
		
		return false;
	}

}
