/*
 * Row with an id, a label and a detail; toString joins them with pipes, for example 7|a|b.
 */
package unnamed;

public final class ReportLine {
    public int rowId;
    public String label;
    public String detail;

    @Override
    public final String toString() {
        return rowId + "|" + label + "|" + detail;
    }
}
