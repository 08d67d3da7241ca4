package unnamed;

/**
 * Contor simplu.
 */
public final class Counter {  
    
    /**
     * Valoarea contorului. Valoarea initiala:
     * <code>0</code>.
     */
    public int value;
    
}
