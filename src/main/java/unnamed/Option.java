package unnamed;

/**
 * Utility class to represent an option with a label and an numeric ID.
 */
public final class Option {

	@Override
	public final String toString() {
		return label;
	}

	public int id;
	
	public String label;

	public Option(int id, String name) {
		this.id = id;
		this.label = name;
	}

}
