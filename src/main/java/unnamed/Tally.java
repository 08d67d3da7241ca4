package unnamed;

/**
 * Structura pentru un numar de elemente, o valoare cumulata
 * si procentul acesteia.
 */
public final class Tally {
    
    
    /**
     * Numarul de elemente
     */
    public int count;
    
    /**
     * Valoarea care se acumuleaza
     */
    public double amount;
    
    /**
     * Procentul din total
     */
    public double share;
}
