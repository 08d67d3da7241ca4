/*
 * Names the table and the user asking; both are plain ids, set once in the constructor with no
 * checks.
 */
package ro.prinezo.android.foodpda.messages;

import java.io.Serializable;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

/**
 * Asks for the bill of a table to be printed, by the waiter who holds it.
 */
public class NotaMessage extends AbstractMessage implements Serializable, ProguardKeepMethods, ProguardKeepNames {

    private static final long serialVersionUID = 1L;

    private int idTable;
    private int idUser;

    public NotaMessage(int idTable, int idUser) {
        this.idTable = idTable;
        this.idUser = idUser;
    }

    public int getIdTable() {
        return idTable;
    }

    public int getIdUser() {
        return idUser;
    }

    @Override
    public String toString() {
        // Gives both ids, e.g. "Nota idUser = 3 idTable = 12".
        return "Nota idUser = " + idUser + " idTable = " + idTable;
    }
}
