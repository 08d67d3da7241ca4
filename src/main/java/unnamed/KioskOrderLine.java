/*
 * Boxed fields start as null, so a value that was never read stays null rather than 0.
 */
package unnamed;

/**
 * One sold order line as read from the order sales statement.
 */
public final class KioskOrderLine {
	public String label = null;
	public Double quantity = null;
	public Double ppu = null;
	public Double ppuOriginal = null;
	public Double discount = null;
}
