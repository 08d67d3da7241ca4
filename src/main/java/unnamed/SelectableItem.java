/*
 * Wraps one value of a MultiSelectField with a selected flag. Changing the flag sends a SELECTED
 * or DESELECTED event to each of the owner's item listeners, then asks the owner to update its
 * text.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

public final class SelectableItem
{
    Object value;
    boolean selected;
    private MultiSelectField owner;

    /**
     * Creates a new instance of SelectableItem
     */
    public SelectableItem(MultiSelectField field)
    {
        owner = field;
        selected = false;
    }

    public final void setSelected(boolean b)
    {
        selected = b;
        fireItemStateChanged(value, selected ? ItemEvent.SELECTED : ItemEvent.DESELECTED);
        owner.updateText();
    }

    private void fireItemStateChanged(Object item, int state)
    {
        // Each event gets a fresh EmptyItemSelectable as its source and id 0.
        for(ItemListener l: (Vector<ItemListener>) owner.listeners)
            l.itemStateChanged(new ItemEvent(new EmptyItemSelectable(), 0, item, state));

    }

    @Override
    public final String toString()
    {
        // A null value shows as an empty string.
        if(value != null)
            return value.toString();
        return "";
    }
}
