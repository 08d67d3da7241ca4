package unnamed;

/**
 * Linie de comanda
 */
public final class OrderLine {
    public int stockId;
    // the recipe row of the product, for lines taken from an order
    public int itemId;
    public String product;
    public double valuePA;
    public double valuePV;


    /**
     * Cantitatea receptionata
     */
    public double quantity;

    /** 
     * Pretul unitar la receptie
     */
    public double unitCost;

    /**
     * Total linie de comanda
     */
    public double total;

    /**
     * Descrierea liniei de comanda
     */
    public String description;

    /**
     * Statusul liniei de comanda
     */
    public int status;
}
