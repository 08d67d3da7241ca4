/*
 * An immutable snapshot of one open table. The constructor sets all four fields and only getters
 * follow, so a received value cannot change. Being Serializable, it can travel as an element of
 * RefreshTableReply's vector.
 */
package ro.prinezo.android.foodpda.beans;

import java.io.Serializable;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

/**
 * An open table as the handheld shows it: who holds it and the state of its order (-1 with no order).
 */
public class TableStatus implements Serializable, ProguardKeepMethods, ProguardKeepNames {

    /**
     * This must stay the same on both ends of the socket, or reading a serialized object throws
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private int idWaiter;
    private int idTable;
    private String waiterName;
    private int status;

    public TableStatus(int idWaiter, int idTable, String waiterName, int status) {
        this.idWaiter = idWaiter;
        this.idTable = idTable;
        this.waiterName = waiterName;
        this.status = status;
    }

    public int getIdWaiter() {
        return idWaiter;
    }

    public int getIdTable() {
        return idTable;
    }

    public String getWaiterName() {
        return waiterName;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        // Leaves out waiterName and shows only the ids and the status, e.g. "Table 5 waiter 2
        // status -1".
        return "Table " + idTable + " waiter " + idWaiter + " status " + status;
    }
}
