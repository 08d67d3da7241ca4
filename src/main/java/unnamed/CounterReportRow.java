/*
 * Plain data row with public fields and no logic; CounterReportTableModel shows its four fields as
 * columns 0 to 3.
 */
package unnamed;

/**
 * One line of the counter report: a person present now (name, kind of entry, code) and how many
 * presences of theirs are still open.
 */
public final class CounterReportRow {
    public String name;
    public String type;
    public String code;
    public int count;
}
