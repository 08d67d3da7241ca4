/*
 * The constructor parses the level list once into an ordered Vector that getLevels exposes;
 * subclasses implement handleEvent and may override getArgCount.
 */
package unnamed;

import java.util.Vector;

/**
 * Data behind a ProductSelector. It is built with the selector levels it shows, a comma list of
 * ActionKind names (for example "CATEGORIE,PRODUS"); an empty list means all of SECTIE,
 * CATEGORIE and PRODUS. handleEvent returns the rows of a level for the item chosen on the level
 * above (null at the first level), and takes the CLICKED product.
 */
public abstract class ActionKindHandler {
    private final Vector<ActionKind> levels = new Vector<ActionKind>();

    protected ActionKindHandler(final String levels) {
        if (levels != null) {
            // Names are trimmed and matched ignoring case; unknown names and CLICKED are skipped,
            // and repeats are kept, so "produs, PRODUS" gives two PRODUS levels.
            for (String name : levels.split(",")) {
                name = name.trim();
                for (ActionKind kind : ActionKind.values()) {
                    if (kind != ActionKind.CLICKED && kind.name().equalsIgnoreCase(name)) {
                        this.levels.add(kind);
                    }
                }
            }
        }
        // A null, empty or wholly unrecognized list falls back to the three default levels.
        if (this.levels.isEmpty()) {
            this.levels.add(ActionKind.SECTIE);
            this.levels.add(ActionKind.CATEGORIE);
            this.levels.add(ActionKind.PRODUS);
        }
    }

    /** The levels shown, top first. */
    public final Vector<ActionKind> getLevels() {
        // The live Vector is returned, so a caller changing it changes the handler's levels.
        return levels;
    }

    /** How many arguments handleEvent expects for this kind. */
    public int getArgCount(final ActionKind kind) {
        // One argument for every kind unless a subclass overrides this.
        return 1;
    }

    public abstract Vector handleEvent(ActionKind kind, Object... args);
}
