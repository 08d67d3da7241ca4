/*
 * Declares an empty class, ChitantaRemote, with no fields or methods.
 */
package ro.prinezo.android.foodtablet.dao;

public class ChitantaRemote {
}
