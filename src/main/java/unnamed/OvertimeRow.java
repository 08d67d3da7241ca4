/*
 * Row of the overtime report: regular and extra time in milliseconds plus their formatted text.
 */
package unnamed;

public final class OvertimeRow {

    public String name;
    public long regularMillis;
    public long extraMillis;
    public String regularText, extraText;

    public OvertimeRow() {
    }
}
