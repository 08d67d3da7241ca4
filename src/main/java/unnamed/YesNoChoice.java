/*
 * Pairs a display label with its boolean; toString returns the label, so Swing components that
 * render the value show Da or Nu.
 */
package unnamed;

/**
 * A yes/no filter value (production, internal use) shown as "Da" / "Nu".
 */
public enum YesNoChoice {
    DA("Da", true),
    NU("Nu", false);

    private final String label;
    public final boolean value;

    YesNoChoice(String label, boolean value) {
        this.label = label;
        this.value = value;
    }

    @Override
    public String toString() {
        return label;
    }
}
