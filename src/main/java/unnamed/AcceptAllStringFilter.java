/*
 * Matches every string, null included, without inspecting it.
 */
package unnamed;

final class AcceptAllStringFilter implements StringMatcher
{
    public final boolean matches(final String string)
    {
        return true;
    }

}
