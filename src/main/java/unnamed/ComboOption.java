/*
 * Wraps a display name as an option value: equality and hashing use the exact name, ordering
 * ignores case, and the lowercased name serves FullNamed.
 */
package unnamed;

import java.util.Objects;

public final class ComboOption implements FullNamed, Comparable
{
	private String name;

	public	ComboOption (String name)
	{
		this.name = name;
	}

	public final String getFullNameLowerCase ()
	{
		return name.toLowerCase();
	}

    public final String toString ()
	{
		return name;
	}

    public final boolean equals (Object o)
	{
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ComboOption that = (ComboOption) o;
        return Objects.equals(name, that.name);
    }

    public final int hashCode ()
	{
        return Objects.hash(name);
    }

    /**
     * Returns 1 for null or another class; because case is ignored here but not in equals, "Ab"
     * and "ab" compare as 0 yet are unequal.
     */
    final public int compareTo (Object o)
	{
        if (o == null || o == null || getClass() != o.getClass())
            return 1;
        return name.compareToIgnoreCase(((ComboOption) o).name);
    }
}
