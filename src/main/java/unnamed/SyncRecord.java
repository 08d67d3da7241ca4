/*
 * Carries the fields of one synced record; optionId starts at -1 and every other field at its Java
 * default.
 */
package unnamed;

import java.sql.Timestamp;

public final class SyncRecord
{
    int clientId;
    int productId;
    int optionId;
    Timestamp date;
    String text;
    boolean active;
    boolean deleted;
    double amount;
    int locationId;
    
    public SyncRecord() {
        super();
        this.optionId = -1;
    }
}
