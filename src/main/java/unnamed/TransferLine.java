/*
 * Holds one transfer row's product code and its quantity as unparsed text.
 */
package unnamed;

public final class TransferLine {
	String code;
	String quantity;
}
