/*
 * Wraps one BonMarcaj so it can be sent; the constructor stores the reference as passed, without
 * copying or checking it.
 */
package ro.prinezo.android.foodpda.messages;

import java.io.Serializable;

import ro.prinezo.android.foodpda.beans.BonMarcaj;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

/**
 * An order taken on the handheld: the new lines for a table.
 */
public class MarcajMessage extends AbstractMessage implements Serializable, ProguardKeepMethods, ProguardKeepNames {

    private static final long serialVersionUID = 1L;

    private BonMarcaj bonMarcaj;

    public MarcajMessage(BonMarcaj bonMarcaj) {
        this.bonMarcaj = bonMarcaj;
    }

    public BonMarcaj getBonMarcaj() {
        return bonMarcaj;
    }

    @Override
    public String toString() {
        // Relies on BonMarcaj's own toString; a null order prints as "Marcaj null".
        return "Marcaj " + bonMarcaj;
    }
}
