/*
 * Mutable holder for an id, a sequence number and a label.
 */
package unnamed;

public final class PairEntry {
    public int id;
    public int sequence;
    public String label;

    public PairEntry() {
    }
}
