/*
 * Declares one method that renders a Product3 as a String.
 */
package unnamed;

public interface TextFormatter
{
    String toText(final Product3 p0);
}
