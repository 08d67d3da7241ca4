/*
 * Mutable record pairing a label and a count with a kind code visible within the package.
 */
package unnamed;

public final class TypedEntry
{
    int kind;
    public String label;
    public int count;

}
