/*
 * Adds no fields or methods, but gives every request and reply one common type that can be written
 * and read as a serialized object.
 */
package ro.prinezo.android.foodpda.messages;

import java.io.Serializable;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

/**
 * Base of every message the handheld and the server exchange as serialized objects over the PDA
 * socket: a request from the handheld, or the server's reply to it.
 */
public abstract class AbstractMessage implements Serializable, ProguardKeepMethods, ProguardKeepNames {

    private static final long serialVersionUID = 1L;
}
