/*
 * Row-selection listener with empty callbacks, so selecting or changing a row has no effect.
 */
package unnamed;

public final class NoOpListener
    implements RowSelectionListener {

    @Override
    public final void onSelected(Object obj) {
    }

    @Override
    public final void onChanged(Object obj, Object obj1, int i) {
    }
}
