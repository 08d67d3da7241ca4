/*
 * Carries either the table as it stands after the order (its lines, highest sort key, order state
 * and holder) or only an error, depending on which constructor is used. ok is stored as passed in
 * both cases.
 */
package ro.prinezo.android.foodpda.messages;

import java.io.Serializable;
import java.util.Vector;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

/**
 * The outcome of a MarcajMessage: the table's lines as they stand now, or why it was refused.
 */
public class MarcajReply extends AbstractMessage implements Serializable, ProguardKeepMethods, ProguardKeepNames {

    private static final long serialVersionUID = 1L;

    private boolean ok;
    private String error;
    /**
     * A raw Vector: nothing here fixes its element type, so readers must cast each element.
     */
    private Vector sales;
    private int maxSortKey;
    private int idTable;
    private int status;
    private int idUser;
    private String userName;

    public MarcajReply(boolean ok, Vector sales, int maxSortKey, int idTable, int status, int idUser, String userName) {
        this.ok = ok;
        this.sales = sales;
        this.maxSortKey = maxSortKey;
        this.idTable = idTable;
        this.status = status;
        this.idUser = idUser;
        this.userName = userName;
    }

    /**
     * Leaves sales and userName null and every int field at 0, so getSales returns null for a
     * reply built this way.
     */
    public MarcajReply(boolean ok, String error) {
        this.ok = ok;
        this.error = error;
    }

    public boolean isOk() {
        return ok;
    }

    public String getError() {
        return error;
    }

    public Vector getSales() {
        return sales;
    }

    public int getMaxSortKey() {
        return maxSortKey;
    }

    public int getIdTable() {
        return idTable;
    }

    public int getStatus() {
        return status;
    }

    public int getIdUser() {
        return idUser;
    }

    public String getUserName() {
        return userName;
    }
}
