package unnamed;

public final class PriceEntry {
    public int productId;
    public double quantity;
    public double materialValue;


    /**
     * Identificatorul tarifului in baza de date.
     * Valoare initiala : <code>0</code>
     */
    public int tagId;

    /**
     * Cotatia produsului la acest tarif
     */
    public Double price;

    /**
     * Pretul de promotie.
     */
    public Double discountPrice;
}
