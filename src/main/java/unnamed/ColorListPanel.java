/*
 * Shows one check box per item in a single column, keeping items and boxes in two vectors with
 * matching indexes: setItems rebuilds both, setItemChecked finds a box through the item's index,
 * and getCheckedItems walks both together. Each box passes its change events to every ItemListener
 * in listeners.
 */
package unnamed;

import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * A list of items, each with a check box, for choosing several values of a report's filter
 * (groups, sections, categories, ...). The listeners (ItemListener) hear each box that changes.
 */
public class ColorListPanel extends JPanel {
  /**
   * Callers add and remove ItemListener objects here directly; each event goes to a copy of the
   * vector, so a listener may change the list while it is being called.
   */
  public Vector listeners = new Vector();
  private Vector items = new Vector();
  private Vector boxes = new Vector();

  public ColorListPanel(Vector items) {
    super(new GridLayout(0, 1));
    setItems(items, false);
  }

  /**
   * Shows these items, all with the same check state.
   */
  public void setItems(Collection newItems, boolean checked) {
    removeAll();
    // Copying keeps later changes to the caller's collection from breaking the index match with
    // boxes; null gives an empty list.
    items = new Vector(newItems == null ? new Vector() : newItems);
    boxes = new Vector();
    for (Object item : items) {
      JCheckBox box = new JCheckBox(String.valueOf(item), checked);
      box.addItemListener(new ItemListener() {
        @Override
        public void itemStateChanged(ItemEvent e) {
          for (Object l : new Vector(listeners)) {
            ((ItemListener) l).itemStateChanged(e);
          }
        }
      });
      boxes.add(box);
      add(box);
    }
    revalidate();
    repaint();
  }

  public void setItems(Collection newItems) {
    setItems(newItems, false);
  }

  public void setItemChecked(Object item, boolean checked) {
    // indexOf uses equals, so with duplicate items only the first one's box changes; an unknown
    // item is ignored.
    int i = items.indexOf(item);
    if (i >= 0) {
      ((JCheckBox) boxes.get(i)).setSelected(checked);
    }
  }

  public void setItemsChecked(Collection which, boolean checked) {
    if (which != null) {
      for (Object item : which) {
        setItemChecked(item, checked);
      }
    }
  }

  public Vector getCheckedItems() {
    Vector checked = new Vector();
    for (int i = 0; i < items.size(); i++) {
      if (((JCheckBox) boxes.get(i)).isSelected()) {
        checked.add(items.get(i));
      }
    }
    return checked;
  }

  public boolean allChecked() {
    // An empty list counts as all checked, since zero checked equals zero items.
    return getCheckedItems().size() == items.size();
  }
}
