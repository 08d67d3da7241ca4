/*
 * Plain mutable holder for an item draft; notes and extra start empty.
 */
package unnamed;

public final class ItemDraft {

    public String label;

    public int index;

    public int count; //cati

    public String notes = "";

    public String extra = "";
}
