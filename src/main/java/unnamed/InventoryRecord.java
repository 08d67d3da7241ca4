/*
 * Plain holder for an inventory entry's sequence, reference, total, type and line count.
 */
package unnamed;

public final class InventoryRecord {
    public int sequence;
    public String reference;
    public double total;
    public String type;
    public int lineCount;
}
