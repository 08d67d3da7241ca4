/*
 * Mutable holder for an integer id and a name.
 */
package unnamed;

public final class SyncEntry {
    public int id;
    public String name;

    public SyncEntry() {
    }
}
