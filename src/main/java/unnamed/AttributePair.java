/*
 * Mutable pair of name and value strings; the no-argument constructor leaves both null.
 */
package unnamed;

public final class AttributePair {

	public String name;
	public String value;

	public AttributePair() {
		super();
	}

	public AttributePair(String name, String value) {
		super();
		this.name = name;
		this.value = value;
	}
}
