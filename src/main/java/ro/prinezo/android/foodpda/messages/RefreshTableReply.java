/*
 * Holds a raw Vector, so each element must be cast to TableStatus when read. The vector is stored
 * as passed, not copied.
 */
package ro.prinezo.android.foodpda.messages;

import java.io.Serializable;
import java.util.Vector;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

/**
 * The state of the open tables, one TableStatus each.
 */
public class RefreshTableReply extends AbstractMessage implements Serializable, ProguardKeepMethods, ProguardKeepNames {

    private static final long serialVersionUID = 1L;

    private Vector tables;

    public RefreshTableReply(Vector tables) {
        this.tables = tables;
    }

    public Vector getTables() {
        return tables;
    }
}
