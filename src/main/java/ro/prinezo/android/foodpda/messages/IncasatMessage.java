/*
 * Serializable message carrying a table id, a user id, the fisc flag and an idTipPlata. The first
 * three are set by the constructor, and idTipPlata is set separately afterwards.
 */
package ro.prinezo.android.foodpda.messages;

import java.io.Serializable;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

public class IncasatMessage extends AbstractMessage implements Serializable, ProguardKeepMethods, ProguardKeepNames {

    private static final long serialVersionUID = 7094485749875407791L;


    private int idTable;
    private int idUser;
    private boolean fisc = false;
    /**
     * The constructor does not set this, so it stays 0 until setIdTipPlata is called.
     */
    private int idTipPlata;

    public IncasatMessage(int idTable, int idUser, boolean fiscalizeaza) {
        this.idTable = idTable;
        this.idUser = idUser;
        this.fisc = fiscalizeaza;
    }

    public int getIdTable() {
        return idTable;
    }

    public int getIdUser() {
        return idUser;
    }

    /**
     * Leaves out fisc and idTipPlata, so the text shows only the user and table ids.
     */
    @Override
    public String toString() {
        return "Incasat idUser = " + idUser + " idTable = " + idTable;
    }

    public boolean isFisc() {
        return fisc;
    }

    public void setFisc(boolean fisc) {
        this.fisc = fisc;
    }

    public int getIdTipPlata() {
        return idTipPlata;
    }

    public void setIdTipPlata(int idTipPlata) {
        this.idTipPlata = idTipPlata;
    }
}
