package unnamed;

import java.sql.Timestamp;

/**
 * Record holding data for a single fisa (tyre storage slip).
 */
public final class FisaRecord {
    public int index;
    public int count;
    public int code;
    /**
     * The label, comment and note fields are package-private; the rest are public.
     */
    String label;
    public String identifier;
    String comment;
    String note;
    public Timestamp createdAt;
    public Timestamp updatedAt;
    public int status;
    public double weight;
    public int quantity;
}
