/*
 * Pairs an integer code with a label; toString returns only the label, which a Swing list or combo
 * box displays.
 */
package unnamed;

public final class CategorieItem {
    public int code;
    public String label;

    public CategorieItem(int code, String label) {
        this.code = code;
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }
}
