package unnamed;

/**
 * Structura pentru un numar de elemente, o valoare cumulata
 * si procentul acesteia.
 */
public final class Tally {
    public int stockId;
    public double quantity;
    public double value;

    
    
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
