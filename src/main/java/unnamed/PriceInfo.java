package unnamed;

/**
 * Informatii despre pretul unui produs
 */
public final class PriceInfo {
    
	/**
	 * Cotatia produsului A
	 */
    public double priceA;
    
    /**
     * Cotatia produsului B
     */
    public double priceB;
    
    /**
     * Cotatia produsului C
     */
    public double priceC;
    
    /**
     * Nota generala pentru produs
     */
    public String note;
}
