package unnamed;

/**
 * The quantity is an int, so fractional quantities cannot be stored here.
 */
public final class MovementRecord {
    
    
    /**
     * Cantitatea miscarii.
     */
    public int quantity;

    /**
     * Sursa miscarii.
     */
    public int sourceId;
    
    /**
     * Destinatia miscarii.
     */
    public int targetId;
    
    /**
     * Descrierea miscarii
     */
    public String description;
    
    /**
     * Data la care se face miscarea
     */
    public java.sql.Timestamp movementDate;
    
    /**
     * Codul miscarii de stoc
     */
    public String code;
    
    /**
     * Pretul unitar al miscarii de stoc.
     * Valoare initiala: <code>0.0D</code>
     */
    public double unitPrice;
    
    /**
     * Referinta miscarii de stoc.
     */
    public transient String reference;
}
