/*
 * Compound input showing the chosen values of a list as read-only text, with an arrow button that
 * toggles a popup for picking them. Raw values are wrapped in SelectableItem objects that carry
 * the selected flag. The popup listener and the mouse listener share this panel's buttonBox and
 * last fields. Subclasses supply the component and its measured size through the two abstract
 * hooks.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Collection;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

public abstract class MultiSelectField extends JPanel {

    private JTextField fieldSelection;
    JToggleButton buttonBox;
    /**
     * Holds SelectableItem wrappers, never raw values. getSelectedItems unwraps them.
     */
    protected Vector data;
    /**
     * The popup currently open, or null when none is open.
     */
    JDialog last;
    public Vector listeners = new Vector();

    public MultiSelectField(final Collection loader) {
        // data is filled before the text field is created because toString, used for the initial
        // text, iterates it.
        data = wrapItems(loader);

        fieldSelection = new JTextField(this.toString(), 10);
        this.fieldSelection.setEditable(false);
        this.buttonBox = new ArrowButton(this, ".");

        buttonBox.setBorderPainted(false);
        buttonBox.setFocusable(false);
        PopupToggleListener toggleListener = new PopupToggleListener(this);
        buttonBox.addActionListener(toggleListener);
        // Pressing on the text field opens or closes the popup just as the arrow does.
        fieldSelection.addMouseListener(new ButtonMouseListener(this, toggleListener));

        setLayout(new GridBagLayout());
        setBorder(fieldSelection.getBorder());
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.gridx = 0;
        gbc.gridy = 0;
        add(fieldSelection, gbc);

        // With weightx 0 the arrow keeps its preferred width while the text field takes the extra
        // space.
        gbc.weightx = 0;
        gbc.gridx++;
        add(buttonBox, gbc);
    }

    protected abstract Component createComponent();

    protected abstract Dimension measureComponent(final Component comp);

    /**
     * Every value gets a new wrapper, so earlier selections are lost. The list is refilled in
     * place, keeping the same Vector instance, and any open popup is closed before the text is
     * refreshed.
     */
    public final void setItems(final Collection loader) {
        Vector updated = wrapItems(loader);

        data.clear();
        data.addAll(updated);

        hideDialog();
        updateText();
    }

    /**
     * Values come back in list order. Nothing selected gives an empty Vector.
     */
    public final Vector getSelectedItems() {
        Vector selection = new Vector();
        for (Object o : data) {
            SelectableItem item = (SelectableItem) o;
            if (item.selected) {
                selection.add(item.value);
            }
        }

        return selection;
    }

    /**
     * Every item whose value equals s is changed, so duplicates change together. A null s matches
     * only items holding null.
     */
    public final void setItemSelected(final Object s, final boolean selected) {
        for (Object o : data) {
            SelectableItem item = (SelectableItem) o;

            if (item.value == null) {
                if (s == null) {
                    item.setSelected(selected);
                }
            } else if (item.value.equals(s)) {
                item.setSelected(selected);
            }
        }
    }

    public final void setItemsSelected(final Collection items, final boolean selected) {
        for (Object item : items) {
            setItemSelected(item, selected);
        }
    }

    public final void hideDialog() {
        if (last != null) {
            last.dispose();
            last = null;
        }
    }

    /**
     * A null collection gives an empty Vector.
     */
    private Vector wrapItems(final Collection items) {
        Vector updated = new Vector();
        if (items != null) {
            for (Object o : items) {
                SelectableItem sel = new SelectableItem(this);
                sel.value = o;
                updated.add(sel);
            }
        }

        return updated;
    }

    final void updateText() {
        fieldSelection.setText(toString());
    }

    /**
     * Each selected value is followed by a comma, trailing one included: "a" and "b" give "a,b,",
     * and no selection gives "".
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        for (Object o : data) {
            SelectableItem item = (SelectableItem) o;
            if (item.selected) {
                buffer.append(item.value);
                buffer.append(",");
            }
        }

        return buffer.toString();
    }

}
