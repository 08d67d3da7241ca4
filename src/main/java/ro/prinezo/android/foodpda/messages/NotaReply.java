/*
 * The success form carries the waiter's name, the table, its order state and the user; the error
 * form carries only the message. Fields the chosen constructor skips keep their defaults: null for
 * the strings, 0 for the ints.
 */
package ro.prinezo.android.foodpda.messages;

import java.io.Serializable;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

/**
 * The outcome of a NotaMessage: the table's order state once printed, or why it was refused.
 */
public class NotaReply extends AbstractMessage implements Serializable, ProguardKeepMethods, ProguardKeepNames {

    private static final long serialVersionUID = 1L;

    private boolean ok;
    private String error;
    private String waiterName;
    private int idTable;
    private int status;
    private int idUser;

    /**
     * ok is whatever the caller passes; nothing here ties it to whether error is set.
     */
    public NotaReply(boolean ok, String waiterName, int idTable, int status, int idUser) {
        this.ok = ok;
        this.waiterName = waiterName;
        this.idTable = idTable;
        this.status = status;
        this.idUser = idUser;
    }

    public NotaReply(boolean ok, String error) {
        this.ok = ok;
        this.error = error;
    }

    public boolean isOk() {
        return ok;
    }

    public String getError() {
        return error;
    }

    public String getWaiterName() {
        return waiterName;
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
}
