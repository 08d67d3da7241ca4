package unnamed;

/**
 * Implements Cloneable without overriding clone, so Object.clone gives a shallow copy.
 */
public class ItemDetail implements Cloneable {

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
