/*
 * Decides whether a given pair of integer ids is accepted.
 */
package unnamed;

public interface PairFilter
{
    public boolean accepts(int id, int id2);

}
