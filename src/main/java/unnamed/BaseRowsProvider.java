/*
 * Turns the handler's event entry into a row source. Every event, of any kind, goes unchanged to
 * provide, and since handleEvent is final, subclasses cannot skip that step.
 */
package unnamed;

import java.util.Vector;

/**
 * Rows of a ProductSelector, given through provide.
 */
public abstract class BaseRowsProvider extends ActionKindHandler {
    protected BaseRowsProvider(final String levels) {
        super(levels);
    }

    public abstract Vector provide(ActionKind type, Object... userData);

    @Override
    public final Vector handleEvent(final ActionKind kind, final Object... args) {
        return provide(kind, args);
    }
}
