package unnamed;

/**
 * Implements Cloneable without overriding clone, so Object.clone gives a shallow copy.
 */
public class ItemDetail implements Cloneable {
    /** The stock the row is about. */
    public int itemId;
    /** The warehouse of the row. */
    public int productId;
    /** The stock's name, also under name. */
    public String productName;
    public String name;
    /** Unit of measure shown with the quantity. */
    public String unit;
    public String category;

    /**
     * Returneaza eticheta nodului de stoc.
     * @return numele nodului
     */
    @Override
    public String toString() {
        // Can return null when no label has been set.
        return this.label;
    }

    /**
     * Identificatorul liniei in baza de date
     */
    public int rowId;
    
    /**
     * Identificatorul grupei
     */
    public int groupId;
    
    /**
     * Eticheta care trebuie afisata.
     * Numele produsului
     */
    public String label;
    
    /**
     * Unitatea de masura
     */
    public String unitName;
    
    /**
     * Pretul si mentiuni despre lot
     */
    public String suffix;

    /**
     * Valoarea bruta pentru linia de stoc
     */
    public double grossValue;
    
    /**
     * Valoarea neta pentru linia de stoc
     */
    public double netValue;
}
