/*
 * Callback that adds a batch of entries to the NIR panel; the context must be a Vector, or the
 * cast throws ClassCastException.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.contabilitate.gui.EditNirPanel;

public final class NirVectorLoader implements Callback {

    private EditNirPanel panel;

    public NirVectorLoader(EditNirPanel panel) {

        this.panel = panel;
    }

    @Override
    public final void handle(Object context) {

        Vector vector = (Vector) context;

        panel.addEntries(vector);
    }
}
