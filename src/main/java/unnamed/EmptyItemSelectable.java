/*
 * Serves as an item-event source that reports no selected objects and ignores every listener added
 * or removed.
 */
package unnamed;

import java.awt.ItemSelectable;
import java.awt.event.ItemListener;

final class EmptyItemSelectable implements ItemSelectable
{
    public final Object[] getSelectedObjects()
    {
        return new Object[]{};
}

    public final void addItemListener(ItemListener l)
    {
}

    public final void removeItemListener(ItemListener l)
    {
}

}
