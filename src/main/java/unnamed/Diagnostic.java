/*
 * Holds a numbered diagnostic with a label and a description; toString yields only the label, so
 * that is what a list shows.
 */
package unnamed;

public final class Diagnostic {
    public int code;
    public String label;
    public String description;

    public Diagnostic(int n, String l, String d) {
        code = n;
        label = l;
        description = d;
    }

    @Override
    public final String toString() {
        return label;
    }
}
