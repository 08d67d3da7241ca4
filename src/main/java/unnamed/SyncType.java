/*
 * Names each synchronisation kind with a fixed integer code, held in code. The codes run 1 and
 * then 3 through 16, with no constant for 2.
 */
package unnamed;

public enum SyncType
{
    SYNC_NOTA(1), 
    SYNC_PRODUCT(3), 
    SYNC_NIR(4), 
    SYNC_STOCK(5), 
    SYNC_MAT_PRIMA(6), 
    SYNC_RETETA(7), 
    SYNC_MENIU(8), 
    SYNC_CONTCLIENT(9), 
    SYNC_CARDURI(10), 
    SYNC_EV_DEF(11), 
    SYNC_EV_INSTANCE(12), 
    SYNC_EV_CLIENTS(13), 
    SYNC_PARTENER_NEW(14), 
    SYNC_CLIENTS_LOCATIONS(15), 
    SYNC_TOMBOLA_TICKETS(16);
    
    int code;
    
    private SyncType(final int code) {
        this.code = code;
    }
}
