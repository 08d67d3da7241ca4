/*
 * Mutable pair of an attribute name and its value, one table row.
 */
package unnamed;

public final class AttributeValue {
    public String attribute;
    public String value;
}
