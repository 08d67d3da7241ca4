/*
 * Holds a name and a nullable Integer; toString returns the name alone, which is what a Swing list
 * or combo displays.
 */
package unnamed;

/**
 * A name with a number: a section or category and its id, as listed in the printer setup.
 */
public final class NamedCount {
    public String name;
    public Integer count;

    public NamedCount(String name, Integer count) {
        this.name = name;
        this.count = count;
    }

    @Override
    public String toString() {
        return name;
    }
}
