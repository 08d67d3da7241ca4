package unnamed;

/**
 * Decides whether a Locatie is accepted.
 */
public interface ItemFilter
{
    boolean accept(final Locatie p0);
}
