package unnamed;

/**
 * Informatia despre stoc pe un obiect inventariabil
 */
public final class ProductStock {
    public int stockId;
    public String barcodes;
    /** Values of the opening stock at purchase (cost) and sale price. */
    public double openingCostValue;
    public double openingSaleValue;
    /** Quantity and values that entered in the period. */
    public double entriesQuantity;
    public double entriesCostValue;
    public double entriesSaleValue;
    /** Values of the quantity that went out (consumption) in the period. */
    public double consumptionCostValue;
    public double consumptionSaleValue;
    /** Closing quantity (negative: a shortage) and its values. */
    public double difference;
    public double actualCostValue;
    public double actualSaleValue;
    

    /**
     * Identificatorul codului obiectului inventariabil.
     */
    public int productId;
    
    /**
     * Codul obiectului inventariabil.
     */
    public String code;
    
    /**
     * Numele obiectului in baza de date.
     */
    public String name;
    
    /**
     * Unitatea de masura pentru obiectul de gestiune.
     */
    public String unit;
    
    /**
     * Pretul de vanzare.
     */
    public double salePrice;

    /**
     * Pretul de achizitie. 
     */
    public double costPrice;

    /**
     * Valoarea cotei TVA.
     */
    public double vatRate;    

    /**
     * Valoarea stocului initial
     */
    public double openingStock;
    
    /**
     * Valoarea intrarilor pentru produs
     */
    public double incomingStock;

    /**
     * Valoarea iesirilor din stoc
     */
    public double outgoingStock;
    
    /**
     * Valoarea consumului
     */
    public double consumption;
    
    /**
     * Valoarea pierderilor in stoc
     */
    public double wasteStock;
    
    /**
     * Valoarea ajustarilor la stoc
     */
    public double adjustments;
    
    /**
     * Valoarea stocului minimal.
     */
    public double minimumStock;
    
    /**
     * Valoarea stocului maximal.
     */
    public double maximumStock;

    /**
     * Valoarea stocului disponibil in magazie
     */
    public double closingStock;
    
    /**
     * Sufixul cu unitatea de masura, daca aceasta exista
     */
    public final synchronized String getCodeSuffix() {
        // Returns " ( kg )" for unit "kg", and an empty string for a null or blank unit.
        if(StringUtils.hasText(unit)) {
            return " ( " + unit + " )";
        }
        return "";
    }
}
