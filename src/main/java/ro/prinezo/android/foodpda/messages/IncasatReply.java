/*
 * Carries either a result or an error, and the constructor decides which. The three-argument form
 * leaves error null, and the two-argument form leaves status and idTable at 0.
 */
package ro.prinezo.android.foodpda.messages;

import java.io.Serializable;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

/**
 * The outcome of an IncasatMessage: the table paid, or why it was refused.
 */
public class IncasatReply extends AbstractMessage implements Serializable, ProguardKeepMethods, ProguardKeepNames {

    private static final long serialVersionUID = 1L;

    /**
     * Both constructors take ok exactly as given; neither works it out from whether error is set.
     */
    private boolean ok;
    private String error;
    private int status;
    private int idTable;

    public IncasatReply(boolean ok, int status, int idTable) {
        this.ok = ok;
        this.status = status;
        this.idTable = idTable;
    }

    public IncasatReply(boolean ok, String error) {
        this.ok = ok;
        this.error = error;
    }

    public boolean isOk() {
        return ok;
    }

    public String getError() {
        return error;
    }

    public int getStatus() {
        return status;
    }

    public int getIdTable() {
        return idTable;
    }
}
