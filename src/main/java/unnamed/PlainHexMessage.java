/*
 * Adds nothing to HexMessage, so toString prints data as spaced uppercase hex.
 */
package unnamed;

public final class PlainHexMessage extends HexMessage {
}
