/*
 * Shows the component built by its MultiSelectField in an undecorated, non-resizable dialog placed
 * just under that field. Each constructor builds the layout, then sizes, positions and shows the
 * window, then sets whether losing focus hides it: yes for a Frame owner, no for a Dialog owner.
 * Disposing also deselects the field's toggle button.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;

import javax.swing.JPanel;

public final class PopupWindow extends PopupDialog
{
    private Component popupComp;
    boolean hidePopupAtFocusLost = false;
    final MultiSelectField multiSelectField;

    public PopupWindow(MultiSelectField mult, Frame parent, Component toolKit, String s)
    {
        super(parent, s);
        this.multiSelectField = mult;
        setUndecorated(true);
        buildLayout();
        showPopup(toolKit);
        hidePopupAtFocusLost = true;
    }
    public PopupWindow(MultiSelectField mult, Dialog parent, Component toolKit, String s)
    {
        super(parent, s);
        this.multiSelectField = mult;
        setUndecorated(true);
        buildLayout();
        showPopup(toolKit);
        // Reordering the owner and then this window leaves the popup in front of its owner.
        parent.toBack();
        parent.toFront();
        toFront();
        hidePopupAtFocusLost = false;
    }
    @Override
    protected final void showPopup(Component owner)
    {
        setResizable(false);
        // Relies on buildLayout having created popupComp first.
        Dimension d = multiSelectField.measureComponent(popupComp);
        setSize(d);

        JPanel p = multiSelectField;
        Dimension pdim = p.getSize();
        Point loc = p.getLocationOnScreen();
        // The popup goes below the field's left edge in screen coordinates: a field at (100, 200)
        // that is 25 high puts it at (100, 225).
        setLocation(new Point(loc.x,loc.y + pdim.height));
        addWindowFocusListener(new PopupFocusListener(this));
        setVisible(true);
    }

    /**
     * Build the actual layout for the pop-up
     * around the component created by the owning field
     */
    private void buildLayout()
    {
        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.gridx = 0;
        gbc.gridy =0;
        popupComp = multiSelectField.createComponent();

        add(popupComp, gbc);
    }

    @Override
    public final void dispose()
    {
        super.dispose();
        multiSelectField.buttonBox.setSelected(false);
    }
}
