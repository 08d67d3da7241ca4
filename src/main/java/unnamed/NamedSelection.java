/*
 * Selectable named item; toString gives "name (description)" for a non-blank description, e.g. "A
 * (b)", else just the name.
 */
package unnamed;

public final class NamedSelection {
	public String name;
	public String description;
	public boolean selected;

	@Override
	public final String toString() {
		return name + ((description != null	&& description.trim().length() > 0) ? (" (" + description + ")") : "");
	}

	@Override
	public final boolean equals(Object obj) {
		// Names match ignoring case; other types throw ClassCastException.
		NamedSelection other = (NamedSelection) obj;
		if (other == null)
			return false;
		return name.equalsIgnoreCase(other.name);
	}
}
