package unnamed;

/**
 * Diferenta dintre stocul unui produs si stocul minim admis.
 */
public final class Balance {
    
    /**
     * Produsul pentru care se face verificarea
     */
    public int productId;
    
    /**
     * Depozitul pentru care stocurile sunt verificate
     */
    public int warehouseId;
    
    /**
     * Eticheta care trebuie
     * sa se afiseze.
     */
    public String label;
    
    /**
     * Cantitatea din stoc pentru produsul
     * selectat.
     */
    public double stock;
    
    /**
     * Cantitatea minimala admisa in stoc.
     */
    public double minimum;
    
    /**
     * Diferenta dintre stoc si minimul admis.
     */
    public double difference;
    
    /**
     * Indicator de activare.
     * Valori acceptate <code>true</code> sau <code>false</code>.
     */
    public boolean enabled;
    
    
    /**
     * Creaza noua diferenta cu valorile implicite
     */
    public Balance() {
    }
    
    /**
     * Calculeaza diferenta intre stoc si limita admisa.
     */
    public final void computeDifference() {
    	// A negative result means the stock is below the allowed minimum; for example, 3 - 5 gives
    	// -2.
    	difference = stock - minimum;
    }
}
