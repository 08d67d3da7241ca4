/*
 * Public double fields, all starting at zero, for summing entry and output quantities with their
 * PA and PV values, plus ordered, received, stock, minimum, maximum and to-order amounts; having
 * no methods, it relies on whoever fills it to keep the totals consistent.
 */
package unnamed;

/**
 * Structura pentru cumularea cantitatilor
 */
public final class StockTotals {
    public double inQuantity;
    public double outQuantity;
    public double inValuePA;
    public double inValuePV;
    public double outValuePA;
    public double outValuePV;

    
    /**
     * Cantitatea comandata
     **/
    public double quantityOrdered;
    
    /**
     * Cantitatea receptionata
     **/
    public double quantityReceived;

    /**
     * Nivelul stocului
     **/
    public double stockLevel;

    /**
     * Cantitatea minima
     **/
    public double minLevel;
    
    /**
     * Cantitatea maxima
     **/    
    public double maxLevel;

    /**
     * Cantitatea de comandat
     */
    public double orderAmount;
}
