package unnamed;

/**
 * Decides whether an Option2 is accepted.
 */
public interface ItemFilter
{
    boolean accept(final Option2 p0);
}
