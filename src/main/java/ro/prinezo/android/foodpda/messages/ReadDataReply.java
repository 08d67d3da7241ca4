/*
 * Holds the whole product list as one string, set once in the constructor; nothing here parses or
 * checks it.
 */
package ro.prinezo.android.foodpda.messages;

import java.io.Serializable;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

/**
 * The product list, as the XML export encoded for transport.
 */
public class ReadDataReply extends AbstractMessage implements Serializable, ProguardKeepMethods, ProguardKeepNames {

    private static final long serialVersionUID = 1L;

    private String data;

    public ReadDataReply(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
